package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ProviderHelp;
import com.borland.dx.dataset.StorageDataSet;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Runs a {@link QueryDescriptor}'s query and loads its rows into the data set, replacing the rows
 * there unless results accumulate. A procedure call in JDBC's escape (<code>{? = call ...}</code>)
 * runs as a {@link CallableQuery}, whose first parameter returns the rows; any other query as a
 * {@link ParameterizedQuery}. The prepared statement is kept for the next run.
 */
public class QueryProvider extends JdbcProvider {
  private QueryDescriptor query;
  private boolean accumulateResults;
  private transient ParameterizedQuery statement;

  public QueryDescriptor getQuery() {
    return query;
  }

  public void setQuery(QueryDescriptor query) {
    closeStatement();
    statement = null;
    this.query = query;
  }

  public boolean isAccumulateResults() {
    return accumulateResults;
  }

  public void setAccumulateResults(boolean accumulateResults) {
    this.accumulateResults = accumulateResults;
  }

  /** The query text that is run. */
  public String getQueryString(StorageDataSet dataSet) {
    return query == null ? null : query.getNormalizedQuery();
  }

  public void closeStatement() {
    try {
      if (statement != null) {
        statement.closeStatement();
      }
    } catch (SQLException e) {
      DataSetException.SQLException(e);
    }
  }

  public void provideData(StorageDataSet dataSet, boolean toOpen) {
    if (query == null || query.getDatabase() == null) {
      DataSetException.badQueryProperties();
    }
    if (toOpen && !query.isExecuteOnOpen()) {
      return;
    }
    try {
      if (statement == null) {
        String text = query.getNormalizedQuery();
        statement = text.trim().startsWith("{") ? new CallableQuery() : new ParameterizedQuery();
        statement.setupSingle(query.getDatabase(), text, dataSet.getMasterLink(), query.getParameterRow());
      }
      ResultSet result = statement.executeQuery();
      try {
        if (!accumulateResults) {
          ProviderHelp.empty(dataSet);
        }
        new RuntimeMetaData(query.getDatabase()).loadData(dataSet, result);
      } finally {
        statement.closeResult(result);
      }
    } catch (SQLException e) {
      DataSetException.SQLException(e);
    }
  }
}
