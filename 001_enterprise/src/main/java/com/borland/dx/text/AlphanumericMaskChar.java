package com.borland.dx.text;

/** A mask position that takes a letter or a digit. */
class AlphanumericMaskChar extends OptionalMaskChar {

  AlphanumericMaskChar(ItemEditMaskRegion model, boolean isOptional) {
    super(model, isOptional);
  }

  public boolean isValid(char c) {
    return Character.isLetterOrDigit(c);
  }
}
