/*
 * Holds a static table of eight rows, built when the class loads, that pairs decoded literals with
 * one localized text from Res.bundle per row. Loading the class therefore initializes Res first,
 * and decode uses its own set of position-modulo-five XOR keys.
 */
package com.borland.dx.dataset.cons;

public class TextDataFileStringBean {
  // Reverses the repeating five-step XOR applied to the string literals.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int index = 0;
    // The bounds test runs first for every length except one; a one-character input is XORed
    // before any end check.
    boolean checkEnd = length != 1;
    while (true) {
      if(checkEnd) {
        if(index >= length)
          return new String(chars);
        checkEnd = false;
        continue;
      }
      char[] target = chars;
      int pos = index;
      while (true) {
        char c = target[pos];
        int key;
        // The keys are 62, 117, 119, 32 and 78 for positions 0 to 4, so index 5 wraps back to key
        // 62.
        switch(index % 5) {
        default:
          key = 78;
          break;

        case 0:
          key = 62;
          break;

        case 1:
          key = 117;
          break;

        case 2:
          key = 119;
          break;

        case 3:
          key = 32;
          break;
        }
        target[pos] = (char)(c ^ key);
        index++;
        if(length != 0) {
          checkEnd = true;
          break;
        }
        target = chars;
        pos = length;
      }
    }
  }

  /**
   * Position 1 of each row is the localized text. The rows for bundle entries 48 and 49 carry five
   * entries and the rest carry four, so readers must check each row's length. Entry 18 is shared
   * with StorageDataSetStringBean's table.
   */
  public static final String textStrings[][] = {
      {
          decode(""), Res.bundle.getString(46), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(47), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(48), decode(""), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(49), decode(""), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(50), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(51), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(18), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(52), decode(""), decode("")
      }
  };
}
