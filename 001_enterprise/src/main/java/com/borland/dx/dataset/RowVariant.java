/*
 * A Variant bound to a Column that can check its value against a DataSet and copy it into an
 * optional linked variant. One shared static instance, built with argument 0, is handed out as the
 * null variant.
 */
package com.borland.dx.dataset;

public class RowVariant extends Variant
{
  public boolean modified;
  boolean deleted;
  boolean pending;
  RowVariant linkedVariant;
  Column column;
  static final RowVariant nullVariant = new RowVariant(0);

  void validate(DataSet paramDataSet) {
    this.column.validate(paramDataSet, this);
  }

  /**
   * If column.validate throws, neither the linked variant nor valueChanged is reached.
   * linkedVariant is optional and is skipped when null.
   */
  final void validateAndUpdate(DataSet paramDataSet)
  {
    this.column.validate(paramDataSet, this);

    if (this.linkedVariant != null)
      this.linkedVariant.setVariant(this);
    this.column.valueChanged(paramDataSet, this);
  }

  public RowVariant()
  {
  }

  public RowVariant(int paramInt)
  {
    super(paramInt);
  }

  public static final RowVariant getNullVariant()
  {
    return nullVariant;
  }

  public RowVariant(int paramInt, Column paramColumn, RowVariant paramRowVariant, boolean paramBoolean)
  {
    super(paramInt);
    this.column = paramColumn;
    this.pending = paramBoolean;
    this.linkedVariant = paramRowVariant;
  }
}
