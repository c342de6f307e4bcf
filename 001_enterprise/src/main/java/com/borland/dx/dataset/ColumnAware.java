package com.borland.dx.dataset;

/** A component that shows one column of a data set. */
public interface ColumnAware {
  DataSet getDataSet();

  void setDataSet(DataSet dataSet);

  String getColumnName();

  void setColumnName(String columnName);
}
