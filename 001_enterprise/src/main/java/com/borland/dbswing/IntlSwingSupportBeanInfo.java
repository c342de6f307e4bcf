/*
 * Builds a one-row descriptor table for a bean class. The class named by a decoded string is
 * loaded once into the static beanClass. The inherited table then gets one row: a decoded name,
 * localized text 321, two empty strings and one more decoded value.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class IntlSwingSupportBeanInfo extends BasicBeanInfo implements Serializable {

  static Class beanClass;

  public IntlSwingSupportBeanInfo() {
    if (beanClass == null) {
      beanClass = loadClassByName(decode(""));
    }
    t = beanClass;
    r = new String[][] {{decode(""),Res.bundle.getString(321),
        "", "",
        decode("")}};
                       }

  static Class loadClassByName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // XOR-decodes a string with a repeating five-value key
  private static String decode(String encoded) {
    char[] cArray = encoded.toCharArray();

    // a one-character string is decoded once before the bound is checked
    boolean checkBound = cArray.length != 1;
    int i = 0;
    while (true) {
      if (checkBound) {
        if (i >= cArray.length) {
          return new String(cArray);
        }
        checkBound = false;
        continue;
      }
      // This file's key is 72, 114, 19, 13 and 95 for i % 5 from 0 to 4, so position 7 takes 19.
      cArray[i] ^= ( (i%5 == 0) ? 72 : (
          (i%5 == 1) ? 114 : (
          (i%5 == 2) ? 19 : (
          (i%5 == 3) ? 13 : 95))));

      i++;
      checkBound = true;
    }
  }
}
