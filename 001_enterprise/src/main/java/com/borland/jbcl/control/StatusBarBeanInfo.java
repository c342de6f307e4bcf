/*
 * Describes the StatusBar bean to the shared BasicBeanInfo base by filling the base class's
 * inherited fields in its constructor. Class names and other strings are stored encoded and passed
 * through decode before use. loadClass resolves names to Class objects, and each result is cached
 * in a static field. Every later instance then reuses that class instead of resolving it again.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class StatusBarBeanInfo extends BasicBeanInfo implements Serializable {
  /**
   * Lazily filled, class-wide caches. Each one is set the first time its ternary in the
   * constructor finds it null, and is reused by every later instance and by later rows of the same
   * array.
   */
  static Class beanClass;
  static Class listenerClass;
  static Class customizerClass;
  static Class editorClass;

  public StatusBarBeanInfo() {
    t = (beanClass != null) ? beanClass : (beanClass = loadClass(decode("")));

    // One row pairing a decoded name with Boolean.FALSE.
    e = new Object[][] {
        {decode(""), Boolean.FALSE}
    };

    // Each row holds four or five strings: decoded text, a label looked up in Res.bundle by
    // number, two more decoded strings and, on some rows, the name of a loaded class. The
    // customizer class loaded for this row is reused from the cache in the next row, so it is
    // resolved only once.
    r = new String[][] { {decode(""), Res.bundle.getString(80), decode(""), decode(""), ((listenerClass != null) ? listenerClass : (listenerClass = loadClass(decode("")))).getName()},
        {decode(""), Res.bundle.getString(84), decode(""), decode("")},
        {decode(""), Res.bundle.getString(135), decode(""), decode(""), ((customizerClass != null) ? customizerClass : (customizerClass = loadClass(decode("")))).getName()},
        {decode(""), Res.bundle.getString(136), decode(""), decode(""), ((customizerClass != null) ? customizerClass : (customizerClass = loadClass(decode("")))).getName()},

        {decode(""), Res.bundle.getString(86), decode(""), decode("")},
        {decode(""), Res.bundle.getString(91), decode(""), decode("")},
        {decode(""), Res.bundle.getString(94), decode(""), decode("")},
        {decode(""), Res.bundle.getString(95), decode(""), decode("")},
        {decode(""), Res.bundle.getString(104), decode(""), decode("")},
        {decode(""), Res.bundle.getString(107), decode(""), decode("")},
        {decode(""), Res.bundle.getString(137), decode(""), decode("")},

        {decode(""), Res.bundle.getString(123), decode(""), decode("")},
        {decode(""), Res.bundle.getString(124), decode(""), decode(""),  ((editorClass != null) ? editorClass : (editorClass = loadClass(decode("")))).getName()},
        {decode(""), Res.bundle.getString(125), decode(""), decode("")},
        {decode(""), Res.bundle.getString(130), decode(""), decode("")}
    };
  }
  /**
   * Wraps Class.forName so the constructor's inline expressions need no checked-exception
   * handling. A missing class becomes NoClassDefFoundError carrying the original message, which
   * propagates out of the constructor.
   */
  static Class loadClass(String class_name) {
    try {
      return Class.forName(class_name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // Decode method: XORs each character with a repeating five-character key
  private static String decode(String _encoded) {
    char[] text = _encoded.toCharArray();
    int i = 0;
    // The key repeats every five characters, so index 7 uses the key at index 2. The output has
    // the same length as the input, and because XOR is its own inverse, running decode twice
    // returns the original text.
    while (i < text.length) {
      char c;
      switch(i%5) {
      case 0: c='L'; break;
      case 1: c='J'; break;
      case 2: c=64; break;
      case 3: c='.'; break;
      default: c='$';
      }
      text[i] = (char)(text[i]^c);
      i++;
    }
    return new String(text);
  }
}
