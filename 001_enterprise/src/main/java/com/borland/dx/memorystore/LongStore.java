/*
 * Keeps a column of long values in an array indexed by row. When hasStatus is set, nulls are kept
 * as this column's bits in the shared row flags, and reads, compares and copies check those bits
 * before the long.
 */
package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

class LongStore extends BaseStore {
  long[] values;

  void setValue(int index, Variant value) {
    if (value.isNull()) {
      // A null row still needs something in the array; getValue reports it as null because of the
      // status recorded next.
      values[index] = Long.MAX_VALUE;
      setStatus(index, value.getType());
    }
    else {
      // Clearing this column's bits ends any earlier null, so getValue returns the stored long.
      if (hasStatus)
        store.rowFlags[index] &= ~flagMask;
      values[index] = value.getLong();
    }
  }

  void getValue(int index, Variant value) {
    if (hasStatus && (store.rowFlags[index] & flagMask) != 0)
      store.getNullValue(index, value, flagMask, nullBit);
    else
      value.setLong(values[index]);
  }

  final int compare(int rowA, int rowB) {
    return compareValues(rowA, rowB);
  }

  final int compareValues(int rowA, int rowB) {
    if (hasStatus) {
      // A null row sorts after a non-null one; when both or neither are null, the stored longs
      // decide.
      if ((compareResult = store.compareNulls(rowA, rowB, flagMask)) != 0)
        return compareResult;
    }
    return Long.compare(values[rowA], values[rowB]);
  }

  final void grow(int newcap) {
    long[] newvalues = new long[newcap];
    // Only the first capacity entries are copied, so newcap must be at least capacity or arraycopy
    // throws.
    System.arraycopy(values, 0, newvalues, 0, capacity);
    values = newvalues;
    capacity = values.length;
  }

  final void copyValue(int src, int dest) {
    values[dest] = values[src];
    if (hasStatus)
      store.copyFlags(src, dest, flagMask);
  }

  LongStore(RowStatusStore parentStore) {
    super(parentStore);
    values = new long[DEFAULT_CAPACITY];
    capacity = values.length;
  }
}
