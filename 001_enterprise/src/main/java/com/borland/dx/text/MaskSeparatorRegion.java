/*
 * Separator region of length 1. Its valid characters come from a decoded constant, it holds one
 * letter element that shares the required flag, and it records c as its mask character.
 */
package com.borland.dx.text;

class MaskSeparatorRegion extends VariableMaskRegion {

  MaskSeparatorRegion(ItemEditMaskStr mask, char c, boolean required) {
    super(mask, 1, required);
    setValidChars(decodeString(""));
    elements.addElement(new LetterMaskChar(this, required));
    maskChar = c;
  }

  // XOR-decodes an obfuscated string constant
  private static String decodeString(String s)
  {
    char ac[] = s.toCharArray();
    int k = 0;
    while (k < ac.length) {
      int i;
      // The key repeats every five characters, so the character at index k is XORed with key entry
      // k % 5. Applying it twice gives back the input.
      switch (k % 5)
      {
        case 0:
          i = 91;
          break;
        case 1:
          i = 62;
          break;
        case 2:
          i = 54;
          break;
        case 3:
          i = 79;
          break;
        default:
          i = 104;
          break;
      }
      ac[k] = (char)(ac[k] ^ i);
      k++;
    }
    return new String(ac);
  }
}
