/*
 * Fills the BasicBeanInfo base with bean metadata in the same way as the text area bean info, with
 * its own property rows and decoding constants. Every name goes through decodeString, and each row
 * takes a localized text from Res.bundle. The first row, for bundle key 80, ends with an editor
 * class name. Class objects are cached in static fields, so each is loaded at most once.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class TextControlBeanInfo extends BasicBeanInfo implements Serializable
{
  static Class beanClass;
  static Class editorClass;

  public TextControlBeanInfo()
  {
    super();
    this.t = (beanClass == null ? (beanClass = classForName(decodeString(""))) : beanClass);
    this.e = new Object[][] { { decodeString(""), Boolean.FALSE } };
    // The first row has five entries because it ends with the editor class name; all the other
    // rows have four.
    this.r = new String[][] {
      { decodeString(""),
      Res.bundle.getString(80),
      decodeString(""), decodeString(""),
      (editorClass == null ? (editorClass = classForName(decodeString(""))) : editorClass).getName() },
      { decodeString(""), Res.bundle.getString(84), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(181), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(182), decodeString(""), decodeString("") },
      { decodeString(""), Res.bundle.getString(94), decodeString(""), decodeString("") },
      { decodeString(""),
      Res.bundle.getString(95), decodeString(""), decodeString("") },
      { decodeString(""),
      Res.bundle.getString(104),
      decodeString(""), decodeString("") },
      { decodeString(""),
      Res.bundle.getString(123),
      decodeString(""), decodeString("") },
      { decodeString(""),
      Res.bundle.getString(125), decodeString(""), decodeString("") },
      { decodeString(""),
      Res.bundle.getString(126), decodeString(""), decodeString("") },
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
      // Turns a missing class into an unchecked NoClassDefFoundError, so the constructor declares
      // nothing.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /** Reverses the XOR obfuscation of the given string. */
private static String decodeString(String value)
{
     // Each character at index i is XORed with the constant for i % 5, in place on a copy of the
     // input. These five constants differ from those in the text area bean info, so strings from
     // one class cannot be read with the other's routine.
     char[] c = value.toCharArray();
     int count = c.length;
     int outer = 0;
     // Only one-character input starts in the XOR step. Longer input first passes the end check,
     // and an empty string returns unchanged.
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
                    case 0: s1 = 118; break;
                    case 1: s1 = 85; break;
                    case 2: s1 = 20; break;
                    case 3: s1 = 66; break;
                    default: s1 = 89; break;
               }
               chars[p] = (char)(c1 ^ s1);
               outer++;
               // Since count is not zero here, each inner pass handles one character and then
               // breaks out.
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
