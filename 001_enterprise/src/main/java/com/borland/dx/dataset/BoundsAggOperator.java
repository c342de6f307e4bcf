package com.borland.dx.dataset;

/**
 * An aggregate that is one of the rows, such as the maximum: it is found in a view of the source
 * rows sorted by the group columns and then the aggregated column, which stays sorted as the rows
 * change, so no agg data set is kept.
 */
public abstract class BoundsAggOperator extends AggOperator {
  DataSet dataSet;
  /** The group columns of the view; null when the aggregate is over all rows. */
  DataRow keyRow;
  /** Whether the last locate found the group. */
  boolean found;
  /** The name of the aggregated column. */
  String column;

  void init(StorageDataSet dataSet, String[] groupColumns, StorageDataSet aggDataSet,
      Column aggColumn, Column sourceColumn) {
    super.init(dataSet, groupColumns, aggDataSet, aggColumn, sourceColumn);
    column = sourceColumn.getColumnName();
    String[] keys = new String[groupColumns.length + 1];
    System.arraycopy(groupColumns, 0, keys, 0, groupColumns.length);
    keys[groupColumns.length] = column;
    DataSetView view = new DataSetView();
    view.setStorageDataSet(dataSet);
    view.setSort(new SortDescriptor(keys, false, false));
    this.dataSet = view;
    keyRow = groupColumns.length == 0 ? null : new DataRow(view, groupColumns);
  }

  void open(StorageDataSet aggDataSet) {
    dataSet.open();
  }

  boolean needsAggDataSet() {
    return false;
  }

  void restoreValue(Variant value) {
    if (found) {
      value.setVariant(dataSet.getVariantStorage(column));
    } else {
      value.setAssignedNull();
    }
  }
}
