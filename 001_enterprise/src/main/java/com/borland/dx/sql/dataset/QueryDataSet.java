/*
 * Provides a stored dataset whose rows come from a QueryProvider configured by a QueryDescriptor.
 * The dataset keeps its own copies of the query and of the accumulate-results flag and keeps them
 * in step with the provider. setQuery creates a provider on demand and pushes the query into it,
 * while setProvider copies both values back from a supplied provider. Either setQuery or
 * setProvider must run before refresh or executeQuery; without a provider, refresh raises
 * badQueryProperties. Row refetching and where-clause building both work from the query string the
 * provider reports.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Provider;
import com.borland.dx.dataset.ProviderHelp;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;

import java.sql.SQLException;

public class QueryDataSet extends StorageDataSet {
   private transient QueryProvider provider;
   private boolean accumulateResults;
   private QueryDescriptor query;
   private static final long serialVersionUID = 1L;
   private transient String queryText;

   /**
    * Sets the inherited provider and the typed field together, so the base class and this class
    * always see the same object.
    */
   private void attachProvider(QueryProvider queryProvider) {
      super.setProvider(queryProvider);
      this.provider = queryProvider;
   }

   public void setProvider(Provider provider) {
      // A null provider passes this check and is attached. The query and the flag then keep their
      // previous values, because the copy below runs only for a non-null provider.
      if (provider != null && !(provider instanceof QueryProvider)) {
         DataSetException.needQueryProvider();
      }

      this.attachProvider((QueryProvider)provider);
      if (this.provider != null) {
         this.query = this.provider.getQuery();
         this.accumulateResults = this.provider.isAccumulateResults();
      }

   }

   public void refetchRow(ReadWriteRow row) {
      if (!this.isOpen()) {
         DataSetException.dataSetNotOpen();
      }

      try {
         // Uses the provider's query string, so with no provider a null string reaches
         // RowIdStatement.
         String queryString = this.getQueryString(this);
         RowIdStatement statement = new RowIdStatement(this.getDatabase(), queryString, 0, JdbcProvider.getStatementOption(this));
         // updateRow runs before refreshRow. Any SQL failure from either call is passed on through
         // throwException with code 66.
         statement.updateRow(this, row);
         statement.refreshRow(row);
      } catch (SQLException e) {
         DataSetException.throwException(66, e);
      }

   }

   /**
    * Builds the same kind of statement as refetchRow but only returns its where clause for this
    * dataset and runs nothing.
    */
   String fetchRow() {
      String queryString = this.getQueryString(this);
      RowIdStatement statement = new RowIdStatement(this.getDatabase(), queryString, 0, JdbcProvider.getStatementOption(this));
      return statement.buildWhereClause(this);
   }

   public void saveChanges(DataSet dataSet) {
      // When no resolver is set, the path depends on the shared flag. At 0 the dataset must be
      // open, and the database saves and returns. At any other value, closing and saving happen
      // even when the dataset is closed, and super.saveChanges runs afterwards. A dataset that has
      // a resolver goes straight to super.saveChanges.
      int controlFlag = Database.controlFlag;
      if (this.getResolver() == null) {
         Database database = this.getDatabase();
         if (database == null) {
            return;
         }

         if (controlFlag == 0 && !this.isOpen()) {
            return;
         }

         // The provider is closed without the true flag before the database saves the changes.
         this.closeProvider(false);
         database.saveChanges(dataSet);
         if (controlFlag == 0) {
            return;
         }
      }

      super.saveChanges(dataSet);
   }

   public boolean refreshSupported() {
      return true;
   }

   public boolean saveChangesSupported() {
      return true;
   }

   public void refresh() {
      if (this.provider == null) {
         DataSetException.badQueryProperties();
      }

      super.refresh();
   }

   public final void executeQuery() {
      this.refresh();
   }

   public final void setAccumulateResults(boolean accumulateResults) {
      this.accumulateResults = accumulateResults;
      // The local field and the change flag are set even with no provider, so setQuery can copy
      // this value onto a provider it creates later.
      ProviderHelp.setProviderPropertyChanged(this, true);
      if (this.provider != null) {
         this.provider.setAccumulateResults(accumulateResults);
      }

   }

   public final boolean isAccumulateResults() {
      return this.accumulateResults;
   }

   public ReadWriteRow getParameterRow() {
      // Returns null until a query is set, as do the two getters below.
      return this.query != null ? this.query.getParameterRow() : null;
   }

   public final Database getDatabase() {
      return this.query != null ? this.query.getDatabase() : null;
   }

   /**
    * Returns the descriptor's text as stored, whereas getQueryString asks the provider for its
    * string.
    */
   public final String getOriginalQueryString() {
      return this.query != null ? this.query.getQueryString() : null;
   }

   public void closeStatement() {
      if (this.provider != null) {
         this.provider.closeStatement();
      }

   }

   /**
    * The argument is ignored; the provider is always asked about this dataset.
    */
   public final String getQueryString(StorageDataSet dataSet) {
      return this.provider != null ? this.provider.getQueryString(this) : null;
   }

   public final QueryDescriptor getQuery() {
      return this.query;
   }

   public final void setQuery(QueryDescriptor query) {
      // Rejects changes while the dataset is open, before any field is touched.
      ProviderHelp.failIfOpen(this);
      this.query = query;
      ProviderHelp.setProviderPropertyChanged(this, true);
      if (this.provider == null) {
         // The first setQuery on a dataset without a provider creates one and gives it the current
         // accumulate flag before the query is passed on.
         this.attachProvider(new QueryProvider());
         this.provider.setAccumulateResults(this.accumulateResults);
      }

      this.provider.setQuery(query);
   }
}
