/*
 * Serves JDBC metadata queries (tables, columns, index information, type information, pseudo
 * columns, table types, primary keys) as a calculated cursor whose rows are produced on demand.
 * For the first three kinds the constructor opens the store's directory cursor. next() and first()
 * then walk that cursor through advance(), which filters entries, parses an accepted entry's
 * stream properties into a column list and steps position through it. For the other kinds position
 * simply counts up to a fixed limit. When advance accepts a row for the cursor's own kind it calls
 * the inherited calc(), and calc(ordinal, output) fills each result column from the directory row,
 * the current column or index entry, or the static type tables.
 */
package com.borland.datastore.jdbc;

import java.sql.DatabaseMetaData;

import com.borland.datastore.Cursor;
import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.PatternMatch;
import com.borland.datastore.SqlCalcCursor;
import com.borland.datastore.SqlHelp;
import com.borland.datastore.StreamProperties;
import com.borland.datastore.sql.QueryParser;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

class DatabaseMetaDataCursor extends SqlCalcCursor {
   /**
    * The kinds are ordered so that every value up to INDEX_INFO_KIND is directory-driven; the
    * constructor, calc, next and first all test kind <= INDEX_INFO_KIND, so any new fixed-row kind
    * has to be numbered after it.
    */
   static final int TABLES_KIND            = 0;
   static final int COLUMNS_KIND           = 1;
   static final int INDEX_INFO_KIND        = 2;
   static final int TYPE_INFO_KIND         = 3;
   static final int PSEUDO_COLUMNS_KIND    = 4;
   static final int TABLE_TYPES_KIND       = 5;
   static final int PRIMARY_KEYS_KIND      = 6;

   /**
    * Four parallel tables indexed by position for TYPE_INFO_KIND, one result row per entry; they
    * must keep the same length (13), because limit is taken from typeNames.length and calc indexes
    * the other three with the same position.
    */
   private static final String[] typeNames = new String[] { "BOOLEAN", "LONG", "INPUTSTREAM", "NUMERIC", "INTEGER",
                                                            "SMALLINT", "FLOAT", "DOUBLE", "VARCHAR", "DATE", "TIME", "TIMESTAMP", "OBJECT" };
   /**
    * DATA_TYPE reported for the typeNames entry at the same index; entry 1 gives -5, the same code
    * calc reports for the pseudo column.
    */
   private static final short[] sqlTypeCodes = new short[] { -7, -5, -2, 2, 4, 5, 7, 8, 12, 91, 92, 93, 1111 };
   /**
    * PRECISION per entry; entries 2, 8 and 12 report Integer.MAX_VALUE.
    */
   private static final int[] typePrecisions = new int[] { 1, 19, Integer.MAX_VALUE, 72, 10, 5, 7, 15, Integer.MAX_VALUE, 10, 10, 19, Integer.MAX_VALUE };
   /**
    * CREATE_PARAMS per entry; calc passes null entries to setString unchanged.
    */
   private static final String[] createParams = new String[] { null, null, null, "precision,scale", null, null, null, null, "precision,maxInline", null, null, null, "java_class" };

   /**
    * Result-set schema for metaDataKind, built once by getColumns and handed to init by the
    * constructor.
    */
   private Column[]            columnDefinitions;
   /**
    * Columns of the directory entry being expanded (a table for COLUMNS_KIND, an index for
    * INDEX_INFO_KIND); null means the next advance must parse a new entry, and advance sets it
    * back to null when the list runs out.
    */
   private Column[]            columns;
   /**
    * Shared parse target for SqlHelp.parseProperties, created only for COLUMNS_KIND and
    * INDEX_INFO_KIND and overwritten for each accepted directory entry.
    */
   private StreamProperties    streamProperties;
   private DataStoreConnection connection;
   /**
    * columnType is the type code of columns[position], set by advance for COLUMNS_KIND and read by
    * putLength, sqlTypeName and calc; limit is the row count of the fixed-row kinds; position
    * indexes columns, the type tables or the fixed rows.
    */
   private int                 metaDataKind,  // the type of meta data this cursor represents
                               columnType,
                               unnamedIndexCount,
                               limit,
                               position;      // the position for multivariate result sets
   /**
    * When true, INDEX_INFO_KIND skips indexes whose parsed properties are not unique.
    */
   private boolean             uniqueOnly;
   private String              tablePattern,
                               columnPattern;
   /**
    * Directory cursor, opened only for kinds up to INDEX_INFO_KIND and null for the others.
    */
   private Cursor              baseCursor;
   /**
    * Each matcher stays null when its pattern is null or "%", and a null matcher lets every name
    * through.
    */
   private PatternMatch        tableMatcher,
                               columnMatcher;

