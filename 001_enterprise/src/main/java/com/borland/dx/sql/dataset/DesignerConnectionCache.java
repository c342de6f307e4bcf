package com.borland.dx.sql.dataset;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * The connections opened at design time, one for each URL and user, shared by every
 * {@link Database} that asks for them. The first one registers a {@link ConnectionShutdownHook},
 * which closes them all when the virtual machine ends.
 */
class DesignerConnectionCache {
  static DesignerConnectionCache cache;
  private static final HashMap<String, Connection> connections = new HashMap<String, Connection>();
  /** The hook registered with the runtime. */
  final ConnectionShutdownHook hook = new ConnectionShutdownHook(this);

  static synchronized Connection getConnection(String url, String userName, String password)
      throws SQLException {
    if (cache == null) {
      cache = new DesignerConnectionCache();
      Runtime.getRuntime().addShutdownHook(cache.hook);
    }
    String key = url + '\n' + userName;
    Connection connection = connections.get(key);
    if (connection == null || connection.isClosed()) {
      connection = DriverManager.getConnection(url, userName, password);
      connections.put(key, connection);
    }
    return connection;
  }

  /** Closes every cached connection. */
  static synchronized void shutDown() {
    for (Connection connection : connections.values()) {
      try {
        connection.close();
      } catch (SQLException e) {
      }
    }
    connections.clear();
  }
}
