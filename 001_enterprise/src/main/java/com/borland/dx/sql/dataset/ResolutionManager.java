package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ProviderHelp;
import com.borland.dx.dataset.StorageDataSet;

/**
 * Saves a data set's changes in one transaction: the deleted rows, then the updated ones, then
 * the inserted ones, each through the resolver that the default resolver hands out. The first row
 * that fails rolls the transaction back and is reported as a {@link ResolutionException}; after a
 * commit the saved rows count as loaded, after a rollback every row keeps its change to save again.
 */
public class ResolutionManager {
  static final int DELETE = 1;
  static final int UPDATE = 2;
  static final int INSERT = 3;

  private TransactionSupport transactionSupport;
  private DefaultResolver defaultResolver;

  public void setTransactionSupport(TransactionSupport transactionSupport) {
    this.transactionSupport = transactionSupport;
  }

  public void setDefaultResolver(DefaultResolver defaultResolver) {
    this.defaultResolver = defaultResolver;
  }

  /** Fills in the code, message and status of a row's error; this manager keeps them as raised. */
  protected void describeSqlError(int action, DataSet dataSet, DataSet errorDataSet, ResolveError error) {
  }

  public void saveChanges(DataSet dataSet) {
    StorageDataSet storage = dataSet.getStorageDataSet();
    ProviderHelp.startResolution(storage, true);
    SQLResolver resolver = (SQLResolver) defaultResolver.getResolver(dataSet);
    boolean committed = false;
    transactionSupport.start();
    try {
      resolve(DELETE, ProviderHelp.getDeletedRows(storage), resolver);
      resolve(UPDATE, ProviderHelp.getUpdatedRows(storage), resolver);
      resolve(INSERT, ProviderHelp.getInsertedRows(storage), resolver);
      transactionSupport.commit();
      committed = true;
    } finally {
      resolver.closeStatements(storage);
      if (!committed) {
        transactionSupport.rollback();
        for (DataSetView rows : new DataSetView[] {ProviderHelp.getDeletedRows(storage),
            ProviderHelp.getUpdatedRows(storage), ProviderHelp.getInsertedRows(storage)}) {
          for (int row = 0; row < rows.getRowCount(); row++) {
            rows.goToRow(row);
            ProviderHelp.markPendingStatus(rows, false);
          }
          rows.close();
        }
      }
    }
    ProviderHelp.endResolution(storage);
  }

  private void resolve(int action, DataSetView rows, SQLResolver resolver) {
    DataRow original = new DataRow(rows);
    try {
      for (int row = 0; row < rows.getRowCount(); row++) {
        rows.goToRow(row);
        try {
          if (action == DELETE) {
            resolver.deleteRow(rows);
          } else if (action == UPDATE) {
            ProviderHelp.getOriginalRow(rows, original);
            resolver.updateRow(rows, original);
          } else {
            resolver.insertRow(rows);
          }
        } catch (DataSetException e) {
          ResolveError error = new ResolveError(e);
          describeSqlError(action, rows.getStorageDataSet(), rows, error);
          throw new ResolutionException(error);
        }
        ProviderHelp.markPendingStatus(rows, true);
      }
    } finally {
      rows.close();
    }
  }
}
