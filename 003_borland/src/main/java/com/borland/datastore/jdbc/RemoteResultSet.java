/*
 * Serves one server cursor to JDBC callers. The constructor reads the column types. Each next
 * loads a row into the rows channel, and every getter then goes through read. Every exchange with
 * the server holds the lock of session, which rows also uses. Metadata arrays stay empty until
 * getMetaData fills them, so only getColumnCount, getColumnType, getColumnTypeName and
 * getColumnClassName work without calling it first.
 */
package com.borland.datastore.jdbc;

import com.borland.dx.dataset.Variant;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * The rows of a server cursor. The cursor is named by the handle of the statement that opened it
 * (or of the metadata request). Each next fetches one row into a channel of its own, whose
 * readColumn converts a value to the type a getter asks for; long values come in blocks through a
 * ChunkInputStream. It is also its own ResultSetMetaData, fetched from the server on first use.
 */
class RemoteResultSet extends AbstractResultSet implements ProtocolConstants, ResultSetMetaData {
  /**
   * Indexed by a column's variant type code, as getColumnClassName uses it; a null entry makes
   * that method return null for that type, and "[B" is the JVM name of byte[].
   */
  private static final String[] classNames = {
      null, null, "java.lang.Byte", "java.lang.Short", "java.lang.Integer", "java.lang.Long",
      "java.lang.Float", "java.lang.Double", null, null, "java.math.BigDecimal", "java.lang.Boolean",
      "java.io.InputStream", "java.sql.Date", "java.sql.Time", "java.sql.Timestamp", "java.lang.String",
      "java.lang.Object", "[B"
  };

  /**
   * Each request in this class holds this channel's lock for the whole exchange, so the packets of
   * concurrent callers on one connection do not interleave.
   */
  private final ProtocolChannel session;
  /**
   * Built on session with an 8192-byte buffer, the column types and a ChunkInputStream for this
   * handle; next reads each row into it, and read converts columns from it.
   */
  private final ProtocolChannel rows;
  private final int handle;
  // the variant type of each column
  private final int[] types;
  /**
   * Reused by every read; readColumn is handed this Variant, so a getter takes its value out
   * before the next read.
   */
  private final Variant value = new Variant();
  private boolean closed;
  /**
   * True only after a next that got RESP_ROW; before the first next and after the last row, read
   * raises no current row.
   */
  private boolean onRow;
  /**
   * Set by each read, so it describes the column read last.
   */
  private boolean wasNull;
  // RS_METADATA: for each column its name, precision, scale and FLAG_ bits
  private String[] names;
  private int[] precisions;
  private int[] scales;
  private int[] flags;

  /**
   * Under the session lock, asks for the cursor's structure: after the error check, one response
   * byte is skipped, then a count and that many type codes are read, e.g. count 3 gives a types
   * array of length 3.
   */
  RemoteResultSet(RemotePreparedStatement statement, ProtocolChannel session, int handle) throws SQLException {
    super(statement);
    this.session = session;
    this.handle = handle;
    synchronized (session) {
      session.startPacket(REQ_CURSOR_STRUCT);
      session.writeInt(handle);
      session.checkForError();
      session.readRawByte();
      types = new int[session.readInt()];
      for (int i = 0; i < types.length; i++)
        types[i] = session.readInt();
    }
    // Made only now because the rows channel needs the types just read.
    rows = new ProtocolChannel(session, 8192, types, new ChunkInputStream(session, handle));
  }

  private void checkOpen() throws SQLException {
    // The connection is checked first, so once it is closed that error is raised even for a result
    // set closed earlier.
    if (session.isClosed())
      DatastoreSQLException.raiseConnectionClosed();
    if (closed)
      DatastoreSQLException.raiseResultSetClosed();
  }

  /**
   * The server answers a row, or an acknowledgement once the rows are done.
   */
  public boolean next() throws SQLException {
    checkOpen();
    synchronized (session) {
      rows.startPacket(REQ_CURSOR_NEXT);
      rows.writeInt(handle);
      rows.checkForError();
      // Any other answer, such as the acknowledgement after the last row, leaves onRow false, so
      // next returns false and later reads fail.
      onRow = rows.readRawByte() == RESP_ROW;
      rows.resetPosition(true);
    }
    return onRow;
  }

