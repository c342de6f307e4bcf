package com.borland.datastore.jdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Stand-in for the connection to the embedded DataStore engine, which is not rebuilt: it hands
 * the work on to an embedded H2 database kept at the datastore's path (a relative path is taken
 * from the current directory), with the user and password given.
 */
public class LocalConnection extends BaseConnection {
  private Connection database;

  void open(String path, Properties connectionProperties) throws SQLException {
    readOnly = "true".equalsIgnoreCase(connectionProperties.getProperty("readonly"));
    database = DriverManager.getConnection("jdbc:h2:" + new File(path).getAbsolutePath(),
        connectionProperties.getProperty("user", ""), connectionProperties.getProperty("password", ""));
    database.setReadOnly(readOnly);
  }

  public Statement createStatement() throws SQLException {
    return database.createStatement();
  }

  public PreparedStatement prepareStatement(String sql) throws SQLException {
    return database.prepareStatement(sql);
  }

  public DatabaseMetaData getMetaData() throws SQLException {
    return database.getMetaData();
  }

  public void setAutoCommit(boolean autoCommit) throws SQLException {
    database.setAutoCommit(autoCommit);
  }

  public boolean getAutoCommit() throws SQLException {
    return database.getAutoCommit();
  }

  public void commit() throws SQLException {
    database.commit();
  }

  public void rollback() throws SQLException {
    database.rollback();
  }

  public void setReadOnly(boolean readOnly) throws SQLException {
    database.setReadOnly(readOnly);
  }

  public boolean isReadOnly() throws SQLException {
    return database.isReadOnly();
  }

  public void close() throws SQLException {
    database.close();
  }

  public boolean isClosed() throws SQLException {
    return database.isClosed();
  }
}
