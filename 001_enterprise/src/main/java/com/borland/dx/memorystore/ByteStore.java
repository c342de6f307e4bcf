/*
 * Stores a byte column in a row-indexed array, and flags null rows in the parent store's row
 * flags.
 */
package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

class ByteStore
    extends BaseStore {
  byte[] values;

  final void setValue(int index, Variant value) {
    if (value.isNull()) {
      // Byte.MAX_VALUE only fills the slot of a null row; reads of such rows go through the status
      // bits instead.
      values[index] = Byte.MAX_VALUE;
      setStatus(index, value.getType());
    }
    else {
      if (hasStatus)
        store.rowFlags[index] &= ~flagMask;
      values[index] = value.getByte();
    }
  }

  final void getValue(int index, Variant value) {
    if (hasStatus) {
      // A row reads as a value only when neither status bit is set; otherwise the parent store
      // fills in the null.
      if ((store.rowFlags[index] & flagMask) == 0) {
        value.setByte(values[index]);
      }
      else
        store.getNullValue(index, value, flagMask, nullBit);
    }
    else
      value.setByte(values[index]);
  }

  final int compare(int rowA, int rowB) {
    return compareValues(rowA, rowB);
  }

  final int compareValues(int rowA, int rowB) {
    byte value1, value2;
    if (hasStatus) {
      if ((compareResult = store.compareNulls(rowA, rowB, flagMask)) != 0)
        return compareResult;
    }
    value1 = values[rowA];
    value2 = values[rowB];
    // Compares the bytes directly rather than subtracting them, so -128 against 127 gives -1.
    if (value1 < value2) {
      return -1;
    }
    else if (value1 > value2) {
      return 1;
    }
    else
      return 0;
  }

  final void grow(int newcap) {
    byte[] newvalues = new byte[newcap];
    System.arraycopy(values, 0, newvalues, 0, capacity);
    values = newvalues;
    capacity = values.length;
  }

  final void copyValue(int src, int dest) {
    values[dest] = values[src];
    if (hasStatus)
      store.copyFlags(src, dest, flagMask);
  }

  public ByteStore(RowStatusStore parentStore) {
    super(parentStore);
    values = new byte[DEFAULT_CAPACITY];
    capacity = values.length;
  }
}
