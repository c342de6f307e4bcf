/*
 * Accepts loopback connections and gives each client a daemon thread running a Session, which
 * sends a greeting packet, then reads request packets until the client disconnects or the socket
 * fails. serve reads each request's arguments, runs the work against the one H2 connection that
 * the connect request opened, and replies with an acknowledge, a handle, a row, metadata or an
 * error. Prepared statements and metadata lists are kept in the session's map under handles that
 * count up from 1. Row values longer than INLINE_LIMIT are held on their cursor so that READBLOB
 * can send them in BLOCK_SIZE pieces. SQL failures go back as error packets carrying the message
 * and SQL state, and the database and channel are closed when the session ends.
 */
package com.borland.datastore.jdbc;

import com.borland.dx.dataset.Variant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DataStore server, which is not in the tree. It listens on 127.0.0.1 at the port
 * of the setting datastore.port (default 2508, the driver's) and speaks the driver's protocol
 * through ProtocolChannel. A datastore is an H2 database at the path the client names (a relative
 * path is taken from the directory of the setting datastore.dir, default the current one), opened
 * with the client's user and password; H2 runs the SQL and checks the password.
 */
public class DataStoreServer implements Runnable, ProtocolConstants {
  /** Sent on connect; from 14 on the driver reads the current string lengths. */
  static final int VERSION = 14;
  /** Strings and binary values longer than this are fetched with READBLOB, not sent in the row. */
  static final int INLINE_LIMIT = 4096;
  static final int BLOCK_SIZE = 8192;

  private final ServerSocket listener;
  private final File directory;

  public DataStoreServer(int port, File directory) throws IOException {
    listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    this.directory = directory;
  }

  public int getPort() {
    return listener.getLocalPort();
  }

  /**
   * Serves each client on a thread of its own until close.
   */
  public void run() {
    try {
      while (true) {
        Thread thread = new Thread(new Session(listener.accept()), "datastore session");
        thread.setDaemon(true);
        thread.start();
      }
    } catch (IOException e) {
      // closed
    }
  }

  public void close() throws IOException {
    listener.close();
  }

  public static void main(String[] args) throws IOException {
    DataStoreServer server = new DataStoreServer(Integer.getInteger("datastore.port", 2508),
        new File(System.getProperty("datastore.dir", ".")));
    System.out.println("DataStore server stand-in on 127.0.0.1:" + server.getPort());
    server.run();
  }

  /**
   * The variant type that a column of the SQL type is sent as.
   */
  static int variantType(int sqlType) {
    switch (sqlType) {
      case Types.TINYINT: return Variant.BYTE;
      case Types.SMALLINT: return Variant.SHORT;
      case Types.INTEGER: return Variant.INT;
      case Types.BIGINT: return Variant.LONG;
      case Types.REAL: return Variant.FLOAT;
      case Types.FLOAT: case Types.DOUBLE: return Variant.DOUBLE;
      case Types.NUMERIC: case Types.DECIMAL: return Variant.BIGDECIMAL;
      case Types.BIT: case Types.BOOLEAN: return Variant.BOOLEAN;
      case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
        return Variant.INPUTSTREAM;
      case Types.DATE: return Variant.DATE;
      case Types.TIME: return Variant.TIME;
      case Types.TIMESTAMP: return Variant.TIMESTAMP;
      case Types.JAVA_OBJECT: case Types.OTHER: return Variant.OBJECT;
      default: return Variant.STRING;
    }
  }

  /**
   * A prepared statement (none for a metadata list) and its open result.
   */
  private static class Cursor {
    final PreparedStatement statement;
    ResultSet results;
    int[] types;
    // the long values of the current row, by column, for READBLOB
    byte[][] longValues;
    int blobColumn;
    int blobPosition;

    Cursor(PreparedStatement statement) {
      this.statement = statement;
    }

    void open(ResultSet results) throws SQLException {
      this.results = results;
      ResultSetMetaData meta = results.getMetaData();
      types = new int[meta.getColumnCount()];
      for (int i = 0; i < types.length; i++)
        types[i] = variantType(meta.getColumnType(i + 1));
      longValues = new byte[types.length][];
    }

    void closeResults() throws SQLException {
      if (results != null)
        results.close();
      results = null;
    }
  }

  private class Session implements Runnable {
    private final ProtocolChannel channel;
    private final Map<Integer, Cursor> cursors = new HashMap<Integer, Cursor>();
    private int lastHandle;
    private Connection database;
    private String fileName;
    private String user;
    private boolean readOnly;

    Session(Socket socket) throws IOException {
      channel = new ProtocolChannel(socket);
    }

    public void run() {
      try {
        channel.startPacket((byte) 0xB3);
        channel.writeRawByte(0xD8);
        channel.writeRawByte(0x0F);
        channel.writeRawByte(0xF1);
        channel.writeFixedInt(1);
        channel.sendPacket();
        while (channel.readPacket()) {
          byte request = channel.readRawByte();
          if (request == REQ_DISCONNECT)
            break;
          try {
            if (serve(request))
              channel.sendPacket();
          } catch (SQLException e) {
            error(e.getMessage(), e.getSQLState());
          } catch (RuntimeException e) {
            DatastoreSQLException.writeExceptionError(channel, e);
          }
        }
      } catch (IOException e) {
        // the client is gone
      } finally {
        try {
          if (database != null)
            database.close();
        } catch (SQLException e) {
        }
        channel.close();
      }
    }

    private void error(String message, String sqlState) throws IOException {
      channel.startPacket(RESP_ERROR);
      room(2 * message.length() + 4);
      channel.writeStringQuietly(message);
      channel.writeStringQuietly(sqlState);
      channel.sendPacket();
    }

    private void room(int size) {
      channel.ensureSpace(channel.getPosition() + size);
    }

    private void writeText(String text) throws SQLException {
      room(text == null ? 1 : 2 * text.length() + 4);
      channel.writeString(text);
    }

    private int add(Cursor cursor) {
      cursors.put(++lastHandle, cursor);
      return lastHandle;
    }

    private Cursor cursor(int handle) throws SQLException {
      Cursor cursor = cursors.get(handle);
      if (cursor == null)
        DatastoreSQLException.raiseStatementClosed();
      return cursor;
    }

    /**
     * Reads the rest of the request, runs it and writes the reply; false when the reply went out
     * already.
     */
    private boolean serve(byte request) throws SQLException, IOException {
      Cursor cursor;
      switch (request) {
        case REQ_CONNECT:
          connect();
          return true;
        case REQ_PARSE:
          cursor = new Cursor(database.prepareStatement(channel.readString()));
          channel.startPacket(RESP_HANDLE);
          channel.writeInt(add(cursor));
          return true;
        case REQ_CLOSE_STMT:
          cursor = cursors.remove(channel.readInt());
          if (cursor != null) {
            cursor.closeResults();
            cursor.statement.close();
          }
          break;
        case REQ_SET_PARAM:
          cursor = cursor(channel.readInt());
          setParameter(cursor.statement, channel.readInt(), channel.readRawByte());
          break;
        case REQ_CLEAR_PARAMS:
          cursor(channel.readInt()).statement.clearParameters();
          break;
        case REQ_EXECUTE:
          execute(channel.readInt());
          return true;
        case REQ_CURSOR_STRUCT:
          cursor = cursor(channel.readInt());
          channel.startPacket(RESP_CURSOR_STRUCT);
          channel.writeInt(cursor.types.length);
          for (int type : cursor.types)
            channel.writeInt(type);
          return true;
        case REQ_CURSOR_NEXT:
          cursor = cursor(channel.readInt());
          if (!cursor.results.next())
            break;
          writeRow(cursor);
          return true;
        case REQ_CLOSE_CURSOR:
          int handle = channel.readInt();
          cursor = cursor(handle);
          cursor.closeResults();
          if (cursor.statement == null)
            cursors.remove(handle);
          break;
        case REQ_COLUMN_ORDINAL:
          cursor = cursor(channel.readInt());
          int ordinal = cursor.results.findColumn(channel.readString());
          channel.startPacket(RESP_ORDINAL);
          channel.writeInt(ordinal);
          return true;
        case REQ_RS_METADATA:
          writeMetaData(cursor(channel.readInt()).results.getMetaData());
          return true;
        case REQ_INFO:
          info(channel.readRawByte());
          return true;
        case REQ_SET_AUTOCOMMIT:
          database.setAutoCommit(channel.readBoolean());
          break;
        case REQ_GET_AUTOCOMMIT:
          boolean autoCommit = database.getAutoCommit();
          channel.startPacket(RESP_AUTOCOMMIT);
          channel.writeBoolean(autoCommit);
          return true;
        case REQ_SET_READONLY:
          readOnly = channel.readBoolean();
          break;
        case REQ_GET_READONLY:
          channel.startPacket(RESP_READONLY);
          channel.writeBoolean(readOnly);
          return true;
        case REQ_COMMIT:
          database.commit();
          break;
        case REQ_ROLLBACK:
          database.rollback();
          break;
        case REQ_READBLOB:
          readBlob(cursor(channel.readInt()));
          return true;
        case REQ_CLOSEBLOB:
          cursor(channel.readInt()).blobPosition = 0;
          break;
        default:
          DatastoreSQLException.writeGenericError(channel);
          return false;
      }
      channel.startPacket(RESP_ACKNOLEDGE);
      return true;
    }

    /**
     * The reply's 'A' byte is read by the driver as the header of a one-byte number, the version.
     */
    private void connect() throws SQLException {
      String name = channel.readString();
      user = channel.readString();
      String password = channel.readString();
      readOnly = channel.readBoolean();
      int lockWaitTime = channel.readInt();
      File file = new File(name);
      if (!file.isAbsolute())
        file = new File(directory, name);
      database = DriverManager.getConnection("jdbc:h2:" + file.getAbsolutePath() + ";LOCK_TIMEOUT=" + lockWaitTime,
          user, password);
      fileName = name;
      channel.startPacket(RESP_ACKNOLEDGE);
      channel.writeRawByte(VERSION);
    }

    /**
     * A read-only connection runs queries only.
     */
    private void execute(int handle) throws SQLException {
      Cursor cursor = cursor(handle);
      channel.readBoolean(); // useCursor: every statement's result is read through a cursor here
      cursor.closeResults();
      if (readOnly && cursor.statement.getMetaData() == null)
        throw new SQLException("The connection is read-only", "25006");
      boolean hasResults = cursor.statement.execute();
      if (hasResults)
        cursor.open(cursor.statement.getResultSet());
      channel.startPacket(RESP_HANDLE);
      channel.writeInt(hasResults ? -1 : cursor.statement.getUpdateCount());
      channel.writeInt(hasResults ? handle : -1);
    }

    /**
     * Values come as the driver's RemotePreparedStatement writes them; a streamed value is read
     * on through its SET_PARAM_CONTINUED packets.
     */
    private void setParameter(PreparedStatement statement, int index, int type) throws SQLException, IOException {
      if (type == Variant.BYTE_ARRAY) {
        statement.setBytes(index, channel.readByteArray());
        return;
      }
      Variant value = new Variant();
      channel.readIntoVariant(type, value, null);
      if (value.isNull())
        statement.setNull(index, Types.NULL);
      else if (type == Variant.INPUTSTREAM)
        statement.setBytes(index, value.getInputStream().readAllBytes());
      else
        statement.setObject(index, value.getObject());
    }

    private void writeRow(Cursor cursor) throws SQLException, IOException {
      ResultSet results = cursor.results;
      channel.startPacket(RESP_ROW);
      for (int i = 0; i < cursor.types.length; i++) {
        int column = i + 1;
        cursor.longValues[i] = null;
        Object object = results.getObject(column);
        if (object == null) {
          channel.writeRawByte(0xC0);
          continue;
        }
        switch (cursor.types[i]) {
          case Variant.BYTE: channel.writeByte(results.getByte(column)); break;
          case Variant.SHORT: channel.writeShort(results.getShort(column)); break;
          case Variant.INT: channel.writeInt(results.getInt(column)); break;
          case Variant.LONG: channel.writeLong(results.getLong(column)); break;
          case Variant.FLOAT: channel.writeFloat(results.getFloat(column)); break;
          case Variant.DOUBLE: channel.writeDouble(results.getDouble(column)); break;
          case Variant.BIGDECIMAL: channel.writeBigDecimal(results.getBigDecimal(column)); break;
          case Variant.BOOLEAN: channel.writeBoolean(results.getBoolean(column)); break;
          case Variant.DATE: channel.writeDate(results.getDate(column), null); break;
          case Variant.TIME: channel.writeTime(results.getTime(column), null); break;
          case Variant.TIMESTAMP: channel.writeTimestamp(results.getTimestamp(column), null); break;
          case Variant.INPUTSTREAM: writeLongValue(cursor, i, results.getBytes(column)); break;
          case Variant.OBJECT: writeLongValue(cursor, i, serialize(object)); break;
          default:
            String text = results.getString(column);
            if (text.length() <= INLINE_LIMIT) {
              writeText(text);
            } else {
              StringEncoder encoder = new StringEncoder();
              encoder.encode(text, null, 0, 0, false);
              byte[] bytes = new byte[encoder.getEncodedLength()];
              encoder.readEncoded(bytes, 0, bytes.length);
              writeReference(cursor, i, bytes);
            }
        }
      }
    }

    private void writeLongValue(Cursor cursor, int column, byte[] bytes) throws SQLException {
      if (bytes.length > INLINE_LIMIT) {
        writeReference(cursor, column, bytes);
      } else {
        room(bytes.length + 3);
        channel.writeStream(new ByteArrayInputStream(bytes));
      }
    }

    /**
     * The field the driver reads as a long value to fetch: its tag and its length.
     */
    private void writeReference(Cursor cursor, int column, byte[] bytes) {
      cursor.longValues[column] = bytes;
      channel.writeRawByte(PacketCodec.FIELD_BINARY);
      channel.writeFixedInt(bytes.length);
    }

    private byte[] serialize(Object object) throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(object);
      out.close();
      return bytes.toByteArray();
    }

    /**
     * The first request of a value names its column, and the offset it sends stays 0: the position
     * is kept here. The reply holds the next block's bytes after its 'A'.
     */
    private void readBlob(Cursor cursor) {
      channel.readInt();
      if (!channel.readBoolean()) {
        cursor.blobColumn = channel.readInt();
        cursor.blobPosition = 0;
      }
      byte[] bytes = cursor.longValues[cursor.blobColumn];
      int count = Math.min(BLOCK_SIZE, bytes.length - cursor.blobPosition);
      channel.startPacket(RESP_ACKNOLEDGE);
      channel.writeBytes(bytes, cursor.blobPosition, count);
      cursor.blobPosition += count;
    }

    private void writeMetaData(ResultSetMetaData meta) throws SQLException {
      channel.startPacket(RESP_RS_METADATA);
      for (int i = 1; i <= meta.getColumnCount(); i++) {
        writeText(meta.getColumnLabel(i));
        channel.writeInt(meta.getPrecision(i));
        channel.writeInt(meta.getScale(i));
        channel.writeInt((meta.isCaseSensitive(i) ? FLAG_CASESENSITIVE : 0) | (meta.isSigned(i) ? FLAG_SIGNED : 0)
            | (meta.isNullable(i) == ResultSetMetaData.columnNullable ? FLAG_NULLABLE : 0)
            | (meta.isCurrency(i) ? FLAG_CURRENCY : 0) | (meta.isSearchable(i) ? FLAG_SEARCHABLE : 0)
            | (meta.isReadOnly(i) ? FLAG_READONLY : 0));
      }
    }

    /**
     * Texts and numbers are answered at once; a list is opened as a cursor whose handle is the
     * answer. The lists cover the tables of the connection's schema.
     */
    private void info(byte kind) throws SQLException {
      DatabaseMetaData meta = database.getMetaData();
      String text;
      switch (kind) {
        case INFO_FILENAME: text = fileName; break;
        case INFO_USERNAME: text = user; break;
        case INFO_VERSION: text = meta.getDatabaseProductVersion(); break;
        case INFO_SQLKEYWORDS: text = meta.getSQLKeywords(); break;
        case INFO_NUMERICFUNCTIONS: text = meta.getNumericFunctions(); break;
        case INFO_STRINGFUNCTIONS: text = meta.getStringFunctions(); break;
        case INFO_SYSTEMFUNCTIONS: text = meta.getSystemFunctions(); break;
        case INFO_TIMEDATEFUNCTIONS: text = meta.getTimeDateFunctions(); break;
        case INFO_SEARCHSTRINGESCAPE: text = meta.getSearchStringEscape(); break;
        case INFO_EXTRANAMECHARACTERS: text = meta.getExtraNameCharacters(); break;
        case INFO_IS_READONLY:
          channel.startPacket(RESP_INFO);
          channel.writeBoolean(readOnly);
          return;
        case INFO_MAXROWSIZE:
          channel.startPacket(RESP_INFO);
          channel.writeInt(meta.getMaxRowSize());
          return;
        default:
          infoCursor(kind, meta);
          return;
      }
      channel.startPacket(RESP_INFO);
      writeText(text);
    }

    private void infoCursor(byte kind, DatabaseMetaData meta) throws SQLException {
      String table = channel.readString();
      String column = channel.readString();
      boolean uniqueOnly = channel.readBoolean();
      String schema = database.getSchema();
      ResultSet results;
      switch (kind) {
        case INFO_GETTABLES: results = meta.getTables(null, schema, table, null); break;
        case INFO_TABLETYPES: results = meta.getTableTypes(); break;
        case INFO_COLUMNS: results = meta.getColumns(null, schema, table, column); break;
        case INFO_BESTROWID:
          results = meta.getBestRowIdentifier(null, schema, table, DatabaseMetaData.bestRowSession, true);
          break;
        case INFO_PRIMARYKEYS: results = meta.getPrimaryKeys(null, schema, table); break;
        case INFO_TYPEINFO: results = meta.getTypeInfo(); break;
        case INFO_INDEXINFO: results = meta.getIndexInfo(null, schema, table, uniqueOnly, false); break;
        default:
          DatastoreSQLException.raiseNotSupported();
          return;
      }
      Cursor cursor = new Cursor(null);
      cursor.open(results);
      channel.startPacket(RESP_INFO);
      channel.writeInt(add(cursor));
    }
  }
}
