/*
 * Supplies JavaBeans metadata for a class loaded by name: one property with named accessors and
 * its own editor class, plus optional icons. Both classes are resolved through loadClass and kept
 * in static caches, so each name is looked up once rather than per instance.
 */
package com.borland.jbcl.layout;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BoxLayout2BeanInfo extends SimpleBeanInfo {
  Class beanClass = BoxLayout2BeanInfo.layoutClassCache==null?BoxLayout2BeanInfo.layoutClassCache=BoxLayout2BeanInfo.loadClass(decodeString("")):BoxLayout2BeanInfo.layoutClassCache;
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // The descriptor takes the property name plus getter and setter names, which introspection
      // checks against beanClass, throwing IntrospectionException if they do not match.
      final PropertyDescriptor p = new PropertyDescriptor(decodeString(""), beanClass, decodeString(""), decodeString(""));
      p.setDisplayName(decodeString(""));
      p.setShortDescription(decodeString(""));
      p.setPropertyEditorClass(BoxLayout2BeanInfo.editorClassCache==null?BoxLayout2BeanInfo.editorClassCache=BoxLayout2BeanInfo.loadClass(decodeString("")):BoxLayout2BeanInfo.editorClassCache);
      return new PropertyDescriptor[] {p};
    } catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }

  }
  /**
   * Returns the image for whichever of the four standard icon kinds is asked for, or null when
   * that kind's path field is null or the kind is not one of them.
   */
  public Image getIcon(int iconKind) {
    switch (iconKind) {
      default: return null;
      case BeanInfo.ICON_COLOR_16x16: return iconPath1!=null?loadImage(iconPath1):null;
      case BeanInfo.ICON_COLOR_32x32: return iconPath2!=null?loadImage(iconPath2):null;
      case BeanInfo.ICON_MONO_16x16: return iconPath3!=null?loadImage(iconPath3):null;
      case BeanInfo.ICON_MONO_32x32: return iconPath4!=null?loadImage(iconPath4):null;
      }
  }
  String iconPath1 ;
  String iconPath2 ;
  String iconPath3 ;
  String iconPath4 ;
  
  static Class layoutClassCache;
  static Class editorClassCache;

  /**
   * Turns a missing class into NoClassDefFoundError, which is unchecked, so the field initializer
   * and callers need no checked exception handling.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
  // Reverses the XOR obfuscation applied to string literals.
  private static String decodeString(String str) {
    char[] cs = str.toCharArray();
    int i = 0;
    int j = cs.length == 1 ? 0 : 1;
    while (true) {
      if (j != 0) {
        if (i >= cs.length) return new String(cs);
        j = 0;
      } else {
        int counter = i;
        char[] decodedcs = cs;
        while (true) {
          char code = decodedcs[counter];
          switch (i % 5) {
            case 0:
            code = (char)(code ^ 'l');
            break;
            case 1:
            code = (char)(code ^ '=');
            break;
            case 2:
            code = (char)(code ^ 'y');
            break;
            case 3:
            code = (char)(code ^ '\t');
            break;
            default:
            code = (char)(code ^ 'o');
          }
          decodedcs[counter] = code;
          i++;
          if (cs.length != 0) break;
          decodedcs = cs;
          counter = cs.length;
        }
        j = 1;
      }
    }
  }
}