   /**
    * Type-info test: every typeNames entry except index 0 (BOOLEAN) and 3 (NUMERIC) reports
    * typeSearchable in calc.
    */
   private final boolean isSearchable(int position) {
      return (position != 0 && position != 3);
   }

   /**
    * True for type-info positions 2 and 4 through 8; calc uses it to report 0 rather than null for
    * UNSIGNED_ATTRIBUTE and AUTO_INCREMENT.
    */
   private final boolean isNumeric(int position) {
      return (position == 2 || position >= 4 && position <= 8);
   }

   /**
    * Writes INDEX_NAME; an index with no name gets a generated label built from unnamedIndexCount,
    * which advance has already incremented when it accepted this index, so the first unnamed index
    * gets number 1.
    */
   private final void putIndexName(Variant output) {
      String name = streamProperties.getIndexName();

      if (name == null)
         name = "<UNNAMED>[" + unnamedIndexCount + "]";
      output.setString(name);
   }

   /**
    * Computes the value calc writes for ordinal 6 (PRECISION) from columnType, using the same
    * codes sqlTypeName names: fixed byte sizes for the fixed-width types (e.g. 5, BIGINT, gives 8,
    * and 11, BOOLEAN, gives 4) and the column's own precision for 10 (NUMERIC) and 16 (VARCHAR).
    */
   private final void putLength(Variant output) {
      int length = 0;

      switch (columnType) {
      case 2:
         length = 1;
         break;
      case 3:
         length = 2;
         break;
      case 4:
         length = 4;
         break;
      case 5:
         length = 8;
         break;
      case 6:
         length = 4;
         break;
      case 7:
         length = 8;
         break;
      case 10:
      case 16:
         length = columns[position].getPrecision();
         break;
      case 11:
         length = 4;
         break;
      default:
         break;
      }
      // A result of 0 (an unlisted type or a zero precision) writes nothing, so the assigned-null
      // calc set beforehand stays.
      if (length > 0)
         output.setInt(length);
   }

   /**
    * Maps columnType to the TYPE_NAME that calc reports for COLUMNS_KIND; any code not listed is
    * reported as OBJECT.
    */
   private final String sqlTypeName() {
      switch (columnType) {
      case 2:
         return "TINYINT";
      case 3:
         return "SMALLINT";
      case 4:
         return "INTEGER";
      case 5:
         return "BIGINT";
      case 6:
         return "FLOAT";
      case 7:
         return "DOUBLE PRECISION";
      case 10:
         return "NUMERIC";
      case 11:
         return "BOOLEAN";
      case 12:
         return "BINARY";
      case 16:
         return "VARCHAR";
      case 13:
         return "DATE";
      case 14:
         return "TIME";
      case 15:
         return "TIMESTAMP";
      default:
         return "OBJECT";
      }
   }

   /**
    * The fields must be stored before getColumns runs, because it switches on metaDataKind; length
    * is set to that kind's column count and passed to init together with the schema.
    */
   DatabaseMetaDataCursor(DataStoreConnection connection, int kind, String tablePattern, String columnPattern, boolean uniqueOnly)
                          throws DataSetException {
      this.connection = connection;
      metaDataKind = kind;
      this.tablePattern = tablePattern;
      this.columnPattern = columnPattern;
      this.uniqueOnly = uniqueOnly;
      getColumns();
      int[] base = null;
      int length = 0;

      switch (kind) {
      case TABLES_KIND:
         length = 5;
         break;
      case COLUMNS_KIND:
         // Column listings parse each table's properties into this one object; a null or "%"
         // column pattern leaves columnMatcher null, so every column is listed.
         streamProperties = SqlHelp.createStreamProperties();
         length = 12;
         if (columnPattern != null && !columnPattern.equals("%"))
            columnMatcher = QueryParser.createPatternMatch(0, columnPattern, '\0');
         break;
      case INDEX_INFO_KIND:
         streamProperties = SqlHelp.createStreamProperties();
         length = 13;
         break;
      case TYPE_INFO_KIND:
         length = 15;
         limit = typeNames.length;
         break;
      case PSEUDO_COLUMNS_KIND:
         length = 8;
         limit = 1;           // we always have one pseudo column
         break;
      case TABLE_TYPES_KIND:
         length = 1;
         limit = 1;           // we always have one "table type"
         break;
      case PRIMARY_KEYS_KIND:
         length = 6;
         limit = 0;           // no primary key rows
      default:
         break;
      }
      // init receives one base entry per result column, each set to -1.
      base = new int[length];
      for (int i = 0; i < base.length; i++)
         base[i] = -1;
      // Only the directory-driven kinds read the store directory; the other kinds pass a null
      // baseCursor to init.
      if (kind <= INDEX_INFO_KIND) {
         if (tablePattern != null && !tablePattern.equals("%"))
            tableMatcher = QueryParser.createPatternMatch(0, tablePattern, '\0');
         baseCursor = SqlHelp.getDirectory(connection);
      }
      init(connection, baseCursor, base, length, columnDefinitions);
   }

