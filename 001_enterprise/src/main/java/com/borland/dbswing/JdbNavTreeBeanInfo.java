/*
 * Supplies bean metadata for the class whose name the constructor decodes and loads, caching that
 * Class in a static field shared by every instance. The constructor then fills the t, e and r
 * fields inherited from BasicBeanInfo with tables of decoded strings and texts fetched from
 * Res.bundle by number. Every name reaches loadClass only after decodeString has turned it back
 * from its stored form, and a class that cannot be found surfaces as an error thrown out of the
 * constructor.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbNavTreeBeanInfo extends BasicBeanInfo implements Serializable
{
  public JdbNavTreeBeanInfo()
  {
    // Only the first successful construction resolves the class; if loadClass throws, the field
    // stays null and the next construction tries again.
    if (cachedBeanClass == null)
    {
      cachedBeanClass = loadClass(decodeString(""));
    }
    this.t = cachedBeanClass;
    // A single two-entry row: a decoded string followed by Boolean.FALSE.
    this.e = new Object[][] { { decodeString(""), 
      Boolean.FALSE } };

    // Each row starts with a decoded string and a Res.bundle text, then two empty strings; some
    // rows append a null and one or two decoded strings, so rows run from four to seven entries.
    // The leading rows use the same bundle numbers, in the same order, as the sibling BeanInfo
    // classes in this package.
    this.r = new String[][] { { decodeString(""), Res.bundle.getString(312), "", "" }, 
      { decodeString(""), Res.bundle.getString(317), "", "" }, 

      { decodeString(""), Res.bundle.getString(318), "", "" }, 

      { decodeString(""), Res.bundle.getString(319), "", "" }, 

      { decodeString(""), Res.bundle.getString(321), "", "", null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(330), "", "" }, 

      { decodeString(""), Res.bundle.getString(309), "", "", null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(310), "", "", null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(311), "", "", null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(313), "", "" }, 

      { decodeString(""), 
      Res.bundle.getString(315), "", "", 
      decodeString(""), 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(316), "", "", 
      null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(322), "", "" }, 

      { decodeString(""), Res.bundle.getString(323), "", "" }, 

      { decodeString(""), 
      Res.bundle.getString(325), "", "" }, 

      { decodeString(""), Res.bundle.getString(326), "", "", null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(327), "", "" }, 

      { decodeString(""), 
      Res.bundle.getString(328), "", "", null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(329), "", "" }, 

      { decodeString(""), Res.bundle.getString(141), "", "", null, 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(142), "", "", 
      null, decodeString("") }, 

      { decodeString(""), 
      Res.bundle.getString(144), "", "", null, decodeString(""), 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(145), "", "", null, 
      decodeString(""), decodeString("") }, 

      { decodeString(""), Res.bundle.getString(146), "", "" }, 

      { decodeString(""), Res.bundle.getString(147), "", "" }, 

      { decodeString(""), Res.bundle.getString(148), "", "" }, 

      { decodeString(""), Res.bundle.getString(149), "", "", 
      null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(150), "", "", null, 
      decodeString(""), decodeString("") }, 

      { decodeString(""), Res.bundle.getString(151), "", "", null, 
      decodeString(""), decodeString("") }, 

      { decodeString(""), Res.bundle.getString(152), "", "", 
      null, decodeString(""), decodeString("") }, 

      { decodeString(""), 
      Res.bundle.getString(153), "", "" }, 

      { decodeString(""), Res.bundle.getString(175), "", 
      "", null, decodeString(""), decodeString("") }, 

      { decodeString(""), Res.bundle.getString(331), "", "", 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(332), "", "" }, 

      { decodeString(""), Res.bundle.getString(303), 
      "", "" } };
  }

  /**
   * The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError carrying only its
   * message, so the constructor needs no throws clause; the one-argument Class.forName also
   * initializes the class through the caller's loader.
   */
  static Class loadClass(String param)
  {
    try
    {
      return Class.forName(param);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  // XOR-decodes the string with a repeating five-value key.
  private static String decodeString(String param)
  {
    // toCharArray returns a new array, so overwriting it in place leaves the argument string
    // unchanged.
    char[] chars = param.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      // The key cycles every five characters: index 7 gives 7 % 5 = 2 and key 114, the same key as
      // indices 2 and 12.
      switch (i % 5)
      {
      case 0:
        key = 125;
        break;
      case 1:
        key = 116;
        break;
      case 2:
        key = 114;
        break;
      case 3:
        key = 84;
        break;
      default:
        key = 97;
        break;
      }
      // XOR with the same key undoes itself, so applying this method twice yields the original
      // text; all keys are below 128, so the result always fits in a char.
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }

  /**
   * Static and package-private, so one resolved Class serves all instances and is visible to other
   * classes in this package.
   */
  static Class cachedBeanClass = null;
}
