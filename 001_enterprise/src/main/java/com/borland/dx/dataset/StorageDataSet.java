package com.borland.dx.dataset;

import com.borland.dx.memorystore.MemoryStore;

import java.util.Arrays;
import java.util.HashMap;

/**
 * A table: its columns, and its rows kept in a {@link MemoryStore} with the status of each row.
 * It is also a cursor on its own rows. Aggregate columns and lookup columns are worked out each
 * time a cursor reads a row.
 */
public class StorageDataSet extends DataSet {
  /** Row status: a row taken from the source unchanged. */
  static final int LOADED = 0;
  static final int INSERTED = 1;
  static final int UPDATED = 2;
  /** Row status bit: the row is deleted; with INSERTED as well it is gone for good. */
  static final int DELETED = 4;
  static final int CHANGES = INSERTED | UPDATED | DELETED;
  /** Row status bit: the row's change was sent to its source. */
  static final int PENDING_RESOLVED = 8;

  final MemoryStore store = new MemoryStore();
  /** Counts the changes of the rows, so that cursors know when to order them again. */
  int dataAge;
  String tableName;
  private String storeName;
  private int structureAge;
  /** One maintainer for each aggregate column, each with its own operator; null without aggregates. */
  private AggregateMaintainer[] aggregates;
  /** Set while the aggregates are worked out, so that their own views work out none. */
  private boolean aggregating;
  private boolean metaDataMissing;
  private boolean providerPropertyChanged;
  private String schemaName;
  private String[] resolveOrder;
  private Provider provider;
  private Resolver resolver;
  /** The values each updated row had before its first change since the last save, by store row. */
  private final HashMap<Integer, Variant[]> originals = new HashMap<Integer, Variant[]>();

  public StorageDataSet() {
    storageDataSet = this;
    columnList = new ColumnList(new Column[0]);
  }

  public final void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public final String getSchemaName() {
    return schemaName;
  }

  public final void setSchemaName(String schemaName) {
    this.schemaName = schemaName;
  }

  /** The tables in the order their changes are saved; null for the order the columns name them. */
  public final String[] getResolveOrder() {
    return resolveOrder;
  }

  public final void setResolveOrder(String[] resolveOrder) {
    this.resolveOrder = resolveOrder;
  }

  /** The provider that loads the rows when the table opens and when it is refreshed. */
  public void setProvider(Provider provider) {
    failIfOpen();
    this.provider = provider;
    providerPropertyChanged = true;
  }

  public final Resolver getResolver() {
    return resolver;
  }

  public final void setResolver(Resolver resolver) {
    this.resolver = resolver;
  }

  /** Loads the rows from the provider again, dropping those there are. */
  public void refresh() {
    close();
    if (provider != null) {
      providerPropertyChanged = false;
      provider.provideData(this, false);
    }
    open();
  }

  /** Writes the changed rows of the data set back through the resolver. */
  public void saveChanges(DataSet dataSet) {
    if (resolver != null) {
      resolver.resolveData(dataSet);
    }
  }

  public final Column[] getColumns() {
    return columnList.getColumns();
  }

  public final String getStoreName() {
    return storeName;
  }

  public final Store getStore() {
    return store;
  }

  final ColumnList getColumnInfo() {
    return columnList;
  }

  public final Column addColumn(String columnName, int dataType) {
    Column column = new Column(columnName, null, dataType);
    addColumn(column);
    return column;
  }

  public final void addColumn(Column column) {
    failIfOpen();
    column.ordinal = columnList.count();
    columnList = columnList.add(column);
    structureAge++;
  }

  /** Adds the column unless one of that name is there already. */
  public final void addUniqueColumn(Column column) {
    if (hasColumn(column.getColumnName()) == null) {
      addColumn(column);
    }
  }

  /** Gives each column added since the last time its store. */
  final void prepareStructure() {
    for (int i = store.getColumnCount(); i < columnList.count(); i++) {
      store.addColumn(getColumn(i).getDataType());
    }
  }

