/*
 * Builds a region of digits only, from a pattern where '#' is an optional digit and '0' is a
 * required digit unless it is inside braces. Braces only switch optionality on and off, and any
 * other character throws IllegalArgumentException.
 */
package com.borland.dx.text;

import com.borland.jb.util.FastStringBuffer;

class LiteralPatternRegion extends ItemEditMaskRegion {

  LiteralPatternRegion(ItemEditMaskStr mask, FastStringBuffer pattern) {
    super(mask, false);
    char c = pattern.firstChar();
    // digits between '{' and '}' are optional
    boolean flag = false;
    // The loop runs until the buffer yields char 0.
    while (c != 0) {
      switch (c) {
        case '#':
          elements.addElement(new DigitMaskChar(this, true));
          maxLength++;
          break;
        case '0':
          elements.addElement(new DigitMaskChar(this, flag));
          maxLength++;
          // Only digits outside braces raise minLength. For example, "00{00}" gives maxLength 4
          // and minLength 2.
          if (!flag)
            minLength++;
          break;
        case '{':
          flag = true;
          break;
        case '}':
          flag = false;
          break;
        default:
          throw new IllegalArgumentException();
      }
      c = pattern.nextChar();
    }
  }


}
