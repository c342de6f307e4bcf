/*
 * Checks the rules the job tests lean on. These are how Variants hold assigned and unassigned
 * nulls and where nulls sort, how a row's status moves through post, cancel and resolution, and
 * how values convert between types, both in a bare Variant and when a table column stores them.
 * The helpers v, table and number come from DataSetJobsTest.
 */
package com.borland.dx.dataset;

import static com.borland.dx.dataset.DataSetJobsTest.number;
import static com.borland.dx.dataset.DataSetJobsTest.table;
import static com.borland.dx.dataset.DataSetJobsTest.v;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import org.junit.jupiter.api.Test;

/** The rules the data set jobs rest on. */
class DataSetRulesTest {
  @Test
  void nullsAreAssignedOrUnassignedAndKeptSoThroughTheStores() {
    Variant value = new Variant();
    // A fresh Variant is an unassigned null; its getInt gives 0 and its getString gives null.
    assertTrue(value.isUnassignedNull());
    assertEquals(0, value.getInt());
    assertNull(value.getString());
    value.setAssignedNull();
    assertTrue(value.isNull());
    assertFalse(value.isUnassignedNull());
    // An assigned null equals a fresh unassigned Variant but not an int 0, and setInt clears the
    // null.
    assertEquals(new Variant(), value);
    assertNotEquals(v(0), value);
    value.setInt(0);
    assertFalse(value.isNull());

    StorageDataSet table = table(new Object[] {"id", Variant.INT, "price", Variant.DOUBLE,
        "ok", Variant.BOOLEAN}, new Object[] {3}, new Object[] {1}, new Object[] {2});
    table.goToRow(1);
    Variant assignedNull = new Variant();
    assignedNull.setAssignedNull();
    // The assigned null survives the post: row 1 reads back as null but not unassigned, while the
    // untouched columns keep the unassigned kind.
    table.setVariant(0, assignedNull);
    table.post();
    assertTrue(table.getVariantStorage("id").isNull());
    assertFalse(table.getVariantStorage("id").isUnassignedNull());
    assertTrue(table.getVariantStorage("price").isUnassignedNull());
    assertTrue(table.getVariantStorage("ok").isUnassignedNull());
    table.goToRow(0);
    assertEquals(3, number(table, "id"));

    // Nulls sort after the values.
    table.setSort(new SortDescriptor(new String[] {"id"}, false, false));
    assertEquals(2, number(table, "id"));
    table.last();
    assertTrue(table.getVariantStorage("id").isNull());
  }

  @Test
  void rowStatusFollowsPostCancelAndResolution() {
    StorageDataSet table = table(new Object[] {"id", Variant.INT}, new Object[] {1});
    // A row added through table() is INSERTED, and posting an edit to it leaves it INSERTED.
    assertEquals(StorageDataSet.INSERTED, table.getStatus());
    table.setVariant(0, v(2));
    table.post();
    assertEquals(StorageDataSet.INSERTED, table.getStatus());

    // Resolution with the pending mark set turns the inserted row LOADED. cancel then drops the
    // unposted 3 and keeps both the value 2 and the status.
    ProviderHelp.startResolution(table, true);
    ProviderHelp.markPendingStatus(table, true);
    ProviderHelp.endResolution(table);
    assertEquals(StorageDataSet.LOADED, table.getStatus());
    table.setVariant(0, v(3));
    table.cancel();
    assertEquals(2, number(table, "id"));
    assertEquals(StorageDataSet.LOADED, table.getStatus());
    table.setVariant(0, v(4));
    // goToRow to the current row still posts the pending 4, which makes the loaded row UPDATED.
    table.goToRow(0);
    assertEquals(4, number(table, "id"));
    assertEquals(StorageDataSet.UPDATED, table.getStatus());

    // An edit where there is no row adds one on post, and nothing on cancel.
    StorageDataSet empty = table(new Object[] {"id", Variant.INT});
    empty.setVariant(0, v(9));
    empty.cancel();
    assertEquals(0, empty.getRowCount());
    empty.setVariant(0, v(9));
    empty.post();
    assertEquals(1, empty.getRowCount());
    assertEquals(StorageDataSet.INSERTED, empty.getStatus());
  }

  @Test
  void valuesAreConvertedToTheColumnType() {
    assertEquals(42, v("42").getInt());
    assertEquals("7", v(7).getString());
    // 2.9 truncates to 2 rather than rounding. getBoolean trims and ignores case, but "yes" is
    // refused.
    assertEquals(2, v(2.9).getInt());
    assertEquals(new BigDecimal("1.5"), v(1.5).getBigDecimal());
    assertEquals("true", v(true).getString());
    assertTrue(v(" TRUE ").getBoolean());
    assertThrows(IllegalArgumentException.class, () -> v("yes").getBoolean());
    Variant stream = new Variant();
    stream.setInputStream(new ByteArrayInputStream(new byte[0]));
    assertThrows(IllegalArgumentException.class, stream::getString);
    // typeOf accepts a lower-case name while typeName answers in upper case. A Variant made with
    // only a type holds that type's zero: 0, an empty string, or a timestamp at 0 ms.
    assertEquals(Variant.STRING, Variant.typeOf("string"));
    assertEquals("BIGDECIMAL", Variant.typeName(Variant.BIGDECIMAL));
    assertEquals(0, new Variant(Variant.BIGDECIMAL).getLong());
    assertEquals("", new Variant(Variant.STRING).getString());
    assertEquals(0, new Variant(Variant.TIMESTAMP).getTimestamp().getTime());

    StorageDataSet table = table(new Object[] {"qty", Variant.INT, "name", Variant.STRING},
        new Object[] {"5", 12});
    assertEquals(Variant.INT, table.getVariantStorage("qty").getType());
    assertEquals(5, number(table, "qty"));
    assertEquals("12", table.getVariantStorage("name").getString());
    ValidationException refused = assertThrows(ValidationException.class,
        () -> table.setVariant(0, v("five")));
    assertEquals(ValidationException.ERROR_CODE_1012, refused.getErrorCode());
    assertInstanceOf(NumberFormatException.class, refused.getExceptionChain().getException());
    assertEquals(5, number(table, "qty"));
  }
}
