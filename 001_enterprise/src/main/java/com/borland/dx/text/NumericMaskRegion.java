/*
 * Sized region that is built with width 2 and then has its bounds reset. A len of 2 or less gives
 * 1 to 2 characters, and a longer len gives 2 to 4.
 */
package com.borland.dx.text;

class NumericMaskRegion extends SizedMaskRegion {

  NumericMaskRegion(ItemEditMaskStr mask, char c, int len, boolean required) {
    super(mask, 2, required);
    maskChar = c;
    if (len <= 2) {
      maxLength = 2;
      minLength = 1;
    } else {
      maxLength = 4;
      minLength = 2;
    }
    maskChar = c;
  }
}
