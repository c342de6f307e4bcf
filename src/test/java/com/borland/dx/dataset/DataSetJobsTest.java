/*
 * Drives the in-memory data sets through whole jobs: filling and moving through a typed table,
 * viewing it in another order, keeping aggregates, picking values from another table, writing and
 * reading text, locating rows, raising exceptions and telling listeners. The static helpers v,
 * table, text and number build Variants, build filled tables and read the current row, and the
 * other two test classes import them. Each test builds its own StorageDataSet, so nothing is
 * shared between tests. Within a test the cursor position carries from step to step, and many
 * assertions read whatever row the previous call left current.
 */
package com.borland.dx.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.jb.io.AsciiInputStream;
import com.borland.jb.util.ExceptionChain;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of the in-memory data sets. */
class DataSetJobsTest {
  /**
   * Picks the Variant setter from the boxed value's class. Any other object, null included,
   * matches no branch and comes back as a fresh Variant, which the rules test shows is an
   * unassigned null. A Double goes in as DOUBLE even for a FLOAT column, and the column converts
   * it when it is stored.
   */
  static Variant v(Object value) {
    Variant variant = new Variant();
    if (value instanceof Integer) {
      variant.setInt((Integer) value);
    } else if (value instanceof String) {
      variant.setString((String) value);
    } else if (value instanceof Double) {
      variant.setDouble((Double) value);
    } else if (value instanceof Boolean) {
      variant.setBoolean((Boolean) value);
    } else if (value instanceof Long) {
      variant.setLong((Long) value);
    }
    return variant;
  }

  /** A table of the given columns (name, type pairs), opened and filled with the rows. */
  static StorageDataSet table(Object[] columns, Object[]... rows) {
    StorageDataSet table = new StorageDataSet();
    for (int i = 0; i < columns.length; i += 2) {
      table.addColumn((String) columns[i], (Integer) columns[i + 1]);
    }
    table.open();
    DataRow row = new DataRow(table);
    for (Object[] values : rows) {
      for (int i = 0; i < values.length; i++) {
        row.setVariant(i, v(values[i]));
      }
      table.addRow(row);
    }
    return table;
  }

  /**
   * Both helpers read the current row of the data set, so callers position the cursor first.
   */
  static String text(DataSet dataSet, String column) {
    return dataSet.getVariantStorage(column).getString();
  }

  static int number(DataSet dataSet, String column) {
    return dataSet.getVariantStorage(column).getInt();
  }

  @Test
  void tableOfTypedColumnsIsFilledEditedPostedAndNavigated() {
    // Eight columns, one per type, are declared before any rows exist. The loop below then fills
    // forty rows through one reused DataRow.
    StorageDataSet table = table(new Object[] {"id", Variant.INT, "name", Variant.STRING,
        "price", Variant.DOUBLE, "stock", Variant.LONG, "active", Variant.BOOLEAN,
        "since", Variant.DATE, "level", Variant.BYTE, "weight", Variant.FLOAT});
    DataRow row = new DataRow(table);
    // Index i - 1 holds i, so index 29 holds id 30, price 30 * 1.5 = 45.0, stock 300000000000,
    // active true because 30 is even, level 30 and weight 7.5.
    for (int i = 1; i <= 40; i++) {
      row.setVariant(0, v(i));
      row.setVariant(1, v("item" + i));
      row.setVariant(2, v(i * 1.5));
      row.setVariant(3, v(i * 10000000000L));
      row.setVariant(4, v(i % 2 == 0));
      Variant since = new Variant();
      since.setDate(86400000L * i);
      row.setVariant(5, since);
      row.setVariant(6, v(i));
      row.setVariant(7, v(i * 0.25));
      table.addRow(row);
    }
    assertEquals(40, table.getRowCount());
    assertEquals(0, table.getRow());
    assertEquals(1, number(table, "id"));

    assertTrue(table.goToRow(29));
    assertEquals("item30", text(table, "name"));
    assertEquals(45.0, table.getVariantStorage("price").getDouble());
    assertEquals(300000000000L, table.getVariantStorage("stock").getLong());
    assertTrue(table.getVariantStorage("active").getBoolean());
    // The DATE column keeps its type and hands back the millisecond value that was given to
    // setDate.
    assertEquals(86400000L * 30, table.getVariantStorage("since").getAsLong());
    assertEquals(Variant.DATE, table.getVariantStorage("since").getType());
    assertEquals(30, table.getVariantStorage("level").getByte());
    assertEquals(7.5f, table.getVariantStorage("weight").getFloat());

    // The edits go to the current row, index 29, and post stores them. Moving away with last must
    // not lose them, which the return to index 29 checks.
    table.setVariant(1, v("renamed"));
    table.setVariant(2, v(2.0));
    table.post();
    assertTrue(table.last());
    assertEquals(39, table.getRow());
    assertEquals("item40", text(table, "name"));
    // Indexes run from 0 to 39, so 40 is past the end and goToRow answers false.
    assertFalse(table.goToRow(40));
    table.goToRow(29);
    assertEquals("renamed", text(table, "name"));
    assertEquals(2.0, table.getVariantStorage("price").getDouble());
  }

