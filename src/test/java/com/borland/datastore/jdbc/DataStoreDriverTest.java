/*
 * Runs the DataStore JDBC driver end to end through DriverManager against a DataStoreServer
 * started once for the class in a temporary directory. Each test opens its own named datastore
 * through connect, so tables and rows never leak between tests. Tests cover login and refusal, URL
 * forms, column types and nulls, update counts, statement reuse, transactions, read-only mode,
 * metadata, blob streams, local datastores and the error codes sent over the protocol channel. The
 * server is closed after all tests have run.
 */
package com.borland.datastore.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test a job of the DataStore driver, through DriverManager, against the server stand-in. */
class DataStoreDriverTest {
  @TempDir
  static File directory;
  static DataStoreServer server;

  @BeforeAll
  static void startServer() throws Exception {
    // Port 0 is passed and the port in use is read back through getPort, which is what properties
    // sends to the driver.
    server = new DataStoreServer(0, directory);
    Thread thread = new Thread(server);
    // A daemon thread cannot keep the JVM alive if close does not end the server loop.
    thread.setDaemon(true);
    thread.start();
  }

  @AfterAll
  static void stopServer() throws Exception {
    server.close();
  }

  /**
   * Every connection logs in as ann; only the password varies, so a test can pass a wrong one to
   * check refusal.
   */
  static Properties properties(String password) {
    Properties properties = new Properties();
    properties.setProperty("user", "ann");
    properties.setProperty("password", password);
    properties.setProperty("port", Integer.toString(server.getPort()));
    return properties;
  }

  /** A datastore of its own for each test, in the server's directory. */
  static Connection connect(String datastore, Properties properties) throws SQLException {
    return DriverManager.getConnection("jdbc:borland:dsremote://localhost/" + datastore, properties);
  }

  static Connection connect(String datastore) throws SQLException {
    return connect(datastore, properties("secret"));
  }

  /**
   * Returns the row count of a table; the assertion makes a missing result row fail the test
   * instead of throwing.
   */
  static int count(Connection connection, String table) throws SQLException {
    try (Statement statement = connection.createStatement();
        ResultSet rows = statement.executeQuery("SELECT COUNT(*) FROM " + table)) {
      assertTrue(rows.next());
      return rows.getInt(1);
    }
  }

  @Test
  void connectsWithUserAndPasswordAndRefusesAWrongOne() throws SQLException {
    try (Connection connection = connect("users")) {
      assertEquals("ann", connection.getMetaData().getUserName());
      assertFalse(connection.isReadOnly());
    }
    // The same user with a wrong password must be refused before any session opens.
    SQLException refused = assertThrows(SQLException.class, () -> connect("users", properties("wrong")));
    // The driver reports a failed connect as IM002 with the server's message; the server's own
    // exception, with its SQL state, is chained.
    assertEquals("IM002", refused.getSQLState());
    // The driver's exception carries the server's exception in its chain; 28000 is the SQL state
    // for invalid authorization.
    SQLException fromServer = (SQLException) ((DatastoreSQLException) refused).getExceptionChain().getException();
    assertEquals("28000", fromServer.getSQLState());
    assertEquals(fromServer.getMessage(), refused.getMessage());
  }

  @Test
  void connectsWithBackslashSeparators() throws SQLException {
    // The same connect works with backslashes in place of the slashes after the subprotocol.
    try (Connection connection = DriverManager.getConnection("jdbc:borland:dsremote:\\\\localhost\\backslash",
        properties("secret"))) {
      assertEquals("ann", connection.getMetaData().getUserName());
    }
  }

