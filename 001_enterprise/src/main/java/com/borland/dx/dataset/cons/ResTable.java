/*
 * Builds a string-array resource bundle whose entries are produced when an instance is
 * constructed. Each stored literal is run through decode, a per-character XOR whose key depends on
 * the character's position modulo five. The constructor reads Res.debugMode once, then assigns the
 * decoded values to the inherited field a in a fixed order. Because of that order, each literal's
 * place in the list is its position in the array. When the flag was set, the constructor then
 * increments c.
 */
package com.borland.dx.dataset.cons;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  // Reverses the repeating five-step XOR applied to the string literals.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int index = 0;
    // The flag starts true for every length except one, so the bounds test runs before any XOR; a
    // one-character input skips that test, is XORed once, and returns on the next pass.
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
      // Each pass XORs the character at index, advances index, and then breaks out so that the
      // outer loop checks for the end before the next character.
      while (true) {
        char c = target[pos];
        int key;
        // The key depends only on position: 0 uses 2, 1 uses 95, 2 uses 40, 3 uses 56 and 4 uses
        // 104, so index 7 gives 7 % 5 = 2 and key 40.
        switch(index % 5) {
        default:
          key = 104;
          break;

        case 0:
          key = 2;
          break;

        case 1:
          key = 95;
          break;

        case 2:
          key = 40;
          break;

        case 3:
          key = 56;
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

  public ResTable() {
    super();
    // The flag is read before the array is built, so the increment below follows the value the
    // flag had at that moment.
    boolean debug = Res.debugMode;
    a = new String[] {decode(""), decode(""),
        decode(""), decode(""),
        decode(""),
        decode(""), decode(""),
        decode(""), decode(""), decode(""),
        decode(""), decode(""),
        decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""),
        decode(""), decode(""),
        decode(""),
        decode(""),
        decode(""), decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""), decode(""),
        decode(""),
        decode(""),
        decode(""), decode(""),
        decode(""), decode(""),
        decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""),
        decode(""), decode(""),
        decode(""), decode(""),
        decode(""), decode(""),
        decode(""),
        decode(""),
        decode(""), decode(""),
        decode(""), decode(""), decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""),
        decode(""),
        decode(""), decode("")};
    if(debug)
      c++;
  }

}