  @Test
  void viewOrdersTheTableItsOwnWayAndSharesItsRows() {
    StorageDataSet table = table(new Object[] {"id", Variant.INT, "name", Variant.STRING},
        new Object[] {1, "cherry"}, new Object[] {2, "Apple"}, new Object[] {3, "banana"});
    // The view reads the table's rows through setStorageDataSet but keeps its own order, here
    // Apple, banana, cherry by name.
    DataSetView view = new DataSetView();
    view.setStorageDataSet(table);
    view.setSort(new SortDescriptor(new String[] {"name"}, true, false));
    view.open();
    assertEquals(3, view.getRowCount());
    assertEquals("Apple", text(view, "name"));
    view.goToRow(1);
    assertEquals("banana", text(view, "name"));

    // An edit through the view is the table's; the view orders it anew.
    view.setVariant(1, v("zucchini"));
    view.post();
    // Zucchini now sorts last of the three, and the view's cursor follows the edited row to index
    // 2.
    assertEquals(2, view.getRow());
    // The table keeps insertion order, so banana, the third row added, sits at table index 2 and
    // now reads zucchini.
    table.goToRow(2);
    assertEquals("zucchini", text(table, "name"));
    // Passing the table itself to addRow copies its current row, the zucchini one, as a fourth
    // row, and the view picks it up at once.
    table.addRow(table);
    assertEquals(4, view.getRowCount());

    // Descending, case-sensitive: lower case sorts after upper case.
    view.setSort(new SortDescriptor(new String[] {"name"}, false, true));
    assertEquals("zucchini", text(view, "name"));
    view.last();
    assertEquals("Apple", text(view, "name"));

    // A closed view switched to other storage tells its listeners.
    List<Integer> ids = new ArrayList<>();
    view.addDataChangeListener(event -> ids.add(event.getID()));
    // After close, switching the storage raises exactly one event, ID 14, and leaves
    // openedStorageDataSet null.
    view.close();
    view.setStorageDataSet(new StorageDataSet());
    assertEquals(List.of(14), ids);
    assertNull(view.openedStorageDataSet);
  }

  @Test
  void maximumIsKeptAsRowsChange() {
    StorageDataSet staff = new StorageDataSet();
    staff.addColumn("dept", Variant.STRING);
    staff.addColumn("salary", Variant.INT);
    // top groups by dept, while overall has null grouping columns and so takes the maximum over
    // all rows. Both are kept up to date as rows are added.
    staff.addColumn("top", Variant.INT).setAgg(
        new AggDescriptor(new String[] {"dept"}, "salary", new MaxAggOperator()));
    staff.addColumn("overall", Variant.INT).setAgg(
        new AggDescriptor(null, "salary", new MaxAggOperator()));
    staff.open();
    // The DataRow holds only dept and salary, so the two aggregate columns are left to the
    // aggregates.
    DataRow row = new DataRow(staff, new String[] {"dept", "salary"});
    Object[][] people = {{"a", 30}, {"b", 50}, {"a", 40}, {"b", 20}};
    for (Object[] person : people) {
      row.setVariant(0, v(person[0]));
      row.setVariant(1, v(person[1]));
      staff.addRow(row);
    }
    // Dept a holds 30 and 40 and dept b holds 50 and 20. Row 0 therefore sees top 40, every row
    // sees overall 50, and row 3, in dept b, sees 50.
    staff.goToRow(0);
    assertEquals(40, number(staff, "top"));
    assertEquals(50, number(staff, "overall"));
    staff.goToRow(3);
    assertEquals(50, number(staff, "top"));

    // A raise in dept a moves its maximum; a null salary is passed over.
    staff.goToRow(0);
    // Row 0 goes from 30 to 45, which lifts dept a's maximum from 40 to 45. Raising it to 60 lifts
    // overall. Dropping it back to 45 makes overall fall back to dept b's 50, so a lowered maximum
    // is recomputed from the remaining rows.
    staff.setVariant(1, v(45));
    staff.post();
    assertEquals(45, number(staff, "top"));
    staff.setVariant(1, v(60));
    staff.post();
    assertEquals(60, number(staff, "overall"));
    staff.setVariant(1, v(45));
    staff.post();
    assertEquals(50, number(staff, "overall"));
    // The reused DataRow is set to dept a with an assigned-null salary. Dept a's maximum stays 45,
    // so the null is not counted.
    row.setVariant(0, v("a"));
    row.getVariantStorage(1).setAssignedNull();
    staff.addRow(row);
    staff.goToRow(4);
    assertEquals(45, number(staff, "top"));
  }

