package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Coercer;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.borland.jb.util.FastStringBuffer;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;

/**
 * A statement on one table that a resolver builds a row at a time. Each row names its columns
 * with flags: 0x10 for a column whose value is set, 8 for one that is inserted, 2 for one that
 * picks out the row, and 1 with it when that value is null. The statement is prepared again only
 * when the table, the columns or their flags differ from the last row's.
 */
class SqlDataSet {
  final Database database;
  /** The identifier quote character of the database, 0 for none. */
  final char grammar;
  final RuntimeMetaData resultSetConverter;
  PreparedStatement statement;
  Column[] columns;
  int[] columnFlags;
  int columnCount;
  private final int queryTimeout;
  private int tableIndex = -1;
  private String queryString;
  private int preparedTable = -1;
  private Column[] preparedColumns;
  private int[] preparedFlags;

  SqlDataSet(Database database, int queryTimeout, Coercer coercer) {
    this.database = database;
    this.queryTimeout = queryTimeout;
    grammar = database.getIdentifierQuoteChar();
    resultSetConverter = new RuntimeMetaData(database);
  }

  /** Starts the columns of the next row. */
  final void reset() {
    columnCount = 0;
  }

  /** Makes room for the columns of the table at the index among the data set's tables. */
  final void bindTable(DataSet dataSet, int tableCount, int[] tableColumnCounts, int index) {
    int count = tableColumnCounts == null ? dataSet.getColumnCount() : tableColumnCounts[index];
    if (columns == null || columns.length < count) {
      columns = new Column[count];
      columnFlags = new int[count];
    }
    tableIndex = index;
  }

  final void addColumn(Column column, int flags) {
    columns[columnCount] = column;
    columnFlags[columnCount++] = flags;
  }

  final boolean needsRebuild() {
    return statement == null || tableIndex != preparedTable
        || !Arrays.equals(columns, 0, columnCount, preparedColumns, 0, preparedColumns.length)
        || !Arrays.equals(columnFlags, 0, columnCount, preparedFlags, 0, preparedFlags.length);
  }

  final void appendColumnName(Column column, FastStringBuffer buffer) {
    buffer.append(grammar == 0 ? column.getColumnName() : grammar + column.getColumnName() + grammar);
  }

  /** Appends the WHERE clause of the columns that pick out the row. */
  final void appendTrailer(FastStringBuffer buffer) {
    String separator = " WHERE ";
    for (int i = 0; i < columnCount; i++) {
      if ((columnFlags[i] & 2) != 0) {
        buffer.append(separator);
        appendColumnName(columns[i], buffer);
        buffer.append((columnFlags[i] & 1) != 0 ? " IS NULL" : " = ?");
        separator = " AND ";
      }
    }
  }

  /** Prepares the statement for the table and columns of this row. */
  final void prepare(String sql) throws SQLException {
    close();
    statement = database.createPreparedStatement(sql);
    statement.setQueryTimeout(queryTimeout);
    queryString = sql;
    preparedTable = tableIndex;
    preparedColumns = Arrays.copyOf(columns, columnCount);
    preparedFlags = Arrays.copyOf(columnFlags, columnCount);
  }

  /** Binds the value to the parameter at the index, counted from 0. */
  final void setParameter(int index, Column column, Variant value) throws SQLException {
    if (value.isNull()) {
      int sqlType = column.getSqlType();
      statement.setNull(index + 1, sqlType == 0 ? RuntimeMetaData.toSqlType(column.getDataType()) : sqlType);
    } else {
      statement.setObject(index + 1, RuntimeMetaData.toObject(value));
    }
  }

  /** Binds the values, by column ordinal, of the columns that pick out the row from index on. */
  final void setParameters(int index, Variant[] values) throws SQLException {
    for (int i = 0; i < columnCount; i++) {
      if ((columnFlags[i] & 3) == 2) {
        setParameter(index++, columns[i], values[columns[i].getOrdinal()]);
      }
    }
  }

  /** Runs the statement and returns the number of rows it changed. */
  final int execute() throws SQLException {
    return statement.executeUpdate();
  }

  /** Closes the statement after a query unless the database keeps its statements. */
  final void afterExecute() throws SQLException {
    if (!database.isUseStatementCaching()) {
      close();
    }
  }

  final String getQueryString() {
    return queryString;
  }

  final void close() throws SQLException {
    if (statement != null) {
      statement.close();
      statement = null;
    }
  }
}
