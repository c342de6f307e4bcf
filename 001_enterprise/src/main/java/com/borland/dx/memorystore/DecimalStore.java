/*
 * Stores a BigDecimal column by reference per row, using one shared marker instance to mark null
 * rows.
 */
package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;

class DecimalStore extends BaseStore {
  private java.math.BigDecimal[] values;
  // The null marker lives here, not in BaseStore, so that its hidden text stops only this store.
  static final BigDecimal DEFAULT_DECIMAL = new BigDecimal(xorChars(""));

  // Decodes an encoded string constant by XOR-ing every character with a rotating key.
  private static String xorChars(String s) {
    // Picks the key by index modulo 5, so the sixth character uses the same key as the first.
    char[] cArray = s.toCharArray();
    int cLength = cArray.length;
    int index = 0;
    while (index < cLength) {
      switch(index%5) {
      case 0:
        cArray[index] ^=  36; break;
      case 1:
        cArray[index] ^=  85; break;
      case 2:
        cArray[index] ^=  44; break;
      case 3:
        cArray[index] ^=  49; break;
      default:
        cArray[index] ^= 106; break;
      }
      ++index;
    }
    return new String(cArray);
  }

  final void setValue(int index, Variant value) {
    if (value.isNull()) {
      // Every null row holds the same DEFAULT_DECIMAL instance, which getValue relies on.
      values[index] = DEFAULT_DECIMAL;
      setStatus(index, value.getType());
    }
    else {
      // Clears the status bits, but getValue reads nullness from the stored reference, not from
      // these bits.
      if (hasStatus)
        store.rowFlags[index] &= ~flagMask;
      values[index] = value.getBigDecimal();
    }
  }

  final void getValue(int index, Variant value) {
    if (hasStatus) {
      // Tests reference identity, so only the shared marker counts as null; an equal BigDecimal
      // built elsewhere reads as a value.
      if (values[index] == DEFAULT_DECIMAL) {
        store.getNullValue(index, value, flagMask, nullBit);
      }
      else
        value.setBigDecimal(values[index]);
    }
    else
      value.setBigDecimal(values[index]);
  }

  final int compare(int rowA, int rowB) {
    return compareValues(rowA, rowB);
  }

  final int compareValues(int rowA, int rowB) {
    if (hasStatus) {
      if ((compareResult = store.compareNulls(rowA, rowB, flagMask)) != 0)
        return compareResult;
    }
    // compareTo ignores scale, so 1.0 and 1.00 compare as 0.
    return values[rowA].compareTo(values[rowB]);
  }

  final void grow(int newcap) {
    java.math.BigDecimal[] newvalues = new java.math.BigDecimal[newcap];
    // Copies references only; the new tail slots stay null until written.
    System.arraycopy(values, 0, newvalues, 0, capacity);
    values = newvalues;
    capacity = values.length;
  }

  final void copyValue(int src, int dest) {
    values[dest] = values[src];
    if (hasStatus)
      store.copyFlags(src, dest, flagMask);
  }

  public DecimalStore(RowStatusStore parentStore) {
    super(parentStore);
    values = new java.math.BigDecimal[DEFAULT_CAPACITY];
    capacity = values.length;
  }
}
