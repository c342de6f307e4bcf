/*
 * Runs each job of the JDBC datasets against a fresh in-memory H2 database holding a three-row
 * PERSONS table: querying, binding named, positional and master-link parameters, tokenizing query
 * text, calling a stored procedure, saving inserts and deletes, reporting a conflicting save,
 * closing design-time connections at shutdown and ending a task thread's wait. Each test opens a
 * Database on its own URL and a second plain JDBC connection, other, which creates the data and
 * reads back what the saves left in the table. Both connections are closed after each test.
 */
package com.borland.dx.sql.dataset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import java.beans.Beans;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test a job of the datasets over JDBC, on an in-memory H2 database. */
public class SqlDataSetJobsTest {
  /**
   * Counts the databases made so far, so each test's URL names a new in-memory database and no
   * test sees another's rows.
   */
  private static int databases;
  private String url;
  private Database database;
  /** Another user's connection to the same database. */
  private Connection other;

  @BeforeEach
  void createTable() throws SQLException {
    // The pre-increment gives the first test sqljobs1, the second sqljobs2, and so on.
    url = "jdbc:h2:mem:sqljobs" + ++databases;
    database = new Database(url, "sa", "");
    other = DriverManager.getConnection(url, "sa", "");
    // The table is made through other before any QueryDataSet opens; of its three rows, Adams and
    // Clarke are in Leeds and Brown is in York.
    other.createStatement().execute("CREATE TABLE PERSONS (PERS_ID INT PRIMARY KEY,"
        + " SURNAME VARCHAR(30), CITY VARCHAR(30));"
        + " INSERT INTO PERSONS VALUES (1, 'Adams', 'Leeds'), (2, 'Brown', 'York'), (3, 'Clarke', 'Leeds')");
  }

  @AfterEach
  void close() throws SQLException {
    // Both the Database's own JDBC connection and other are closed, so no connection stays open on
    // this test's database.
    database.getJdbcConnection().close();
    other.close();
  }

  /** The procedure of the callable query: the persons of a city, as a result set. */
  public static Object personsIn(Connection connection, String city) throws SQLException {
    PreparedStatement query = connection.prepareStatement(
        "SELECT PERS_ID, SURNAME FROM PERSONS WHERE CITY = ? ORDER BY PERS_ID");
    query.setString(1, city);
    // The rows are copied into a CachedRowSet, which keeps its data after the statement is done;
    // H2 calls this method through the alias made in storedProcedureRunsThroughCallableQuery.
    CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
    rows.populate(query.executeQuery());
    return rows;
  }

  /**
   * Only Integer and String arguments are expected: an Integer becomes an INT variant, and
   * anything else is cast to String.
   */
  private static Variant value(Object value) {
    Variant variant = new Variant();
    if (value instanceof Integer) {
      variant.setInt((Integer) value);
    } else {
      variant.setString((String) value);
    }
    return variant;
  }

  /** A parameter row of one string column. */
  private static DataRow parameters(String name, String value) {
    // The parameter row is backed by a throwaway StorageDataSet whose only column has the given
    // name, which is the name a :name marker is matched against.
    StorageDataSet table = new StorageDataSet();
    table.addColumn(name, Variant.STRING);
    DataRow row = new DataRow(table);
    row.setVariant(name, value(value));
    return row;
  }

  /**
   * Reads the column by moving the data set's cursor over every row, so the data set is left on
   * its last row.
   */
  private static List<String> column(DataSet dataSet, String name) {
    List<String> values = new ArrayList<String>();
    for (int row = 0; row < dataSet.getRowCount(); row++) {
      dataSet.goToRow(row);
      values.add(dataSet.getVariantStorage(name).getString());
    }
    return values;
  }

  /**
   * Reads through the second connection, so the list shows what the data set's saves left in the
   * table rather than the data set's own rows.
   */
  private List<String> surnamesInDatabase() throws SQLException {
    List<String> names = new ArrayList<String>();
    ResultSet rows = other.createStatement().executeQuery("SELECT SURNAME FROM PERSONS ORDER BY PERS_ID");
    while (rows.next()) {
      names.add(rows.getString(1));
    }
    return names;
  }

  private QueryDataSet query(String sql, DataRow parameters) {
    QueryDataSet dataSet = new QueryDataSet();
    dataSet.setQuery(new QueryDescriptor(database, sql, parameters));
    // The data set is opened before it is returned, so callers can read its rows at once.
    dataSet.open();
    return dataSet;
  }

  @Test
  void queryRunsIntoQueryDataSet() {
    QueryDataSet persons = query("SELECT PERS_ID, SURNAME FROM PERSONS ORDER BY PERS_ID", null);
    assertEquals(List.of("Adams", "Brown", "Clarke"), column(persons, "SURNAME"));
    assertEquals(Variant.INT, persons.getColumn("PERS_ID").getDataType());
    // PERS_ID is the primary key, and the test expects only it to be marked as a row id, with the
    // table name taken from the query.
    assertTrue(persons.getColumn("PERS_ID").isRowId());
    assertFalse(persons.getColumn("SURNAME").isRowId());
    assertEquals("PERSONS", persons.getColumn("SURNAME").getTableName());
  }

