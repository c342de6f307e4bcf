/*
 * Builds bean metadata for a class named by a decoded string, resolving that class once and
 * keeping it in a static field for every later instance. The constructor then assigns t from the
 * cache and builds the e and r tables, each row mixing strings passed through decodeString with
 * texts taken from Res.bundle by number. decodeString has its own key sequence, different from the
 * sibling BeanInfo classes, so stored strings are tied to this class: text encoded for another
 * class's decodeString would come out differently here.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbRadioButtonBeanInfo extends BasicBeanInfo
  implements Serializable
{
  public JdbRadioButtonBeanInfo()
  {
    // The lookup happens only while the cache is null; a failed loadClass leaves it null, so the
    // next construction repeats the attempt.
    if (cachedBeanClass == null)
    {
      cachedBeanClass = loadClass(decodeString(""));
    }
    this.t = cachedBeanClass;
    // One row holding a decoded string and Boolean.FALSE.
    this.e = new Object[][] { { decodeString(""), 
      Boolean.FALSE } };

    // Rows begin with a decoded string, a Res.bundle text and two empty strings; extra slots hold
    // either null or a decoded string, and the longest row, the one built from text 96, has eight
    // entries with two nulls before its last decoded string. Readers of this table therefore
    // cannot assume a fixed row width. The first rows repeat the bundle numbers used by the
    // sibling classes here, and the later rows use numbers in the 85 to 106 range plus a few
    // others.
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

      { decodeString(""), Res.bundle.getString(328), "", "", null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(329), "", "" }, 

      { decodeString(""), Res.bundle.getString(85), "", "" }, 

      { decodeString(""), Res.bundle.getString(314), "", "" }, 

      { decodeString(""), Res.bundle.getString(86), "", "", null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(89), "", "" }, 

      { decodeString(""), Res.bundle.getString(90), "", "" }, 

      { decodeString(""), Res.bundle.getString(91), "", "" }, 

      { decodeString(""), Res.bundle.getString(92), "", "", 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(93), "", "", 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(94), "", "" }, 

      { decodeString(""), Res.bundle.getString(95), "", "" }, 

      { decodeString(""), Res.bundle.getString(96), "", "", 
      decodeString(""), null, null, 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(324), "", "", null, decodeString("") }, 

      { decodeString(""), Res.bundle.getString(97), "", "" }, 

      { decodeString(""), Res.bundle.getString(98), "", "" }, 

      { decodeString(""), Res.bundle.getString(99), "", "" }, 

      { decodeString(""), Res.bundle.getString(100), "", "" }, 

      { decodeString(""), Res.bundle.getString(101), "", "" }, 

      { decodeString(""), Res.bundle.getString(102), "", "" }, 

      { decodeString(""), Res.bundle.getString(103), "", "" }, 

      { decodeString(""), Res.bundle.getString(104), "", "", 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(105), "", "", 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(106), "", "" }, 

      { decodeString(""), Res.bundle.getString(331), "", "", 
      decodeString("") }, 

      { decodeString(""), Res.bundle.getString(332), "", "" }, 

      { decodeString(""), Res.bundle.getString(283), "", "" }, 

      { decodeString(""), Res.bundle.getString(110), "", "" }, 

      { decodeString(""), Res.bundle.getString(284), "", "" } };
  }

  /**
   * Converts the checked ClassNotFoundException into a NoClassDefFoundError holding just the
   * message, which lets the constructor call this without declaring an exception.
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
    // Works on a fresh copy from toCharArray; the caller's string is never altered.
    char[] chars = param.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      // Index i picks key i % 5, and cases 2 and the default share the value 55: index 9 gives 9 %
      // 5 = 4, falls to the default, and uses the same key as index 2.
      switch (i % 5)
      {
      case 0:
        key = 69;
        break;
      case 1:
        key = 25;
        break;
      case 2:
        key = 55;
        break;
      case 3:
        key = 42;
        break;
      default:
        key = 55;
        break;
      }
      // XOR is its own inverse, so a second pass restores the input; keys below 128 keep every
      // result within char range.
      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }

  /**
   * One shared Class for all instances, filled lazily by the constructor and reachable from
   * anywhere in the package.
   */
  static Class cachedBeanClass = null;
}
