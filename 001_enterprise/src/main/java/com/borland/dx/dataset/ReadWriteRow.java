package com.borland.dx.dataset;

/**
 * A row whose values can be set.
 */
public class ReadWriteRow extends ReadRow {
  /** Set when a column of the row requires validation. */
  boolean pending;

  /**
   * Sets the value of the column at the position, converted to the column's type. A value that
   * cannot be converted raises a ValidationException that chains the reason.
   */
  public void setVariant(int position, Variant value) {
    RowVariant variant = variants[position];
    try {
      variant.setAsVariant(value, variant.column.getDataType());
    } catch (IllegalArgumentException e) {
      ValidationException.wrapException(e);
    }
  }

  public final void setVariant(String name, Variant value) {
    setVariant(position(name), value);
  }
}
