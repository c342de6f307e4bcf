/*
 * Describes the StringInput bean to BasicBeanInfo by filling the base class's inherited fields in
 * the constructor. The values come from encoded strings, labels from Res.bundle and classes
 * resolved once through loadClass and cached in static fields.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class StringInputBeanInfo extends BasicBeanInfo implements Serializable {
  static Class beanClass;
  /**
   * Resolved on first construction only, then shared by every instance.
   */
  static Class editorClass;

  public StringInputBeanInfo() {
    t = (beanClass != null) ? beanClass : (beanClass = loadClass(decode("")));

    e = new Object[][] {
        {decode(""), Boolean.FALSE}
    };

    r = new String[][] {
      {decode(""), Res.bundle.getString(202), decode(""), decode("")},
      {decode(""), Res.bundle.getString(205), decode(""), decode(""), ((editorClass != null) ? editorClass : (editorClass = loadClass(decode("")))).getName()},
      {decode(""), Res.bundle.getString(206), decode(""), decode("")},
      {decode(""), Res.bundle.getString(214), decode(""), decode("")},
      {decode(""), Res.bundle.getString(130), decode(""), decode("")}
    };
  }
  /**
   * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message, so a bad name fails the constructor.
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
    // Uses the same five-position repeating scheme as the other bean infos but with its own key,
    // so strings encoded for one class do not decode correctly with another class's key.
    while (i < text.length) {
      char c;
      switch(i%5) {
      case 0: c='c'; break;
      case 1: c='\016'; break;
      case 2: c='6'; break;
      case 3: c='v'; break;
      default: c='y';
      }
      text[i] = (char)(text[i]^c);
      i++;
    }
    return new String(text);
  }
}
