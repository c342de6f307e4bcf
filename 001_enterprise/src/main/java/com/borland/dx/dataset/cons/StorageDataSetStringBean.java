/*
 * Builds a static two-dimensional table when the class loads, with each row holding decoded
 * literals around one localized text fetched from Res.bundle by number. The private decode method
 * applies the same position-modulo-five XOR as the other decoders in this package, but with its
 * own set of keys. Because the table is a static final field whose initializer reads Res.bundle,
 * loading this class first forces Res to initialize. Any exception thrown during that step
 * surfaces as an initialization error of this class.
 */
package com.borland.dx.dataset.cons;

public class StorageDataSetStringBean {
  // Reverses the repeating five-step XOR applied to the string literals.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int index = 0;
    // The flag starts true for every length except one, so the bounds test comes first; a
    // one-character input goes straight to the XOR and returns on the following pass.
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
        // The keys here are 1, 2, 75, 123 and 72 for positions 0 to 4, so index 9 gives 9 % 5 = 4
        // and key 72.
        switch(index % 5) {
        default:
          key = 72;
          break;

        case 0:
          key = 1;
          break;

        case 1:
          key = 2;
          break;

        case 2:
          key = 75;
          break;

        case 3:
          key = 123;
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
   * The table has 23 rows, and each keeps its localized text at position 1. Every row has four
   * entries except the one built from bundle entry 64, which has five, so readers must check each
   * row's length rather than assume a fixed width. The bundle numbers are not in ascending order,
   * and entry 18 also appears in TextDataFileStringBean's table.
   */
  public static final String beanStrings[][] = {
      {
          decode(""), Res.bundle.getString(53), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(56), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(55), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(18), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(57), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(58), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(64), decode(""), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(65), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(66), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(67), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(70), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(68), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(63), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(54), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(69), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(60), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(61), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(62), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(71), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(72), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(73), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(74), decode(""), decode("")
      }, {
          decode(""), Res.bundle.getString(75), decode(""), decode("")
      }
  };
}
