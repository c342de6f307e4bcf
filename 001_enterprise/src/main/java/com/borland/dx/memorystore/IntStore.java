/*
 * Stores an int column in a row-indexed array, with raw accessors that bypass the null flags and a
 * remapRows step that rewrites stored positions for a list of rows.
 */
package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

class IntStore extends BaseStore {
  int[] values;

  // Records each indexed row's position, leaving the slot at current for the row at position.
  final void remapRows(int[] indexes, int position, int current, int desired) {
    // With current 1, desired 3 and indexes {7, 8, 9}, rows 7, 8 and 9 get 0, 2 and 3, and
    // position gets 1. With current negative, only position is written, and it gets desired.
    if (current >= 0) {
      int value = values[indexes[current]];
      int i = 0;
      while (i < current) {
        values[indexes[i]] = i;
        i++;
      }
      i = current;
      while (i < desired) {
        // Positions from current up to desired shift up by one to free the slot at current.
        values[indexes[i]] = i + 1;
        i++;
      }
      values[position] = current;
    }
    else
      values[position] = desired;
  }

  /**
   * Writes straight to the array without touching status bits, so a row flagged null still reads
   * as null through getValue.
   */
  final void setValueAt(int index, int value) {
    values[index] = value;
  }

  final int getValueAt(int row) {
    return values[row];
  }

  final void setValue(int index, Variant value) {
    if (value.isNull()) {
      // Integer.MAX_VALUE fills null rows, which the status bits mark as null.
      values[index] = Integer.MAX_VALUE;
      setStatus(index, value.getType());
    }
    else {
      if (hasStatus)
        store.rowFlags[index] &= ~flagMask;
      values[index] = value.getInt();
    }
  }

  final void getValue(int index, Variant value) {
    if (hasStatus) {
      if ((store.rowFlags[index] & flagMask) == 0) {
        value.setInt(values[index]);
      }
      else
        store.getNullValue(index, value, flagMask, nullBit);
    }
    else
      value.setInt(values[index]);
  }

  final int compare(int rowA, int rowB) {
    return compareValues(rowA, rowB);
  }

  final int compareValues(int rowA, int rowB) {
    int value1, value2;
    if (hasStatus) {
      if ((compareResult = store.compareNulls(rowA, rowB, flagMask)) != 0)
        return compareResult;
    }
    value1 = values[rowA];
    value2 = values[rowB];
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
    int[] newvalues = new int[newcap];
    System.arraycopy(values, 0, newvalues, 0, capacity);
    values = newvalues;
    capacity = values.length;
  }

  final void copyValue(int src, int dest) {
    values[dest] = values[src];
    if (hasStatus)
      store.copyFlags(src, dest, flagMask);
  }

  public IntStore(RowStatusStore parentStore) {
    super(parentStore);
    values = new int[16];
    capacity = values.length;
  }
}
