package com.borland.dx.dataset.cons;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Holds the resource bundle with the strings of this package.
 */
public class Res
{
  final static StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle(unscramble(""));

  public static boolean debugMode = false;

  /** This method is used to unscramble a string with a rotating five-value XOR key. */
  private static String unscramble(String s)
  {
    char ac[] = s.toCharArray();
    int length = ac.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 5;
          break;
        case 1:
          key = 13;
          break;
        case 2:
          key = 122;
          break;
        case 3:
          key = 50;
          break;
        default:
          key = 87;
          break;
      }
      ac[i] = (char)(ac[i] ^ key);
      i++;
    }
    return new String(ac);
  }

}
