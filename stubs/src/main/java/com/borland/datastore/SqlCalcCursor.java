package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

/**
 * Stand-in for the DataStore engine's calculated cursor (the engine is not rebuilt): a cursor
 * whose row values a subclass works out in calc(int, Variant), all at once when calc() is called.
 */
public abstract class SqlCalcCursor extends Cursor {
  private Variant[] values;

  /**
   * fieldMap holds, for each of the count values, the base cursor's field it is taken from, or
   * -1 where calc works it out; this stand-in calculates them all.
   */
  protected void init(DataStoreConnection connection, Cursor base, int[] fieldMap, int count, Column[] columns) {
    values = new Variant[count];
    for (int i = 0; i < count; i++)
      values[i] = new Variant(columns[i].getDataType());
  }

  public abstract Column[] getColumns() throws DataSetException;

  public abstract void calc(int ordinal, Variant output) throws DataSetException;

  protected void calc() throws DataSetException {
    for (int i = 0; i < values.length; i++) {
      values[i].setUnassignedNull();
      calc(i, values[i]);
    }
  }

  public Variant getValue(int field) {
    return values[field];
  }
}
