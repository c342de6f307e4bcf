package com.borland.datastore;

import com.borland.dx.dataset.Column;

/**
 * Stand-in for the properties of a DataStore table or index stream (the engine is not rebuilt):
 * its columns, and for an index its name, uniqueness and column order.
 */
public class StreamProperties {
  Column[] columns = new Column[0];
  String indexName;
  boolean unique;
  boolean[] descending = new boolean[0];

  public Column[] getColumns() {
    return columns;
  }

  public String getIndexName() {
    return indexName;
  }

  public boolean isUnique() {
    return unique;
  }

  public boolean isDescending(int column) {
    return descending[column];
  }
}
