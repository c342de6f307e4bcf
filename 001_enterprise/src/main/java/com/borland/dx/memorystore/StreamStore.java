/*
 * Keeps an InputStream per row in the inherited streams array, and marks null rows with the shared
 * EMPTY_STREAM instance.
 */
package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

class StreamStore extends StreamColumn {

  final void setValue(int index, Variant value) {

    if (value.isNull()) {
      streams[index] = EMPTY_STREAM;
      setStatus(index, value.getType());
    }
    else {
      if (hasStatus)
        store.rowFlags[index] &= ~flagMask;
      streams[index] = value.getInputStream();
    }
  }

  final void getValue(int index, Variant value) {

    if (hasStatus) {
      // Checks identity with EMPTY_STREAM rather than the status bits, so a row reads as null only
      // while it holds that exact instance.
      if (streams[index] != EMPTY_STREAM) {
        value.setInputStream(streams[index]);
      }
      else
        store.getNullValue(index, value, flagMask, nullBit);
    }
    else
      value.setInputStream(streams[index]);
  }

  StreamStore(RowStatusStore parentStore) {
    super(parentStore);
  }
}
