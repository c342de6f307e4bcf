/*
 * One-character region for a number's sign that maps typed sign characters onto the configured
 * negative and positive signs.
 */
package com.borland.dx.text;

class SignMaskRegion extends ItemEditMaskRegion {

  public char setCharAt(StringBuffer sb, int pos, char c) {
    // For example, with negativeSign '-' and positiveSign ' ', typing '(' stores '-' and typing
    // '+' stores ' '. Other characters are stored unchanged.
    if (c == '-' || c == '(' || c == ')')
      c = negativeSign;
    else if (c == '+' || c == ' ')
      c = positiveSign;
    sb.setCharAt(pos, c);
    return c;

  }

  public boolean isOptional(int pos) {
    // Any position may be left empty.
    return true;
  }

  public boolean isValid(int pos, char c) {
    // '(' is accepted only when parenthesized is true and ')' only when it is false. A space, '+',
    // '-' and the two configured signs always pass.
    return c == ' ' || c == '+' || c == '-' || c == '(' && parenthesized ||
           c == ')' && !parenthesized || c == negativeSign ||
           c == positiveSign;
  }

  SignMaskRegion(ItemEditMaskStr mask, char negativeChar,
    boolean isParenthesizable, char positiveChar) {
   super(mask, true);
   negativeSign = negativeChar;
   positiveSign = positiveChar;
   parenthesized = isParenthesizable;
   maxLength = 1;
 }
  boolean parenthesized;
  char negativeSign;
  char positiveSign;

}
