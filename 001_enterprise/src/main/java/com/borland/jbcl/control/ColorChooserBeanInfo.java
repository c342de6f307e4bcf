package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

/**
 * BeanInfo for ColorChooser.
 */
public class ColorChooserBeanInfo extends BasicBeanInfo implements Serializable {
  static Class beanClass = null;
  static Class editorClass = null;

  static Class loadClass(String param1) {
    try {
      return Class.forName(param1);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public ColorChooserBeanInfo() {
    t = (beanClass == null ? (beanClass = loadClass(decodeString("")))
          : beanClass);
    e = new Object[][]{
      {decodeString(""), Boolean.FALSE},
    };
    // properties
    r = new String[][]{
      {decodeString(""), Res.bundle.getString(202), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(205), decodeString(""), decodeString(""),
       (editorClass == null ? (editorClass = loadClass(decodeString("")))
       : editorClass).getName()},
      {decodeString(""), Res.bundle.getString(206), decodeString(""), decodeString("")},
      {decodeString(""), Res.bundle.getString(213), decodeString(""), decodeString("")},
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
      switch (pos % 5) {
        case 0: key = 'W'; break;
        case 1: key = '!'; break;
        case 2: key = 'W'; break;
        case 3: key = '\u0007'; break;
        default: key = '/'; break;
      }
      chars[pos] = (char)(chars[pos] ^ key);
      pos++;
    }
    return new String(chars);
  }

}
