package com.borland.dx.text;

/**
 * A region that takes from one (none when optional) up to a number of characters.
 */
class VariableMaskRegion extends ItemEditMaskRegion {

  VariableMaskRegion(ItemEditMaskStr mask, int len, boolean optional) {
    super(mask, optional);
    maxLength = len;
    minLength = optional ? 0 : 1;
  }
}
