package com.borland.jbcl.control;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

public class Res {
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle(decryptString(""));
  public static int currentIndex = 0;

  private static String decryptString(String encrypted) {
    char[] c = encrypted.toCharArray();
    // the first character is always processed, so an empty input fails
    int j = 0;
    do {
      c[j] ^= (j % 5 == 0) ? 52 : ((j % 5 == 1) ? 32 : ((j % 5 == 2) ? 117 : ((j % 5 == 3) ? 94 : 9)));
      j++;
    } while (j < c.length);
    return new String(c);
  }
}