   /**
    * Only drops the directory cursor reference without calling anything on it, so next, first and
    * calc for the directory kinds cannot be used after close.
    */
   public void close() throws DataSetException {
      baseCursor = null;
   }

   /**
    * Builds the schema for metaDataKind on the first call and returns the cached array afterwards;
    * the array index of each column is the ordinal calc switches on.
    */
   public Column[] getColumns() throws DataSetException {
      if (columnDefinitions == null)
         switch (metaDataKind) {
         case TABLES_KIND:
            columnDefinitions = new Column[5];
            columnDefinitions[0] = new Column("CATALOG", null, Variant.STRING);
            columnDefinitions[1] = new Column("SCHEMA", null, Variant.STRING);
            columnDefinitions[2] = new Column("TABLE_NAME", null, Variant.STRING);
            columnDefinitions[3] = new Column("TABLE_TYPE", null, Variant.STRING);
            columnDefinitions[4] = new Column("REMARKS", null, Variant.STRING);
            break;
         case COLUMNS_KIND:
            columnDefinitions = new Column[12];
            columnDefinitions[0] = new Column("CATALOG", null, Variant.STRING);
            columnDefinitions[1] = new Column("SCHEMA", null, Variant.STRING);
            columnDefinitions[2] = new Column("TABLE_NAME", null, Variant.STRING);
            columnDefinitions[3] = new Column("COLUMN_NAME", null, Variant.STRING);
            columnDefinitions[4] = new Column("DATA_TYPE", null, Variant.SHORT);
            columnDefinitions[5] = new Column("TYPE_NAME", null, Variant.STRING);
            columnDefinitions[6] = new Column("PRECISION", null, Variant.INT);
            columnDefinitions[7] = new Column("LENGTH", null, Variant.INT);
            columnDefinitions[8] = new Column("SCALE", null, Variant.INT);
            columnDefinitions[9] = new Column("RADIX", null, Variant.INT);
            columnDefinitions[10] = new Column("NULLABLE", null, Variant.INT);
            columnDefinitions[11] = new Column("REMARKS", null, Variant.STRING);
            break;
         case INDEX_INFO_KIND:
            columnDefinitions = new Column[13];
            columnDefinitions[0] = new Column("CATALOG", null, Variant.STRING);
            columnDefinitions[1] = new Column("SCHEMA", null, Variant.STRING);
            columnDefinitions[2] = new Column("TABLE_NAME", null, Variant.STRING);
            columnDefinitions[3] = new Column("NON_UNIQUE", null, Variant.SHORT);
            columnDefinitions[4] = new Column("INDEX_QUALIFIER", null, Variant.STRING);
            columnDefinitions[5] = new Column("INDEX_NAME", null, Variant.STRING);
            columnDefinitions[6] = new Column("TYPE", null, Variant.SHORT);
            columnDefinitions[7] = new Column("SEQ_IN_INDEX", null, Variant.SHORT);
            columnDefinitions[8] = new Column("COLUMN_NAME", null, Variant.STRING);
            columnDefinitions[9] = new Column("ASC_OR_DESC", null, Variant.STRING);
            columnDefinitions[10] = new Column("CARDINALITY", null, Variant.INT);
            columnDefinitions[11] = new Column("PAGES", null, Variant.INT);
            columnDefinitions[12] = new Column("FILTER_CONDITION", null, Variant.INT);
            break;
         case TYPE_INFO_KIND:
            columnDefinitions = new Column[15];
            columnDefinitions[0] = new Column("TYPE_NAME", null, Variant.STRING);
            columnDefinitions[1] = new Column("DATA_TYPE", null, Variant.SHORT);
            columnDefinitions[2] = new Column("PRECISION", null, Variant.INT);
            columnDefinitions[3] = new Column("LITERAL_PREFIX", null, Variant.STRING);
            columnDefinitions[4] = new Column("LITERAL_SUFFIX", null, Variant.STRING);
            columnDefinitions[5] = new Column("CREATE_PARAMS", null, Variant.STRING);
            columnDefinitions[6] = new Column("NULLABLE", null, Variant.SHORT);
            columnDefinitions[7] = new Column("CASE_SENSITIVE", null, Variant.SHORT);
            columnDefinitions[8] = new Column("SEARCHABLE", null, Variant.SHORT);
            columnDefinitions[9] = new Column("UNSIGNED_ATTRIBUTE", null, Variant.SHORT);
            columnDefinitions[10] = new Column("MONEY", null, Variant.SHORT);
            columnDefinitions[11] = new Column("AUTO_INCREMENT", null, Variant.SHORT);
            columnDefinitions[12] = new Column("LOCAL_TYPE_NAME", null, Variant.STRING);
            columnDefinitions[13] = new Column("MINIMUM_SCALE", null, Variant.SHORT);
            columnDefinitions[14] = new Column("MAXIMUM_SCALE", null, Variant.SHORT);
            break;
         case PSEUDO_COLUMNS_KIND:
            columnDefinitions = new Column[8];
            columnDefinitions[0] = new Column("SCOPE", null, Variant.SHORT);
            columnDefinitions[1] = new Column("COLUMN_NAME", null, Variant.STRING);
            columnDefinitions[2] = new Column("DATA_TYPE", null, Variant.SHORT);
            columnDefinitions[3] = new Column("TYPE_NAME", null, Variant.STRING);
            columnDefinitions[4] = new Column("PRECISION", null, Variant.INT);
            columnDefinitions[5] = new Column("LENGTH", null, Variant.INT);
            columnDefinitions[6] = new Column("SCALE", null, Variant.SHORT);
            columnDefinitions[7] = new Column("PSEUDO_COLUMN", null, Variant.SHORT);
            break;
         case TABLE_TYPES_KIND:
            columnDefinitions = new Column[1];
            columnDefinitions[0] = new Column("TABLE_TYPE", null, Variant.STRING);
            break;
         case PRIMARY_KEYS_KIND:
            columnDefinitions = new Column[6];
            columnDefinitions[0] = new Column("CATALOG", null, Variant.STRING);
            columnDefinitions[1] = new Column("SCHEMA", null, Variant.STRING);
            columnDefinitions[2] = new Column("TABLE_NAME", null, Variant.STRING);
            columnDefinitions[3] = new Column("COLUMN_NAME", null, Variant.STRING);
            columnDefinitions[4] = new Column("KEY_SEQ", null, Variant.SHORT);
            columnDefinitions[5] = new Column("PK_NAME", null, Variant.STRING);
         default:
            break;
         }
      return columnDefinitions;
   }

