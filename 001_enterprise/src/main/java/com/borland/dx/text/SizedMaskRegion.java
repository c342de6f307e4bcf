package com.borland.dx.text;

/**
 * A region of a fixed number of positions.
 */
class SizedMaskRegion extends ItemEditMaskRegion {

  SizedMaskRegion(ItemEditMaskStr mask, int len, boolean optional) {
    super(mask, optional);
    maxLength = len;
    minLength = optional ? 0 : len;
  }
}