  /**
   * Shared path of every getter: checks that the set is open and on a row, then asks rows to
   * convert the column to type, with a calendar only from the date and time getters.
   */
  private Variant read(int column, int type, Calendar calendar) throws SQLException {
    checkOpen();
    if (!onRow)
      DatastoreSQLException.raiseNoCurrentRow();
    // The lock is held because long values may be fetched in blocks over session while being read.
    synchronized (session) {
      Variant result = rows.readColumn(column, type, value, calendar);
      wasNull = result.isNull();
      return result;
    }
  }

  public boolean wasNull() {
    return wasNull;
  }

  public String getString(int col) throws SQLException {
    return read(col, Variant.STRING, null).getString();
  }

  public boolean getBoolean(int col) throws SQLException {
    return read(col, Variant.BOOLEAN, null).getBoolean();
  }

  public byte getByte(int col) throws SQLException {
    return read(col, Variant.BYTE, null).getByte();
  }

  public short getShort(int col) throws SQLException {
    return read(col, Variant.SHORT, null).getShort();
  }

  public int getInt(int col) throws SQLException {
    return read(col, Variant.INT, null).getInt();
  }

  public long getLong(int col) throws SQLException {
    return read(col, Variant.LONG, null).getLong();
  }

  public float getFloat(int col) throws SQLException {
    return read(col, Variant.FLOAT, null).getFloat();
  }

  public double getDouble(int col) throws SQLException {
    return read(col, Variant.DOUBLE, null).getDouble();
  }

  public BigDecimal getBigDecimal(int col) throws SQLException {
    return read(col, Variant.BIGDECIMAL, null).getBigDecimal();
  }

  /**
   * @deprecated
   */
  public BigDecimal getBigDecimal(int col, int scale) throws SQLException {
    // Rounds half up: 2.345 at scale 2 gives 2.35; a null value stays null.
    BigDecimal result = getBigDecimal(col);
    return result == null ? null : result.setScale(scale, RoundingMode.HALF_UP);
  }

  public Date getDate(int col) throws SQLException {
    return read(col, Variant.DATE, null).getDate();
  }

  public Date getDate(int col, Calendar cal) throws SQLException {
    return read(col, Variant.DATE, cal).getDate();
  }

  public Time getTime(int col) throws SQLException {
    return read(col, Variant.TIME, null).getTime();
  }

  public Time getTime(int col, Calendar cal) throws SQLException {
    return read(col, Variant.TIME, cal).getTime();
  }

  public Timestamp getTimestamp(int col) throws SQLException {
    return read(col, Variant.TIMESTAMP, null).getTimestamp();
  }

  public Timestamp getTimestamp(int col, Calendar cal) throws SQLException {
    return read(col, Variant.TIMESTAMP, cal).getTimestamp();
  }

  public InputStream getBinaryStream(int col) throws SQLException {
    return read(col, Variant.INPUTSTREAM, null).getInputStream();
  }

  /**
   * Text as its bytes, binary values as hex digits.
   */
  public InputStream getAsciiStream(int col) throws SQLException {
    // A HexInputStream mode is passed where the other getters pass a Variant type.
    return read(col, HexInputStream.MODE_ASCII, null).getInputStream();
  }

  /**
   * @deprecated Text as two bytes a character, binary values as hex digits of two bytes each.
   */
  public InputStream getUnicodeStream(int col) throws SQLException {
    return read(col, HexInputStream.MODE_WIDE, null).getInputStream();
  }

  public byte[] getBytes(int col) throws SQLException {
    InputStream stream = getBinaryStream(col);
    if (stream == null)
      return null;
    try {
      synchronized (session) {
        // Reading the whole stream may fetch further blocks over session, so the lock is held
        // until it ends.
        return stream.readAllBytes();
      }
    } catch (IOException e) {
      DatastoreSQLException.raiseIoFailure(e);
      return null;
    }
  }

  /**
   * The value in its column's own type.
   */
  public Object getObject(int col) throws SQLException {
    // Only an index within 1..types.length picks the column's own type; e.g. 0, or 5 of 4 columns,
    // asks for OBJECT and leaves the range error to read.
    int type = col > 0 && col <= types.length ? types[col - 1] : Variant.OBJECT;
    return read(col, type, null).getObject();
  }

  /**
   * Asks the server on each call; nothing is cached.
   */
  public int findColumn(String columnName) throws SQLException {
    checkOpen();
    synchronized (session) {
      session.startPacket(REQ_COLUMN_ORDINAL);
      session.writeInt(handle);
      session.writeString(columnName);
      session.checkForError();
      session.readRawByte();
      return session.readInt();
    }
  }

