/*
 * Exercises the row commands and events a data-set control depends on. These are inserting,
 * cancelling, posting and deleting rows with the navigation and change events they raise, keeping
 * a maximum through a delete, interactive prefix search, and listeners that fill a row on post or
 * refuse an open. The helpers v, table and number come from DataSetJobsTest, and each test builds
 * its own table.
 */
package com.borland.dx.dataset;

import static com.borland.dx.dataset.DataSetJobsTest.number;
import static com.borland.dx.dataset.DataSetJobsTest.table;
import static com.borland.dx.dataset.DataSetJobsTest.v;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The row commands, locating and events that the JBCL controls call on a data set. */
class RowCommandsTest {
  @Test
  void rowsAreInsertedDroppedAndDeleted() {
    StorageDataSet table = table(new Object[] {"id", Variant.INT},
        new Object[] {1}, new Object[] {5}, new Object[] {3});
    List<String> heard = new ArrayList<>();
    // The navigation listener reads getRow when it is told of a move, so heard records where each
    // move left the cursor.
    table.addNavigationListener(event -> heard.add("moved to " + table.getRow()));
    table.addDataChangeListener(event -> heard.add(event.getID() + "@" + event.getRowAffected()));

    // Each insert moves the cursor to index 3. cancel discards the new row and moves back to 2,
    // while post keeps it and raises 1@3.
    table.insertRow(true);
    assertTrue(table.isEditingNewRow());
    table.cancel();
    assertEquals(2, table.getRow());
    assertEquals(3, table.getRowCount());
    table.insertRow(false);
    table.setVariant(0, v(9));
    table.post();
    assertEquals(4, table.getRowCount());
    assertFalse(table.isEditing());

    table.goToRow(1);
    // Deleting index 1 removes id 5, raises 3@1 and leaves id 3 at index 1. Deleting the last row,
    // index 2, raises 3@2 and moves the cursor back to 1.
    table.deleteRow();
    assertEquals(3, table.getRowCount());
    assertEquals(3, number(table, "id"));
    table.last();
    table.deleteRow();
    assertEquals(1, table.getRow());
    assertEquals(List.of("moved to 3", "moved to 2", "moved to 3", "1@3", "moved to 1", "3@1",
        "moved to 1", "moved to 2", "3@2", "moved to 1"), heard);
  }

  @Test
  void deletingARowTakesItOutOfTheMaximum() {
    StorageDataSet table = new StorageDataSet();
    table.addColumn("salary", Variant.INT);
    table.addColumn("top", Variant.INT)
        .setAgg(new AggDescriptor(null, "salary", new MaxAggOperator()));
    table.open();
    DataRow row = new DataRow(table);
    for (int salary : new int[] {40, 70, 50}) {
      row.setVariant(0, v(salary));
      table.addRow(row);
    }
    // Salaries 40, 70 and 50 give top 70. Deleting the 70 row leaves 40 and 50, so the maximum is
    // recomputed as 50.
    table.goToRow(1);
    assertEquals(70, number(table, "top"));
    table.deleteRow();
    assertEquals(50, number(table, "top"));
  }

  @Test
  void interactiveLocateFindsTheNextRowBeginningWithTheText() {
    StorageDataSet table = table(new Object[] {"name", Variant.STRING},
        new Object[] {"Ann"}, new Object[] {"Bob"}, new Object[] {"carl"}, new Object[] {"Bea"});
    // From Bob at index 1, "B" matches the current row, so the cursor stays; "Be" moves on to Bea
    // at 3.
    table.goToRow(1);
    assertTrue(table.interactiveLocate("B", "name", 0, true));
    assertEquals(1, table.getRow());
    assertTrue(table.interactiveLocate("Be", "name", 0, true));
    assertEquals(3, table.getRow());
    // A case-insensitive "a" from index 3 reaches Ann at 0. A case-sensitive "C" matches no row,
    // since carl is lower case, and the cursor stays at 0.
    assertTrue(table.interactiveLocate("a", "name", DataSet.LOCATE_CASE_INSENSITIVE, true));
    assertEquals(0, table.getRow());
    assertFalse(table.interactiveLocate("C", "name", 0, true));
    assertEquals(0, table.getRow());
    table.goToRow(3);
    // With the last argument false, the search does not stop on Bea, the current row, and lands on
    // Bob at 1.
    assertTrue(table.interactiveLocate("b", "name", DataSet.LOCATE_CASE_INSENSITIVE, false));
    assertEquals(1, table.getRow());
  }

  @Test
  void listenersFillTheRowBeforeItIsPostedAndAreToldOfTheOpening() {
    StorageDataSet table = table(new Object[] {"id", Variant.INT}, new Object[] {1});
    table.addDataChangeListener(new DataChangeListener() {
      public void dataChanged(DataChangeEvent event) {
      }

      // postRow runs before the row is stored, so the value it sets, 8, is what the post writes.
      public void postRow(DataChangeEvent event) {
        table.setVariant(0, v(8));
      }
    });
    table.post();
    table.goToRow(0);
    assertEquals(8, number(table, "id"));

    DataSetView view = new DataSetView();
    view.setStorageDataSet(table);
    List<Integer> opened = new ArrayList<>();
    // The first access listener records the OPEN event. The second appends an exception to the
    // event, and open then throws a DataSetException that chains that exception.
    view.addAccessListener(event -> opened.add(event.getID()));
    IllegalStateException refused = new IllegalStateException("no");
    view.addAccessListener(event -> event.appendException(refused));
    DataSetException raised = assertThrows(DataSetException.class, view::open);
    assertEquals(List.of(AccessEvent.OPEN), opened);
    assertSame(refused, raised.getExceptionChain().getException());
  }
}
