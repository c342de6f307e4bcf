/*
 * Checks that a MemoryStore keeps each column's values and null flags apart over twenty int
 * columns and forty rows, then that a column added after the rows exist reads as unassigned null
 * until set. Rows are numbered from 1 by addRow, and columns from 0 in the order they were added.
 */
package com.borland.dx.memorystore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.dx.dataset.Variant;
import org.junit.jupiter.api.Test;

class MemoryStoreTest {
  @Test
  void nullFlagsOfManyColumnsStayApartAsTheStoresGrow() {
    MemoryStore store = new MemoryStore();
    for (int i = 0; i < 20; i++) {
      store.addColumn(Variant.INT);
    }
    Variant value = new Variant();
    for (int row = 1; row <= 40; row++) {
      assertEquals(row, store.addRow());
      for (int column = 0; column < 20; column++) {
        // Each cell gets row * 100 + column, so row 33, column 0 reads back 3300.
        value.setInt(row * 100 + column);
        store.setValue(row, column, value);
      }
    }
    value.setAssignedNull();
    store.setValue(1, 0, value);
    store.setValue(33, 16, value);
    store.getValue(33, 0, value);
    assertEquals(3300, value.getInt());
    store.getValue(33, 16, value);
    assertTrue(value.isNull());
    assertFalse(value.isUnassignedNull());
    // Row 33's column 16 is now an assigned null while row 34 still holds 3416, and compare on
    // that column is expected to return 1 for the pair.
    assertEquals(1, store.compare(33, 34, 16, false));

    // A column added later holds unassigned nulls in the rows already there.
    store.addColumn(Variant.LONG);
    store.getValue(40, 20, value);
    assertTrue(value.isUnassignedNull());
    assertEquals(41, store.addRow());
    value.setLong(5);
    store.setValue(41, 20, value);
    store.getValue(41, 20, value);
    assertEquals(5, value.getLong());
    assertEquals(41, store.getRowCount());
  }
}