  @Test
  void parameterMarkersAreFoundAndBound() {
    // a named marker is rewritten to '?' and bound from the parameter row's column of that name
    DataRow city = parameters("in_city", "Leeds");
    QueryDataSet named = query("SELECT SURNAME FROM PERSONS WHERE CITY = :in_city ORDER BY PERS_ID", city);
    // Leeds matches Adams and Clarke; once the parameter row says York, executeQuery runs again
    // with the new value and finds only Brown.
    assertEquals(List.of("Adams", "Clarke"), column(named, "SURNAME"));
    city.setVariant("in_city", value("York"));
    named.executeQuery();
    assertEquals(List.of("Brown"), column(named, "SURNAME"));
    // a '?' marker is bound from the parameter row's columns in order
    QueryDataSet indexed = query("SELECT SURNAME FROM PERSONS WHERE SURNAME > ? ORDER BY PERS_ID",
        parameters("after", "Adams"));
    // The only '?' gets "Adams", so SURNAME > 'Adams' keeps Brown and Clarke.
    assertEquals(List.of("Brown", "Clarke"), column(indexed, "SURNAME"));
  }

  @Test
  void positionalMarkersTakeTheMasterLinkValuesFirst() {
    QueryDataSet master = query("SELECT CITY FROM PERSONS WHERE PERS_ID = 1", null);
    QueryDataSet detail = new QueryDataSet();
    detail.setMasterLink(new MasterLinkDescriptor(master, new String[] {"CITY"}, new String[] {"CITY"}, true));
    detail.setQuery(new QueryDescriptor(database, "SELECT SURNAME FROM PERSONS WHERE CITY = ? AND SURNAME > ?",
        parameters("after", "Adams")));
    detail.open();
    // The first '?' gets the master's CITY (Leeds, from row 1) and the second the parameter row's
    // "Adams", which leaves Clarke; bound the other way round, CITY = 'Adams' would match no row.
    assertEquals(List.of("Clarke"), column(detail, "SURNAME"));
  }

  @Test
  void queryTextIsParsedToItsEnd() {
    // a marker that closes a parenthesised list ends the list
    assertNotNull(new SqlParser("SELECT REPLACE(SURNAME, 'A', ?) FROM PERSONS", '"').getTail());
    // a dot as the last character is a dot
    SqlTokenizer text = new SqlTokenizer("PERSONS.", '"');
    text.nextToken();
    // For "PERSONS." the first call takes the name and the second the trailing dot.
    assertEquals(SqlTokenizer.TOKEN_DOT, text.nextToken());
    // a literal closed one character before the end is a literal, and that character follows it
    text = new SqlTokenizer("('A')", '"');
    text.nextToken();
    assertEquals(SqlTokenizer.KEYWORD_CODE_21, text.nextToken());
    assertEquals(SqlTokenizer.TOKEN_RPAREN, text.nextToken());
  }

  @Test
  void storedProcedureRunsThroughCallableQuery() throws SQLException {
    // The alias makes H2 call personsIn in this JVM; the name is built from the class object, so
    // it follows the class if it moves.
    other.createStatement().execute(
        "CREATE ALIAS PERSONS_IN FOR '" + SqlDataSetJobsTest.class.getName() + ".personsIn'");
    // In the JDBC call escape the first '?' is the returned value, and the test expects the one
    // parameter column, city, to reach PERSONS_IN's argument and give the Leeds rows.
    QueryDataSet persons = query("{? = call PERSONS_IN(?)}", parameters("city", "Leeds"));
    assertEquals(List.of("Adams", "Clarke"), column(persons, "SURNAME"));
  }

  @Test
  void insertsAndDeletesAreSavedAndCommitted() throws SQLException {
    QueryDataSet persons = query("SELECT PERS_ID, SURNAME, CITY FROM PERSONS ORDER BY PERS_ID", null);
    DataRow row = new DataRow(persons);
    row.setVariant("PERS_ID", value(4));
    row.setVariant("SURNAME", value("Dixon"));
    row.setVariant("CITY", value("Hull"));
    persons.addRow(row);
    // Rows count from 0, so row 1 is Brown.
    persons.goToRow(1);
    persons.deleteRow();
    persons.saveChanges(persons);
    assertEquals(List.of("Adams", "Clarke", "Dixon"), surnamesInDatabase());
    // After saveChanges commits, the connection is expected to be back in auto-commit mode.
    assertTrue(database.getAutoCommit());
    // saved rows count as loaded: saving again writes nothing
    persons.saveChanges(persons);
    assertEquals(List.of("Adams", "Clarke", "Dixon"), surnamesInDatabase());
    assertEquals(List.of("Adams", "Clarke", "Dixon"), column(persons, "SURNAME"));
  }

