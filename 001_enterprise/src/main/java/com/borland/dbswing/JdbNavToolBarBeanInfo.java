/*
 * Follows the same pattern as the list bean info beside it, for another bean class. The
 * constructor resolves the class by name once and caches it statically, then assigns it to t and
 * builds the row table r. Each name comes from decryptString and each text from Res.bundle by
 * numeric key. Unlike the list bean info, it sets no e array. Its decryptString also uses its own
 * five-value mask cycle, so a string encoded for one class does not decode correctly in the other.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbNavToolBarBeanInfo
  extends BasicBeanInfo implements Serializable
{
  /**
   * Shared across instances; it is null until the first constructor call resolves it.
   */
  static Class beanClass;

  public JdbNavToolBarBeanInfo()
  {
    // Only the first construction calls Class.forName; afterwards the cached Class is reused.
    if (beanClass == null) {
      beanClass = classForName(decryptString(""));
    }
    t = beanClass;

    // The first nineteen rows repeat the bundle keys and row shapes of the list bean info's table
    // before further keys follow. Rows run from four to seven entries, and null fills the fifth
    // slot where only later slots carry a value. The row keyed 223 is the only one with seven
    // entries.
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
      { decryptString(""), Res.bundle.getString(314), "", "" }, 
      { decryptString(""), Res.bundle.getString(226), "", "" }, 
      { decryptString(""), Res.bundle.getString(95), "", "" }, 
      { decryptString(""), Res.bundle.getString(227), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(230), "", "", decryptString(""), decryptString("") }, 
      { decryptString(""), Res.bundle.getString(221), "", "" }, 
      { decryptString(""), Res.bundle.getString(233), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(234), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(235), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(236), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(237), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(238), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(239), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(240), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(241), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(242), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(243), "", "", decryptString("") }, 
      { decryptString(""), Res.bundle.getString(332), "", "" }, 
      { decryptString(""), Res.bundle.getString(223), "", "", null, decryptString(""), decryptString("") }, 
      { decryptString(""), Res.bundle.getString(225), "", "" }, 
      { decryptString(""), Res.bundle.getString(231), "", "" }, 
      { decryptString(""), Res.bundle.getString(232), "", "" } };
  }

  /**
   * Wraps ClassNotFoundException in a NoClassDefFoundError with the same message, so a missing
   * class surfaces as an Error rather than a checked exception.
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
      // The position modulo five picks the mask: index 5 wraps to case 0 and mask 126, and index
      // 13 gives 3, so mask 88.
      switch (i % 5) {
        case 0: mask = 126; break;
        case 1: mask = 47; break;
        case 2: mask = 123; break;
        case 3: mask = 88; break;
        default: mask = 6; break;
      }
      // The same masks undo a previous pass, because XOR is its own inverse; the character count
      // is kept.
      chars[i] = (char)(chars[i] ^ mask);
      i++;
    }
    // A new String is built from the array, so the argument string itself is left unchanged.
    return new String(chars);
  }
}
