/*
 * Variable-length mask region whose length bounds depend on the requested length. It holds one
 * letter element that shares the required flag.
 */
package com.borland.dx.text;

class DecimalMaskRegion extends VariableMaskRegion {

  DecimalMaskRegion(ItemEditMaskStr mask, char c, int len, boolean required) {
    super(mask, len, required);
    maskChar = c;
    // For example, len 2 gives bounds of 3 to 3, and len 5 gives 3 to 30, so minLength is 3 either
    // way.
    if (len <= 3) {
      maxLength = 3;
      minLength = 3;
    } else {
      maxLength = 30;
      minLength = 3;
    }
    elements.addElement(new LetterMaskChar(this, required));
  }

}
