/*
 * Keeps no values: writes and copies are ignored, reads leave the Variant unchanged, and every
 * pair of rows compares equal.
 */
package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

class NullStore extends BaseStore {
  final void setValue(int index, Variant value) { }

  final void getValue(int index, Variant value) { }

  final int compare(int rowA, int rowB) {
    return 0;
  }

  final int compareValues(int rowA, int rowB) {
    return 0;
  }

  final void grow(int newcap) {
    // Only records the size, so the growth check in reserveRow keeps working.
    capacity = newcap;
  }

  final void copyValue(int src, int dest) { }

  public NullStore(RowStatusStore parentStore) {
    super(parentStore);
    capacity = DEFAULT_CAPACITY;
  }
}