  final int getStructureAge() {
    return structureAge;
  }

  /** Opens the table, and sets up its pick lists and aggregates. */
  public void open() {
    if (isOpen()) {
      return;
    }
    if (provider != null && providerPropertyChanged) {
      providerPropertyChanged = false;
      provider.provideData(this, true);
    }
    super.open();
    Column[] columns = columnList.getColumns();
    AggregateMaintainer[] maintainers = new AggregateMaintainer[0];
    for (int i = 0; i < columns.length; i++) {
      if (columns[i].getPickList() != null) {
        columns[i].pickListLookup = new PickListLookup(this, columns[i], columns[i].getPickList());
      }
      if (columns[i].getAgg() != null) {
        AggregateMaintainer maintainer = new AggregateMaintainer(this, i);
        maintainer.initAggregate(this, i);
        maintainer.initOperators();
        maintainers = Arrays.copyOf(maintainers, maintainers.length + 1);
        maintainers[maintainers.length - 1] = maintainer;
      }
    }
    if (maintainers.length > 0) {
      aggregates = maintainers;
      loadRow();
    }
  }

  public void close() {
    super.close();
    if (aggregates != null) {
      for (int i = 0; i < aggregates.length; i++) {
        aggregates[i].close();
      }
      aggregates = null;
    }
  }

  /** Adds a row with the values of the given row's columns; the others are unassigned. */
  public final void addRow(ReadRow values) {
    post();
    DataRow row = new DataRow(this);
    values.copyTo(row);
    int storeRow = postRow(row, 0);
    if (isOpen()) {
      loadRow();
      notifyDataChange(DataChangeEvent.ROW_ADDED, positionOf(storeRow));
    }
  }

  /**
   * Writes the row's values to the store row, or to a new row if that is 0, keeps the row status
   * and the aggregates, and returns the store row.
   */
  final int postRow(ReadRow values, int storeRow) {
    DataRow original = null;
    if (storeRow == 0) {
      storeRow = store.addRow();
      store.setStatus(storeRow, INSERTED);
    } else {
      if ((store.getStatus(storeRow) & INSERTED) == 0 && !originals.containsKey(storeRow)) {
        Variant[] loaded = new Variant[store.getColumnCount()];
        for (int i = 0; i < loaded.length; i++) {
          store.getValue(storeRow, i, loaded[i] = new Variant());
        }
        originals.put(storeRow, loaded);
      }
      if (aggregates != null) {
        original = new DataRow(this);
        readRow(storeRow, original);
      }
      store.setStatus(storeRow, (store.getStatus(storeRow) & INSERTED) != 0 ? INSERTED : UPDATED);
    }
    Column[] columns = values.columnList.getColumns();
    for (int i = 0; i < columns.length; i++) {
      store.setValue(storeRow, columns[i].ordinal, values.variants[i]);
    }
    dataAge++;
    for (int i = 0; aggregates != null && i < aggregates.length; i++) {
      if (original == null) {
        aggregates[i].addRow(values, 0);
      } else {
        aggregates[i].replaceRow(original, values, 0);
      }
    }
    return storeRow;
  }

  /** Adds a row as loaded from the source: a save leaves it as it is. */
  final void addLoadedRow(ReadRow values) {
    store.setStatus(postRow(values, 0), LOADED);
  }

  /** Marks the store row deleted, with the values it was loaded with. */
  final void deleteRow(int storeRow) {
    for (int i = 0; aggregates != null && i < aggregates.length; i++) {
      DataRow removed = new DataRow(this);
      readRow(storeRow, removed);
      aggregates[i].removeRow(removed, 0);
    }
    Variant[] values = originals.remove(storeRow);
    for (int i = 0; values != null && i < values.length; i++) {
      store.setValue(storeRow, i, values[i]);
    }
    store.setStatus(storeRow, (store.getStatus(storeRow) & INSERTED) | DELETED);
    dataAge++;
  }

