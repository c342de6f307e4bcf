package com.borland.dx.text;

/** A mask position that takes any character. */
class AnyMaskChar extends OptionalMaskChar {

  AnyMaskChar(ItemEditMaskRegion model, boolean isOptional) {
    super(model, isOptional);
  }
}