  public boolean isClosed() {
    return closed || session.isClosed();
  }

  /**
   * Marked closed before the request, so a second close returns at once even if this one fails;
   * nothing is sent when the connection is already closed.
   */
  public void close() throws SQLException {
    if (closed)
      return;
    closed = true;
    synchronized (session) {
      if (session.isClosed())
        return;
      session.startPacket(REQ_CLOSE_CURSOR);
      session.writeInt(handle);
      session.checkForError();
    }
  }

  /**
   * Closes this side only, when the statement is about to close its handle, cursor and all.
   */
  final void discard() {
    closed = true;
  }

  /*---------------------RESULTSETMETADATA-------------------------------*/

  public ResultSetMetaData getMetaData() throws SQLException {
    // Only the first call asks the server; later calls return this at once.
    checkOpen();
    if (names == null)
      synchronized (session) {
        session.startPacket(REQ_RS_METADATA);
        session.writeInt(handle);
        session.checkForError();
        session.readRawByte();
        String[] columnNames = new String[types.length];
        precisions = new int[types.length];
        scales = new int[types.length];
        flags = new int[types.length];
        // Per column, the server sends name, precision, scale and flags in that order; the reads
        // must follow it.
        for (int i = 0; i < types.length; i++) {
          columnNames[i] = session.readString();
          precisions[i] = session.readInt();
          scales[i] = session.readInt();
          flags[i] = session.readInt();
        }
        // Assigned last, after all four arrays are filled; since names decides whether to fetch, a
        // failure midway leaves it null and the next call fetches again.
        names = columnNames;
      }
    return this;
  }

  /**
   * Columns are numbered from 1, so column 1 reads flags[0].
   */
  private boolean hasFlag(int column, int flag) {
    return (flags[column - 1] & flag) != 0;
  }

  public int getColumnCount() {
    return types.length;
  }

  public String getColumnName(int column) {
    // A column the server sent without a name gets a default.
    String name = names[column - 1];
    return name == null ? TypeTables.DEFAULT_COLUMN : name;
  }

  public String getColumnLabel(int column) {
    String name = names[column - 1];
    return name == null ? TypeTables.DEFAULT_LABEL : name;
  }

  public int getColumnType(int column) {
    return TypeTables.sqlTypeCodes[types[column - 1]];
  }

  public String getColumnTypeName(int column) {
    return Variant.typeName(types[column - 1]);
  }

  public String getColumnClassName(int column) {
    return classNames[types[column - 1]];
  }

  /**
   * The width of the longest text of a fixed-size type, else the precision.
   */
  public int getColumnDisplaySize(int column) {
    // A non-negative table entry is the fixed display width of the type; a negative one means the
    // column's precision is used.
    int size = TypeTables.typeFlags[types[column - 1]];
    return size >= 0 ? size : precisions[column - 1];
  }

  public int getPrecision(int column) {
    return precisions[column - 1];
  }

  public int getScale(int column) {
    return scales[column - 1];
  }

  public int isNullable(int column) {
    return hasFlag(column, FLAG_NULLABLE) ? columnNullable : columnNoNulls;
  }

  public boolean isCaseSensitive(int column) {
    return hasFlag(column, FLAG_CASESENSITIVE);
  }

  public boolean isSigned(int column) {
    return hasFlag(column, FLAG_SIGNED);
  }

  public boolean isCurrency(int column) {
    return hasFlag(column, FLAG_CURRENCY);
  }

  public boolean isSearchable(int column) {
    return hasFlag(column, FLAG_SEARCHABLE);
  }

  public boolean isReadOnly(int column) {
    return hasFlag(column, FLAG_READONLY);
  }

  public boolean isWritable(int column) {
    return !isReadOnly(column);
  }

  public boolean isDefinitelyWritable(int column) {
    // Never claimed, whatever the flags say.
    return false;
  }

  public boolean isAutoIncrement(int column) {
    return false;
  }

  /**
   * Every column gets the same default table, schema and catalog.
   */
  public String getTableName(int column) {
    return TypeTables.DEFAULT_TABLE;
  }

  public String getSchemaName(int column) {
    return TypeTables.DEFAULT_SCHEMA;
  }

  public String getCatalogName(int column) {
    return TypeTables.DEFAULT_CATALOG;
  }
}
