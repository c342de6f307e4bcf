/*
 * Sized mask region that records the character c as its mask character.
 */
package com.borland.dx.text;

class CharMaskRegion extends SizedMaskRegion {

  CharMaskRegion(ItemEditMaskStr mask, char c, int len, boolean required) {
    super(mask, len, required);
    maskChar = c;
  }
}
