package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;

import java.beans.Beans;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A database reached through JDBC: its connection, opened when first needed, its transactions,
 * its prepared statements and the way it quotes identifiers. At design time
 * ({@link Beans#isDesignTime()}) the connection comes from the {@link DesignerConnectionCache},
 * which closes it when the virtual machine ends.
 */
public class Database {
  /** An opaque flag that stays 0 (QueryDataSet and QueryDescriptor read it). */
  public static int controlFlag;

  private final String url;
  private final String userName;
  private final String password;
  private Connection connection;
  /** The identifier quote character, 0 where the database quotes none; unknown until asked. */
  private Character quoteChar;

  public Database(String url, String userName, String password) {
    this.url = url;
    this.userName = userName;
    this.password = password;
  }

  public String toString() {
    return url;
  }

  public final Connection getJdbcConnection() {
    if (connection == null) {
      try {
        connection = Beans.isDesignTime() ? DesignerConnectionCache.getConnection(url, userName, password)
            : DriverManager.getConnection(url, userName, password);
      } catch (SQLException e) {
        throw DataSetException.mkUrlNotFound(url, e);
      }
    }
    return connection;
  }

  public DatabaseMetaData getMetaData() throws SQLException {
    return getJdbcConnection().getMetaData();
  }

  public final char getIdentifierQuoteChar() {
    if (quoteChar == null) {
      try {
        String quote = getMetaData().getIdentifierQuoteString().trim();
        quoteChar = quote.length() == 1 ? quote.charAt(0) : 0;
      } catch (SQLException e) {
        DataSetException.SQLException(e);
      }
    }
    return quoteChar;
  }

  /** Table names are quoted like the other identifiers, so they keep the case they are given in. */
  public boolean isUseTableName() {
    return false;
  }

  /** Prepared statements are kept for the next run of their query. */
  public boolean isUseStatementCaching() {
    return true;
  }

  /** The quoted parts that are given, joined by dots. */
  public String makeTableIdentifier(String catalogName, String schemaName, String tableName) {
    char quote = getIdentifierQuoteChar();
    StringBuilder name = new StringBuilder();
    for (String part : new String[] {catalogName, schemaName, tableName}) {
      if (part != null && part.length() > 0) {
        if (name.length() > 0) {
          name.append('.');
        }
        name.append(quote == 0 ? part : quote + part + quote);
      }
    }
    return name.toString();
  }

  public PreparedStatement createPreparedStatement(String sql) {
    try {
      return getJdbcConnection().prepareStatement(sql);
    } catch (SQLException e) {
      DataSetException.SQLException(e);
      return null;
    }
  }

  public boolean getAutoCommit() {
    try {
      return getJdbcConnection().getAutoCommit();
    } catch (SQLException e) {
      DataSetException.SQLException(e);
      return false;
    }
  }

  public void setAutoCommit(boolean autoCommit) {
    try {
      getJdbcConnection().setAutoCommit(autoCommit);
    } catch (SQLException e) {
      DataSetException.SQLException(e);
    }
  }

  public void commit() {
    try {
      getJdbcConnection().commit();
    } catch (SQLException e) {
      DataSetException.SQLException(e);
    }
  }

  public void rollback() {
    try {
      getJdbcConnection().rollback();
    } catch (SQLException e) {
      DataSetException.SQLException(e);
    }
  }

  /** Writes the data set's inserted, updated and deleted rows back in one transaction. */
  public void saveChanges(DataSet dataSet) {
    SQLResolutionManager manager = new SQLResolutionManager();
    manager.setDatabase(this);
    manager.saveChanges(dataSet);
  }

  /** Whether unquoted identifiers keep their case (else they are stored in one case). */
  boolean isUseCaseSensitiveId() {
    return metaData(1);
  }

  boolean storesLowerCaseIdentifiers() {
    return metaData(2);
  }

  boolean isUseCaseSensitiveQuotedId() {
    return metaData(3);
  }

  boolean storesLowerCaseQuotedIdentifiers() {
    return metaData(4);
  }

  private boolean metaData(int question) {
    try {
      DatabaseMetaData metaData = getMetaData();
      switch (question) {
        case 1: return metaData.supportsMixedCaseIdentifiers();
        case 2: return metaData.storesLowerCaseIdentifiers();
        case 3: return metaData.supportsMixedCaseQuotedIdentifiers();
        default: return metaData.storesLowerCaseQuotedIdentifiers();
      }
    } catch (SQLException e) {
      DataSetException.SQLException(e);
      return false;
    }
  }
}
