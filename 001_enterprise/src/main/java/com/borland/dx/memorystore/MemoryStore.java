package com.borland.dx.memorystore;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Store;
import com.borland.dx.dataset.Variant;

/**
 * The rows of a table, kept a column at a time in typed column stores, with a status for each
 * row. Rows are numbered from 1 in the order they are added and keep their number.
 */
public class MemoryStore implements Store {
  private BaseStore[] columns = new BaseStore[0];
  private RowStatusStore flags = new RowStatusStore();
  private int[] status = new int[BaseStore.DEFAULT_CAPACITY];
  /** The number the next row gets. */
  private int rowCount = 1;

  public final int getColumnCount() {
    return columns.length;
  }

  public final int getRowCount() {
    return rowCount - 1;
  }

  /** Adds a column store; rows already there hold unassigned nulls in it. */
  public final void addColumn(int dataType) {
    if (flags.flagShift >= 32) {
      flags = new RowStatusStore();
    }
    BaseStore store = newStore(dataType);
    flags.flagShift += 2;
    if (rowCount > 1) {
      store.fillRows(rowCount + 1, rowCount);
    }
    BaseStore[] grown = new BaseStore[columns.length + 1];
    System.arraycopy(columns, 0, grown, 0, columns.length);
    grown[columns.length] = store;
    columns = grown;
  }

  private BaseStore newStore(int dataType) {
    switch (dataType) {
      case Variant.UNASSIGNED_NULL: case Variant.ASSIGNED_NULL: return new NullStore(flags);
      case Variant.BYTE: return new ByteStore(flags);
      case Variant.INT: return new IntStore(flags);
      case Variant.LONG: return new LongStore(flags);
      case Variant.FLOAT: return new FloatStore(flags);
      case Variant.DOUBLE: return new DoubleStore(flags);
      case Variant.BIGDECIMAL: return new DecimalStore(flags);
      case Variant.BOOLEAN: return new BooleanStore(flags);
      case Variant.INPUTSTREAM: return new StreamStore(flags);
      case Variant.DATE: return new TimestampStore(flags);
      case Variant.STRING: return new StringColumn(flags);
      default:
        DataSetException.unrecognizedDataType();
        return null;
    }
  }

  /** Adds a row and returns its number. */
  public final int addRow() {
    int row = rowCount++;
    for (int i = 0; i < columns.length; i++) {
      columns[i].reserveRow();
    }
    if (row >= status.length) {
      int[] grown = new int[BaseStore.nextCapacity(status.length)];
      System.arraycopy(status, 0, grown, 0, status.length);
      status = grown;
    }
    return row;
  }

  public final void setValue(int row, int column, Variant value) {
    columns[column].setValue(row, value);
  }

  public final void getValue(int row, int column, Variant value) {
    columns[column].getValue(row, value);
  }

  /** Compares two rows by a column, text without regard to case if asked; nulls sort last. */
  public final int compare(int row1, int row2, int column, boolean caseInsensitive) {
    return caseInsensitive ? columns[column].compare(row1, row2)
        : columns[column].compareValues(row1, row2);
  }

  public final int getStatus(int row) {
    return status[row];
  }

  public final void setStatus(int row, int status) {
    this.status[row] = status;
  }
}
