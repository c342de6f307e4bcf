package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

class DecimalStore extends BaseStore {
  private java.math.BigDecimal[] values;

  final void setValue(int index, Variant value) {
    if (value.isNull()) {
      values[index] = DEFAULT_DECIMAL;
      setStatus(index, value.getType());
    }
    else {
      if (hasStatus)
        store.rowFlags[index] &= ~flagMask;
      values[index] = value.getBigDecimal();
    }
  }

  final void getValue(int index, Variant value) {
    if (hasStatus) {
      if (values[index] == DEFAULT_DECIMAL) {
        store.getNullValue(index, value, flagMask, nullBit);
      }
      else
        value.setBigDecimal(values[index]);
    }
    else
      value.setBigDecimal(values[index]);
  }

  final int compare(int rowA, int rowB) {
    return compareValues(rowA, rowB);
  }

  final int compareValues(int rowA, int rowB) {
    if (hasStatus) {
      if ((compareResult = store.compareNulls(rowA, rowB, flagMask)) != 0)
        return compareResult;
    }
    return values[rowA].compareTo(values[rowB]);
  }

  final void grow(int newcap) {
    java.math.BigDecimal[] newvalues = new java.math.BigDecimal[newcap];
    System.arraycopy(values, 0, newvalues, 0, capacity);
    values = newvalues;
    capacity = values.length;
  }

  final void copyValue(int src, int dest) {
    values[dest] = values[src];
    if (hasStatus)
      store.copyFlags(src, dest, flagMask);
  }

  public DecimalStore(RowStatusStore parentStore) {
    super(parentStore);
    values = new java.math.BigDecimal[DEFAULT_CAPACITY];
    capacity = values.length;
  }
}
