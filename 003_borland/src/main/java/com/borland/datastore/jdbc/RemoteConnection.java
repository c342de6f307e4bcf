/*
 * Implements a JDBC connection in which each operation is a request and reply over one
 * ProtocolChannel to a datastore server. open must run first. It parses //host/name from the URL,
 * reads connection properties with defaults, connects, sends the credentials and read-only flag,
 * and sets the channel's mode from the version the server returns. The request methods lock the
 * channel while they build a packet and check the reply, so requests from different threads do not
 * interleave. A connection opened read-only answers isReadOnly and getAutoCommit locally and skips
 * commit, rollback and setAutoCommit.
 */
package com.borland.datastore.jdbc;

import java.io.IOException;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class RemoteConnection extends BaseConnection implements ProtocolConstants {
  ProtocolChannel getSession() {
    return session;
  }

  private boolean getBooleanProperty(String name, Properties connectionProperties, boolean defaultValue) {
    String property = connectionProperties.getProperty(name);
    // Any value other than true, in any case, reads as false; only an absent property yields the
    // default.
    if (property != null)
      return property.equalsIgnoreCase("true");
    return defaultValue;
  }

  private int getIntProperty(String name, Properties connectionProperties, int defaultValue) {
    int result;
    try {
      String property = connectionProperties.getProperty(name);
      if (property != null && property.length() > 0)
        result = Integer.parseInt(property);
      else
        result = defaultValue;
    } catch (Exception e) {
      // An empty or unparsable value falls back to the default instead of failing the connection.
      result = defaultValue;
    }
    return result;
  }

  /**
   * Expects two leading slashes of either kind, a host of at least one character, a separator, and
   * at least one more character. Example: //srv/db.jds finds the separator at index 5 and yields
   * srv.
   */
  private String parseHost(String url) throws SQLException {
    if (url.length() < 4)
      DatastoreSQLException.raiseInvalidUrl();
    char FirstChar = url.charAt(0);
    char SecondChar = url.charAt(1);
    if ((FirstChar != '/' && FirstChar != '\\') || (SecondChar != '/' && SecondChar != '\\'))
      DatastoreSQLException.raiseInvalidUrl();
    int index = url.indexOf('/', 3);
    int altIndex = url.indexOf('\\', 3);
    // Whichever separator kind comes first ends the host.
    if (altIndex != -1 && (index == -1 || altIndex < index))
      index = altIndex;
    if (index < 0 || url.length() < index + 2)
      DatastoreSQLException.raiseInvalidUrl();
    return url.substring(2, index);
  }

  public boolean isReadOnly() throws SQLException {
    if (super.readOnly) // open read only
      return true;
    synchronized (session) {
      session.startPacket(REQ_GET_READONLY);
      session.checkForError();
      session.readRawByte(); // skip ChunkType
      return session.readBoolean();
    }
  }

  public void setReadOnly(boolean b) throws SQLException {
    if (b) {
      // can never set read only mode from false->true
    } else
      synchronized (session) {
        session.startPacket(REQ_SET_READONLY);
        session.writeBoolean(b);
        session.checkForError();
      }
  }

  public DatabaseMetaData getMetaData() throws SQLException {
    return new RemoteMetaData(this, session);
  }

  public boolean isClosed() {
    return session.isClosed();
  }

  public void close() throws SQLException {
    synchronized (session) {
      session.startPacket(REQ_DISCONNECT);
      try {
        // The disconnect is only sent and no reply is read; a send failure is ignored so that the
        // channel is still closed.
        session.sendPacket();
      } catch (IOException x) {
      }
      session.close();
    }
  }

  public void rollback() throws SQLException {
    if (!super.readOnly) {
      synchronized (session) {
        session.startPacket(REQ_ROLLBACK);
        session.checkForError();
      }
    }
  }

  public void commit() throws SQLException {
    if (!super.readOnly) {
      synchronized (session) {
        session.startPacket(REQ_COMMIT);
        session.checkForError();
      }
    }
  }

  public boolean getAutoCommit() throws SQLException {
    if (super.readOnly) // open read only
      return false;
    synchronized (session) {
      session.startPacket(REQ_GET_AUTOCOMMIT);
      session.checkForError();
      session.readRawByte(); // skip ChunkType
      return session.readBoolean();
    }
  }

  public void setAutoCommit(boolean b) throws SQLException {
    if (!super.readOnly) {
      synchronized (session) {
        session.startPacket(REQ_SET_AUTOCOMMIT);
        session.writeBoolean(b);
        session.checkForError();
      }
    }
  }

  public PreparedStatement prepareStatement(String sql) throws SQLException {
    RemotePreparedStatement result = new RemotePreparedStatement(this, false);
    result.parse(sql);
    return result;
  }

  public Statement createStatement() throws SQLException {
    if (session.isClosed())
      DatastoreSQLException.raiseConnectionClosed();
    return new RemotePreparedStatement(this, true);
  }

  void open(String url, Properties connectionProperties) throws SQLException {
    String server = parseHost(url);
    // The name is whatever follows the host and its separator; for //srv/db.jds that starts at 2 +
    // 3 + 1 = 6, giving db.jds.
    String dataStoreName = url.substring(2 + server.length() + 1);
    String user = connectionProperties.getProperty("user", "");
    String password = connectionProperties.getProperty("password", "");
    int portNumber = getIntProperty("port", connectionProperties, 2508);
    super.readOnly = getBooleanProperty("readonly", connectionProperties, false);
    int lockWaitTime = getIntProperty("lockWaitTime", connectionProperties, 10000);
    DriverManager.println("Connecting to: " + url);
    DriverManager.println("PortNumber:    "+portNumber);
    DriverManager.println("Username:      "+user);
    DriverManager.println("Readonly:      "+super.readOnly);
    // The channel is assigned before the handshake so that the finally block can close it if any
    // step fails.
    session = ProtocolChannel.connect(server, portNumber);
    boolean opened = false;
    try {
      session.startPacket(REQ_CONNECT);
      session.writeString(dataStoreName);
      session.writeString(user);
      session.writeString(password);
      session.writeBoolean(super.readOnly);
      session.writeInt(lockWaitTime);
      session.checkForError();
      
      int version = session.readInt();
      // The version from the connect reply sets the channel's legacy mode only after the server
      // has reported no error.
      session.setLegacyMode(version);
      opened = true;
    } finally {
      if (!opened)
        session.close();
    }
  }

  private ProtocolChannel session;
}
