package com.borland.datastore;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

/**
 * Stand-in for the DataStore engine's cursor (the engine is not rebuilt): the values of the
 * current row by field, and moving over the rows.
 */
public abstract class Cursor {
  public abstract Variant getValue(int field) throws DataSetException;

  public abstract boolean next() throws DataSetException;

  public abstract boolean first() throws DataSetException;

  public void close() throws DataSetException {
  }
}
