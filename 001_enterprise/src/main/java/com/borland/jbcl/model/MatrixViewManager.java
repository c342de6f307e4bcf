package com.borland.jbcl.model;

/**
 * Hands a matrix view the painter and editor for the item in a cell.
 */
public interface MatrixViewManager {
  ItemPainter getPainter(int row, int column, Object data, int state);

  ItemEditor getEditor(int row, int column, Object data, int state);
}
