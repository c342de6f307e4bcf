package com.borland.dx.text;

import com.borland.jb.util.FastStringBuffer;

import java.util.Vector;

/**
 * An edit mask: literal characters, and regions of positions where characters are typed. In the
 * mask {@code 0} is a digit, {@code 9} an optional digit, {@code #} an optional digit or sign,
 * {@code L} a letter, {@code l} and {@code ?} optional letters, {@code A} a letter or digit,
 * {@code a} an optional one, {@code C} and {@code &} any character, {@code c} an optional one.
 * {@code >} and {@code <} turn what follows to upper or lower case, {@code <>} back to as typed;
 * {@code \} makes the next character a literal, as is every other character. A position not
 * typed holds the fill character.
 */
public class ItemEditMaskStr {
  char fillChar = '_';
  private final Vector regions = new Vector();
  /** The literals, with the fill character at each position of a region. */
  private final StringBuffer template = new StringBuffer();

  public ItemEditMaskStr(String mask) {
    FastStringBuffer run = new FastStringBuffer();
    int caseMode = 0;
    for (int i = 0; i < mask.length(); i++) {
      char c = mask.charAt(i);
      if ("09#LlAaCc&?".indexOf(c) >= 0) {
        run.append(c);
        continue;
      }
      addRegion(run, caseMode);
      if (c == '<' && i + 1 < mask.length() && mask.charAt(i + 1) == '>') {
        caseMode = 0;
        i++;
      } else if (c == '>' || c == '<') {
        caseMode = c == '>' ? 1 : -1;
      } else {
        if (c == '\\' && i + 1 < mask.length())
          c = mask.charAt(++i);
        template.append(c);
      }
    }
    addRegion(run, caseMode);
  }

  private void addRegion(FastStringBuffer run, int caseMode) {
    if (run.length() == 0)
      return;
    ItemEditMaskRegion region = new PatternMaskRegion(this, run, caseMode, false, false);
    region.offset = template.length();
    for (int i = 0; i < region.maxLength; i++)
      template.append(fillChar);
    regions.addElement(region);
    run.setLength(0);
  }

  private ItemEditMaskRegion regionAt(int pos) {
    for (int i = 0; i < regions.size(); i++) {
      ItemEditMaskRegion region = (ItemEditMaskRegion) regions.elementAt(i);
      if (pos >= region.offset && pos < region.offset + region.maxLength)
        return region;
    }
    return null;
  }

  /** The value's characters put in turn at the positions of the regions, between the literals. */
  public String format(String value) {
    StringBuffer text = new StringBuffer(template.toString());
    int next = 0;
    for (int pos = 0; pos < text.length() && next < value.length(); pos++) {
      ItemEditMaskRegion region = regionAt(pos);
      if (region != null)
        region.setCharAt(text, pos, value.charAt(next++));
    }
    return text.toString();
  }

  /**
   * The characters typed at the positions of the regions, without the literals. The literals
   * must stand where the mask has them, and each position must hold a character its region
   * takes, or be left blank (fill character or space) when it is optional.
   */
  public String parse(String text) throws InvalidFormatException {
    if (text.length() > template.length())
      throw new InvalidFormatException(text);
    StringBuffer typed = new StringBuffer(text);
    typed.setLength(template.length());
    StringBuffer value = new StringBuffer();
    for (int pos = 0; pos < template.length(); pos++) {
      char c = pos < text.length() ? text.charAt(pos) : fillChar;
      ItemEditMaskRegion region = regionAt(pos);
      if (region == null) {
        if (c != template.charAt(pos))
          throw new InvalidFormatException(text);
      } else if (c != fillChar && region.isValid(pos, c)) {
        region.setCharAt(typed, pos, c);
        value.append(region.getCharAt(typed, pos));
      } else if ((c != fillChar && c != ' ') || !region.isOptional(pos)) {
        throw new InvalidFormatException(text);
      }
    }
    return value.toString();
  }
}
