/*
 * Builds and runs an INSERT for the columns whose flags have bit 8 set. The statement text is
 * rebuilt only when needsRebuild says so, but the row's values are bound on every call.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Coercer;
import com.borland.dx.dataset.Variant;
import com.borland.jb.util.FastStringBuffer;

import java.sql.SQLException;

/**
 * Inserts a row's values into a table: the columns flagged 8.
 */
class InsertDataSet extends SqlDataSet {
  InsertDataSet(Database database, int queryTimeout, Coercer coercer) {
    super(database, queryTimeout, coercer);
  }

  /** Prepares the INSERT into the table and binds the values, by column ordinal. */
  final void prepare(String tableName, Variant[] values) throws SQLException {
    if (needsRebuild()) {
      FastStringBuffer sql = new FastStringBuffer("INSERT INTO " + tableName + " (");
      FastStringBuffer markers = new FastStringBuffer(") VALUES (");
      // count puts commas between names and markers only after the first flagged column: flagged
      // columns a and b give INSERT INTO t (a, b) VALUES (?, ?).
      for (int i = 0, count = 0; i < columnCount; i++) {
        if ((columnFlags[i] & 8) != 0) {
          if (count++ > 0) {
            sql.append(", ");
            markers.append(", ");
          }
          appendColumnName(columns[i], sql);
          markers.append('?');
        }
      }
      prepare(sql.append(markers).append(')').toString());
    }
    // Parameters are numbered from 0 in the same column order as the markers, while values is
    // indexed by each column's ordinal.
    int parameter = 0;
    for (int i = 0; i < columnCount; i++) {
      if ((columnFlags[i] & 8) != 0) {
        setParameter(parameter++, columns[i], values[columns[i].getOrdinal()]);
      }
    }
  }
}
