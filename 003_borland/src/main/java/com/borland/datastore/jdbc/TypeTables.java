/*
 * Static lookup data: two 19-entry arrays read at the same index, one giving a java.sql.Types code
 * and the other a per-type byte, plus seven default name strings.
 */
package com.borland.datastore.jdbc;

/**
 * An index outside 0 to 18 throws ArrayIndexOutOfBoundsException from either array.
 */
class TypeTables {

  // SQL type codes, indexed by variant type
  final static int[] sqlTypeCodes = {
      java.sql.Types.NULL, java.sql.Types.NULL, java.sql.Types.TINYINT, java.sql.Types.SMALLINT, java.sql.Types.INTEGER,
      java.sql.Types.BIGINT, java.sql.Types.REAL, java.sql.Types.DOUBLE, java.sql.Types.NULL, java.sql.Types.NULL,
      java.sql.Types.NUMERIC, java.sql.Types.BIT, java.sql.Types.LONGVARBINARY, java.sql.Types.DATE, java.sql.Types.TIME,
      java.sql.Types.TIMESTAMP, java.sql.Types.VARCHAR, java.sql.Types.JAVA_OBJECT, java.sql.Types.BINARY
  };

  // per-type flag values, indexed by variant type
  final static byte[] typeFlags = {
      0, 0, 4, 6, 11, 20, 13, 22, 0, 0, -1, 5, -1, 10, 8, 19, -1, -1, -1
  };
  final static String DEFAULT_CATALOG = "";
  final static String DEFAULT_SCHEMA = "";
  final static String DEFAULT_TABLE = "";
  final static String DEFAULT_COLUMN = "";
  final static String DEFAULT_PREFIX = "";
  final static String DEFAULT_SUFFIX = "";
  final static String DEFAULT_LABEL = "";
}
