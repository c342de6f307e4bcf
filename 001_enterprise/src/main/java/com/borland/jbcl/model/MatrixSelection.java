package com.borland.jbcl.model;

/**
 * The selected cells of a matrix, which tell their listeners of changes.
 */
public interface MatrixSelection {
  void addSelectionListener(MatrixSelectionListener listener);

  void removeSelectionListener(MatrixSelectionListener listener);
}
