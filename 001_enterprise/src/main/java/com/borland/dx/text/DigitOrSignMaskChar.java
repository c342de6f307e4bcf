package com.borland.dx.text;

/** A mask position that takes a digit or a sign. */
class DigitOrSignMaskChar extends OptionalMaskChar {

  DigitOrSignMaskChar(ItemEditMaskRegion model, boolean isOptional) {
    super(model, isOptional);
  }

  public boolean isValid(char c) {
    return Character.isDigit(c) || c == '+' || c == '-';
  }
}
