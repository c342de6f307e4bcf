/*
 * Provides the shared base for read-only, forward-only JDBC result sets: subclasses supply
 * findColumn, the index-based getters, metadata, wasNull, next and close, and this class fills in
 * the rest of ResultSet. Each name-based getter that does not throw resolves the name through
 * findColumn and passes the index to the matching index-based getter. Updates, cursor positioning
 * other than next, fetch size, holdability and the getters for LOBs, arrays, refs, URLs, row ids,
 * XML and character streams throw UnsupportedOperationException. Concurrency, type and fetch
 * direction are reported as read-only and forward. The Statement given to the constructor is kept
 * for getStatement, and finalization calls close and discards any SQLException.
 */
package com.borland.datastore.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Concrete result sets in this package extend it and must implement every abstract accessor, since
 * the name-based forms here only turn names into indexes.
 */
abstract class AbstractResultSet implements ResultSet {
  /**
   * Set once by the constructor and only read by getStatement; it holds null if the creator passes
   * null.
   */
  private Statement statement;

  /**
   * {@inheritDoc}
   */
  public void finalize() {
    // Runs close when the object is collected; close may already have been called explicitly, so a
    // subclass's close has to tolerate a second call. Failures are dropped because nothing can
    // report them here.
    try {
      close();
    } catch (SQLException x) {
      /* what can you do? */
    }
  }

  /**
   * Maps a column name to the index the index-based getters expect; any SQLException it throws for
   * an unknown name reaches the caller of the name-based getter unchanged.
   */
  public abstract int findColumn(String columnIdentifier) throws SQLException;