  /** Sums the salaries the maintainer adds and takes out (its copies share the sum). */
  static class SalarySum extends AggOperator {
    final int[] sum = new int[1];

    void add(ReadRow row, long operatingFlags, boolean newGroup) {
      sum[0] += row.getVariantStorage("salary").getInt();
    }

    void delete(ReadRow row, long operatingFlags) {
      sum[0] -= row.getVariantStorage("salary").getInt();
    }
  }

  @Test
  void deletingAnUpdatedLoadedRowTakesItsNewValueOutOfTheAggregate() {
    StorageDataSet staff = new StorageDataSet();
    staff.addColumn("salary", Variant.INT);
    SalarySum total = new SalarySum();
    staff.addColumn("total", Variant.INT).setAgg(new AggDescriptor(null, "salary", total));
    staff.open();
    DataRow row = new DataRow(staff, new String[] {"salary"});
    for (int salary : new int[] {30, 40}) {
      row.setVariant(0, v(salary));
      // ProviderHelp.addLoadedRow adds each row as loaded rather than inserted, so the later edit
      // makes row 1 an updated loaded row.
      ProviderHelp.addLoadedRow(staff, row);
    }
    staff.goToRow(1);
    staff.setVariant(0, v(45));
    staff.post();
    // The loaded rows give 30 + 40 = 70. If the update takes out 40 and adds 45, the sum becomes
    // 75. The delete must then take out 45, not the loaded 40, to end at 30.
    staff.deleteRow();
    assertEquals(30, total.sum[0]);
  }

  @Test
  void pickListFillsColumnsFromAnotherTable() {
    StorageDataSet customers = table(new Object[] {"id", Variant.INT, "name", Variant.STRING,
        "city", Variant.STRING}, new Object[] {7, "Ann", "Oslo"}, new Object[] {9, "Bob", "Rome"});
    StorageDataSet orders = new StorageDataSet();
    orders.addColumn("item", Variant.STRING);
    orders.addColumn("custId", Variant.INT);
    // Setting custName finds the customer with that name and copies id and name into custId and
    // custName, pairing the columns in order.
    orders.addColumn("custName", Variant.STRING).setPickList(new PickListDescriptor(customers,
        new String[] {"id", "name"}, new String[] {"custId", "custName"}, "name"));
    Column city = orders.addColumn("city", Variant.STRING);
    // city has calc type 3 and a pick list that matches customers.id to custId. Its value is
    // expected to follow custId, so it shows the customer's city after each post.
    city.setCalcType(3);
    city.setPickList(new PickListDescriptor(customers, new String[] {"id"},
        new String[] {"custId"}, "city"));
    orders.open();

    // Choosing a customer by name fills in the id; the lookup column shows the city.
    orders.setVariant(0, v("tea"));
    orders.setVariant(2, v("Bob"));
    // custId is filled as soon as custName is set, before any post.
    assertEquals(9, number(orders, "custId"));
    orders.post();
    assertEquals("Rome", text(orders, "city"));
    // Picking again on the same row replaces both the id and the looked-up city.
    orders.setVariant(2, v("Ann"));
    orders.post();
    assertEquals(7, number(orders, "custId"));
    assertEquals("Oslo", text(orders, "city"));
  }

