/*
 * Sized mask region that records the character c as its mask character.
 */
package com.borland.dx.text;

class SymbolMaskRegion extends SizedMaskRegion {

  SymbolMaskRegion(ItemEditMaskStr mask, char c, int len, boolean required) {
    super(mask, len, required);
    maskChar = c;
  }

}