   /**
    * Fills result column ordinal for the current row from the state advance left behind; for the
    * directory kinds, TABLE_NAME (ordinal 2) always comes from value 2 of the current directory
    * row.
    */
   public void calc(int ordinal, Variant output) throws DataSetException {
      if (metaDataKind <= INDEX_INFO_KIND && ordinal == 2)   // TABLE_NAME
         output.setString(baseCursor.getValue(2).getString());
      else {
         switch (metaDataKind) {
         case TABLES_KIND:
            if (ordinal == 3)
               output.setString("TABLE");
            else
               output.setAssignedNull();
            break;
         case COLUMNS_KIND:
            // Starting from null leaves CATALOG, SCHEMA, LENGTH and REMARKS, and any value a type
            // lacks, as null.
            output.setAssignedNull();
            switch (ordinal) {
            case 3:
               output.setString(columns[position].getColumnName());
               break;
            case 4:
               // DATA_TYPE here comes from the package's TypeTables, indexed by the column's type
               // code, not from this class's sqlTypeCodes, which is indexed by type-info position.
               output.setShort((short)TypeTables.sqlTypeCodes[columnType]);
               break;
            case 5:
               output.setString(sqlTypeName());
               break;
            case 6:
               putLength(output);
               break;
            // SCALE is reported only for type code 10 (NUMERIC) and stays null otherwise.
            case 8:
               if (columnType == 10)
                  output.setInt(columns[position].getScale());
               break;
            // RADIX 10 for codes up to 10, which covers the numeric codes sqlTypeName lists (2 to
            // 7 and 10); BOOLEAN (11) and the later codes stay null.
            case 9:
               if (columnType <= 10)
                  output.setInt(10);
               break;
            // Every column is reported as nullable, whatever its definition.
            case 10:
               output.setInt(DatabaseMetaData.columnNullable);
               break;
            default:
               break;
            }
            break;
         case INDEX_INFO_KIND:
            output.setAssignedNull();
            switch (ordinal) {
            case 3:
               // NON_UNIQUE is 0 for a unique index and 1 otherwise.
               output.setShort((short)(streamProperties.isUnique() ? 0 : 1));
               break;
            case 5:
               putIndexName(output);
               break;
            case 6:
               output.setShort((short)3);   // tableIndexOther
               break;
            case 7:
               // SEQ_IN_INDEX is 1-based, so position 0 reports 1.
               output.setShort((short)(position + 1));
               break;
            case 8:
               output.setString(columns[position].getColumnName());
               break;
            case 9:
               // The sort direction is looked up per column position of the index.
               output.setString(streamProperties.isDescending(position) ? "D" : "A");
               break;
            default:
               break;
            }
            break;
         case TYPE_INFO_KIND:
            output.setAssignedNull();
            switch (ordinal) {
            case 0:
               output.setString(typeNames[position]);
               break;
            case 1:
               output.setShort(sqlTypeCodes[position]);
               break;
            case 2:
               output.setInt(typePrecisions[position]);
               break;
            case 3:
            // Positions 9 and up (DATE, TIME, TIMESTAMP, OBJECT) use a single quote as both
            // literal prefix and suffix; the others stay null.
            case 4:
               if (position >= 9)
                  output.setString("'");
               break;
            case 5:
               output.setString(createParams[position]);
               break;
            case 6:
               output.setShort((short)DatabaseMetaData.typeNullable);
               break;
            // CASE_SENSITIVE is 1 only at position 9.
            case 7:
               output.setShort((short)(position == 9 ? 1 : 0));
               break;
            case 8:
               output.setShort((short)(isSearchable(position) ? DatabaseMetaData.typeSearchable : 0));
               break;
            case 9:
               if (isNumeric(position))
                  output.setShort((short)0);
               break;
            // MONEY is 1 only at position 4 (INTEGER).
            case 10:
               output.setShort((short)(position == 4 ? 1 : 0));
               break;
            case 11:
               if (isNumeric(position))
                  output.setShort((short)0);
               break;
            // Minimum scale 0 and maximum scale 127 (Byte.MAX_VALUE) are reported only at position
            // 4; every other position leaves both null.
            case 13:
               if (position == 4)
                  output.setShort((short)0);
               break;
            case 14:
               if (position == 4)
                  output.setShort((short)Byte.MAX_VALUE);
               break;
            default:
               break;
            }
            break;
         case PSEUDO_COLUMNS_KIND:
            output.setAssignedNull();
            // The single pseudo column reuses typeNames entry 1 together with its code and
            // precision (LONG, -5, 19).
            switch (ordinal) {
            case 0:
               output.setShort((short)DatabaseMetaData.bestRowUnknown);
               break;
            case 1:
               output.setString("INTERNALROW");
               break;
            case 2:
               output.setShort((short)-5);
               break;
            case 3:
               output.setString(typeNames[1]);
               break;
            case 4:
               output.setInt(19);
               break;
            case 7:
               output.setShort((short)DatabaseMetaData.bestRowPseudo);
               break;
            default:
               break;
            }
            break;
         case TABLE_TYPES_KIND:
            output.setString("TABLE");
            break;
         default:
            break;
         }
      }
   }

