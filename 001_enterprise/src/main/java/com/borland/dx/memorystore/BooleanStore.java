/*
 * Stores a boolean column with one array slot per row, and flags null rows in the parent store's
 * row flags.
 */
package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

class BooleanStore extends BaseStore {
  boolean[] values;

  final void setValue(int index, Variant value) {
    if (value.isNull()) {
      // A null row still gets the placeholder true in its slot; only the status bits mark it null.
      values[index] = true;
      setStatus(index, value.getType());
    }
    else {
      // Clears both the null and unassigned bits, so a row that held a null reads back as a value.
      if (hasStatus)
        store.rowFlags[index] &= ~flagMask;
      values[index] = value.getBoolean();
    }
  }

  final void getValue(int index, Variant value) {
    if (hasStatus) {
      if ((store.rowFlags[index] & flagMask) == 0) {
        value.setBoolean(values[index]);
      }
      else
        store.getNullValue(index, value, flagMask, nullBit);
    }
    else
      value.setBoolean(values[index]);
  }

  final int compare(int rowA, int rowB) {
    return compareValues(rowA, rowB);
  }

  final int compareValues(int rowA, int rowB) {
    if (hasStatus) {
      if ((compareResult = store.compareNulls(rowA, rowB, flagMask)) != 0)
        return compareResult;
    }
    if (values[rowA] != values[rowB]) {
      // Once compareNulls finds no difference, false sorts before true: (true, false) gives 1.
      if (values[rowA]) {
        return 1;
      }
      return -1;
    }
    else
      return 0;
  }

  final void grow(int newcap) {
    boolean[] newvalues = new boolean[newcap];
    // Copies only the old capacity slots; the rest start as false.
    System.arraycopy(values, 0, newvalues, 0, capacity);
    values = newvalues;
    capacity = values.length;
  }

  final void copyValue(int src, int dest) {
    values[dest] = values[src];
    if (hasStatus)
      store.copyFlags(src, dest, flagMask);
  }

  public BooleanStore(RowStatusStore parentStore) {
    super(parentStore);
    values = new boolean[DEFAULT_CAPACITY];
    capacity = values.length;
  }
}
