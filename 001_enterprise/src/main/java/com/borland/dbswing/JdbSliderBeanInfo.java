/*
 * Provides bean metadata for a class whose name is decoded and loaded when the first instance is
 * built, with the result kept in a static cache for all later instances. The constructor sets t
 * from that cache, then fills e and r with rows of decoded strings and Res.bundle texts looked up
 * by number. Decoding comes before loading, and a class that cannot be found aborts construction
 * with an error.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbSliderBeanInfo extends BasicBeanInfo implements Serializable
{
  public JdbSliderBeanInfo()
  {
    // The cache is filled only once a load succeeds; an error from loadClass leaves it null, so
    // the next instance retries.
    if (cachedBeanClass == null)
    {
      cachedBeanClass = loadClass(decodeString(""));
    }
    this.t = cachedBeanClass;
    // A lone row: a decoded string paired with Boolean.FALSE.
    this.e = new Object[][] { { decodeString(""), 
      Boolean.FALSE } };

    // Every row opens with a decoded string, a Res.bundle text and two empty strings; some rows
    // add a null, a decoded string, or both, so row length varies from four to seven entries. The
    // opening rows share their bundle numbers and order with the sibling classes here, while most
    // later rows use numbers from 177 to 189.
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

      { decodeString(""), Res.bundle.getString(315), "", "", 
      decodeString(""), 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(316), "", "", null, 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(322), "", "" }, 

      { decodeString(""), Res.bundle.getString(323), "", "" }, 

      { decodeString(""), Res.bundle.getString(325), "", "" }, 

      { decodeString(""), Res.bundle.getString(326), "", "", null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(327), "", "" }, 

      { decodeString(""), Res.bundle.getString(328), "", "", 
      null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(329), "", "" }, 

      { decodeString(""), Res.bundle.getString(177), "", "" }, 

      { decodeString(""), Res.bundle.getString(178), "", "" }, 

      { decodeString(""), Res.bundle.getString(180), "", "" }, 

      { decodeString(""), Res.bundle.getString(181), "", "" }, 

      { decodeString(""), Res.bundle.getString(182), "", "" }, 

      { decodeString(""), Res.bundle.getString(183), "", "" }, 

      { decodeString(""), Res.bundle.getString(324), "", "", null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(184), "", "", 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(185), "", "" }, 

      { decodeString(""), Res.bundle.getString(186), "", "" }, 

      { decodeString(""), Res.bundle.getString(187), "", "" }, 

      { decodeString(""), Res.bundle.getString(188), "", "" }, 

      { decodeString(""), Res.bundle.getString(189), "", "" }, 

      { decodeString(""), Res.bundle.getString(174), "", "", 
      null, decodeString(""), 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(331), "", "", 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(332), "", "" }, 

      { decodeString(""), Res.bundle.getString(282), "", "", 
      decodeString("") } };
  }

  /**
   * Class.forName with one argument loads and initializes the named class; a
   * ClassNotFoundException is rethrown as a NoClassDefFoundError with only its message.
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
  private static String decodeString(String param) {
    // The loop rewrites a fresh array from toCharArray, so the argument string stays unchanged.
    char[] chars = param.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      // Keys repeat with period five: index 8 gives 8 % 5 = 3 and key 11, matching index 3.
      switch (i % 5)
      {
      case 0:
        key = 43;
        break;
      case 1:
        key = 40;
        break;
      case 2:
        key = 104;
        break;
      case 3:
        key = 11;
        break;
      default:
        key = 103;
        break;
      }
      // The same key XORed twice cancels out, so two passes return the input; keys under 128 keep
      // the result a valid char.
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }

  /**
   * Shared, lazily set Class for every instance; package-private, so other classes in this package
   * can see it.
   */
  static Class cachedBeanClass = null;
}
