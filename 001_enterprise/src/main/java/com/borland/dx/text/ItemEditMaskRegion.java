package com.borland.dx.text;

import java.util.Vector;

/**
 * A run of positions of an edit mask, from {@link #offset} for at most {@link #maxLength}
 * characters. Each position is checked by the mask character in {@link #elements} at the same
 * index; a region that holds fewer elements than positions checks the rest by its last element,
 * and one with none takes any character. Where valid characters are set, the others
 * are refused as well.
 */
class ItemEditMaskRegion {
  final ItemEditMaskStr mask;
  final boolean optional;
  Vector elements = new Vector();
  int offset;
  int minLength;
  int maxLength;
  char maskChar;
  int style;
  boolean complete = true;
  private String validChars;

  ItemEditMaskRegion(ItemEditMaskStr mask, boolean optional) {
    this.mask = mask;
    this.optional = optional;
  }

  void setValidChars(String chars) {
    validChars = chars;
  }

  private ItemEditMaskChar elementAt(int pos) {
    int size = elements.size();
    return size == 0 ? null : (ItemEditMaskChar) elements.elementAt(Math.min(pos - offset, size - 1));
  }

  public boolean isOptional(int pos) {
    ItemEditMaskChar element = elementAt(pos);
    return element == null ? optional : element.isOptional();
  }

  public boolean isValid(int pos, char c) {
    ItemEditMaskChar element = elementAt(pos);
    return (validChars == null || validChars.indexOf(c) >= 0)
        && (element == null || element.isValid(c));
  }

  public char getCharAt(StringBuffer sb, int pos) {
    return sb.charAt(pos);
  }

  /** Puts the character at the position and returns the character shown there. */
  public char setCharAt(StringBuffer sb, int pos, char c) {
    sb.setCharAt(pos, c);
    return c;
  }
}
