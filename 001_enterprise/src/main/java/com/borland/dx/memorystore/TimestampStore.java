/*
 * Stores timestamps as longs in the inherited values array: writes take value.getAsLong, and reads
 * hand the long back through setDate.
 */
package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

class TimestampStore extends LongStore {
  final void setValue(int index, Variant value) {
    if (value.isNull()) {
      // Long.MAX_VALUE fills null rows; the status bits set next mark them null.
      values[index] = Long.MAX_VALUE;
      setStatus(index, value.getType());
    }
    else {
      if (hasStatus)
        store.rowFlags[index] &= ~flagMask;
      values[index] = value.getAsLong();
    }
  }

  final void getValue(int index, Variant value) {
    if (hasStatus) {
      if ((store.rowFlags[index] & flagMask) == 0) {
        value.setDate(values[index]);
      }
      else
        store.getNullValue(index, value, flagMask, nullBit);
    }
    else
      value.setDate(values[index]);
  }

  TimestampStore(RowStatusStore parentStore) {
    super(parentStore);
  }
}
