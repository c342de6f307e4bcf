/*
 * Fills the BasicBeanInfo base with bean metadata for one class. Every name string goes through
 * decodeString, each property row also takes a localized text from Res.bundle, and one row ends
 * with the name of an editor class. The Class objects are cached in static fields, so
 * Class.forName runs at most once per class for the life of the class loader.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class TextAreaControlBeanInfo extends BasicBeanInfo implements Serializable
{
  /**
   * Shared by every instance; the ternaries fill these fields only while they are still null.
   */
  static Class beanClass;
  static Class editorClass;

  public TextAreaControlBeanInfo()
  {
    super();
    this.t = (beanClass == null ? (beanClass = classForName(decodeString(""))) : beanClass);
    this.e = new Object[][] { { decodeString(""), Boolean.FALSE } };
    // Each row starts with a decoded name and a localized text. Most rows have four entries, but
    // the rows for bundle keys 85 and 123 have five, and the 123 row ends with an editor class
    // name.
    this.r = new String[][] {
      { decodeString(""), Res.bundle.getString(84), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(190), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(85), decodeString(""), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(191), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(86), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(193), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(91), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(94), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(95), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(111), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(113), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(194), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(195), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(196), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(123), decodeString(""), decodeString(""),
      (editorClass == null ? (editorClass = classForName(decodeString(""))) : editorClass).getName() },
      { decodeString(""), Res.bundle.getString(130), decodeString(""), decodeString("") } };
  }

  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex)
    {
      // A missing class becomes NoClassDefFoundError, an unchecked error, so the constructor needs
      // no throws clause.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /** Reverses the XOR obfuscation of the given string. */
private static String decodeString(String value)
{
     // Each character at index i is XORed with one of five constants chosen by i % 5; for i = 7
     // the case 2 value applies. XOR undoes itself, so applying the same keys twice gives back the
     // input. toCharArray returns a copy, so the argument is not changed.
     char[] c = value.toCharArray();
     int count = c.length;
     int outer = 0;
     // virgin is true only for one-character input, which goes straight to the XOR step. Otherwise
     // the outer loop first checks whether every character is done, so an empty string returns at
     // once.
     boolean virgin = count == 1;
     while (true)
     {
          if (!virgin)
          {
               if (outer >= count)
               {
                    return new String(c);
               } else
               {
                    virgin = true;
                    continue;
               }
          }
          char[] chars = c;
          int p = outer;
          while (true)
          {
               char c1 = chars[p];
               int s1;
               switch (outer % 5)
               {
                    case 0: s1 = 19; break;
                    case 1: s1 = 126; break;
                    case 2: s1 = 110; break;
                    case 3: s1 = 49; break;
                    default: s1 = 99; break;
               }
               chars[p] = (char)(c1 ^ s1);
               outer++;
               // count is never zero when this loop runs, so each pass XORs exactly one character
               // and returns to the outer loop's end check.
               if (count != 0)
               {
                    virgin = false;
                    break;
               }
               chars = c;
               p = count;
          }
     }
}
}
