package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Coercer;
import com.borland.dx.dataset.Variant;
import com.borland.jb.util.FastStringBuffer;

import java.sql.SQLException;

/**
 * Deletes the row of a table that the columns flagged 2 pick out.
 */
class DeleteDataSet extends SqlDataSet {
  DeleteDataSet(Database database, int queryTimeout, Coercer coercer) {
    super(database, queryTimeout, coercer);
  }

  /** Prepares the DELETE from the table and binds the values, by column ordinal. */
  final void prepare(String tableName, Variant[] values) throws SQLException {
    if (needsRebuild()) {
      FastStringBuffer sql = new FastStringBuffer("DELETE FROM " + tableName);
      appendTrailer(sql);
      prepare(sql.toString());
    }
    setParameters(0, values);
  }
}