  @Test
  void dataSetTextIoWritesTheSchemaAndDelimitedFieldsAreRead() throws IOException {
    StorageDataSet table = new StorageDataSet();
    // The table is never opened; write takes the schema from the declared columns and the table
    // name.
    table.setTableName("parts");
    table.addColumn("id", Variant.INT);
    Column name = table.addColumn("name", Variant.STRING);
    name.setPrecision(20);
    name.setExportDisplayMask("A;B");
    table.addColumn("photo", Variant.INPUTSTREAM);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DataSetTextIO.write(out, table, "Parts", 1, null, '"', ',');
    // Splitting on \r?\n accepts either line ending.
    String[] lines = out.toString(StandardCharsets.ISO_8859_1).split("\r?\n");
    // Table, blank, mode, title, quote and delimiter lines, then the textual columns only; the
    // labels and separators are hidden strings, so the values stand side by side.
    assertEquals("parts", lines[0]);
    assertEquals("Parts", lines[3]);
    assertEquals("\"", lines[4]);
    assertEquals(",", lines[5]);
    // Each column line starts with its ordinal, 0 or 1, then the name and the type name. The name
    // column's line shows precision 20 and ends with the mask A;B. photo gives no line, so the
    // count is 8.
    assertEquals("0idINT-1-1", lines[6]);
    assertEquals("1nameSTRING20-1A;B", lines[7]);
    assertEquals(8, lines.length);

    // The reader splits on ',' and treats '"' as the quote. The comma inside the quoted field is
    // kept and each doubled quote becomes one, so the second token is Bob, "B".
    DelimitedCharReader reader = new DelimitedCharReader(new AsciiInputStream(
        new ByteArrayInputStream("7,\"Bob, \"\"B\"\"\",x\nend".getBytes(StandardCharsets.ISO_8859_1))),
        ',', '"');
    List<String> tokens = new ArrayList<>();
    List<Integer> codes = new ArrayList<>();
    int code;
    do {
      // After each call, buffer holds the token's characters and charCount their number, so the
      // token is copied out before the next read.
      code = reader.readToken();
      tokens.add(new String(reader.buffer, 0, reader.charCount));
      codes.add(code);
    } while (code != DelimitedCharReader.CODE_EOF);
    assertEquals(List.of("7", "Bob, \"B\"", "x", "end"), tokens);
    // Tokens ended by the delimiter give -3 and the one ended by the line break gives -2. The
    // token "end" reaches the end of input and gives -1, which the loop condition shows is
    // CODE_EOF.
    assertEquals(List.of(-3, -3, -2, -1), codes);
  }

