package com.borland.dx.dataset;

/**
 * Fills a {@link StorageDataSet} with rows from a source: when the data set opens and each time it
 * is refreshed.
 */
public abstract class Provider {
  /** Loads the rows; toOpen tells that the data set is being opened rather than refreshed. */
  public abstract void provideData(StorageDataSet dataSet, boolean toOpen);
}
