package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ProviderHelp;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.HashSet;

/**
 * What a result set says about its columns at run time, and the loading of its rows into a
 * {@link StorageDataSet}: the columns get their types, tables and searchability from the result's
 * meta data, and the columns of their table's primary key become row ids.
 */
class RuntimeMetaData {
  /** The java.sql.Types type of each Variant type. */
  private static final int[] SQL_TYPES = {Types.NULL, Types.NULL, Types.TINYINT, Types.SMALLINT,
      Types.INTEGER, Types.BIGINT, Types.REAL, Types.DOUBLE, Types.NULL, Types.NULL, Types.DECIMAL,
      Types.BOOLEAN, Types.LONGVARBINARY, Types.DATE, Types.TIME, Types.TIMESTAMP, Types.VARCHAR,
      Types.JAVA_OBJECT, Types.VARBINARY};

  private final Database database;
  /** The primary key columns of each table asked about. */
  private final HashMap<String, HashSet<String>> keys = new HashMap<String, HashSet<String>>();

  RuntimeMetaData(Database database) {
    this.database = database;
  }

  static int toSqlType(int variantType) {
    return variantType >= 0 && variantType < SQL_TYPES.length ? SQL_TYPES[variantType] : Types.NULL;
  }

  /** The Variant type that holds a column of the SQL type; types without a store are read as text. */
  static int toVariantType(int sqlType) {
    switch (sqlType) {
      case Types.TINYINT: return Variant.BYTE;
      case Types.SMALLINT: case Types.INTEGER: return Variant.INT;
      case Types.BIGINT: return Variant.LONG;
      case Types.REAL: return Variant.FLOAT;
      case Types.FLOAT: case Types.DOUBLE: return Variant.DOUBLE;
      case Types.DECIMAL: case Types.NUMERIC: return Variant.BIGDECIMAL;
      case Types.BIT: case Types.BOOLEAN: return Variant.BOOLEAN;
      case Types.DATE: return Variant.DATE;
      case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
        return Variant.INPUTSTREAM;
      default: return Variant.STRING;
    }
  }

  /** Sets the variant to a value that JDBC handed out, as the Variant type. */
  static void toVariant(Object value, int dataType, Variant variant) throws SQLException {
    if (value == null) {
      variant.setAssignedNull();
      return;
    }
    switch (dataType) {
      case Variant.BYTE: variant.setByte(((Number) value).byteValue()); break;
      case Variant.INT: variant.setInt(((Number) value).intValue()); break;
      case Variant.LONG: variant.setLong(((Number) value).longValue()); break;
      case Variant.FLOAT: variant.setFloat(((Number) value).floatValue()); break;
      case Variant.DOUBLE: variant.setDouble(((Number) value).doubleValue()); break;
      case Variant.BIGDECIMAL: variant.setBigDecimal(new BigDecimal(value.toString())); break;
      case Variant.BOOLEAN: variant.setBoolean((Boolean) value); break;
      case Variant.DATE: variant.setDate(((java.util.Date) value).getTime()); break;
      case Variant.INPUTSTREAM:
        Blob blob = value instanceof Blob ? (Blob) value : null;
        variant.setInputStream(new ByteArrayInputStream(
            blob == null ? (byte[]) value : blob.getBytes(1, (int) blob.length())));
        break;
      default: variant.setString(value.toString());
    }
  }

  /** The variant's value as the object that JDBC binds. */
  static Object toObject(Variant variant) {
    switch (variant.getType()) {
      case Variant.BYTE: return variant.getByte();
      case Variant.SHORT: return variant.getShort();
      case Variant.INT: return variant.getInt();
      case Variant.LONG: return variant.getLong();
      case Variant.FLOAT: return variant.getFloat();
      case Variant.DOUBLE: return variant.getDouble();
      case Variant.BOOLEAN: return variant.getBoolean();
      case Variant.DATE: return variant.getDate();
      case Variant.TIME: return variant.getTime();
      default: return variant.getObject();
    }
  }

  /** A new table with the result's columns and rows. */
  StorageDataSet resultSetToDataSet(ResultSet result) throws SQLException {
    StorageDataSet dataSet = new StorageDataSet();
    loadData(dataSet, result);
    return dataSet;
  }

  /** Adds the result's columns that the table lacks, then its rows as loaded rows. */
  void loadData(StorageDataSet dataSet, ResultSet result) throws SQLException {
    ResultSetMetaData metaData = result.getMetaData();
    Column[] columns = new Column[metaData.getColumnCount()];
    for (int i = 1; i <= columns.length; i++) {
      int sqlType = metaData.getColumnType(i);
      Column column = columns[i - 1] = new Column(metaData.getColumnLabel(i), null, toVariantType(sqlType));
      column.setSqlType(sqlType);
      column.setTableName(named(metaData.getTableName(i)));
      column.setSchemaName(named(metaData.getSchemaName(i)));
      column.setSearchable(metaData.isSearchable(i));
      column.setRowId(column.getTableName() != null && primaryKey(named(metaData.getCatalogName(i)),
          column.getSchemaName(), column.getTableName()).contains(metaData.getColumnName(i)));
    }
    int[] ordinals = ProviderHelp.initData(dataSet, columns, true, true);
    DataRow row = new DataRow(dataSet);
    Variant value = new Variant();
    while (result.next()) {
      for (int i = 0; i < columns.length; i++) {
        toVariant(result.getObject(i + 1), dataSet.getColumn(ordinals[i]).getDataType(), value);
        row.setVariant(ordinals[i], value);
      }
      ProviderHelp.addLoadedRow(dataSet, row);
    }
  }

  private static String named(String name) {
    return name == null || name.length() == 0 ? null : name;
  }

  private HashSet<String> primaryKey(String catalog, String schema, String table) throws SQLException {
    String name = catalog + '.' + schema + '.' + table;
    HashSet<String> columns = keys.get(name);
    if (columns == null) {
      keys.put(name, columns = new HashSet<String>());
      ResultSet key = database.getMetaData().getPrimaryKeys(catalog, schema, table);
      while (key.next()) {
        columns.add(key.getString("COLUMN_NAME"));
      }
      key.close();
    }
    return columns;
  }
}
