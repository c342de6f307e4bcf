package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

/**
 * The null flags of up to 16 column stores, in one int a row. Each store takes the next two bits
 * from flagShift: its null bit marks an assigned null, its unassigned bit a value never set.
 */
class RowStatusStore {
  int[] rowFlags = new int[0];
  int flagShift;

  final void ensureCapacity(int capacity) {
    if (rowFlags.length < capacity) {
      int[] grown = new int[capacity];
      System.arraycopy(rowFlags, 0, grown, 0, rowFlags.length);
      rowFlags = grown;
    }
  }

  final void setNull(int row, int type, int flagMask, int nullBit, int unassignedBit) {
    rowFlags[row] = (rowFlags[row] & ~flagMask)
        | (type == Variant.UNASSIGNED_NULL ? unassignedBit : nullBit);
  }

  final void getNullValue(int row, Variant value, int flagMask, int nullBit) {
    if ((rowFlags[row] & nullBit) != 0) {
      value.setAssignedNull();
    } else {
      value.setUnassignedNull();
    }
  }

  /** Nulls sort after values. */
  final int compareNulls(int row1, int row2, int flagMask) {
    boolean null1 = (rowFlags[row1] & flagMask) != 0;
    boolean null2 = (rowFlags[row2] & flagMask) != 0;
    return null1 == null2 ? 0 : null1 ? 1 : -1;
  }

  final void copyFlags(int source, int target, int flagMask) {
    rowFlags[target] = (rowFlags[target] & ~flagMask) | (rowFlags[source] & flagMask);
  }
}
