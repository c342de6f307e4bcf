/*
 * Fills the bean-description tables inherited from BasicBeanInfo in its constructor. The entries
 * are strings passed through a local XOR routine and localized text looked up by index in
 * Res.bundle. The described class is loaded by name once and cached statically, and a failed load
 * surfaces as an unchecked error.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class PopupPickListItemEditorBeanInfo extends BasicBeanInfo implements Serializable {
  static Class cachedClass;

  public PopupPickListItemEditorBeanInfo() {
    // The class is looked up by name only on the first construction; later instances reuse the
    // cached Class.
    t = (cachedClass == null) ? cachedClass = loadClass(decryptString("")) : cachedClass;
    e = new Object[][]{
        { decryptString(""),
          Boolean.FALSE
        }
    };
    r = new String[][]{
        {
        decryptString(""),
        Res.bundle.getString(218),
        decryptString(""),
        decryptString("")},
        {
        decryptString(""),
        Res.bundle.getString(219),
        decryptString(""),
        decryptString("")},
        {
        decryptString(""),
        Res.bundle.getString(220),
        decryptString(""),
        decryptString("")},
        {
        decryptString(""),
        Res.bundle.getString(127),
        decryptString(""),
        decryptString("")}
    };
    m = new String[][]{ };
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // The checked exception is rethrown as an unchecked error that keeps its message, so the
      // constructor declares no throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private static String decryptString(String encrypted) {
    char[] c = encrypted.toCharArray();
    int j = 0;
    while (j < c.length) {
      // Each char is XORed with a key picked by its index mod 5, cycling 49, 87, 104, 13, 115, so
      // index 7 uses 104; running it twice restores the input.
      c[j] ^= (j % 5 == 0) ? 49 : ((j % 5 == 1) ? 87 : ((j % 5 == 2) ? 104 : ((j % 5 == 3) ? 13 : 115)));
      j++;
    }
    return new String(c);
  }
}
