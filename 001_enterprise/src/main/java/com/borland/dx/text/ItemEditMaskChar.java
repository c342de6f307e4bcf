package com.borland.dx.text;

/**
 * One position of an edit mask region: which characters it takes, and whether it may stay empty.
 */
interface ItemEditMaskChar {
  boolean isOptional();

  boolean isValid(char c);
}