  public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
    // Shows the delegation used throughout: getTimestamp("ts", cal) becomes
    // getTimestamp(findColumn("ts"), cal), so calendar handling exists only in the subclass.
    return getTimestamp(findColumn(columnName), cal);
  }

  /**
   * The calendar-aware getters are abstract, so each subclass decides how the calendar adjusts the
   * stored value.
   */
  public abstract Timestamp getTimestamp(int columnId, Calendar cal) throws SQLException ;

  public Time getTime(String columnName, Calendar cal) throws SQLException {
    return getTime(findColumn(columnName), cal);
  }

  public abstract Time getTime(int columnId, Calendar cal) throws SQLException;

  public Date getDate(String columnName, Calendar cal) throws SQLException {
    return getDate(findColumn(columnName), cal);
  }

  public abstract Date getDate(int columnId, Calendar cal) throws SQLException ;

  public Array getArray(String columnName) {
    // Unsupported features throw the unchecked UnsupportedOperationException rather than
    // SQLException, so callers that catch only SQLException will not intercept it.
    throw new UnsupportedOperationException();
  }

  public Clob getClob(String columnName) {
    throw new UnsupportedOperationException();
  }

  public Blob getBlob(String columnName) {
    throw new UnsupportedOperationException();
  }

  public Ref getRef(String columnName) {
    throw new UnsupportedOperationException();
  }

  public Object getObject(String columnName, Map map) throws SQLException {
    // Resolves the name and passes the map on, but the index overload below ignores the map.
    return getObject(findColumn(columnName), map);
  }

  public Array getArray(int columnIndex) {
    throw new UnsupportedOperationException();
  }

  public Clob getClob(int columnIndex) {
    throw new UnsupportedOperationException();
  }

  public Blob getBlob(int columnIndex) {
    throw new UnsupportedOperationException();
  }

  public Ref getRef(int columnIndex) {
    throw new UnsupportedOperationException();
  }

  public Object getObject(int columnIndex, Map map) throws SQLException {
    // The type map is not consulted: the result equals getObject(columnIndex) for any map passed,
    // null included.
    return getObject(columnIndex);
  }

  public Statement getStatement() {
    // Returns the constructor's statement; nothing in this class changes it after construction.
    return statement;
  }

  public void moveToCurrentRow() {
    // Insert-row and row-change operations all throw, which matches the CONCUR_READ_ONLY that
    // getConcurrency reports.
    throw new UnsupportedOperationException();
  }

  public void moveToInsertRow() {
    throw new UnsupportedOperationException();
  }

  public void cancelRowUpdates() {
    throw new UnsupportedOperationException();
  }

  public void refreshRow() {
    throw new UnsupportedOperationException();
  }

  public void deleteRow() {
    throw new UnsupportedOperationException();
  }

  public void updateRow() {
    throw new UnsupportedOperationException();
  }

  public void insertRow() {
    throw new UnsupportedOperationException();
  }

  public void updateObject(String columnName, Object x) {
    // Every update method, by name or by index, throws; none resolves the name through findColumn
    // first, so an unknown column name also yields UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }

  public void updateObject(String columnName, Object x, int scale) {
    throw new UnsupportedOperationException();
  }

  public void updateCharacterStream(String columnName, Reader reader, int length) {
    throw new UnsupportedOperationException();
  }

  public void updateBinaryStream(String columnName, InputStream x, int length) {
    throw new UnsupportedOperationException();
  }

  public void updateAsciiStream(String columnName, InputStream x, int length) {
    throw new UnsupportedOperationException();
  }

  public void updateTimestamp(String columnName, Timestamp x) {
    throw new UnsupportedOperationException();
  }

  public void updateTime(String columnName, Time x) {
    throw new UnsupportedOperationException();
  }

  public void updateDate(String columnName, Date x) {
    throw new UnsupportedOperationException();
  }

  public void updateBytes(String columnName, byte[] x) {
    throw new UnsupportedOperationException();
  }

  public void updateString(String columnName, String x) {
    throw new UnsupportedOperationException();
  }

  public void updateBigDecimal(String columnName, BigDecimal x) {
    throw new UnsupportedOperationException();
  }

  public void updateDouble(String columnName, double x) {
    throw new UnsupportedOperationException();
  }

  public void updateFloat(String columnName, float x) {
    throw new UnsupportedOperationException();
  }

  public void updateLong(String columnName, long x) {
    throw new UnsupportedOperationException();
  }

  public void updateInt(String columnName, int x) {
    throw new UnsupportedOperationException();
  }

  public void updateShort(String columnName, short x) {
    throw new UnsupportedOperationException();
  }

  public void updateByte(String columnName, byte x) {
    throw new UnsupportedOperationException();
  }

  public void updateBoolean(String columnName, boolean x) {
    throw new UnsupportedOperationException();
  }

  public void updateNull(String columnName) {
    throw new UnsupportedOperationException();
  }

  public void updateObject(int columnIndex, Object x) {
    // Index-based updates throw whether or not columnIndex is in range.
    throw new UnsupportedOperationException();
  }

  public void updateObject(int columnIndex, Object x, int scale) {
    throw new UnsupportedOperationException();
  }

  public void updateCharacterStream(int columnIndex, Reader reader, int length) {
    throw new UnsupportedOperationException();
  }

  public void updateBinaryStream(int columnIndex, InputStream x, int length) {
    throw new UnsupportedOperationException();
  }

  public void updateAsciiStream(int columnIndex, InputStream x, int length) {
    throw new UnsupportedOperationException();
  }

  public void updateTimestamp(int columnIndex, Timestamp x) {
    throw new UnsupportedOperationException();
  }

  public void updateTime(int columnIndex, Time x) {
    throw new UnsupportedOperationException();
  }

  public void updateDate(int columnIndex, Date x) {
    throw new UnsupportedOperationException();
  }

  public void updateBytes(int columnIndex, byte[] x) {
    throw new UnsupportedOperationException();
  }

  public void updateString(int columnIndex, String x) {
    throw new UnsupportedOperationException();
  }

  public void updateBigDecimal(int columnIndex, BigDecimal x) {
    throw new UnsupportedOperationException();
  }

  public void updateDouble(int columnIndex, double x) {
    throw new UnsupportedOperationException();
  }

  public void updateFloat(int columnIndex, float x) {
    throw new UnsupportedOperationException();
  }

  public void updateLong(int columnIndex, long x) {
    throw new UnsupportedOperationException();
  }

  public void updateInt(int columnIndex, int x) {
    throw new UnsupportedOperationException();
  }

  public void updateShort(int columnIndex, short x) {
    throw new UnsupportedOperationException();
  }

  public void updateByte(int columnIndex, byte x) {
    throw new UnsupportedOperationException();
  }

  public void updateBoolean(int columnIndex, boolean x) {
    throw new UnsupportedOperationException();
  }

  public void updateNull(int columnIndex) {
    throw new UnsupportedOperationException();
  }

  public boolean rowDeleted() {
    // Always false, because no row can be changed, deleted or inserted through this result set.
    return false;
  }

  public boolean rowInserted() {
    return false;
  }

  public boolean rowUpdated() {
    return false;
  }

  public int getConcurrency() {
    // A fixed report, consistent with every update method throwing.
    return CONCUR_READ_ONLY;
  }

  public int getType() {
    // Fixed to forward-only: next is the only way to move, and every other positioning method
    // throws.
    return TYPE_FORWARD_ONLY;
  }

  public int getFetchSize() {
    // Fetch size can be neither read nor set, unlike the fetch direction below.
    throw new UnsupportedOperationException();
  }

  public void setFetchSize(int size) {
    throw new UnsupportedOperationException();
  }

  public int getFetchDirection() {
    return FETCH_FORWARD;
  }

  public void setFetchDirection(int dir) {
    // Only FETCH_FORWARD is accepted, as a no-op; FETCH_REVERSE or FETCH_UNKNOWN throws
    // UnsupportedOperationException.
    if (dir != FETCH_FORWARD)
      throw new UnsupportedOperationException();
  }

  public boolean previous() {
    // These throw rather than returning false, so callers cannot probe for backward movement.
    throw new UnsupportedOperationException();
  }

  public boolean relative(int rows) {
    throw new UnsupportedOperationException();
  }

  public boolean absolute(int row) {
    throw new UnsupportedOperationException();
  }

  public int getRow() {
    // Row numbers are not tracked at this level, so getRow throws instead of returning 0.
    throw new UnsupportedOperationException();
  }

  public boolean last() {
    throw new UnsupportedOperationException();
  }

  public boolean first() {
    throw new UnsupportedOperationException();
  }

  public void afterLast() {
    throw new UnsupportedOperationException();
  }

  public void beforeFirst() {
    throw new UnsupportedOperationException();
  }

  public boolean isLast() throws SQLException {
    // Declares SQLException but throws only the unchecked UnsupportedOperationException, like the
    // other position queries.
    throw new UnsupportedOperationException();
  }

  public boolean isFirst() {
    throw new UnsupportedOperationException();
  }

  public boolean isAfterLast() {
    throw new UnsupportedOperationException();
  }

  public boolean isBeforeFirst() {
    throw new UnsupportedOperationException();
  }

  public BigDecimal getBigDecimal(String columnName) throws SQLException {
    // Resolves the name and defers to the abstract index form, so scale and rounding are chosen by
    // the subclass.
    return getBigDecimal(findColumn(columnName));
  }

  public abstract BigDecimal getBigDecimal(int columnId) throws SQLException;

  public Reader getCharacterStream(String columnName) throws SQLException {
    // Character streams are unsupported by name and by index, even though the ASCII, Unicode and
    // binary streams are delegated to subclasses.
    throw new UnsupportedOperationException();
  }

  public Reader getCharacterStream(int columnIndex) throws SQLException {
    throw new UnsupportedOperationException();
  }

  public Object getObject(String columnName) throws SQLException {
    // Object retrieval by name follows the index form's conversion rules, since findColumn is the
    // only extra step.
    return getObject(findColumn(columnName));
  }

  public abstract Object getObject(int columnId) throws SQLException;

  /**
   * Left to subclasses; nothing in this class builds or caches metadata.
   */
  public abstract ResultSetMetaData getMetaData() throws SQLException;

  public String getCursorName() {
    throw new UnsupportedOperationException();
  }

  /**
   * No warnings are ever kept here, so clearing does nothing and getWarnings always returns null.
   */
  public void clearWarnings() {
  }

  public SQLWarning getWarnings() {
    return null;
  }

  /**
   * Stream getters by name resolve the column and return whatever stream the subclass builds;
   * nothing here wraps or buffers it.
   */
  public InputStream getBinaryStream(String columnName) throws SQLException {
    return getBinaryStream(findColumn(columnName));
  }

  public InputStream getUnicodeStream(String columnName) throws SQLException {
    return getUnicodeStream(findColumn(columnName));
  }

  public InputStream getAsciiStream(String columnName) throws SQLException {
    return getAsciiStream(findColumn(columnName));
  }

  public Timestamp getTimestamp(String columnName) throws SQLException {
    return getTimestamp(findColumn(columnName));
  }

  public Time getTime(String columnName) throws SQLException {
    return getTime(findColumn(columnName));
  }

  public Date getDate(String columnName) throws SQLException {
    return getDate(findColumn(columnName));
  }

  public byte[] getBytes(String columnName) throws SQLException {
    return getBytes(findColumn(columnName));
  }

  /**
   * @deprecated
   */
  public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
    // The deprecated scale form keeps the scale and passes it to the abstract two-argument getter.
    return getBigDecimal(findColumn(columnName), scale);
  }

  public double getDouble(String columnName) throws SQLException {
    // Primitive getters by name return the subclass's value directly; how a SQL NULL is
    // represented and how wasNull tracks it are left to the subclass.
    return getDouble(findColumn(columnName));
  }

  public float getFloat(String columnName) throws SQLException {
    return getFloat(findColumn(columnName));
  }

  public long getLong(String columnName) throws SQLException {
    return getLong(findColumn(columnName));
  }

  public int getInt(String columnName) throws SQLException {
    return getInt(findColumn(columnName));
  }

  public short getShort(String columnName) throws SQLException {
    return getShort(findColumn(columnName));
  }

  public byte getByte(String columnName) throws SQLException {
    return getByte(findColumn(columnName));
  }

  public boolean getBoolean(String columnName) throws SQLException {
    return getBoolean(findColumn(columnName));
  }

  public String getString(String columnName) throws SQLException {
    return getString(findColumn(columnName));
  }

  /**
   * Subclass contract for the stream forms; when called through a name, each receives the index
   * that findColumn produced.
   */
  public abstract InputStream getBinaryStream(int columnId) throws SQLException;

  public abstract InputStream getUnicodeStream(int columnId) throws SQLException;

  public abstract InputStream getAsciiStream(int columnId) throws SQLException;

  public abstract Timestamp getTimestamp(int columnId) throws SQLException;

  public abstract Time getTime(int columnId) throws SQLException ;

  public abstract Date getDate(int columnId) throws SQLException;

  public abstract byte[] getBytes(int columnId) throws SQLException;

  /**
   * @deprecated
   */
  public abstract BigDecimal getBigDecimal(int col, int scale) throws SQLException;

  /**
   * These receive either the caller's index or the one findColumn returned; range checking is left
   * to the subclass.
   */
  public abstract double getDouble(int col) throws SQLException;

  public abstract float getFloat(int col) throws SQLException;

  public abstract long getLong(int col) throws SQLException;

  public abstract int getInt(int col) throws SQLException;

  public abstract short getShort(int col) throws SQLException;

  public abstract byte getByte(int col) throws SQLException;

  public abstract boolean getBoolean(int col) throws SQLException;

  public abstract String getString(int col) throws SQLException;

  /**
   * Declared without SQLException, so implementations cannot throw a checked exception from it.
   */
  public abstract boolean wasNull();

  /**
   * Called by clients and also by finalize, which discards any SQLException it throws.
   */
  public abstract void close() throws SQLException;

  /**
   * Abstract; the subclass alone decides when the rows run out.
   */
  public abstract boolean next() throws SQLException;

  /*---------------------JDBC 3 AND 4------------------------------------*/

  /**
   * The newer update forms throw like the older ones; of the newer getters, getNString reads as
   * getString and the others are unsupported like getCharacterStream and getBlob.
   */
  public void updateRef(int columnIndex, Ref x) {
    throw new UnsupportedOperationException();
  }

  public void updateRef(String columnName, Ref x) {
    throw new UnsupportedOperationException();
  }

  public void updateBlob(int columnIndex, Blob x) {
    throw new UnsupportedOperationException();
  }

  public void updateBlob(String columnName, Blob x) {
    throw new UnsupportedOperationException();
  }

  public void updateClob(int columnIndex, Clob x) {
    throw new UnsupportedOperationException();
  }

  public void updateClob(String columnName, Clob x) {
    throw new UnsupportedOperationException();
  }

  public void updateArray(int columnIndex, Array x) {
    throw new UnsupportedOperationException();
  }

  public void updateArray(String columnName, Array x) {
    throw new UnsupportedOperationException();
  }

  public void updateRowId(int columnIndex, RowId x) {
    throw new UnsupportedOperationException();
  }

  public void updateRowId(String columnName, RowId x) {
    throw new UnsupportedOperationException();
  }

  public void updateNString(int columnIndex, String x) {
    throw new UnsupportedOperationException();
  }

  public void updateNString(String columnName, String x) {
    throw new UnsupportedOperationException();
  }

  public void updateNClob(int columnIndex, NClob x) {
    throw new UnsupportedOperationException();
  }

  public void updateNClob(String columnName, NClob x) {
    throw new UnsupportedOperationException();
  }

  public void updateSQLXML(int columnIndex, SQLXML x) {
    throw new UnsupportedOperationException();
  }

  public void updateSQLXML(String columnName, SQLXML x) {
    throw new UnsupportedOperationException();
  }

  public void updateNCharacterStream(int columnIndex, Reader x, long length) {
    // The long-length and no-length stream updates throw like the int-length forms above.
    throw new UnsupportedOperationException();
  }

  public void updateNCharacterStream(String columnName, Reader x, long length) {
    throw new UnsupportedOperationException();
  }

  public void updateAsciiStream(int columnIndex, InputStream x, long length) {
    throw new UnsupportedOperationException();
  }

  public void updateAsciiStream(String columnName, InputStream x, long length) {
    throw new UnsupportedOperationException();
  }

  public void updateBinaryStream(int columnIndex, InputStream x, long length) {
    throw new UnsupportedOperationException();
  }

  public void updateBinaryStream(String columnName, InputStream x, long length) {
    throw new UnsupportedOperationException();
  }

  public void updateCharacterStream(int columnIndex, Reader x, long length) {
    throw new UnsupportedOperationException();
  }

  public void updateCharacterStream(String columnName, Reader x, long length) {
    throw new UnsupportedOperationException();
  }

  public void updateBlob(int columnIndex, InputStream x, long length) {
    throw new UnsupportedOperationException();
  }

  public void updateBlob(String columnName, InputStream x, long length) {
    throw new UnsupportedOperationException();
  }

  public void updateClob(int columnIndex, Reader x, long length) {
    throw new UnsupportedOperationException();
  }

  public void updateClob(String columnName, Reader x, long length) {
    throw new UnsupportedOperationException();
  }

  public void updateNClob(int columnIndex, Reader x, long length) {
    throw new UnsupportedOperationException();
  }

  public void updateNClob(String columnName, Reader x, long length) {
    throw new UnsupportedOperationException();
  }

  public void updateNCharacterStream(int columnIndex, Reader x) {
    throw new UnsupportedOperationException();
  }

  public void updateNCharacterStream(String columnName, Reader x) {
    throw new UnsupportedOperationException();
  }

  public void updateAsciiStream(int columnIndex, InputStream x) {
    throw new UnsupportedOperationException();
  }

  public void updateAsciiStream(String columnName, InputStream x) {
    throw new UnsupportedOperationException();
  }

  public void updateBinaryStream(int columnIndex, InputStream x) {
    throw new UnsupportedOperationException();
  }

  public void updateBinaryStream(String columnName, InputStream x) {
    throw new UnsupportedOperationException();
  }

  public void updateCharacterStream(int columnIndex, Reader x) {
    throw new UnsupportedOperationException();
  }

  public void updateCharacterStream(String columnName, Reader x) {
    throw new UnsupportedOperationException();
  }

  public void updateBlob(int columnIndex, InputStream x) {
    throw new UnsupportedOperationException();
  }

  public void updateBlob(String columnName, InputStream x) {
    throw new UnsupportedOperationException();
  }

  public void updateClob(int columnIndex, Reader x) {
    throw new UnsupportedOperationException();
  }

  public void updateClob(String columnName, Reader x) {
    throw new UnsupportedOperationException();
  }

  public void updateNClob(int columnIndex, Reader x) {
    throw new UnsupportedOperationException();
  }

  public void updateNClob(String columnName, Reader x) {
    throw new UnsupportedOperationException();
  }

  public URL getURL(int columnIndex) {
    // URL, RowId, NClob, SQLXML and national character stream getters throw for both index and
    // name.
    throw new UnsupportedOperationException();
  }

  public URL getURL(String columnName) {
    throw new UnsupportedOperationException();
  }

  public RowId getRowId(int columnIndex) {
    throw new UnsupportedOperationException();
  }

  public RowId getRowId(String columnName) {
    throw new UnsupportedOperationException();
  }

  public NClob getNClob(int columnIndex) {
    throw new UnsupportedOperationException();
  }

  public NClob getNClob(String columnName) {
    throw new UnsupportedOperationException();
  }

  public SQLXML getSQLXML(int columnIndex) {
    throw new UnsupportedOperationException();
  }

  public SQLXML getSQLXML(String columnName) {
    throw new UnsupportedOperationException();
  }

  public Reader getNCharacterStream(int columnIndex) {
    throw new UnsupportedOperationException();
  }

  public Reader getNCharacterStream(String columnName) {
    throw new UnsupportedOperationException();
  }

  public <T> T getObject(int columnIndex, Class<T> type) {
    // Typed retrieval throws even though getObject(int) is supported; callers who need a type must
    // convert the returned object themselves.
    throw new UnsupportedOperationException();
  }

  public <T> T getObject(String columnName, Class<T> type) {
    throw new UnsupportedOperationException();
  }

  public String getNString(int columnIndex) throws SQLException {
    return getString(columnIndex);
  }

  public String getNString(String columnName) throws SQLException {
    // Resolves the name itself and calls getString(int) directly, bypassing getString(String).
    return getString(findColumn(columnName));
  }

  public int getHoldability() {
    // Holdability is not reported; callers get UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Succeeds only when this object is already an instance of iface; for example,
    // unwrap(ResultSet.class) returns this, while unwrap(String.class) goes to raiseNotSupported.
    // No wrapped delegate is consulted.
    if (!iface.isInstance(this))
      DatastoreSQLException.raiseNotSupported();
    return iface.cast(this);
  }

  public boolean isWrapperFor(Class<?> iface) {
    // Uses the same isInstance test as unwrap, so it returns true for exactly the types unwrap can
    // cast to.
    return iface.isInstance(this);
  }

  AbstractResultSet(Statement statement) {
    // Package-private, so only classes in this package can create result sets of this kind.
    this.statement = statement;
  }
}