   /**
    * Moves to the next accepted row of the given kind and returns false when the current directory
    * entry or the fixed row count is used up. COLUMNS_KIND calls it with TABLES_KIND to accept the
    * table, and since calc() runs only when kind equals metaDataKind, that inner call computes
    * nothing.
    */
   private boolean advance(int kind) throws DataSetException {
      switch (kind) {
      case TABLES_KIND:
         // Only directory rows whose value 0 is 1 and value 3 is -32768 count as tables; the same
         // -32768 is passed to parseProperties when listing a table's columns.
         if (baseCursor.getValue(0).getShort() != 1 ||
             baseCursor.getValue(3).getShort() != -32768)
            return false;
         if (tableMatcher != null) {
            String tableName = baseCursor.getValue(2).getString();

            if (!tableMatcher.match(tableName))
               return false;
         }
         break;
      case COLUMNS_KIND:
         // A null columns list means this directory row has not been expanded yet: accept it as a
         // table, parse its properties, and start before the first column.
         if (columns == null) {
            if (!advance(TABLES_KIND))
               return false;
            if (!SqlHelp.parseProperties(connection, streamProperties, baseCursor.getValue(5).
                                         getString(), -32768))
               return false;
            columns = streamProperties.getColumns();
            position = -1;
         }
         // skip the columns that do not match the column pattern
         do {
            position++;
         } while (position < columns.length && (columnMatcher != null && !columnMatcher.match(columns[position].getColumnName())));
         // Exhausted: clearing columns lets next move the directory cursor and makes the following
         // call parse a new table.
         if (position == columns.length) {
            columns = null;
            return false;
         }
         // Recorded for calc, putLength and sqlTypeName while this column is current.
         columnType = columns[position].getDataType();
         break;
      case INDEX_INFO_KIND:
         if (columns == null) {
            if (tableMatcher != null) {
               String tableName = baseCursor.getValue(2).getString();

               if (!tableMatcher.match(tableName))
                  return false;
            }
            // Index entries are recognised by value 0 equal to 1 and value 3 equal to -16377, and
            // the same -16377 is passed to parseProperties.
            if (baseCursor.getValue(0).getShort() != 1 ||
                baseCursor.getValue(3).getShort() != -16377)
               return false;
            if (!SqlHelp.parseProperties(connection, streamProperties, baseCursor.getValue(5).
                                         getString(), -16377))
               return false;
            // Non-unique indexes are dropped here when uniqueOnly is set, before the unnamed count
            // is touched.
            if (uniqueOnly && !streamProperties.isUnique())
               return false;
            columns = streamProperties.getColumns();
            position = -1;
            if (streamProperties.getIndexName() == null)
               unnamedIndexCount++;   // keep track of the unnamed indexes in the database
         }
         // With a 3-column list, positions 0 and 1 produce rows and the third call reaches 2 >= 2
         // and clears columns; a 1-column list produces no rows at all.
         if (++position >= (columns.length-1)) {   // the index's last column is not reported
            columns = null;
            return false;
         }
         break;
      default:
         // Fixed-row kinds just count position up to limit; PRIMARY_KEYS_KIND has limit 0, so it
         // never yields a row.
         if (++position >= limit)
            return false;
         break;
      }
      // Compute the row values only for the cursor's own kind, not for the TABLES_KIND check that
      // COLUMNS_KIND makes.
      if (kind == metaDataKind)
         calc();
      return true;
   }

   /**
    * For the directory kinds, first tries to continue the current entry (its remaining columns),
    * and only when that fails moves the directory cursor and tests the new row, looping past rows
    * that yield nothing; TABLES_KIND skips the first attempt because each directory row gives at
    * most one table row.
    */
   public boolean next() throws DataSetException {
      if (metaDataKind <= INDEX_INFO_KIND)
         for (;;) {
            if (metaDataKind >= COLUMNS_KIND && advance(metaDataKind))
               return true;
            // The end of the directory ends the result set.
            if (!baseCursor.next())
               return false;
            if (advance(metaDataKind))
               return true;
         }
      else
         return advance(metaDataKind);
   }

   /**
    * Places the directory on its first row and falls back to next() when that row yields nothing;
    * for the fixed-row kinds, resetting position to -1 makes the first advance return row 0.
    */
   public boolean first() throws DataSetException {
      if (metaDataKind <= INDEX_INFO_KIND) {
         if (!baseCursor.first())
            return false;
         return advance(metaDataKind) ? true : next();
      }
      else {
         position = -1;
         return advance(metaDataKind);
      }
   }
}
