package com.borland.dx.text;

import com.borland.dx.dataset.Variant;

/**
 * The base of the formatters of integral types: the type they parse into, and the value out as
 * plain decimal digits.
 */
public abstract class IntegerFormatter extends VariantFormatter {
  protected int formatType;

  public IntegerFormatter(int formatType) {
    this.formatType = formatType;
  }

  public String format(Variant v) {
    return v == null || v.isNull() ? "" : Long.toString(v.getLong());
  }
}
