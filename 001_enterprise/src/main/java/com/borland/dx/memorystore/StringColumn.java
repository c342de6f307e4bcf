/*
 * Keeps one String per row for a column, with optional null flags held in the shared
 * RowStatusStore. The setters and getters translate between Variant values and the array, marking
 * nulls through the store's flag bits. Sorting support works in two steps: setOrder fixes a row
 * order and a pivot string, then scanForward and scanBackward walk that order against the pivot.
 * compareResult holds the outcome of the last scan or null check.
 */
package com.borland.dx.memorystore;

import com.borland.dx.dataset.Variant;

class StringColumn
    extends BaseStore {
  String[] strings = new String[16];
  String pivot;

  /**
   * A null Variant stores a placeholder and records status using the Variant's type as the mask. A
   * non-null value first clears this column's flag bits. If getString yields null, status 1 is
   * recorded instead.
   */
  void setValue(int row, final Variant value) {
    if (value.isNull()) {
      strings[row] = decodeString("");
      setStatus(row, value.getType()); // Use null data type as mask
      return;
    }
    if (hasStatus) {
      store.rowFlags[row] &= ~flagMask;
    }
    strings[row] = value.getString();
    if (strings[row] == null) {
      strings[row] = decodeString("");
      setStatus(row, 1);
    }
  }

  /**
   * Rows flagged and holding the placeholder take their value from the store's null state. Any
   * other row has its column flag bits cleared before the string is handed back.
   */
  final void getValue(int row, final Variant value) {
    if (hasStatus && (strings[row] == decodeString(""))) {
      store.getNullValue(row, value, flagMask, nullBit);
    }
    else {
      if (hasStatus) {
        store.rowFlags[row] &= ~flagMask;
      }
      value.setString(strings[row]);
    }
  }

  /**
   * Prefix test over the key row's length. "Apple" matches key "app" only when caseInsensitive is
   * true, and a row string shorter than the key never matches.
   */
  final boolean matchesKey(final int row, final int key, final boolean caseInsensitive) {
    return strings[row].regionMatches(caseInsensitive, 0, strings[key], 0, strings[key].length());
  }

  /**
   * Partition-style scan: i is decremented before each read, so first itself is never tested. The
   * scan continues while rows compare below the pivot (ascending) or above it (descending), and
   * compareResult keeps the stopping comparison. There is no bounds check, so a stopping row must
   * exist below first.
   */
  int scanBackward(final int first, final boolean matchKey, final boolean ascending) {
    int i = first ;
    if (ascending) {
      if (matchKey) {
        while ((compareResult = compareToKey(rowOrder[ --i ], pivot)) < 0)
          ;
      }
      else {
        while ((compareResult = strings[rowOrder[ --i ]].compareTo(pivot)) < 0)
          ;
      }
    }
    else { // !ascending
      if (matchKey) {
        while ((compareResult = compareToKey(rowOrder[ --i ], pivot)) > 0)
          ;
      }
      else {
        while ((compareResult = strings[rowOrder[ --i ]].compareTo(pivot)) > 0)
          ;
      }
    }
    return i;
  }

  /**
   * Mirror of scanBackward that increments i and stops on the first row not above the pivot
   * (ascending) or not below it (descending). A stopping row must exist above first.
   */
  int scanForward(final int first, final boolean matchKey, final boolean ascending) {
    int i = first ;
    if (ascending) {
      if (matchKey) {
        while ((compareResult = compareToKey(rowOrder[ ++i ], pivot)) > 0)
          ;
      }
      else {
        while ((compareResult = strings[rowOrder[ ++i ]].compareTo(pivot)) > 0)
          ;
      }
    }
    else { // !ascending
      if (matchKey) {
        while ((compareResult = compareToKey(rowOrder[ ++i ], pivot)) < 0)
          ;
      }
      else {
        while ((compareResult = strings[rowOrder[ ++i ]].compareTo(pivot)) < 0)
          ;
      }
    }
    return i;
  }

  /**
   * Must run before either scan, which read rowOrder and pivot.
   */
  void setOrder(final int[] order, final int row) {
    this.rowOrder = order;
    pivot = strings[row];
  }

  /**
   * Case-insensitive comparison that upper-cases each character. Example: "abc" against "ABD"
   * gives 'C' - 'D' = -1, and "ab" against "ABC" gives the length difference 2 - 3 = -1.
   */
  int compareToKey(final int row, final String key) {
    final String value = strings[row];
    final int len1 = value.length();
    final int len2 = key.length();
    final int len = (len1 > len2 ? len2 : len1);
    int ix = 0;
    int res = 0 ;
    while (ix < len && (res = Character.toUpperCase(value.charAt(ix))
                                    - Character.toUpperCase(key.charAt(ix)))
                                    == 0) {
      ix++;
    }
    return (res != 0) ? res : len1 - len2;
  }

  /**
   * Null status decides first. Otherwise strings are compared ignoring case, so "a" and "A" give
   * 0.
   */
  int compare(final int row1, final int row2) {
    if (hasStatus) { // check null status
      compareResult = store.compareNulls(row1, row2, flagMask);
      if (compareResult != 0) {
        return compareResult;
      }
    }
    return compareToKey(row1, this.strings[row2]);
  }

  /**
   * Unlike compare, this comparison is case-sensitive: "a" against "B" gives 97 - 66 = 31,
   * positive, where compare gives a negative result.
   */
  int compareValues(final int row1, final int row2) {
    if (hasStatus) { // check null status
      compareResult = store.compareNulls(row1, row2, flagMask) ;
      if (compareResult != 0) {
        return compareResult;
      }
    }
    if (strings[row1] == null) {
    }
    if (strings[row2] == null) {
    }
    return strings[row1].compareTo(strings[row2]);
  }

  void grow(final int minimumCapacity) {
    final String[] newData = new String[minimumCapacity];
    System.arraycopy(strings, 0, newData, 0, capacity);
    strings = newData;
    capacity = strings.length;
  }

  /**
   * Copies only the string. Unlike copyValue, the row's flag bits are not moved.
   */
  final void onRowChanged(final int originalRow, final int newRow) {
    strings[newRow] = strings[originalRow];
  }

  final void copyValue(final int sourceRow, final int targetRow) {
    strings[targetRow] = strings[sourceRow];
    if (hasStatus) {
      store.copyFlags(sourceRow, targetRow, flagMask);
    }
  }

  public StringColumn(final RowStatusStore store) {
    super(store);
    capacity = strings.length;
    dirty = true;
  }

  // XOR-decodes an obfuscated string literal
  private static String decodeString (final String encoded) {
    int i = 0;
    char[] chars = encoded.toCharArray();
    boolean next = chars.length != 1;
    final int len = chars.length;

    // Each pass alternates between two steps. A pass with next set only clears it. A pass without
    // it XORs chars[i] with one of five fixed values chosen by i % 5, then advances i. For
    // one-character input, next starts false, so that character is changed before the bound is
    // first tested.
    while (next ? i < len : true) {
      if (next) {
        next = false;
      } else {
        switch (i % 5) {
          case 0:
            chars[i] ^= 56;
            break;
          case 1:
            chars[i] ^= 117;
            break;
          case 2:
            chars[i] ^= 41;
            break;
          case 3:
            chars[i] ^= 18;
            break;
          default:
            chars[i] ^= 86;
        }
        i++;
        next = true;
      }
    }
    return new String(chars);
  }
}
