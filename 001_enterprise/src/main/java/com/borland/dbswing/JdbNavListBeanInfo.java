/*
 * Supplies a bean class and a descriptor table to BasicBeanInfo through inherited fields. The
 * constructor resolves the class once by name and caches it in a static field. It then assigns the
 * class to t and builds the arrays e and r. Each name string comes from decryptString at
 * construction time, and each readable text comes from Res.bundle by numeric key.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbNavListBeanInfo
  extends BasicBeanInfo implements Serializable
{
  /**
   * Static and shared by every instance; it stays null until the first constructor call fills it.
   */
  static Class beanClass;

  public JdbNavListBeanInfo()
  {
    // The lookup runs only while the cache is empty, so later constructions reuse the same Class
    // object.
    if (beanClass == null) {
      beanClass = classForName(decryptString(""));
    }
    t = beanClass;

    e = new Object[][] { { decryptString(""), Boolean.FALSE } };
    // Each row holds a decoded name, a bundle text and two empty strings; longer rows add a fifth
    // and sixth entry, with null filling the fifth when only the sixth is set.
    r = new String[][] {
      { decryptString(""), Res.bundle.getString(312), "", "" },
      { decryptString(""), Res.bundle.getString(317), "", "" },
      { decryptString(""), Res.bundle.getString(318), "", "" },
      { decryptString(""), Res.bundle.getString(319), "", "" },
      { decryptString(""), Res.bundle.getString(321), "", "", null, decryptString("") },
      { decryptString(""), Res.bundle.getString(330), "", "" }, 
      { decryptString(""), Res.bundle.getString(309), "", "", null, decryptString("") },
      { decryptString(""), Res.bundle.getString(310), "", "", null, decryptString("") },
      { decryptString(""), Res.bundle.getString(311), "", "", null, decryptString("") },
      { decryptString(""), Res.bundle.getString(313), "", "" }, 
      { decryptString(""), Res.bundle.getString(315), "", "", decryptString(""), decryptString("") }, 
      { decryptString(""), Res.bundle.getString(316), "", "", null, decryptString("") }, 
      { decryptString(""), Res.bundle.getString(322), "", "" }, 
      { decryptString(""), Res.bundle.getString(323), "", "" }, 
      { decryptString(""), Res.bundle.getString(325), "", "" }, 
      { decryptString(""), Res.bundle.getString(326), "", "", null, decryptString("") }, 
      { decryptString(""), Res.bundle.getString(327), "", "" }, 
      { decryptString(""), Res.bundle.getString(328), "", "", null, decryptString("") }, 
      { decryptString(""), Res.bundle.getString(329), "", "" }, 
      { decryptString(""), Res.bundle.getString(164), "", "", null, decryptString("") }, 
      { decryptString(""), Res.bundle.getString(165), "", "" }, 
      { decryptString(""), Res.bundle.getString(166), "", "" }, 
      { decryptString(""), Res.bundle.getString(324), "", "", null, decryptString("") }, 
      { decryptString(""), Res.bundle.getString(167), "", "" }, 
      { decryptString(""), Res.bundle.getString(168), "", "" }, 
      { decryptString(""), Res.bundle.getString(170), "", "" }, 
      { decryptString(""), Res.bundle.getString(171), "", "" }, 
      { decryptString(""), Res.bundle.getString(172), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(173), "", "", null, decryptString("") }, 
      { decryptString(""), Res.bundle.getString(175), "", "" }, 
      { decryptString(""), Res.bundle.getString(331), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(332), "", "" } };
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message, so
   * the constructor needs no throws clause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }

  }

  // XORs each char with a mask repeating every five positions
  private static String decryptString(String key)
  {
    char[] chars = key.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int mask;
      // The mask depends only on position modulo five: index 7 gives 7 % 5 = 2, so mask 98.
      switch (i % 5) {
        case 0: mask = 63; break;
        case 1: mask = 6; break;
        case 2: mask = 98; break;
        case 3: mask = 124; break;
        default: mask = 54; break;
      }
      // XOR is its own inverse, so a second pass with the same masks restores the input; length
      // never changes.
      chars[i] = (char)(chars[i] ^ mask);
      i++;
    }
    return new String(chars);
  }
}
