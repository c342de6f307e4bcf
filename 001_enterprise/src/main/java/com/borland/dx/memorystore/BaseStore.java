/*
 * Holds one column of values in growable arrays indexed by row, with subclasses supplying the
 * typed array and its set, get, compare, grow and copy steps. Null state is two bits per row in
 * the parent's shared rowFlags, and those bits are read only after the first null sets hasStatus.
 * Sorting calls setOrder before the scan methods.
 */
package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

abstract class BaseStore {
  RowStatusStore store;
  int capacity;
  int rowCount;
  boolean hasStatus;
  boolean dirty;
  int nullBit;
  int unassignedBit;
  int flagMask;
  int[] rowOrder;
  int pivotRow;
  int compareResult;
  static final int DEFAULT_CAPACITY = 16;
  static final InputStream EMPTY_STREAM = new ByteArrayInputStream(new byte[1]);
  static final String EMPTY_STRING = "";
  static final long MAX_LONG = Long.MAX_VALUE;
  static final double MAX_DOUBLE = Double.MAX_VALUE;
  static final float MAX_FLOAT = Float.MAX_VALUE;
  static final int MAX_INT = Integer.MAX_VALUE;
  static final short MAX_SHORT = Short.MAX_VALUE;
  static final byte MAX_BYTE = Byte.MAX_VALUE;

  final boolean isNull(int row) {
    if (!hasStatus)
      return false;
    else
      return (store.rowFlags[row] & flagMask) != 0;
  }

  final void setStatus(int row, int type) {
    if (!hasStatus) {
      // The first null sizes the flag storage to the current capacity and turns on status checks
      // for the whole column.
      store.ensureCapacity(capacity);
      hasStatus = true;
    }
    store.setNull(row, type, flagMask, nullBit, unassignedBit);
  }

  final void reserveRow() {
    // Pre-increments before testing, so rowCount stays below capacity: at capacity 16, moving from
    // 15 to 16 grows the array to 32.
    if (++rowCount >= capacity) {
      grow(nextCapacity(capacity));
      if (hasStatus)
        store.ensureCapacity(capacity);
    }
  }

  // Grows to count slots and pads rows up to minRowCount with unassigned nulls.
  final void fillRows(int count, int minRowCount) {
    if (capacity < count) {
      grow(count);
      if (hasStatus)
        store.ensureCapacity(count);
    }
    if ((rowCount < minRowCount) && (store != null)) {
      Variant value = new Variant();
      value.setUnassignedNull();
      // Writes rows rowCount through minRowCount inclusive, rows 3 to 5 when rowCount is 3 and
      // minRowCount is 5, then pins rowCount to minRowCount.
      for (int i = rowCount; i <= minRowCount; i++) {
        reserveRow();
        setValue(i, value);
      }
      rowCount = minRowCount;
    }
  }

  /**
   * Raises anything under 16 to 16, doubles below 65535 and adds 65535 from there: 10 gives 32,
   * 40000 gives 80000, 70000 gives 135535.
   */
  static int nextCapacity(int capacity) {
    if (capacity < DEFAULT_CAPACITY)
      capacity = DEFAULT_CAPACITY;
    if (capacity < 65535)
      return capacity * 2;
    else
      return capacity + 65535;
  }

  /**
   * Has no bound of its own, so an entry that stops the loop must lie below row; ascending order
   * halts at the first entry not above the pivot, and compareResult keeps that comparison.
   */
  int scanBackward(int row, boolean sortOnly, boolean descending) {
    if (descending) {
      while ( (compareResult = compareValues(rowOrder[--row], pivotRow)) < 0);
    }
    else {
      while ( (compareResult = compareValues(rowOrder[--row], pivotRow)) > 0);
    }
    return row;
  }

  int scanForward(int row, boolean sortOnly, boolean descending) {
    if (descending) {
      while ( (compareResult = compareValues(rowOrder[++row], pivotRow)) > 0);
    }
    else {
      while ( (compareResult = compareValues(rowOrder[++row], pivotRow)) < 0);
    }
    return row;
  }

  boolean matchesKey(int row, int keyIndex, boolean partialMatch) {
    return false;
  }

  void setOrder(int[] order, int pivot) {
    rowOrder = order;
    pivotRow = pivot;
  }

  void onRowChanged(int row, int status) {
  }

  abstract void setValue(int index, Variant value);

  abstract void getValue(int index, Variant value);

  abstract int compare(int row1, int row2);

  abstract int compareValues(int row1, int row2);

  abstract void grow(int newcap);

  abstract void copyValue(int src, int dest);

  BaseStore(RowStatusStore parentStore) {
    store = parentStore;
    if (store != null) {
      // With flagShift 4 the bits are 16 and 32 and flagMask is 48; without a parent store all
      // three stay zero.
      nullBit = 1 << parentStore.flagShift;
      unassignedBit = 2 << parentStore.flagShift;
      flagMask = nullBit | unassignedBit;
    }
    rowCount = 1;
  }
}
