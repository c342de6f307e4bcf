package com.borland.jbcl.model;

/**
 * A table of items, addressed by row and column.
 */
public interface MatrixModel {
  Object get(int row, int column);

  int getRowCount();

  int getColumnCount();

  /** The location of the item, or null. */
  MatrixLocation find(Object data);

  void addModelListener(MatrixModelListener listener);

  void removeModelListener(MatrixModelListener listener);
}