  @Test
  void insertsWithParametersAndReadsEveryColumnType() throws SQLException {
    // Two non-ASCII characters and 9000 more make a long value that must keep every character
    // through the round trip.
    String text = "é€" + "x".repeat(9000);
    // Nine fractional digits, stored in TIMESTAMP(9), must come back with full precision.
    Timestamp stamp = Timestamp.valueOf("2024-02-29 13:45:30.123456789");
    List<String> object = new ArrayList<String>(Arrays.asList("a", "b"));
    try (Connection connection = connect("types");
        Statement statement = connection.createStatement()) {
      statement.executeUpdate("CREATE TABLE every(b TINYINT, s SMALLINT, i INT, l BIGINT, f REAL, d DOUBLE,"
          + " n DECIMAL(10,2), ok BOOLEAN, dt DATE, t TIME, ts TIMESTAMP(9), text VARCHAR(10000),"
          + " bin VARBINARY(10), obj JAVA_OBJECT, short VARCHAR(10))");
      PreparedStatement insert = connection.prepareStatement("INSERT INTO every VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
      insert.setByte(1, (byte) -128);
      insert.setShort(2, (short) -300);
      insert.setInt(3, Integer.MIN_VALUE);
      insert.setLong(4, -5000000000L);
      insert.setFloat(5, -1.5f);
      insert.setDouble(6, Math.PI);
      insert.setBigDecimal(7, new BigDecimal("-12.34"));
      insert.setBoolean(8, true);
      insert.setDate(9, Date.valueOf("2024-02-29"));
      insert.setTime(10, Time.valueOf("13:45:30"));
      insert.setTimestamp(11, stamp);
      insert.setString(12, text);
      insert.setBytes(13, new byte[] {(byte) 0x90, 0, 1});
      insert.setObject(14, object);
      insert.setString(15, "Zoë");
      assertEquals(1, insert.executeUpdate());
      // The second row is all nulls, to check how every type reads back a null.
      for (int i = 1; i <= 15; i++)
        insert.setNull(i, Types.NULL);
      assertEquals(1, insert.executeUpdate());
      insert.close();

      // NULLS LAST keeps the filled row first, so the reads below know which row they see.
      ResultSet rows = statement.executeQuery("SELECT * FROM every ORDER BY b NULLS LAST");
      assertEquals(15, rows.getMetaData().getColumnCount());
      assertEquals(Types.TIMESTAMP, rows.getMetaData().getColumnType(11));
      assertTrue(rows.next());
      assertEquals("Zoë", rows.getString("short")); // read first: the columns before it are skipped
      assertEquals(-128, rows.getByte(1));
      assertEquals(-300, rows.getShort(2));
      assertEquals(Integer.MIN_VALUE, rows.getInt(3));
      assertEquals(-5000000000L, rows.getLong(4));
      assertEquals(-1.5f, rows.getFloat(5));
      assertEquals(Math.PI, rows.getDouble(6));
      assertEquals(new BigDecimal("-12.34"), rows.getBigDecimal(7));
      assertTrue(rows.getBoolean(8));
      assertEquals(Date.valueOf("2024-02-29"), rows.getDate(9));
      assertEquals(Time.valueOf("13:45:30"), rows.getTime(10));
      assertEquals(stamp, rows.getTimestamp(11));
      assertEquals(text, rows.getString(12));
      assertArrayEquals(new byte[] {(byte) 0x90, 0, 1}, rows.getBytes(13));
      assertEquals(object, rows.getObject(14));
      // Reading a column again, and as another type, is allowed after the reads before it.
      assertEquals("-300", rows.getString(2)); // converted to the type asked for
      assertFalse(rows.wasNull());
      assertTrue(rows.next());
      // A null INT reads as 0, and only wasNull tells it apart from a stored zero.
      assertEquals(0, rows.getInt(3));
      assertTrue(rows.wasNull());
      assertNull(rows.getString(12));
      assertNull(rows.getTimestamp(11));
      assertNull(rows.getBytes(13));
      assertFalse(rows.next());
      rows.close();
    }
  }

  @Test
  void reportsUpdateCounts() throws SQLException {
    try (Connection connection = connect("counts");
        Statement statement = connection.createStatement()) {
      // A CREATE TABLE changes no rows, so it reports 0.
      assertEquals(0, statement.executeUpdate("CREATE TABLE items(id INT, name VARCHAR(20))"));
      PreparedStatement insert = connection.prepareStatement("INSERT INTO items VALUES (?, ?)");
      for (int id = 1; id <= 3; id++) {
        insert.setInt(1, id);
        insert.setString(2, "item" + id);
        assertEquals(1, insert.executeUpdate());
      }
      // Of ids 1 to 3, only 2 and 3 match id > 1.
      assertEquals(2, statement.executeUpdate("UPDATE items SET name = 'x' WHERE id > 1"));
      // execute returns false because DELETE gives an update count, not a result set; the count is
      // then read separately.
      assertFalse(statement.execute("DELETE FROM items"));
      assertEquals(3, statement.getUpdateCount());
      // a statement the server refuses reports its SQL state, and the session goes on
      SQLException refused = assertThrows(SQLException.class, () -> statement.executeQuery("SELECT * FROM nothing"));
      // 42S02 is the state for a missing table; the count that follows shows the connection still
      // works after the refusal.
      assertEquals("42S02", refused.getSQLState());
      assertTrue(refused.getMessage().startsWith("Table \"NOTHING\" not found"), refused.getMessage());
      assertEquals(0, count(connection, "items"));
    }
  }

  @Test
  void reusesAStatementAndEndsTheResultLoop() throws SQLException {
    try (Connection connection = connect("reuse");
        Statement statement = connection.createStatement()) {
      statement.executeUpdate("CREATE TABLE items(id INT)");
      statement.executeUpdate("INSERT INTO items VALUES (1)");
      ResultSet rows = statement.executeQuery("SELECT id FROM items");
      // the next execution closes the statement's earlier result and reports an update count only
      assertFalse(statement.execute("DELETE FROM items"));
      assertTrue(rows.isClosed());
      assertNull(statement.getResultSet());
      assertEquals(1, statement.getUpdateCount());
      assertFalse(statement.getMoreResults());
      // An update count of -1 after getMoreResults returns false means no results remain.
      assertEquals(-1, statement.getUpdateCount());
      // a statement closed before it ever ran is closed too
      Statement unused = connection.createStatement();
      unused.close();
      assertTrue(unused.isClosed());
      // A closed statement refuses to run queries.
      assertThrows(SQLException.class, () -> unused.executeQuery("SELECT id FROM items"));
    }
  }

  @Test
  void commitsAndRollsBackWithAutoCommitOff() throws SQLException {
    // Two connections to one datastore show what each sees of the other's uncommitted work.
    try (Connection connection = connect("transactions");
        Connection other = connect("transactions");
        Statement statement = connection.createStatement()) {
      // The table is created while auto-commit is still on, so the rollback below cannot undo it.
      statement.executeUpdate("CREATE TABLE items(id INT)");
      connection.setAutoCommit(false);
      assertFalse(connection.getAutoCommit());
      statement.executeUpdate("INSERT INTO items VALUES (1)");
      connection.rollback();
      assertEquals(0, count(connection, "items"));
      statement.executeUpdate("INSERT INTO items VALUES (2)");
      // The other connection does not see the uncommitted insert until commit.
      assertEquals(0, count(other, "items"));
      connection.commit();
      assertEquals(1, count(other, "items"));
    }
  }

  @Test
  void readOnlyConnectionsRefuseWrites() throws SQLException {
    try (Connection connection = connect("readonly")) {
      // The table is made in a normal session first, since a read-only session cannot create it.
      connection.createStatement().executeUpdate("CREATE TABLE items(id INT)");
    }
    Properties readOnly = properties("secret");
    readOnly.setProperty("readonly", "true");
    try (Connection connection = connect("readonly", readOnly)) {
      assertTrue(connection.isReadOnly());
      Statement statement = connection.createStatement();
      SQLException refused = assertThrows(SQLException.class, () -> statement.executeUpdate("INSERT INTO items VALUES (1)"));
      // 25006 is the state for a write attempted in a read-only transaction; the count confirms no
      // row was stored.
      assertEquals("25006", refused.getSQLState());
      assertEquals(0, count(connection, "items"));
    }
  }

  @Test
  void listsTablesAndColumns() throws SQLException {
    try (Connection connection = connect("metadata")) {
      connection.createStatement().executeUpdate("CREATE TABLE items(id INT NOT NULL, name VARCHAR(20))");
      DatabaseMetaData meta = connection.getMetaData();
      // The % pattern matches every table; a fresh datastore holds only the one created above, and
      // unquoted names come back in upper case.
      ResultSet tables = meta.getTables(null, null, "%", null);
      assertTrue(tables.next());
      assertEquals("ITEMS", tables.getString("TABLE_NAME"));
      assertFalse(tables.next());
      ResultSet columns = meta.getColumns(null, null, "ITEMS", "%");
      assertTrue(columns.next());
      assertEquals("ID", columns.getString("COLUMN_NAME"));
      assertEquals(Types.INTEGER, columns.getInt("DATA_TYPE"));
      // NOT NULL on id shows as columnNoNulls, and VARCHAR(20) shows as size 20.
      assertEquals(DatabaseMetaData.columnNoNulls, columns.getInt("NULLABLE"));
      assertTrue(columns.next());
      assertEquals("NAME", columns.getString("COLUMN_NAME"));
      assertEquals(20, columns.getInt("COLUMN_SIZE"));
      assertFalse(columns.next());
      columns.close();
      assertTrue(meta.getURL().endsWith("/metadata"));
    }
  }

  @Test
  void readsABlobBack() throws Exception {
    // Seed 7 makes the random body the same on every run.
    byte[] body = new byte[20000];
    new Random(7).nextBytes(body);
    try (Connection connection = connect("blobs");
        Statement statement = connection.createStatement()) {
      statement.executeUpdate("CREATE TABLE docs(id INT, body BLOB, bin VARBINARY(10))");
      PreparedStatement insert = connection.prepareStatement("INSERT INTO docs VALUES (1, ?, ?)");
      insert.setBinaryStream(1, new ByteArrayInputStream(body));
      insert.setBytes(2, new byte[] {(byte) 0x90, 0, 1});
      insert.executeUpdate();
      ResultSet rows = statement.executeQuery("SELECT body, bin FROM docs");
      assertTrue(rows.next());
      assertArrayEquals(body, rows.getBinaryStream(1).readAllBytes());
      // The same blob column can be read again, as bytes, after its stream was read.
      assertArrayEquals(body, rows.getBytes(1));
      // skipping in the streams
      InputStream blob = rows.getBinaryStream(1); // fetched from the server in blocks
      // The preemptive timeout fails the test instead of hanging if skipping over the blocks does
      // not finish; skip must report the full 10000 bytes.
      assertEquals(10000, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> blob.skip(10000)));
      assertArrayEquals(Arrays.copyOfRange(body, 10000, body.length), blob.readAllBytes());
      // A binary column read as an ASCII stream gives hex text, two characters per byte, so
      // skipping 2 drops the first byte.
      InputStream hex = rows.getAsciiStream(2); // "900001"
      assertEquals(2, hex.skip(2));
      assertEquals("0001", new String(hex.readAllBytes(), "US-ASCII"));
      ResultSet ids = statement.executeQuery("SELECT id FROM docs");
      assertTrue(ids.next());
      // Asking for a stream from an INT column is refused with a message that names the column
      // type.
      assertEquals("Cannot read a INT value as Unicode stream",
          assertThrows(SQLException.class, () -> ids.getUnicodeStream(1)).getMessage());
    }
  }

  @Test
  void opensALocalDatastore() throws SQLException {
    // A dslocal URL names a datastore file by path, here inside the temporary directory.
    String url = "jdbc:borland:dslocal:" + new File(directory, "local").getPath();
    try (Connection connection = DriverManager.getConnection(url, properties("secret"));
        Statement statement = connection.createStatement()) {
      statement.executeUpdate("CREATE TABLE items(id INT)");
      assertEquals(1, statement.executeUpdate("INSERT INTO items VALUES (5)"));
      assertEquals(1, count(connection, "items"));
    }
  }

  @Test
  void anErrorCodeIsSentWithItsOwnMessageAndState() throws Exception {
    try (ServerSocket listener = new ServerSocket(0);
        Socket client = new Socket("localhost", listener.getLocalPort());
        Socket accepted = listener.accept()) {
      // A connected socket pair stands in for server and client: the server side writes error code
      // 16, and the client side must turn it into an SQLException.
      DatastoreSQLException.writeErrorCode(new ProtocolChannel(accepted), 16);
      SQLException sent = assertThrows(SQLException.class, () -> new ProtocolChannel(client).checkForError());
      assertEquals("No current row", sent.getMessage());
      assertEquals("24002", sent.getSQLState());
    }
  }
}
