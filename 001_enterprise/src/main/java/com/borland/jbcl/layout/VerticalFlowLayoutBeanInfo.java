/*
 * Fills the inherited tables of a BasicBeanInfo subclass. The constructor loads one class through
 * loadClass and caches it in the static beanClass. It then builds two tables of rows whose keys
 * all pass through decodeString. decodeString applies a position-keyed XOR to each character. When
 * XYConstraints.guard is set at construction, the static field StringArrayResourceBundle.c is
 * incremented by one.
 */
package com.borland.jbcl.layout;

import com.borland.jb.util.BasicBeanInfo;
import com.borland.jb.util.StringArrayResourceBundle;

public class VerticalFlowLayoutBeanInfo extends BasicBeanInfo implements java.io.Serializable
{

//
// Constructors.
//

  public VerticalFlowLayoutBeanInfo()
  {
    // The flag is copied first, so the increment at the end follows the value seen when
    // construction began.
    boolean guard = XYConstraints.guard;
    // The class is loaded only on the first construction; later instances reuse the static
    // beanClass, and a failed lookup surfaces as NoClassDefFoundError.
    t = beanClass != null ? beanClass : (beanClass = loadClass(decodeString("")));

    // A single row: a decoded string, then an Object array of three (string, index, string)
    // triplets numbered 0, 1 and 2.
    q = new Object[][] {

                { decodeString(""),
                  new Object[] {
                               decodeString(""), 0, decodeString(""),
                                                                  decodeString(""), 1, decodeString(""),
                                                                                                 decodeString(""), 2, decodeString(""),
                  }
                },
    };

    // Five rows, each a decoded string followed by three plain strings.
    r = new String [][] {

                       { decodeString(""),
                                                  "",

                                                  "",

                                                  "",

                       },

                       { decodeString(""),
                                                  "",

                                                  "",

                                                  "",

                       },

                       { decodeString(""),
                                                  "",

                                                  "",

                                                  "",

                       },

                       { decodeString(""),
                                                  "",

                                                  "",

                                                  "",

                       },

                       { decodeString(""),
                                                  "",

                                                  "",

                                                  "",

                       },
    };

    if (guard)
    {
      int count = StringArrayResourceBundle.c;
      count++;
      StringArrayResourceBundle.c = count;
    }
  }

//
// internals
//

  static Class beanClass = null;

  /**
   * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, which keeps
   * only the message, so the constructor can call it inside an expression without a throws clause.
   */
  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * XORs each character with one of five fixed key characters chosen by index modulo 5, so the key
   * repeats every five characters and applying it twice gives the input back.
   */
  private static String decodeString(String s) {
    char[] buf = s.toCharArray();
    for (int i = 0, n = buf.length; i < n; i++)
      buf[i] ^= i % 5 == 0 ? '9' : i % 5 == 1 ? '\u0010' : i % 5 == 2 ? '\u001d' : i % 5 == 3 ? '7' : '-';
    return new String(buf);
  }
}
