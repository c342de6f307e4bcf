/*
 * Stores a float column in a row-indexed array, and flags null rows in the parent store's row
 * flags.
 */
package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

class FloatStore
    extends BaseStore {
  float[] values;
  float difference;

  final void setValue(int index, Variant value) {
    if (value.isNull()) {
      // Float.MAX_VALUE only fills the slot; whether the row is null comes from the status bits
      // set next.
      values[index] = Float.MAX_VALUE;
      setStatus(index, value.getType());
    }
    else {
      if (hasStatus)
        store.rowFlags[index] &= ~flagMask;
      values[index] = value.getFloat();
    }
  }

  final void getValue(int index, Variant value) {
    if (hasStatus) {
      if ((store.rowFlags[index] & flagMask) == 0) {
        value.setFloat(values[index]);
      }
      else
        store.getNullValue(index, value, flagMask, nullBit);
    }
    else
      value.setFloat(values[index]);
  }

  final int compare(int rowA, int rowB) {
    return compareValues(rowA, rowB);
  }

  final int compareValues(int rowA, int rowB) {
    if (hasStatus) {
      if ((compareResult = store.compareNulls(rowA, rowB, flagMask)) != 0)
        return compareResult;
    }
    // Orders by the sign of the float difference held in the difference field; 1.5f minus 1.5f is
    // 0, so the rows compare equal.
    difference = values[rowA] - values[rowB];
    if (difference < 0) {
      return -1;
    }
    else if (difference > 0) {
      return 1;
    }
    else
      return 0;
  }

  final void grow(int newcap) {
    float[] newvalues = new float[newcap];
    // Only the first capacity slots are copied; the new ones start at 0.0f.
    System.arraycopy(values, 0, newvalues, 0, capacity);
    values = newvalues;
    capacity = values.length;
  }

  final void copyValue(int src, int dest) {
    values[dest] = values[src];
    if (hasStatus)
      store.copyFlags(src, dest, flagMask);
  }

  public FloatStore(RowStatusStore parentStore) {
    super(parentStore);
    values = new float[DEFAULT_CAPACITY];
    capacity = values.length;
  }
}
