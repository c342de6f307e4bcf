package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ProviderHelp;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.StorageDataSet;

/**
 * Saves the rows of the tables a query read through INSERT, UPDATE and DELETE statements, with a
 * {@link RowResolver} for each data set.
 */
public class QueryResolver extends SQLResolver {
  private Database database;
  private final SlotMap rowResolvers = new SlotMap();

  public void setDatabase(Database database) {
    this.database = database;
  }

  public Database getDatabase() {
    return database;
  }

  /** The seconds a statement may run; 0 for no limit. */
  int getResolverQueryTimeout() {
    return 0;
  }

  /**
   * Which columns pick out the row to update or delete: 1, the row ids and every searchable
   * column, so that a row someone else changed since it was read is not overwritten.
   */
  int getUpdateMode() {
    return 1;
  }

  private RowResolver rowResolver(DataSet dataSet) {
    StorageDataSet storage = ProviderHelp.getResolverDataSet(dataSet);
    RowResolver resolver = (RowResolver) rowResolvers.get(storage);
    if (resolver == null) {
      rowResolvers.put(storage, resolver = new RowResolver(this, storage));
    }
    return resolver;
  }

  public void closeStatements(StorageDataSet dataSet) {
    rowResolvers.remove(dataSet);
  }

  public void deleteRow(DataSet dataSet) {
    rowResolver(dataSet).delete(dataSet);
  }

  public void updateRow(DataSet dataSet, ReadWriteRow row) {
    rowResolver(dataSet).update(dataSet, row);
  }

  public void insertRow(DataSet dataSet) {
    rowResolver(dataSet).insert(dataSet);
  }
}
