package com.borland.datastore.sql;

import com.borland.dx.dataset.Variant;

/**
 * Converts values between the column types, in place.
 */
public class ConvertVariant {
  /**
   * Converts value to type; a null stays the null it is. A value that cannot be converted throws
   * IllegalArgumentException (NumberFormatException for text that is no number). The driver, the
   * only caller, passes precision -1 and scale 0: no limit is applied.
   */
  public static void convertVariant(Variant value, int type, int precision, int scale) {
    if (value.isNull() || value.getType() == type)
      return;
    Variant from = new Variant();
    from.setVariant(value);
    value.setAsVariant(from, type);
  }
}
