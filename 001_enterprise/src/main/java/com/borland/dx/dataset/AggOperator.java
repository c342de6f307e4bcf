package com.borland.dx.dataset;

/**
 * Keeps an aggregate of a column for each group of rows. By default the aggregates are kept in an
 * agg data set, one row a group, which the {@link AggregateMaintainer} positions on the group of
 * the row at hand before it calls the operator.
 */
public abstract class AggOperator implements Cloneable {
  StorageDataSet aggDataSet;
  /** The aggregate's column in the agg data set. */
  Column aggColumn;
  /** The column aggregated. */
  Column sourceColumn;

  void init(StorageDataSet dataSet, String[] groupColumns, StorageDataSet aggDataSet,
      Column aggColumn, Column sourceColumn) {
    this.aggDataSet = aggDataSet;
    this.aggColumn = aggColumn;
    this.sourceColumn = sourceColumn;
  }

  void open(StorageDataSet aggDataSet) {
  }

  boolean needsAggDataSet() {
    return true;
  }

  /** Positions on the aggregate of the row's group, for operators that keep no agg data set. */
  public boolean locate(ReadRow row) {
    return false;
  }

  /** Takes a new row into the aggregate of its group. */
  void add(ReadRow row, long operatingFlags, boolean newGroup) {
  }

  /** Takes a row out of the aggregate of its group. */
  void delete(ReadRow row, long operatingFlags) {
  }

  /** Puts the aggregate of the group positioned on into value. */
  void restoreValue(Variant value) {
    value.setVariant(aggDataSet.getVariantStorage(aggColumn.getColumnName()));
  }

  /** Stores value as the aggregate of the group positioned on. */
  void applyValue(Variant value) {
    aggDataSet.setVariant(aggColumn.getColumnName(), value);
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e);
    }
  }
}
