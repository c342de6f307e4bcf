package com.borland.dx.text;

/** A mask position that takes a digit. */
class DigitMaskChar extends OptionalMaskChar {

  DigitMaskChar(ItemEditMaskRegion model, boolean isOptional) {
    super(model, isOptional);
  }

  public boolean isValid(char c) {
    return Character.isDigit(c);
  }
}
