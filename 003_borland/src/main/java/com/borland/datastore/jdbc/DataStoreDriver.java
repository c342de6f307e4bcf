/*
 * Registers a JDBC driver with DriverManager when the class loads, and turns URLs that start with
 * the remote or local datastore prefix into connections. A URL is accepted only if its prefix
 * matches regardless of case and the matching connection class can be loaded. That class is loaded
 * reflectively once per driver instance and then cached in an instance field. connect strips the
 * prefix and passes the rest, with the caller's properties, to the new connection's open method.
 */
package com.borland.datastore.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DataStoreDriver implements Driver {
  static {
    // Constructing an instance registers it, so loading this class is enough to make the driver
    // known to DriverManager.
    new DataStoreDriver();
  }

  private final String stripUrlPrefix(String url, boolean isRemote) {
    // Both prefixes are matched regardless of case but have fixed lengths, so cutting by length
    // works for any casing; the remote prefix followed by //host/store leaves //host/store.
    return url.substring(isRemote ? "jdbc:borland:dsremote:".length() : "jdbc:borland:dslocal:".length());
  }

  private final Class loadClass(String name) throws Exception {
    // The loader is the one saved at registration; it stays null if registration failed, and then
    // Class.forName is used instead.
    return loader == null ? Class.forName(name) : loader.loadClass(name);
  }

  private final boolean matchUrlPrefix(String url, boolean isRemote) {
    String prefix = isRemote ? "jdbc:borland:dsremote:" : "jdbc:borland:dslocal:";
    if ((url.length() < prefix.length()) || (!prefix.equalsIgnoreCase(url.substring(0, prefix.length()))))
      return false;
    // A class already loaded by this instance is reused without another reflective lookup.
    if (null != (isRemote ? remoteConnectionClass : localConnectionClass))
      return true;
    try {
      if (isRemote) {
        remoteConnectionClass = loadClass(REMOTE_CONNECTION_CLASS_NAME);
      } else
        localConnectionClass = loadClass(LOCAL_CONNECTION_CLASS_NAME);
      return true;
    } catch (Exception e) {
    }
    // Reached when the connection class cannot be loaded, so such a URL is reported as not
    // accepted rather than failing.
    return false;
  }

  private final int urlMode(String url) {
    if (url == null)
      return NONE_MODE;
    if (matchUrlPrefix(url, true))
      return REMOTE_MODE;
    if (matchUrlPrefix(url, false))
      return -1; // local URLs map to a negative mode
    return NONE_MODE;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public int getMinorVersion() {
    return 0;
  }

  public int getMajorVersion() {
    return 3;
  }

  /**
   * Returns the same five entries whatever URL and properties are given; the port and lockWaitTime
   * defaults match those RemoteConnection.open falls back to.
   */
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    DriverPropertyInfo[] res = new DriverPropertyInfo[5];
    for (int i = 0; i < res.length; i++)
      res[i] = new DriverPropertyInfo(null, null);
    res[0].name = "user";
    res[0].required = true;
    res[1].name = "password";
    res[2].name = "readonly";
    res[2].value = "false"; //$NON-NLS-1$
    res[3].name = "port";
    res[3].value = Integer.toString(2508);
    res[4].name = "lockWaitTime";
    res[4].value = Integer.toString(10000);
    return res;
  }

  /**
   * The driver logs through DriverManager.println only.
   */
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }

  public boolean acceptsURL(String url) {
    return urlMode(url) != NONE_MODE;
  }

  public Connection connect(String url, Properties connectionProperties) throws SQLException {
    int mode = urlMode(url);
    if (mode == NONE_MODE)
      return null;

    try {
      // Only the sign of the mode matters here: the positive remote mode picks the remote class
      // and the negative local mode picks the local one.
      BaseConnection connection = (BaseConnection) (mode > NONE_MODE ? remoteConnectionClass.newInstance() : localConnectionClass
          .newInstance());
      connection.open(stripUrlPrefix(url, mode > NONE_MODE), connectionProperties);
      return connection;
    } catch (Exception e) {
      // Every failure, whether in instantiation or in open, is handed to raiseOriginal.
      DatastoreSQLException.raiseOriginal(e);
    }
    return null;
  }

  private Class localConnectionClass;
  private Class remoteConnectionClass;

  private static ClassLoader loader;
  private static boolean registered;

  static final int REMOTE_MODE = 1;
  static final int NONE_MODE = 0;

  private static final String LOCAL_CONNECTION_CLASS_NAME = "com.borland.datastore.jdbc.LocalConnection";
  private static final String REMOTE_CONNECTION_CLASS_NAME = "com.borland.datastore.jdbc.RemoteConnection";
  static final String LOCAL_URL_PREFIX = "jdbc:borland:dslocal:";
  static final String REMOTE_URL_PREFIX = "jdbc:borland:dsremote:";

  public DataStoreDriver() {
    // The static flag limits registration to the first instance that registers successfully; if
    // registerDriver throws, the flag stays false and the next instance tries again.
    if (!registered) {
      try {
        DriverManager.registerDriver(this);
        loader = getClass().getClassLoader();
        registered = true;
      } catch (SQLException e) {
      }
    }
  }

}