  @Test
  void readingASchemaFileLeavesNoHandleOpen(@TempDir Path dir) throws IOException {
    String name = dir.resolve("parts.schema").toString();
    // write with a file name stores the empty table's schema under dir, and read then loads it
    // into a second table.
    DataSetTextIO.write(name, new StorageDataSet(), "Parts", 1, null, '"', ',');
    new DataSetTextIO().read(name, new StorageDataSet());
    // the files this process holds open are the links under /proc/self/fd
    boolean open = false;
    // /proc/self/fd exists only on Linux-like systems. Elsewhere newDirectoryStream throws and the
    // test does not pass.
    try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
      for (Path fd : fds) {
        try {
          // Each link target is compared with dir/parts, the name without the .schema ending. A
          // descriptor whose link can't be read, such as one closed since the listing, is skipped.
          open |= Files.readSymbolicLink(fd).equals(dir.resolve("parts"));
        } catch (IOException gone) {
        }
      }
    }
    assertFalse(open);
  }

  @Test
  void dataRowSearchesAndFillsRows() {
    StorageDataSet table = table(new Object[] {"id", Variant.INT, "name", Variant.STRING,
        "qty", Variant.INT}, new Object[] {1, "nut", 5}, new Object[] {2, "bolt", 5},
        new Object[] {3, "nut", 8});
    // The search row holds only name, so locate compares that column alone.
    DataRow search = new DataRow(table, "name");
    search.setVariant(0, v("nut"));
    // With option 32, locate lands on id 1; with option 64 it lands on id 3. These are the two
    // rows named nut.
    assertTrue(table.locate(search, 32));
    assertEquals(1, number(table, "id"));
    assertTrue(table.locate(search, 64));
    assertEquals(3, number(table, "id"));
    search.setVariant("name", v("washer"));
    // A failed locate answers false and leaves the cursor on index 2, where the previous locate
    // put it.
    assertFalse(table.locate(search, 32));
    assertEquals(2, table.getRow());

    // A default row: the columns it holds are set in each row added, the others are unassigned.
    DataRow defaults = new DataRow(table, new String[] {"qty", "name"});
    defaults.setVariant("qty", v(1));
    defaults.setVariant("name", v("pin"));
    // addRow copies the DataRow's columns by name, not position. qty and name are listed in
    // reverse table order, yet each lands in its own column.
    table.addRow(defaults);
    // The new row goes at the end, so last reaches it.
    table.last();
    assertEquals(1, number(table, "qty"));
    assertTrue(table.getVariantStorage("id").isUnassignedNull());
  }

  @Test
  void exceptionsCarryTheirCodesAndChains() {
    IOException io = new IOException("disk");
    // DataSetException.IOException throws rather than returns, hence assertThrows. The wrapper
    // takes its message from the cause.
    DataSetException wrapped = assertThrows(DataSetException.class,
        () -> DataSetException.IOException(io));
    assertEquals(DataSetException.ERROR_79, wrapped.getErrorCode());
    assertSame(io, wrapped.getExceptionChain().getException());
    assertEquals("disk", wrapped.getMessage());

    // A DataSetException is never wrapped again; it keeps its own code.
    DataSetException again = assertThrows(DataSetException.class,
        () -> DataSetException.throwException(DataSetException.ERROR_66, wrapped));
    assertSame(wrapped, again);
    SQLException sql = new SQLException("locked");
    DataSetException fromSql = assertThrows(DataSetException.class,
        () -> DataSetException.SQLException(sql));
    assertEquals(66, fromSql.getErrorCode());
    // getOriginalMessage follows the chain of a fresh outer exception down to the SQL cause's
    // message.
    assertEquals("locked", ExceptionChain.getOriginalMessage(
        new DataSetException(DataSetException.ERROR_47, "outer", fromSql.getExceptionChain())));

    Column column = new Column("qty", null, Variant.INT);
    NumberFormatException cause = new NumberFormatException("x");
    ValidationException invalid = assertThrows(ValidationException.class,
        () -> ValidationException.raise(ValidationException.ERROR_CODE_1008, "bad", column, cause));
    assertEquals(1008, invalid.getErrorCode());
    assertSame(column, invalid.getErrorColumn());
    assertSame(cause, invalid.getExceptionChain().getException());
    assertSame(wrapped, assertThrows(DataSetException.class,
        () -> ValidationException.raise(1008, "bad", column, wrapped)));
    ValidationException plain = assertThrows(ValidationException.class,
        () -> ValidationException.raise(1005, "data", null));
    assertNull(plain.getExceptionChain());
  }

  @Test
  void listenersAreToldOfChanges() {
    StorageDataSet table = table(new Object[] {"id", Variant.INT}, new Object[] {1});
    List<String> heard = new ArrayList<>();
    // first records the ID and the affected row, second only the ID. Their order in heard shows
    // that first is told before second.
    DataChangeListener first = event -> heard.add("1:" + event.getID() + "@" + event.getRowAffected());
    DataChangeListener second = event -> heard.add("2:" + event.getID());
    table.addDataChangeListener(first);
    table.addDataChangeListener(second);
    // Adding the table's own row creates row 1 and yields 1:1@1 and 2:1. The post at row 0 then
    // yields 1:2@0 and 2:2.
    table.addRow(table);
    table.goToRow(0);
    table.setVariant(0, v(5));
    table.post();
    table.removeDataChangeListener(first);
    table.setVariant(0, v(6));
    // After first is removed only second hears this post, and once both are removed the last post
    // adds nothing to heard.
    table.post();
    table.removeDataChangeListener(second);
    table.setVariant(0, v(7));
    table.post();
    assertEquals(List.of("1:1@1", "2:1", "1:2@0", "2:2", "2:2"), heard);
  }
}
