/*
 * Region built from a pattern string in which each character maps to one kind of mask element,
 * with optional case folding and an option to hide what is typed. When hiding is on, the real
 * characters live in charBuffer, indexed relative to the region's offset, while the shared
 * StringBuffer shows '*'. getCharAt reads from charBuffer in that mode so callers get the real
 * text, and deleteCharAt keeps both copies in step.
 */
package com.borland.dx.text;

import com.borland.jb.util.FastStringBuffer;

class PatternMaskRegion extends ItemEditMaskRegion {

  boolean maskEnabled;
  /**
   * A negative value folds input to lower case, a positive value to upper case, and zero leaves it
   * as typed.
   */
  int caseMode;
  /**
   * Holds one real character per pattern position; it is null unless hiding is enabled.
   */
  private char charBuffer[];

  public void deleteCharAt(StringBuffer sb, int pos, char maskChar) {
    if (maskEnabled) {
      // Clears the hidden copy too, so a later getCharAt does not return the old character.
      charBuffer[pos - offset] = maskChar;
    }

    sb.setCharAt(pos, maskChar);
  }

  public char getCharAt(StringBuffer sb, int pos) {
    // pos is an absolute index into sb, and subtracting offset maps it into charBuffer.
    return maskEnabled ? charBuffer[pos - offset] : sb.charAt(pos);
  }

  public char setCharAt(StringBuffer sb, int pos, char c) {
    if (caseMode < 0)
      c = Character.toLowerCase(c);
    else if (caseMode > 0)
      c = Character.toUpperCase(c);
    // masked input keeps the real character aside and shows '*'
    if (maskEnabled) {
      charBuffer[pos - offset] = c;
      c = '*';
    }
    sb.setCharAt(pos, c);
    // Returns the character actually shown, which is '*' when hiding is on.
    return c;

  }

  PatternMaskRegion(ItemEditMaskStr mask, FastStringBuffer pattern,
                    int caseMode, boolean enableMaskChar, boolean required) {
    super(mask, false);
    this.caseMode = caseMode;
    maskEnabled = enableMaskChar;
    charBuffer = null;
    if (enableMaskChar) {
      int max = pattern.length();
      charBuffer = new char[max];
      for (int i = 0; i < max; i++) {
        // Hidden slots start as the mask's fill character, so positions not yet typed read back as
        // fill.
        charBuffer[i] = mask.fillChar;
      }
    }
    // maxLength counts every pattern character, and each one must be a known code or the
    // constructor throws IllegalArgumentException.
    maxLength = pattern.length();
    char c = pattern.firstChar();
    while (c != 0) {
      switch (c) {
        // '0', 'L', 'A', 'C' and '&' pass the required argument through, while '9', 'l', '?', 'a',
        // 'c' and '#' always pass true.
        case '0':
          elements.addElement(new DigitMaskChar(this, required));
          break;
        case '9':
          elements.addElement(new DigitMaskChar(this, true));
          break;

        case 'L':
          elements.addElement(new LetterMaskChar(this, required));
          break;

        case 'l':
        case '?':
          elements.addElement(new LetterMaskChar(this, true));
          break;

        case 'A':
          elements.addElement(new AlphanumericMaskChar(this, required));
          break;

        case 'a':
          elements.addElement(new AlphanumericMaskChar(this, true));
          break;

        case 'C':
        case '&':
          elements.addElement(new AnyMaskChar(this, required));
          break;

        case 'c':
          elements.addElement(new AnyMaskChar(this, true));
          break;

        case '#':
          elements.addElement(new DigitOrSignMaskChar(this, true));
          break;

        default:
          throw new IllegalArgumentException();
      }
      c = pattern.nextChar();
    }
  }
}
