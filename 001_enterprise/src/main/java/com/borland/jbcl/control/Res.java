/*
 * Loads the package's shared string-array resource bundle once, at class initialization, under a
 * name produced by the local XOR routine. A missing bundle or a failed cast makes class
 * initialization fail.
 */
package com.borland.jbcl.control;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

public class Res {
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle(decryptString(""));
  public static int currentIndex = 0;
  public static int mode = 0;

  private static String decryptString(String encrypted) {
    char[] c = encrypted.toCharArray();
    int j = 0;
    while (j < c.length) {
      // The key cycles 52, 32, 117, 94, 9 by index mod 5, so index 4 uses 9 and index 5 wraps back
      // to 52.
      c[j] ^= (j % 5 == 0) ? 52 : ((j % 5 == 1) ? 32 : ((j % 5 == 2) ? 117 : ((j % 5 == 3) ? 94 : 9)));
      j++;
    }
    return new String(c);
  }
}
