package com.borland.jbcl.model;

import java.io.Serializable;

/**
 * A cell of a matrix. A row of -1 stands for a whole column, a column of -1 for a whole row.
 */
public class MatrixLocation implements Serializable {
  public int row;
  public int column;

  public MatrixLocation(int row, int column) {
    this.row = row;
    this.column = column;
  }

  public MatrixLocation(MatrixLocation location) {
    this(location.row, location.column);
  }
}
