/*
 * VariantFormatter that forwards each call to a single VariantFormatStr built from a format type.
 * The no-argument constructor leaves formatter null, so the int constructor must be used, or
 * formatter assigned, before any other method is called. Otherwise each forwarding method throws
 * NullPointerException.
 */
package com.borland.dx.text;

import com.borland.dx.dataset.Variant;

import java.io.Serializable;
import java.text.Format;
import java.util.Locale;

/**
 * A VariantFormatter that dispatches format operations
 * to an instance of the VariantFormatStr class.
 */
public class SimpleFormatter extends VariantFormatter implements Serializable {

  /**
   * Package-visible field and the only state; every method reads it without a null check.
   */
  VariantFormatStr formatter = null;

  public SimpleFormatter() {
  }

  public Format getFormatObj() {
    return formatter.getFormatObj();
  }

  public Locale getLocale() {
    return formatter.getLocale();
  }

  public Object getSpecialObject(int i) {
    return formatter.getSpecialObject(i);
  }

  public Object setSpecialObject(int i, Object obj) {
    return formatter.setSpecialObject(i, obj);
  }

  public String setPattern(String p) {
    return formatter.setPattern(p);
  }

  public String getPattern() {
    return formatter.getPattern();
  }

  public int getVariantType() {
    return formatter.getVariantType();
  }

  public void parse(String s, Variant v, int index) throws
      InvalidFormatException {
    formatter.parse(s, v, index);
  }

  public void parse(String s, Variant v) throws InvalidFormatException {
    formatter.parse(s, v);
  }

  public String format(Variant v) {
    return formatter.format(v);
  }
  public SimpleFormatter(int formatType) {
    this();
    // Only formatType is supplied, and the other two constructor arguments are null.
    formatter = new VariantFormatStr(null, formatType, null);
  }
}
