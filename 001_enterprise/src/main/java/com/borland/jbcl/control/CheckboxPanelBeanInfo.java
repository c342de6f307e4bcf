/*
 * Describes one bean class to BasicBeanInfo. The constructor loads the bean class and helper
 * classes by name, caching each in a static field, then fills the inherited tables with names
 * passed through decodeString and labels read from Res.bundle by number. decodeString reverses a
 * position-keyed XOR. loadClass turns a missing class into an Error.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

/**
 * BeanInfo for CheckboxPanel.
 */
public class CheckboxPanelBeanInfo extends BasicBeanInfo implements Serializable {
  /**
   * These are static, so a class found by the first construction is shared by every later
   * instance; null means not loaded yet.
   */
  static Class beanClass = null;
  static Class editorClass = null;
  static Class customizerClass = null;
  static Class rendererClass = null;

  static Class loadClass(String param1) {
    try {
      return Class.forName(param1);
    } catch (ClassNotFoundException e) {
      // NoClassDefFoundError is an unchecked Error, so the constructor can call this without
      // declaring a checked exception; the original message is kept.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public CheckboxPanelBeanInfo() {
    // The ternary calls loadClass only while the cache is null and stores the result in the same
    // expression, so later constructions skip Class.forName; customizerClass below is loaded by
    // its first row and reused by the next.
    t = (beanClass == null ? (beanClass = loadClass(decodeString("")))
        : beanClass);
    e = new Object[][]{
      {decodeString(""), Boolean.FALSE},
    };
    // properties
    r = new String[][]{
      {decodeString(""), Res.bundle.getString(84), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(135), decodeString(""), decodeString(""), (customizerClass == null ? (customizerClass = loadClass(decodeString(""))) : customizerClass).getName()},
      {decodeString(""), Res.bundle.getString(136), decodeString(""), decodeString(""), (customizerClass == null ? (customizerClass = loadClass(decodeString(""))) : customizerClass).getName()},
      {decodeString(""), Res.bundle.getString(91), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(94), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(95), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(215), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(101), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(104), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(108), decodeString(""), decodeString(""), (editorClass == null ? (editorClass = loadClass(decodeString(""))) : editorClass).getName()},
      {decodeString(""), Res.bundle.getString(216), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(216), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(217), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(137), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(124), decodeString(""), decodeString(""), (rendererClass == null ? (rendererClass = loadClass(decodeString(""))) : rendererClass).getName()},
      {decodeString(""), Res.bundle.getString(125), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(130), decodeString(""), decodeString("")}
    };
  }

  // Reverses the XOR applied to the string constants.
  private static String decodeString(String x) {
    char[] chars = x.toCharArray();
    int len = chars.length;
    int pos = 0;
    while (pos < len) {
      char key;
      // The key repeats every five characters: position 7 gives 7 % 5 = 2, so that character is
      // XORed with 'z'.
      switch (pos % 5) {
        case 0: key = 'M'; break;
        case 1: key = 'U'; break;
        case 2: key = 'z'; break;
        case 3: key = '='; break;
        default: key = '\u001c'; break;
      }
      // XOR with the same key restores the character, so applying this twice returns the input.
      chars[pos] = (char)(chars[pos] ^ key);
      pos++;
    }
    return new String(chars);
  }

}
