/*
 * Writes single changed rows of a StorageDataSet back to the database tables its columns come
 * from, issuing delete, update or insert statements one table at a time. Each operation first
 * calls initialize, which on first use or after the dataset's structure age changes closes the old
 * statements, builds new ones and maps every column to an index in resolveOrder. Tables named in
 * resolveOrder without a row id column are then nulled out and skipped, except when the dataset
 * names a single table. Per table, the row's values are read into the shared values and oldValues
 * arrays, matching columns are added with flag bits, and the statement is executed. Zero or
 * several affected rows go to DataSetException, and SQLExceptions go to ResolutionException with
 * the table name.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Coercer;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ProviderHelp;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.jb.util.FastStringBuffer;

import java.sql.SQLException;
import java.util.Vector;

class RowResolver extends Releasable {
  private QueryResolver resolver;

  private StorageDataSet storageDataSet;
  /**
   * Table names in resolve order; an entry is set to null for a table that is to be skipped.
   */
  private String[] resolveOrder;
  /**
   * Compared with ProviderHelp.getStructureAge to decide whether initialize must rebuild the
   * column mapping and statements.
   */
  private int structureAge;

  private Column[] columns;
  /**
   * Per column, the index of its table in resolveOrder, or -1 when the column has no table name or
   * no match.
   */
  private byte[] columnTableIndex;
  private int tableCount;
  private int[] tableColumnCounts;
  /**
   * One Variant per dataset column, reused by every call; oldValues is filled only by update.
   */
  private Variant[] values;
  private Variant[] oldValues;

  private DataSet dataSet;

  private ParameterizedStatement updateSql;
  private DeleteDataSet deleteSql;
  private InsertDataSet insertSql;

  private final static int defaultFlag = 1;

  // build up the list of tables from the columns
  private void buildTableNames() {
    Vector vector = new Vector(5, 5);
    Database database = resolver.getDatabase();
    char c = database.getIdentifierQuoteChar();
    int count = columns.length;

    for (int i = 0; i < count; i++) {
      Column column = columns[i];
      String tableName = column.getTableName();
      String schemaName = column.getSchemaName();
      if (tableName != null) {
        if (tableName.length() > 0) {
          // A quote character of 0 means names are used unquoted, e.g. APP.ORDERS.
          if (c != 0) {
            if (! database.isUseTableName()) {
              // Example with quote char ", schema APP, table ORDERS: with isUseTableName false
              // this yields "APP"."ORDERS"; with it true the table stays bare, giving
              // "APP".ORDERS.
              tableName = c + tableName + c;
            }
          }

          if (schemaName != null) {
            if (schemaName.length() > 0) {
              if (c != 0) {
                tableName = c + schemaName + c + "." + tableName;
              }
              else {
                tableName = schemaName + "." + tableName;
              }
            }
          }
          // Each distinct name is kept once, in the order first seen; Vector.contains compares
          // case-sensitively.
          if (vector.contains(tableName) == false) {
            vector.addElement(tableName);
          }
        }
      }
    }
    tableCount = vector.size();
    if (tableCount == 0) DataSetException.dataSetHasNoTable();
    resolveOrder = new String[tableCount];
    vector.copyInto(resolveOrder);
  }

  /**
   * Returns the first case-insensitive match or -1; null entries never match because
   * equalsIgnoreCase(null) is false.
   */
  private int indexOfTable(String[] strings, String s) {
    int index = -1;
    int count = strings.length;
    for (int i = 0; i < count; i++) {
      String element = strings[i];
      if (s.equalsIgnoreCase(element)) {
        index = i;
        return i;
      }
    }
    return index;
  }

  // removes every occurrence of the quote character from the names
  private String[] unquoteNames(char ch, String[] strings) {
    String[] newStrings;
    int count = strings.length;
    newStrings = new String[count];
    for (int i = 0; i < count; i++) {
      String str1 = strings[i];
      if (str1 != null) {
        // Strips every quote character, so "APP"."ORDERS" becomes APP.ORDERS, the same form
        // initialize builds from a column's schema and table; null entries stay null in the
        // result.
        int index1 = str1.indexOf(ch);
        while (index1 >= 0) {
          if (index1 == 0) {
            str1 = str1.substring(1);
          }
          else if (index1 + 1 == str1.length()) {
            str1 = str1.substring(0, index1);
          }
          else if (index1 > 0) {
            str1 = str1.substring(0, index1) + str1.substring(index1 + 1);
          }
          index1 = str1.indexOf(ch);
        }
        newStrings[i] = str1;
      }
    }
    return newStrings;
  }

  private void initialize() {
    int newStructureAge = ProviderHelp.getStructureAge(storageDataSet);
    if (!(newStructureAge == structureAge) || (columns == null)) {
      Database database = resolver.getDatabase();
      int timeOut = resolver.getResolverQueryTimeout();
      Coercer coercer = JdbcProvider.getCoercer(storageDataSet);
      // Closes the previous statements before they are replaced.
      release();
      deleteSql = new DeleteDataSet(database, timeOut, coercer);
      insertSql = new InsertDataSet(database, timeOut, coercer);
      updateSql = new ParameterizedStatement(database, timeOut, coercer);

      structureAge = newStructureAge;

      columns = storageDataSet.getColumns();
      columnTableIndex = new byte[columns.length];
      values = storageDataSet.allocateValues();
      oldValues = storageDataSet.allocateValues();

      // With a single dataset table name, columnTableIndex keeps the zeros it was allocated with,
      // so every column maps to table 0, all are counted, and no row id check can skip the table.
      if (storageDataSet.getTableName() != null) {
        database.getIdentifierQuoteChar();
        String sqlName = database.makeTableIdentifier(null, storageDataSet.getSchemaName(), storageDataSet.getTableName());
        tableCount = 1;
        resolveOrder = new String[1];
        resolveOrder[0] = sqlName;
        tableColumnCounts = new int[1];
        tableColumnCounts[0] = columns.length;
        return;
      }
      resolveOrder = storageDataSet.getResolveOrder();
      if (resolveOrder == null) {
        buildTableNames();
      }
      else {
        tableCount = resolveOrder.length;
      }
      char c = database.getIdentifierQuoteChar();
      // Unquoted names let the column names built below match quoted entries.
      String[] strings = unquoteNames(c, resolveOrder);
      int j = columns.length;
      byte[] usedFlags = new byte[strings.length];

      // map columns to tables
      for (int index = 0; index < j; index++) {
        Column column = columns[index];
        String tableName = column.getTableName();
        String schemaName = column.getSchemaName();
        if (tableName != null) {
          if (tableName.length() <= 0) {
            columnTableIndex[index] = -1;
          } else {
            if (schemaName != null && schemaName.length() > 0) {
              tableName = schemaName + "." + tableName;
            }
            // A table index larger than 127 would not survive the cast to byte.
            int k = indexOfTable(strings, tableName);
            columnTableIndex[index] = (byte) k;

            // Marks tables that have at least one row id column; only these stay resolvable.
            if (k >= 0 && column.isRowId())
              usedFlags[k] |= defaultFlag;
          } // if-else
        }
        else {
          columnTableIndex[index] = -1;
        } // if-else
      }

      // Example: columns A and B in table 0, C in table 1 and D unmapped give counts {2, 1}.
      tableColumnCounts = new int[tableCount];
      for (int index = 0; index < j; index++) {
        byte k = columnTableIndex[index];
        if (k >= 0) {
          tableColumnCounts[k]++;
        }
      }

      // tables without a row id column are not resolved
      for (int index = 0; index < tableCount; index++) {
        if (usedFlags[index] != defaultFlag) {
          // When resolveOrder is the dataset's own array, a copy is made first so nulling entries
          // leaves the dataset's order untouched.
          if (resolveOrder == storageDataSet.getResolveOrder()) {
            resolveOrder = new String[resolveOrder.length];
            System.arraycopy(storageDataSet.getResolveOrder(), 0, resolveOrder, 0, resolveOrder.length);
          }
          resolveOrder[index] = null;
        }
      }
    }
  }

  void delete(DataSet dataSet) {
    initialize();
    // tables are handled in reverse resolve order
    for (int i = tableCount - 1; i >= 0; --i) {
      if (resolveOrder[i] == null) continue;
      try {
        int j = 0;
        deleteSql.reset();
        deleteSql.bindTable(storageDataSet, tableCount, tableColumnCounts, i);
        for (int k = 0; k < values.length; k++) {
          int l = columnTableIndex[k];
          if (l == i) {
            int m = 0;
            // The row to remove is read from dataSet's current position.
            dataSet.getVariant(k, values[k]);
            Column c = columns[k];
            // row ids, and in update mode 1 searchable resolvable columns, identify the row
            if (c.isRowId()
                || (resolver.getUpdateMode() == 1 && c.isSearchable() && c.isResolvable()))
            {
              // Bit 2 marks a column used to find the row; bit 1 is added when its value is null.
              m |= 2;
              if (values[k].isNull()) {
                m |= 1;
              }
              j++;
              deleteSql.addColumn(c, m);
            }
          }
        }

        // At least one identifying column is required; without one the statement could not single
        // out the row.
        if (j < 1) DataSetException.noUpdatableColumns();
        deleteSql.prepare(resolveOrder[i], values);
        int affectedRows = deleteSql.execute();

        // No match is reported with every column of the row; more than one match is reported with
        // the query text.
        if (affectedRows == 0) {
          reportNoRowsAffected(dataSet, deleteSql.getQueryString());
        }
        else if (affectedRows != 1) DataSetException.multipleRowsAffected(deleteSql.getQueryString());
      }
      catch (SQLException e) {
        ResolutionException.deleteFailed(dataSet, resolveOrder[i], e);
      }
    }
  }

  /**
   * Builds a name=value list separated by colons, e.g. ID=5:NAME=Smith, and passes it with the SQL
   * to noRowsAffected.
   */
  private final void reportNoRowsAffected(ReadRow row, String sql) {
    FastStringBuffer errorBuff = new FastStringBuffer();
    try {
      for (int i = 0, r = row.getColumnCount(); i < r; ++i)
      {
        errorBuff.append(row.getColumn(i).getColumnName());
        errorBuff.append('=');
        errorBuff.append(row.format(i));
        if (i + 1 < r) errorBuff.append(':');
      }
    }
    catch (DataSetException e) {}
    DataSetException.noRowsAffected(Res.bundle.format(7, sql, errorBuff.toString()));
  }

  /**
   * New values come from dataSet and old values from row; old values identify the row while
   * changed values are written.
   */
  void update(DataSet dataSet, ReadWriteRow row) {
    initialize();
    for (int i = 0; i < tableCount; i++) {
      if (resolveOrder[i] == null) continue;
      try {
        int j = 0;
        boolean onlyIdsAndKeys = true;
        updateSql.reset();
        updateSql.bindTable(storageDataSet, tableCount, tableColumnCounts, i);
        for (int k = 0, count = values.length; k < count; k++) {
          Column c = columns[k];
          int l = columnTableIndex[k];
          if (l == i) {
            int m = 0;
            dataSet.getVariant(k, values[k]);
            row.getVariant(k, oldValues[k]);

            boolean flag = c.isResolvable();
            boolean rowId = c.isRowId();
            // row ids, and in update mode 1 searchable resolvable columns, identify the row
            if (rowId || (resolver.getUpdateMode() == 1 && c.isSearchable() && flag))
            {
              m |= 2;
              if (oldValues[k].isNull()) {
                m |= 1;
              }
              j++;
            }

            // Only resolvable columns whose new value differs from the old one are written, marked
            // with bit 0x10.
            if (flag && !values[k].equals(oldValues[k])) {
              onlyIdsAndKeys = false;
              m |= 0x10;

              // in update mode 3 modified searchable columns identify the row as well
              if (resolver.getUpdateMode() == 3)
              {
                // A changed searchable column is added as an identifier only if it was not already
                // one, so j counts it once.
                if ((m & 2) == 0 && c.isSearchable()) {
                  m |= 2;
                  if (oldValues[k].isNull()) {
                    m |= 1;
                  }
                  j++;
                }
              }
            }

            if (m != 0) {
              updateSql.addColumn(c, m);
            }
          }
        }

        // nothing was modified in this table
        if (onlyIdsAndKeys) continue;

        if (j < 1) {
          DataSetException.noUpdatableColumns();
        }
        // Receives both arrays, since the set list uses the new values and the where clause the
        // old ones.
        updateSql.appendWhereAndBind(resolveOrder[i], values, oldValues);
        int affectedRows = updateSql.execute();

        if (affectedRows == 0) {
          reportNoRowsAffected(row, updateSql.getQueryString());
        }
        else if (affectedRows != 1) DataSetException.multipleRowsAffected(updateSql.getQueryString());
      }
      catch (SQLException e) {
        ResolutionException.updateFailed(dataSet, resolveOrder[i], e);
      }
    }
  }

  void insert(DataSet dataSet) {
    initialize();
    for (int i = 0; i < tableCount; i++) {
      if (resolveOrder[i] == null) continue;
      try {
        int j = 0;
        insertSql.reset();
        insertSql.bindTable(storageDataSet, tableCount, tableColumnCounts, i);
        for (int k = 0, count = values.length; k < count; k++) {
          int l = columnTableIndex[k];
          if (l == i) {
            int m = 0;
            dataSet.getVariant(k, values[k]);

            // only non-null resolvable values are inserted
            if (!values[k].isNull() && columns[k].isResolvable()) {
              m |= 8;
              j++;
            }
            if (m != 0) {
              insertSql.addColumn(columns[k], m);
            }
          }
        }

        if (j < 1) DataSetException.noUpdatableColumns();
        insertSql.prepare(resolveOrder[i], values);
        int affectedRows = insertSql.execute();

        if (affectedRows == 0) {
          // Unlike delete and update, a zero-row insert reports only the query string.
          DataSetException.noRowsAffected(insertSql.getQueryString());
        }
        else if (affectedRows != 1) DataSetException.multipleRowsAffected(insertSql.getQueryString());
      }
      catch (SQLException e) {
        ResolutionException.insertFailed(dataSet, resolveOrder[i], e);
      }
    }
  }

  /**
   * Exceptions from closing are ignored, so a failure on one statement stops the later closes in
   * this call.
   */
  void release() {
    try {
      if (insertSql != null)
        insertSql.close();
      if (deleteSql != null)
        deleteSql.close();
      if (updateSql != null)
        updateSql.close();
    } catch (Exception e) {
    }
  }

  /**
   * Returns the StorageDataSet given to the constructor, not the dataSet field.
   */
  DataSet getDataSet() {
    return storageDataSet;
  }

  /**
   * No statements are created here; the first delete, update or insert builds them through
   * initialize.
   */
  RowResolver(QueryResolver resolver, StorageDataSet storageDataSet) {
    this.resolver = resolver;
    this.storageDataSet = storageDataSet;
  }
}
