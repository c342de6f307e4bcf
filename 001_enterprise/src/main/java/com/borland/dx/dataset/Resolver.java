package com.borland.dx.dataset;

/**
 * Writes the rows inserted, updated and deleted in a data set back to its source.
 */
public abstract class Resolver {
  public abstract void resolveData(DataSet dataSet);
}
