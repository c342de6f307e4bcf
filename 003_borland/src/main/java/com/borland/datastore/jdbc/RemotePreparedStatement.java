/*
 * Implements JDBC PreparedStatement by forwarding each operation as a request packet over its
 * connection's ProtocolChannel. parse sends the SQL and stores the server's statement handle. Each
 * parameter setter sends that handle, the parameter index, a type tag and then the value. execute
 * sends the handle and the useCursor flag, reads back the update count, and builds a
 * RemoteResultSet when the server reports a cursor. statementHandle also records the state: -1
 * means no server statement, -2 means closed, and zero or more is a live handle. Every exchange
 * holds the channel's monitor so no other user of it can interleave packets.
 */
package com.borland.datastore.jdbc;

import com.borland.dx.dataset.Variant;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.net.URL;
import java.util.Calendar;

// Statement whose work is forwarded over the connection's channel
class RemotePreparedStatement
    implements ProtocolConstants, PreparedStatement {
  private RemoteConnection connection;
  /**
   * Sent with every execute request; fixed by the constructor.
   */
  private boolean useCursor;
  private ProtocolChannel stream; // shared with the connection
  /**
   * Result of the latest execute, or null; replaced by each execute and discarded by parse and
   * close.
   */
  private RemoteResultSet resultSet;
  /**
   * -1 means no server statement yet or the last one was released; -2 means closed; zero or more
   * is the handle the server returned from parse.
   */
  private int statementHandle = -1;
  private int updateCount;
  private int fetchSize;
  private Variant variant;

  /**
   * A closed channel is reported before a closed statement, so once the connection is gone that
   * error wins. Every request path runs this first.
   */
  private final void checkState() throws SQLException {
    if (stream.isClosed())
      DatastoreSQLException.raiseConnectionClosed();
    if (statementHandle == -2)
      DatastoreSQLException.raiseStatementClosed();
  }

  /**
   * Starts the request and writes only its header: handle, parameter index and one type-tag byte.
   * The caller must already hold the stream lock, then write the value and call checkForError.
   */
  private final void sendSetParam(int param, int type) throws SQLException {
    checkState();
    stream.startPacket(REQ_SET_PARAM);
    stream.writeInt(statementHandle);
    stream.writeInt(param);
    stream.writeRawByte(type);
  }

  private final void executeRemote() throws SQLException {
    // Held across the request and its reply so that no other thread sends or reads on the shared
    // channel between them.
    synchronized (stream) {
      checkState();
      stream.startPacket(REQ_EXECUTE);
      stream.writeInt(statementHandle);
      stream.writeBoolean(useCursor);
      // After checkForError the reply is read in a fixed order: one leading byte, which is not
      // used, then the update count, then a cursor handle.
      stream.checkForError();
      stream.readRawByte();
      updateCount = stream.readInt();
      // Only the sign of the cursor handle is used. The result set is tied to this statement and
      // its statementHandle; a negative value leaves resultSet null, which execute reports as
      // false.
      if (stream.readInt() >= 0) { // cursor handle
        resultSet = new RemoteResultSet(this, stream, statementHandle);
      }
      else
        resultSet = null;
    }
  }

  /**
   * The String forms of execute, executeQuery and executeUpdate call this before running.
   */
  final void parse(String sql) throws SQLException {
    synchronized (stream) {
      // A closed statement (-2) is rejected here, so parse cannot reopen it.
      checkState();

      releaseHandle(); // release the earlier server statement
      // Reset before the request so that, if the server rejects the SQL, no stale handle remains
      // and a later releaseHandle sends no second close for it.
      statementHandle = -1;

      // for debugging
      DriverManager.println(sql);
      stream.startPacket(REQ_PARSE);
      stream.writeString(sql);
      stream.checkForError();
      stream.readRawByte();
      // The server-assigned handle that every later setter, execute, clear and close request
      // sends.
      statementHandle = stream.readInt();
    }
  }

  /*---------------------INTERFACE IMPLEMENTATIONS-------------------------*/

  public void setNull(int parameterIndex, int sqlType, String typeName
                     ) throws SQLException {
    setNull(parameterIndex, sqlType);
  }

  public void setTimestamp(int parameterIndex, Timestamp x,
                           Calendar cal) throws SQLException {
    synchronized (stream) {
      // Tag 15 is also used by the two-argument setTimestamp, which passes a null Calendar; time
      // and date pair the same way with tags 14 and 13.
      sendSetParam(parameterIndex, 15);
      stream.writeTimestamp(x, cal);
      stream.checkForError();
    }
  }

  public void setTime(int parameterIndex, Time x, Calendar cal) throws
      SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 14);
      stream.writeTime(x, cal);
      stream.checkForError();
    }
  }

  public void setDate(int parameterIndex, Date x, Calendar cal) throws
      SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 13);
      stream.writeDate(x, cal);
      stream.checkForError();
    }
  }

  public ResultSetMetaData getMetaData() {
    // These throw the unchecked UnsupportedOperationException, unlike the methods that call
    // raiseNotSupported, so code that catches only SQLException will not catch them.
    throw new UnsupportedOperationException();
  }

  public void setArray(int i, Array x) {
    throw new UnsupportedOperationException();
  }

  public void setClob(int i, Clob x) {
    throw new UnsupportedOperationException();
  }

  public void setBlob(int i, Blob x) {
    throw new UnsupportedOperationException();
  }

  public void setRef(int i, Ref x) {
    throw new UnsupportedOperationException();
  }

  public void setCharacterStream(int parameterIndex, Reader
                                 reader, int length) {
    throw new UnsupportedOperationException();
  }

  public void addBatch() {
    throw new UnsupportedOperationException();
  }

  public Connection getConnection() {
    return connection;
  }

  public int[] executeBatch() {
    throw new UnsupportedOperationException();
  }

  public void clearBatch() {
    throw new UnsupportedOperationException();
  }

  public void addBatch(String sql) {
    throw new UnsupportedOperationException();
  }

  public int getResultSetType() {
    return ResultSet.TYPE_FORWARD_ONLY;
  }

  public int getResultSetConcurrency() {
    return ResultSet.CONCUR_READ_ONLY;
  }

  public int getFetchSize() {
    return fetchSize;
  }

  public void setFetchSize(int rows) {
    fetchSize = rows;
  }

  public int getFetchDirection() {
    return ResultSet.FETCH_FORWARD;
  }

  public void setFetchDirection(int direction) {
    // Only FETCH_FORWARD is accepted, matching getFetchDirection; any other value throws.
    if (direction != ResultSet.FETCH_FORWARD)
      throw new UnsupportedOperationException();
  }

  public boolean execute()
      throws SQLException {
    executeRemote();
    // true if the statement produced a result set
    return resultSet != null;
  }

  public void setObject(int parameterIndex, Object x) throws SQLException {
    synchronized (stream) {
      // Tag 17 leaves the encoding to the channel's writeObject; the typed setObject falls back
      // here for SQL types it does not list.
      sendSetParam(parameterIndex, 17);
      stream.writeObject(x);
      stream.checkForError();
    }
  }

  public void setObject(int parameterIndex, Object x, int targetSqlType) throws
      SQLException {
    setObject(parameterIndex, x, targetSqlType, 0);
  }

  public void setObject(int parameterIndex, Object x, int targetSqlType,
                        int scale) throws SQLException {
    // The value is cast to the wrapper named in each case and narrowed where needed, so its class
    // must match. For example, an Integer 300 for TINYINT is sent as byte 44 (300 - 256), and
    // 70000 for SMALLINT as 4464. A null value in a numeric or BIT case throws
    // NullPointerException.
    switch (targetSqlType) {
      case Types.TINYINT:
        setByte(parameterIndex, (byte)((Integer) x).intValue());
        break;
      case Types.SMALLINT:
        setShort(parameterIndex, (short)((Integer) x).intValue());
        break;
      case Types.INTEGER:
        setInt(parameterIndex, ((Integer) x).intValue());
        break;
      case Types.BIGINT:
        setLong(parameterIndex, ((Integer) x).longValue());
        break;
      case Types.REAL:
      case Types.FLOAT:
        setFloat(parameterIndex, ((Float) x).floatValue());
        break;
      case Types.DOUBLE:
        setDouble(parameterIndex, ((Double) x).doubleValue());
        break;
      case Types.DECIMAL:
      case Types.NUMERIC:
        setBigDecimal(parameterIndex, (BigDecimal) x);
        break;
      case Types.BIT:
        setBoolean(parameterIndex, ((Boolean) x).booleanValue());
        break;
      case Types.BINARY:
      case Types.VARBINARY:
      case Types.LONGVARBINARY:
        setBytes(parameterIndex, (byte[]) x);
        break;
      case Types.CHAR:
      case Types.VARCHAR:
      case Types.LONGVARCHAR:
        setString(parameterIndex, (String) x);
        break;
      case Types.DATE:
        setDate(parameterIndex, (Date) x);
        break;
      case Types.TIME:
        setTime(parameterIndex, (Time) x);
        break;
      case Types.TIMESTAMP:
        setTimestamp(parameterIndex, (Timestamp) x);
        break;
      default:
        setObject(parameterIndex, x);
    }
  }

  public void clearParameters() throws SQLException {
    synchronized (stream) {
      checkState();
      // Asks the server to clear the parameters set under this handle.
      stream.startPacket(REQ_CLEAR_PARAMS);
      stream.writeInt(statementHandle);
      stream.checkForError();
    }
  }

  public void setBinaryStream(int parameterIndex, InputStream
                              x, int length) throws SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 12);
      stream.writeStream(x);
      stream.checkForError();
    }
  }

  public void setUnicodeStream(int parameterIndex, InputStream
                               x, int length) throws SQLException {
    DatastoreSQLException.raiseNotSupported();
  }

  public void setAsciiStream(int parameterIndex, InputStream x,
                             int length) throws SQLException {
    DatastoreSQLException.raiseNotSupported();
  }

  public void setTimestamp(int parameterIndex, Timestamp x) throws
      SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 15);
      stream.writeTimestamp(x, null);
      stream.checkForError();
    }
  }

  public void setTime(int parameterIndex, Time x) throws SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 14);
      stream.writeTime(x, null);
      stream.checkForError();
    }
  }

  public void setDate(int parameterIndex, Date x) throws SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 13);
      stream.writeDate(x, null);
      stream.checkForError();
    }
  }

  public void setBytes(int parameterIndex, byte[] x) throws SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 18);
      // The whole array is sent, from offset 0 through x.length.
      stream.writeBytes(x, 0, x.length);
      stream.checkForError();
    }
  }

  public void setString(int parameterIndex, String x) throws SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 16);
      stream.writeStringOrLong(x, true);
      stream.checkForError();
    }
  }

  public void setBigDecimal(int parameterIndex, BigDecimal x) throws
      SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 10);
      stream.writeBigDecimal(x);
      stream.checkForError();
    }
  }

  public void setDouble(int parameterIndex, double x) throws SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 7);
      stream.writeDouble(x);
      stream.checkForError();
    }
  }

  public void setFloat(int parameterIndex, float x) throws SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 6);
      stream.writeFloat(x);
      stream.checkForError();
    }
  }

  public void setLong(int parameterIndex, long x) throws SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 5);
      stream.writeLong(x);
      stream.checkForError();
    }
  }

  public void setInt(int parameterIndex, int x) throws SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 4);
      stream.writeInt(x);
      stream.checkForError();
    }
  }

  public void setShort(int parameterIndex, short x) throws SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 3);
      stream.writeShort(x);
      stream.checkForError();
    }
  }

  public void setByte(int parameterIndex, byte x) throws SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 2);
      stream.writeByte(x);
      stream.checkForError();
    }
  }

  public void setBoolean(int parameterIndex, boolean x) throws SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 11);
      stream.writeBoolean(x);
      stream.checkForError();
    }
  }

  public void setNull(int parameterIndex, int sqlType) throws SQLException {
    synchronized (stream) {
      sendSetParam(parameterIndex, 1);
      // Tag 1 marks the null, and a null string fills the value slot.
      stream.writeString((String) null);
      stream.checkForError();
    }
  }

  public int executeUpdate() throws SQLException {
    executeRemote();
    // Any result set is closed at once, so the caller gets only the count that executeRemote read.
    if (resultSet != null) {
      resultSet.close();
      resultSet = null;
    }
    return updateCount;
  }

  public java.sql.ResultSet executeQuery() throws SQLException {
    executeRemote();
    // A statement that returns no cursor counts as an error here, not as an empty result.
    if (resultSet == null)
      DatastoreSQLException.raiseNoResultSet();
    return resultSet;
  }

  public boolean getMoreResults()
      throws SQLException {
    checkState();
    // Under the JDBC convention, false together with an update count of -1 means there are no more
    // results; resultSet itself is left as it was.
    updateCount = -1;
    return false;
  }

  public int getUpdateCount() throws SQLException {
    checkState();
    return updateCount;
  }

  public java.sql.ResultSet getResultSet() throws SQLException {
    checkState();
    return resultSet;
  }

  public boolean execute(String sql) throws SQLException {
    // Parsing first replaces the prepared statement and discards its current result set.
    parse(sql);
    return execute();
  }

  public void setCursorName(String name) throws SQLException {
    throw new UnsupportedOperationException();
  }

  /**
   * No warnings are ever collected, so clearing does nothing and getWarnings returns null.
   */
  public void clearWarnings() throws SQLException {
  }

  public SQLWarning getWarnings()
      throws SQLException {
    return null;
  }

  public void cancel() throws SQLException {
    DatastoreSQLException.raiseNotSupported();
  }

  public void setQueryTimeout(int seconds) throws SQLException {
    DatastoreSQLException.raiseNotSupported();
  }

  public int getQueryTimeout() throws SQLException {
    // raiseNotSupported always throws; the return only satisfies the compiler because the raise helpers
    // are declared void.
    DatastoreSQLException.raiseNotSupported();
    return 0;
  }

  public void setEscapeProcessing(boolean enable) throws SQLException {
  }

  public void setMaxRows(int max) throws SQLException {
    DatastoreSQLException.raiseNotSupported();
  }

  public int getMaxRows() throws SQLException {
    DatastoreSQLException.raiseNotSupported();
    return 0;
  }

  public void setMaxFieldSize(int max) throws SQLException {
    DatastoreSQLException.raiseNotSupported();
  }

  public int getMaxFieldSize() throws SQLException {
    DatastoreSQLException.raiseNotSupported();
    return 0;
  }

  public void close() throws SQLException {
    synchronized (stream) {
      // With the channel already closed, nothing is sent and statementHandle keeps its value;
      // isClosed still reports true through stream.isClosed.
      if (stream.isClosed())
        return;
      releaseHandle();
      // Set after the release so that checkState rejects further use, and a second close skips
      // releaseHandle because -2 is negative.
      statementHandle = -2;
    }
  }

  /** Drops the current result set and releases the server's statement handle, if one exists. */
  private void releaseHandle() throws SQLException {
    // Negative handles send nothing, so repeated calls do no harm; the callers parse and close
    // hold the stream lock around this.
    if (statementHandle >= 0) {
      if (resultSet != null) { // discard current resultSet
        // The result set is dropped before the statement it came from is closed on the server.
        resultSet.discard();
        resultSet = null;
      }

      // tell the server to close the statement handle
      stream.startPacket(REQ_CLOSE_STMT);
      stream.writeInt(statementHandle);
      stream.checkForError();
    }
  }

  public int executeUpdate(String sql) throws SQLException {
    parse(sql);
    return executeUpdate();
  }

  public java.sql.ResultSet executeQuery(String sql) throws
      SQLException {
    parse(sql);
    return executeQuery();
  }

  public void finalize() {
    // Closes on garbage collection; SQLExceptions are swallowed because a finalizer has no caller
    // to report to.
    try {
      close();
    }
    catch (SQLException e) { // ignore
    }
  }

  /*---------------------JDBC 3 AND 4------------------------------------*/

  /**
   * The stream and string forms hand on to the ones above, which take no length either; other
   * parameter kinds are unsupported like their older forms.
   */
  public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
    setBinaryStream(parameterIndex, x, 0);
  }

  public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
    setBinaryStream(parameterIndex, x, 0);
  }

  public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException {
    // A Blob given as a stream goes out as a binary stream with tag 12.
    setBinaryStream(parameterIndex, x, 0);
  }

  public void setBlob(int parameterIndex, InputStream x) throws SQLException {
    setBinaryStream(parameterIndex, x, 0);
  }

  public void setNString(int parameterIndex, String x) throws SQLException {
    setString(parameterIndex, x);
  }

  public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
    DatastoreSQLException.raiseNotSupported();
  }

  public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
    DatastoreSQLException.raiseNotSupported();
  }

  public void setCharacterStream(int parameterIndex, Reader reader, long length) {
    throw new UnsupportedOperationException();
  }

  public void setCharacterStream(int parameterIndex, Reader reader) {
    throw new UnsupportedOperationException();
  }

  public void setNCharacterStream(int parameterIndex, Reader value, long length) {
    throw new UnsupportedOperationException();
  }

  public void setNCharacterStream(int parameterIndex, Reader value) {
    throw new UnsupportedOperationException();
  }

  public void setClob(int parameterIndex, Reader reader, long length) {
    throw new UnsupportedOperationException();
  }

  public void setClob(int parameterIndex, Reader reader) {
    throw new UnsupportedOperationException();
  }

  public void setNClob(int parameterIndex, NClob value) {
    throw new UnsupportedOperationException();
  }

  public void setNClob(int parameterIndex, Reader reader, long length) {
    throw new UnsupportedOperationException();
  }

  public void setNClob(int parameterIndex, Reader reader) {
    throw new UnsupportedOperationException();
  }

  public void setSQLXML(int parameterIndex, SQLXML xmlObject) {
    throw new UnsupportedOperationException();
  }

  public void setRowId(int parameterIndex, RowId x) {
    throw new UnsupportedOperationException();
  }

  public void setURL(int parameterIndex, URL x) {
    throw new UnsupportedOperationException();
  }

  public ParameterMetaData getParameterMetaData() {
    throw new UnsupportedOperationException();
  }

  /**
   * Only one result per execution is supported, so there is none to keep or close.
   */
  public boolean getMoreResults(int current) throws SQLException {
    return getMoreResults();
  }

  /**
   * Generated keys are not supported; asking for none runs the plain form.
   */
  public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
    if (autoGeneratedKeys != Statement.NO_GENERATED_KEYS)
      throw new UnsupportedOperationException();
    return executeUpdate(sql);
  }

  public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
    // Same rule as the executeUpdate form: only NO_GENERATED_KEYS is accepted.
    if (autoGeneratedKeys != Statement.NO_GENERATED_KEYS)
      throw new UnsupportedOperationException();
    return execute(sql);
  }

  public int executeUpdate(String sql, int[] columnIndexes) {
    throw new UnsupportedOperationException();
  }

  public int executeUpdate(String sql, String[] columnNames) {
    throw new UnsupportedOperationException();
  }

  public boolean execute(String sql, int[] columnIndexes) {
    throw new UnsupportedOperationException();
  }

  public boolean execute(String sql, String[] columnNames) {
    throw new UnsupportedOperationException();
  }

  public ResultSet getGeneratedKeys() {
    throw new UnsupportedOperationException();
  }

  public int getResultSetHoldability() {
    throw new UnsupportedOperationException();
  }

  public boolean isClosed() {
    // True after close, or once the channel is closed even if close was never called.
    return statementHandle == -2 || stream.isClosed();
  }

  public void setPoolable(boolean poolable) {
  }

  public boolean isPoolable() {
    return false;
  }

  public void closeOnCompletion() {
    throw new UnsupportedOperationException();
  }

  public boolean isCloseOnCompletion() {
    return false;
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // For a class this object is not an instance of, a SQLException is thrown, so the cast is
    // reached only when it can succeed.
    if (!iface.isInstance(this))
      DatastoreSQLException.raiseNotSupported();
    return iface.cast(this);
  }

  public boolean isWrapperFor(Class<?> iface) {
    return iface.isInstance(this);
  }

  RemotePreparedStatement(RemoteConnection connection, boolean useCursor) {
    // -1 so getUpdateCount reports no count before the first execute.
    updateCount = -1;
    this.connection = connection;
    // Every request in this class locks on this object, because the connection holds the same
    // channel.
    this.stream = connection.getSession();
    this.useCursor = useCursor;
  }
}
