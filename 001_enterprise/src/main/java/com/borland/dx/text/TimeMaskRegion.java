/*
 * Region for one time field whose form depends on timeStyle. Styles up to 2 are numbers of 1 to 2
 * digits. Higher styles are a single letter element limited to a decoded set of valid characters.
 */
package com.borland.dx.text;

class TimeMaskRegion extends ItemEditMaskRegion {

  TimeMaskRegion(ItemEditMaskStr mask, char c, int timeStyle,
      boolean required) {
    super(mask, required);
    maskChar = c;
    style = timeStyle;
    // For example, timeStyle 1 returns early with one digit element and leaves complete unchanged.
    if (timeStyle <= 2) {
      maxLength = 2;
      minLength = 1;

      elements.addElement(new DigitMaskChar(this, required));
      return;
    }
    // Style 3 and the styles above 3 each get their own decoded character set.
    if (timeStyle == 3) {
      setValidChars(decodeString(""));
    } else {
      setValidChars(decodeString(""));
    }
    elements.addElement(new LetterMaskChar(this, required));
    // Only the letter-based styles start out marked as incomplete.
    complete = false;

  }

  // XOR-decodes an obfuscated string constant
  private static String decodeString(String s)
  {
    char ac[] = s.toCharArray();
    int k = 0;
    while (k < ac.length) {
      int i;
      switch (k % 5)
      {
        case 0:
          i = 58;
          break;
        case 1:
          i = 58;
          break;
        case 2:
          i = 26;
          break;
        case 3:
          i = 34;
          break;
        default:
          i = 86;
          break;
      }
      ac[k] = (char)(ac[k] ^ i);
      k++;
    }
    return new String(ac);
  }

}
