package com.borland.dx.dataset;

/**
 * The columns of a row, in the row's order. A list is never changed; adding a column makes a new
 * one, so rows made before keep theirs.
 */
class ColumnList {
  private final Column[] columns;

  ColumnList(Column[] columns) {
    this.columns = columns;
  }

  final Column[] getColumns() {
    return columns;
  }

  final int count() {
    return columns.length;
  }

  /** The storage ordinal of each column. */
  final int[] getOrdinals() {
    int[] ordinals = new int[columns.length];
    for (int i = 0; i < columns.length; i++) {
      ordinals[i] = columns[i].ordinal;
    }
    return ordinals;
  }

  /** The position of the named column (names are matched without regard to case), or -1. */
  final int find(String name) {
    for (int i = 0; i < columns.length; i++) {
      if (columns[i].getColumnName().equalsIgnoreCase(name)) {
        return i;
      }
    }
    return -1;
  }

  final ColumnList add(Column column) {
    Column[] grown = new Column[columns.length + 1];
    System.arraycopy(columns, 0, grown, 0, columns.length);
    grown[columns.length] = column;
    return new ColumnList(grown);
  }

  /** The named columns, looked up in the list and else in the storage's columns. */
  static ColumnList selectColumns(ColumnList list, String[] names, ColumnList info) {
    Column[] selected = new Column[names.length];
    for (int i = 0; i < names.length; i++) {
      int position = list.find(names[i]);
      if (position >= 0) {
        selected[i] = list.columns[position];
      } else if ((position = info.find(names[i])) >= 0) {
        selected[i] = info.columns[position];
      } else {
        DataSetException.unknownColumnName(names[i]);
      }
    }
    return new ColumnList(selected);
  }

  static ColumnList selectAllColumns(ColumnList list, ColumnList info) {
    return list;
  }
}
