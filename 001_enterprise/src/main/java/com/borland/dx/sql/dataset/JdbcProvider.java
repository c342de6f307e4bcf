package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Coercer;
import com.borland.dx.dataset.Provider;
import com.borland.dx.dataset.StorageDataSet;

/**
 * A provider that loads rows through JDBC.
 */
public abstract class JdbcProvider extends Provider {
  /** The coercer of the data set's statements; no provider here sets one. */
  static Coercer getCoercer(StorageDataSet dataSet) {
    return null;
  }

  /** The coercer of the statements that fetch a query data set's rows again. */
  static Coercer getStatementOption(QueryDataSet dataSet) {
    return getCoercer(dataSet);
  }
}
