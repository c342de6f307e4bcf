/*
 * Describes one bean class to BasicBeanInfo. The constructor loads that class once into a static
 * cache through loadClass, then fills the inherited tables with decodeString names and Res.bundle
 * labels. One row carries a fifth entry, which is a decoded string rather than the name of a
 * loaded class.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class ChoiceControlBeanInfo extends BasicBeanInfo implements Serializable {
  static Class beanClass = null;

  static Class loadClass(String param1) {
    try {
      return Class.forName(param1);
    } catch (ClassNotFoundException e) {
      // The rethrow converts the checked ClassNotFoundException into an unchecked Error, so
      // callers need no throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public ChoiceControlBeanInfo() {
    t = (beanClass == null ? (beanClass = loadClass(decodeString("")))
         : beanClass);
    e = new Object[][]{
      {decodeString(""), Boolean.FALSE},
    };
    // properties
    r = new String[][]{
      {decodeString(""), Res.bundle.getString(147), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(84), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(85), decodeString(""), decodeString(""),
       decodeString("")},
      {decodeString(""), Res.bundle.getString(86), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(91), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(94), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(95), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(99), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(113), decodeString(""), decodeString("")},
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
      // The key cycles over five characters: position 5 wraps back to the case 0 key '2'.
      switch (pos % 5) {
        case 0: key = '2'; break;
        case 1: key = '?'; break;
        case 2: key = 'T'; break;
        case 3: key = 'p'; break;
        default: key = '\u0012'; break;
      }
      // XOR is self-inverse, so each character is changed in place before the new String is built.
      chars[pos] = (char)(chars[pos] ^ key);
      pos++;
    }
    return new String(chars);
  }

}
