package com.borland.dx.text;

/** A mask position that takes a letter. */
class LetterMaskChar extends OptionalMaskChar {

  LetterMaskChar(ItemEditMaskRegion model, boolean isOptional) {
    super(model, isOptional);
  }

  public boolean isValid(char c) {
    return Character.isLetter(c);
  }
}
