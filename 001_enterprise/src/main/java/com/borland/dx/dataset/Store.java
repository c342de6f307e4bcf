package com.borland.dx.dataset;

/**
 * Where a StorageDataSet keeps its rows: in memory, or in a DataStore file.
 */
public interface Store {
}