  @Test
  void deletesSendOnlyLoadedRowsWithTheirLoadedValues() throws SQLException {
    QueryDataSet persons = query("SELECT PERS_ID, SURNAME, CITY FROM PERSONS ORDER BY PERS_ID", null);
    DataRow row = new DataRow(persons);
    row.setVariant("PERS_ID", value(5));
    row.setVariant("SURNAME", value("Ford"));
    // Ford is added and then deleted again before any save, so it does not reach the table.
    persons.addRow(row);
    persons.last();
    persons.deleteRow();
    persons.goToRow(0);
    persons.setVariant("SURNAME", value("Ames"));
    // Adams is edited to Ames, posted and then deleted; Adams is expected to be gone from the
    // table, as happens when the delete is sent with the loaded surname rather than the edited
    // one.
    persons.post();
    persons.deleteRow();
    persons.saveChanges(persons);
    assertEquals(List.of("Brown", "Clarke"), surnamesInDatabase());
  }

  @Test
  void conflictingSaveIsReportedAndRolledBack() throws SQLException {
    QueryDataSet persons = query("SELECT PERS_ID, SURNAME, CITY FROM PERSONS ORDER BY PERS_ID", null);
    // Evans is inserted with id 4 after the query has loaded, so the data set does not hold it and
    // its own later insert of id 4 collides with the primary key.
    other.createStatement().execute("INSERT INTO PERSONS VALUES (4, 'Evans', 'York')");
    persons.goToRow(0);
    persons.deleteRow();
    DataRow row = new DataRow(persons);
    row.setVariant("PERS_ID", value(5));
    row.setVariant("SURNAME", value("Ford"));
    persons.addRow(row);
    // The same DataRow is reused for the second insert; row 2 still reads Ford afterwards, so
    // addRow has taken the values and not the row.
    row.setVariant("PERS_ID", value(4));
    row.setVariant("SURNAME", value("Dixon"));
    persons.addRow(row);
    persons.goToRow(2);
    // The inserted row's status is kept so it can be compared after the failed save.
    int inserted = persons.getStatus();
    ResolutionException error = assertThrows(ResolutionException.class, () -> persons.saveChanges(persons));
    // 23505 is the SQLState of a unique-key violation; the test expects it both as the error code
    // and at the start of the message.
    assertEquals(23505, error.getErrorCode());
    assertTrue(error.getMessage().startsWith("23505"), error.getMessage());
    // the delete and insert that went before the failed insert are rolled back; the data set keeps
    // its changes, none of them marked as sent
    assertEquals(List.of("Adams", "Brown", "Clarke", "Evans"), surnamesInDatabase());
    assertEquals(List.of("Brown", "Clarke", "Ford", "Dixon"), column(persons, "SURNAME"));
    persons.goToRow(2);
    assertEquals(inserted, persons.getStatus());
    assertTrue(database.getAutoCommit());
  }

  @Test
  void shutdownHookClosesDesignTimeConnections() throws Exception {
    Beans.setDesignTime(true);
    try {
      Connection connection = new Database(url, "sa", "").getJdbcConnection();
      ConnectionShutdownHook hook = DesignerConnectionCache.cache.hook;
      // With design time on, the test expects the cache's hook to be registered with the runtime;
      // removeShutdownHook returns true only if it was, and removing it keeps it from running
      // again when the JVM exits.
      assertTrue(Runtime.getRuntime().removeShutdownHook(hook));
      hook.start();
      // The hook is run as an ordinary thread and joined, so the connection must be closed by the
      // time join returns.
      hook.join();
      assertTrue(connection.isClosed());
    } finally {
      // Design time is a JVM-wide Beans setting, so it is switched off even when an assertion
      // fails, or later tests would run in design mode.
      Beans.setDesignTime(false);
    }
  }

  @Test
  void aFailedTaskEndsTheWaitAndReachesTheThreadsHandler() throws Exception {
    // A one-element array lets the handler lambda hand the throwable back to the test.
    Throwable[] failure = new Throwable[1];
    TaskThread thread = new TaskThread(() -> {
      throw new IllegalStateException("task failed");
    });
    thread.setUncaughtExceptionHandler((t, e) -> failure[0] = e);
    thread.start();
    // awaitCompletion has to return even though the task failed; the preemptive timeout fails the
    // test after five seconds instead of letting it hang.
    assertTimeoutPreemptively(Duration.ofSeconds(5), thread::awaitCompletion);
    // Joining waits until the uncaught-exception handler has run, so failure[0] is set before it
    // is read.
    thread.join();
    assertEquals("task failed", failure[0].getMessage());
  }
}
