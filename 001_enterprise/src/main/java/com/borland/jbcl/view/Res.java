/*
 * Loads the view package's string resource bundle once, when this class is initialized, and
 * exposes it to package code such as ListViewBeanInfo, which reads entries by ResIndex number. The
 * bundle found for the decoded name must be a StringArrayResourceBundle, otherwise the cast throws
 * and class initialization fails.
 */
package com.borland.jbcl.view;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

public class Res {

  static final StringArrayResourceBundle bundle =
    (StringArrayResourceBundle)ResourceBundle.getBundle(decode(""));

  // Decodes an obfuscated string literal by XOR with a repeating five-value key.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    boolean pending = length != 1;
    while (true) {
      if (pending) {
        if (i >= length) { return new String( chars ); }
        pending = false;
        continue;
      }
      char[] target = chars;
      int idx = i;
      while (true) {
        char m = target[idx];
        char k;
        // This uses the same per-position XOR scheme as the helpers in the other classes here, but
        // with its own five key values.
        switch (i % 5) {
          case 0:
            k = '&'; break;
          case 1:
            k = 'm'; break;
          case 2:
            k = '\u0010'; break;
          case 3:
            k = '!'; break;
          default:
            k = 'v'; break;
        }
        target[idx] = ( char) (m ^ k);
        i++;
        if (length != 0) {
          pending = true;
          break;
        }
        target = chars;
        idx = length;
      }
    }
  }
}