  /** Reads the values the store row had before its first change since the last save. */
  final void getOriginalRow(int storeRow, ReadRow row) {
    readRow(storeRow, row);
    Variant[] values = originals.get(storeRow);
    Column[] columns = row.columnList.getColumns();
    for (int i = 0; values != null && i < columns.length; i++) {
      row.variants[i].setVariant(values[columns[i].ordinal]);
    }
  }

  /** Drops every row, as before the provider loads them again. */
  final void empty() {
    for (int row = 1; row <= store.getRowCount(); row++) {
      store.setStatus(row, INSERTED | DELETED);
    }
    originals.clear();
    dataAge++;
  }

  /** Works out the aggregate and lookup columns of the row a cursor has read. */
  final void calcRow(DataSet dataSet) {
    if (aggregates != null && !aggregating) {
      aggregating = true;
      try {
        for (int i = 0; i < aggregates.length; i++) {
          aggregates[i].updateAggregates(dataSet, dataSet);
        }
      } finally {
        aggregating = false;
      }
    }
    for (int i = 0; i < dataSet.variants.length; i++) {
      PickListLookup lookup = dataSet.variants[i].column.pickListLookup;
      if (lookup != null && lookup.calcLookup) {
        lookup.lookupFromRow(dataSet, dataSet.variants[i]);
      }
    }
  }

  /** Reads the first row whose key columns equal the key row's values into the result row. */
  final boolean lookup(DataRow key, DataRow result, int options) {
    int position = find(key, key.columnList.getOrdinals(), options);
    if (position >= 0) {
      getDataRow(position, result);
    }
    return position >= 0;
  }

  /**
   * Puts the value at the column ordinal of the data set's first row whose columns at the
   * ordinals equal the row's values into value; leaves value as it is if there is none.
   */
  final void lookupValue(DataSet dataSet, int[] ordinals, DataRow row, int column, Variant value,
      int options) {
    int position = dataSet.find(row, ordinals, options);
    if (position >= 0) {
      store.getValue(dataSet.index()[position], column, value);
    }
  }

  /** Ends the provider's part in loading rows; memory tables have no provider. */
  protected final void closeProvider(boolean ignoreErrors) {
  }

  final StorageDataSet createAggDataSet(String[] groupColumns) {
    return new StorageDataSet();
  }

  final void setMetaDataMissing(boolean metaDataMissing) {
    this.metaDataMissing = metaDataMissing;
  }

  final StorageDataSet getProviderOptions() {
    return this;
  }

  /** Whether a provider copies the streams it loads; memory rows keep the streams handed in. */
  final boolean copyStreams() {
    return false;
  }

  final void setProviderPropertyChanged(boolean providerPropertyChanged) {
    this.providerPropertyChanged = providerPropertyChanged;
  }

  final boolean isProviderPropertyChanged() {
    return providerPropertyChanged;
  }

  /** Adds the provider's columns that the table lacks, and returns the ordinal of each. */
  final int[] initData(Column[] columns, boolean updateColumns, boolean keepExistingColumns) {
    int[] ordinals = new int[columns.length];
    for (int i = 0; i < columns.length; i++) {
      addUniqueColumn(columns[i]);
      ordinals[i] = getColumn(columns[i].getColumnName()).ordinal;
    }
    return ordinals;
  }

  /** Posts any edit before the changes are sent to the source. */
  final void startResolution(boolean postEdits) {
    post();
  }

  /**
   * Rows whose changes were sent to the source count as loaded from now on; deleted ones are gone
   * for good.
   */
  final void endResolution() {
    for (int row = 1; row <= store.getRowCount(); row++) {
      int status = store.getStatus(row);
      if ((status & PENDING_RESOLVED) != 0) {
        store.setStatus(row, (status & DELETED) != 0 ? INSERTED | DELETED : LOADED);
        originals.remove(row);
      }
    }
  }
}
