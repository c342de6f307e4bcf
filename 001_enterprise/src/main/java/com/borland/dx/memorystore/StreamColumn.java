/*
 * Keeps one InputStream per row in a growable array, with optional null flags held in the shared
 * RowStatusStore. Reading and writing values is left to subclasses. Rows are compared only for
 * sameness, with null status checked first, and a row's stream and flags are copied together.
 */
package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

import java.io.InputStream;

abstract class StreamColumn
    extends BaseStore {
  InputStream[] streams = new InputStream[16];

  abstract void setValue(int row, final Variant value);
  abstract void getValue(int row, final Variant value);

  final int compare(final int row1, final int row2) {
    return 0;
  }

  final int compareValues(final int row1, final int row2) {
    if (hasStatus) {
      compareResult = store.compareNulls(row1, row2, flagMask);
      if (compareResult != 0) {
        return compareResult;
      }
    }

    // Any pair that is not the same object and not equal gives 1, so this tells same from
    // different but gives no order.
    return (streams[row1] == streams[row2]) ? 0 :
        streams[row1].equals(streams[row2]) ? 0 : 1;
  }

  final void grow(final int minimumCapacity) {
    final InputStream[] newData = new InputStream[minimumCapacity];
    // Only the first capacity entries are copied, so minimumCapacity must be at least capacity.
    System.arraycopy(streams, 0, newData, 0, capacity);
    streams = newData;
    capacity = streams.length;
  }

  final void copyValue(final int sourceRow, final int targetRow) {
    streams[targetRow] = streams[sourceRow];
    if (hasStatus) {
      store.copyFlags(sourceRow, targetRow, flagMask);
    }
  }

  public StreamColumn(final RowStatusStore store) {
    super(store);
    capacity = streams.length;
  }
}
