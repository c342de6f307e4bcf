package com.borland.dx.text;

import com.borland.dx.dataset.Variant;

/**
 * Converts a Variant to a String and a String into a Variant; as an {@link ItemFormatter} its
 * items are Variants.
 */
public abstract class VariantFormatter implements ItemFormatter {

  public abstract String format(Variant v);

  public abstract void parse(String str, Variant v) throws InvalidFormatException;

  public String format(Object item) {
    return format((Variant) item);
  }

  public Object parse(String text) throws InvalidFormatException {
    Variant v = new Variant();
    parse(text, v);
    return v;
  }

  /** Sets an integral value as the given type (BYTE, SHORT, LONG; INT for any other). */
  static void setFromInt(Variant v, int type, int value) {
    switch (type) {
      case Variant.BYTE:
        v.setByte((byte) value);
        break;
      case Variant.SHORT:
        v.setShort((short) value);
        break;
      case Variant.LONG:
        v.setLong(value);
        break;
      default:
        v.setInt(value);
    }
  }
}
