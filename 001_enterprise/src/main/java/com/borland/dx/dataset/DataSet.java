package com.borland.dx.dataset;

import com.borland.dx.memorystore.MemoryStore;
import com.borland.jb.util.EventMulticaster;
import com.borland.jb.util.ExceptionChain;

import java.util.Arrays;

/**
 * A cursor on the rows of a {@link StorageDataSet}, in its own order. Its values are those of the
 * current row; setting one starts an edit, which post() writes to the storage and cancel() drops.
 * Moving to another row posts the edit first. Editing where there is no row adds one.
 */
public abstract class DataSet extends ReadWriteRow {
  /** The locate option that searches from the last row back; the default searches from the first. */
  static final int LOCATE_LAST = 64;
  /** The locate option that compares text without regard to case. */
  static final int LOCATE_CASE_INSENSITIVE = 8;

  static EventMulticaster exceptionListeners;

  StorageDataSet storageDataSet;
  /** The storage this data set was last opened on. */
  StorageDataSet openedStorageDataSet;
  StorageDataSet resolverDataSet;
  /** 0 for the rows not deleted, else the status (INSERTED, UPDATED, DELETED) of the rows shown. */
  int statusFilter;

  private DataSetListenerMulticaster dataChangeListeners;
  private DataSetListenerMulticaster accessListeners;
  private DataSetListenerMulticaster navigationListeners;
  private MasterLinkDescriptor masterLink;
  private SortDescriptor sort;
  private boolean open;
  /** The storage's row numbers in this data set's order, as of the storage's data age indexAge. */
  private int[] index;
  private int indexAge;
  private int row;
  private boolean editing;
  /** Set while a pick list fills the row, so that the values it sets start no lookup. */
  private boolean lookingUp;

  public StorageDataSet getStorageDataSet() {
    return storageDataSet;
  }

  final ColumnList getColumnList() {
    return storageDataSet.columnList;
  }

  public String getTableName() {
    return storageDataSet == null ? null : storageDataSet.tableName;
  }

  public final boolean isOpen() {
    return open;
  }

  public void open() {
    if (open) {
      return;
    }
    StorageDataSet storage = storageDataSet;
    if (storage != this && !storage.isOpen()) {
      storage.open();
    }
    storage.prepareStructure();
    openedStorageDataSet = storage;
    columnList = storage.columnList;
    initVariants(false);
    index = null;
    open = true;
    row = 0;
    loadRow();
    if (accessListeners != null) {
      AccessEvent event = new AccessEvent(this, AccessEvent.OPEN);
      accessListeners.dxDispatch(event);
      ExceptionChain chain = event.getExceptionChain();
      if (chain != null) {
        throw new DataSetException(DataSetException.ERROR_0, chain.getException().getMessage(),
            chain);
      }
    }
  }

  public void close() {
    if (open) {
      post();
      open = false;
    }
  }

  final void failIfOpen() {
    if (open) {
      DataSetException.throwError41(this);
    }
  }

  final void checkCanChange() {
    failIfOpen();
  }

  public void setSort(SortDescriptor sort) {
    post();
    this.sort = sort;
    index = null;
    if (open) {
      row = 0;
      loadRow();
      notifyNavigation();
    }
  }

  public MasterLinkDescriptor getMasterLink() {
    return masterLink;
  }

  public void setMasterLink(MasterLinkDescriptor masterLink) {
    this.masterLink = masterLink;
  }

  public final boolean isDetailDataSetWithFetchAsNeeded() {
    return masterLink != null && masterLink.isFetchAsNeeded();
  }

  /** The storage's row numbers in this data set's order, rebuilt when the storage's rows change. */
  final int[] index() {
    if (index == null || indexAge != storageDataSet.dataAge) {
      final MemoryStore store = storageDataSet.store;
      Integer[] rows = new Integer[store.getRowCount()];
      int count = 0;
      for (int i = 1; i <= rows.length; i++) {
        int status = store.getStatus(i) & StorageDataSet.CHANGES;
        if (statusFilter == 0 ? (status & StorageDataSet.DELETED) == 0 : status == statusFilter) {
          rows[count++] = i;
        }
      }
      rows = Arrays.copyOf(rows, count);
      final SortDescriptor order = sort;
      if (order != null) {
        final int[] ordinals = ordinals(order.getKeys());
        Arrays.sort(rows, (row1, row2) -> {
          for (int i = 0; i < ordinals.length; i++) {
            int result = store.compare(row1, row2, ordinals[i], order.isCaseInsensitive());
            if (result != 0) {
              return order.isDescending() ? -result : result;
            }
          }
          return 0;
        });
      }
      index = new int[rows.length];
      for (int i = 0; i < rows.length; i++) {
        index[i] = rows[i];
      }
      indexAge = storageDataSet.dataAge;
    }
    return index;
  }

  private int[] ordinals(String[] names) {
    int[] ordinals = new int[names.length];
    for (int i = 0; i < names.length; i++) {
      ordinals[i] = storageDataSet.getColumn(names[i]).ordinal;
    }
    return ordinals;
  }

  final int positionOf(int storeRow) {
    int[] rows = index();
    for (int i = 0; i < rows.length; i++) {
      if (rows[i] == storeRow) {
        return i;
      }
    }
    return -1;
  }

  public final int getRowCount() {
    return index().length;
  }

  public final int getRow() {
    return row;
  }

  /** Moves to the row at the position, posting an edit first. */
  public final boolean goToRow(int row) {
    if (!open) {
      DataSetException.dataSetNotOpen();
    }
    post();
    if (row < 0 || row >= getRowCount()) {
      return false;
    }
    this.row = row;
    loadRow();
    notifyNavigation();
    return true;
  }

  public final boolean first() {
    return goToRow(0);
  }

  public final boolean last() {
    return goToRow(getRowCount() - 1);
  }

  public final boolean next() {
    return goToRow(row + 1);
  }

  public final boolean prior() {
    return goToRow(row - 1);
  }

  /** Reads the current row from the storage; with no row there, all values are unassigned. */
  final void loadRow() {
    int[] rows = index();
    if (row < rows.length) {
      readRow(rows[row], this);
      storageDataSet.calcRow(this);
    } else {
      for (int i = 0; i < variants.length; i++) {
        variants[i].setUnassignedNull();
      }
    }
  }

  final void readRow(int storeRow, ReadRow values) {
    Column[] columns = values.columnList.getColumns();
    for (int i = 0; i < columns.length; i++) {
      storageDataSet.store.getValue(storeRow, columns[i].ordinal, values.variants[i]);
    }
  }

  /** Reads the row at the position into the data row's columns, without moving. */
  public final void getDataRow(int row, DataRow dataRow) {
    readRow(index()[row], dataRow);
  }

  /** The row status of the current row: StorageDataSet.INSERTED, UPDATED or LOADED. */
  public final int getStatus() {
    return storageDataSet.store.getStatus(index()[row]);
  }

  /** Marks the current row as sent to its source, or takes the mark off. */
  final void setPendingStatus(boolean pending) {
    int storeRow = index()[row];
    int status = storageDataSet.store.getStatus(storeRow);
    storageDataSet.store.setStatus(storeRow, pending ? status | StorageDataSet.PENDING_RESOLVED
        : status & ~StorageDataSet.PENDING_RESOLVED);
  }

  /**
   * Sets a value of the current row, starting an edit. A column with a pick list then takes the
   * chosen pick-list row's values into the destination columns.
   */
  public void setVariant(int position, Variant value) {
    if (!open) {
      DataSetException.dataSetNotOpen();
    }
    editing = true;
    super.setVariant(position, value);
    PickListLookup lookup = variants[position].column.pickListLookup;
    if (lookup != null && !lookup.calcLookup && !lookingUp) {
      lookingUp = true;
      try {
        lookup.lookup(this, value);
      } finally {
        lookingUp = false;
      }
    }
  }

  /**
   * Lets the listeners put pending input into the row, then writes an edit to the storage and moves
   * to the row where the order puts it.
   */
  public void post() {
    if (dataChangeListeners != null) {
      final DataChangeEvent event = new DataChangeEvent(this, DataChangeEvent.POST_ROW, row);
      dataChangeListeners.dxDispatch(listener -> {
        try {
          ((DataChangeListener) listener).postRow(event);
        } catch (RuntimeException e) {
          throw e;
        } catch (Exception e) {
          ValidationException.wrapException(e);
        }
      });
    }
    if (!editing) {
      return;
    }
    int[] rows = index();
    boolean added = row >= rows.length;
    int storeRow = storageDataSet.postRow(this, added ? 0 : rows[row]);
    editing = false;
    row = positionOf(storeRow);
    loadRow();
    notifyDataChange(added ? DataChangeEvent.ROW_ADDED : DataChangeEvent.ROW_CHANGED, row);
  }

  /** An unassigned variant for each column. */
  public final Variant[] allocateValues() {
    Variant[] values = new Variant[getColumnCount()];
    for (int i = 0; i < values.length; i++) {
      values[i] = new Variant();
    }
    return values;
  }

  /**
   * Drops an edit: the row's values are read again from the storage, and the navigation listeners
   * told; a new row is dropped.
   */
  public void cancel() {
    if (editing) {
      editing = false;
      if (row >= getRowCount() && row > 0) {
        row = getRowCount() - 1;
      }
      loadRow();
      notifyNavigation();
    }
  }

  public final boolean isEditing() {
    return editing;
  }

  public final boolean isEditingNewRow() {
    return editing && row >= getRowCount();
  }

  /** Rows can always be inserted into a memory table. */
  public boolean isEnableInsert() {
    return true;
  }

  /** Rows can always be deleted from a memory table. */
  public boolean isEnableDelete() {
    return true;
  }

  /**
   * Posts any edit, then starts editing a new row with unassigned values, which post() adds. A
   * memory table keeps its rows in the order they were added (or its sort), so the new row goes
   * there whether it is inserted before the current row or not.
   */
  public final void insertRow(boolean before) {
    if (!open) {
      DataSetException.dataSetNotOpen();
    }
    post();
    row = getRowCount();
    loadRow();
    editing = true;
    notifyNavigation();
  }

  /** Deletes the current row (or drops the new row being edited) and moves to the next one. */
  public final void deleteRow() {
    if (!open) {
      DataSetException.dataSetNotOpen();
    }
    if (isEditingNewRow()) {
      cancel();
    } else if (row < getRowCount()) {
      editing = false;
      storageDataSet.deleteRow(index()[row]);
      int deleted = row;
      if (row >= getRowCount() && row > 0) {
        row--;
      }
      loadRow();
      notifyDataChange(DataChangeEvent.ROW_DELETED, deleted);
    }
    notifyNavigation();
  }

  /** The data sets keep no status messages, so there is none to clear. */
  public final void clearStatus() {
  }

  /**
   * Moves to the first row (the last with option LOCATE_LAST) whose values equal those of the
   * given row, column by column by name.
   */
  public boolean locate(ReadRow values, int options) {
    post();
    Column[] columns = values.columnList.getColumns();
    String[] names = new String[columns.length];
    for (int i = 0; i < columns.length; i++) {
      names[i] = columns[i].getColumnName();
    }
    int position = find(values, ordinals(names), options);
    return position >= 0 && goToRow(position);
  }

  /**
   * Moves to the first row, from the current one on (or from the first, unless fromCurrent) and
   * round to the start, whose text in the column begins with the given text; with option
   * LOCATE_CASE_INSENSITIVE regardless of case. Typing one more letter of a search thus keeps a
   * row that still matches. Returns whether a row was found.
   */
  public final boolean interactiveLocate(String text, String columnName, int options,
      boolean fromCurrent) {
    post();
    int ordinal = getColumn(columnName).ordinal;
    boolean anyCase = (options & LOCATE_CASE_INSENSITIVE) != 0;
    int[] rows = index();
    Variant value = new Variant();
    int start = fromCurrent ? row : 0;
    for (int n = 0; n < rows.length; n++) {
      int position = (start + n) % rows.length;
      storageDataSet.store.getValue(rows[position], ordinal, value);
      String found = value.isNull() ? "" : value.getString();
      if (found.regionMatches(anyCase, 0, text, 0, text.length())) {
        return goToRow(position);
      }
    }
    return false;
  }

  /** The position of the first (or last) row whose columns at the ordinals equal the values. */
  final int find(ReadRow values, int[] ordinals, int options) {
    int[] rows = index();
    Variant value = new Variant();
    for (int n = 0; n < rows.length; n++) {
      int position = (options & LOCATE_LAST) != 0 ? rows.length - 1 - n : n;
      int i = 0;
      while (i < ordinals.length) {
        storageDataSet.store.getValue(rows[position], ordinals[i], value);
        if (!value.equals(values.variants[i])) {
          break;
        }
        i++;
      }
      if (i == ordinals.length) {
        return position;
      }
    }
    return -1;
  }

  public final void addDataChangeListener(DataChangeListener listener) {
    dataChangeListeners = DataSetListenerMulticaster.add(dataChangeListeners, listener);
  }

  public final void removeDataChangeListener(DataChangeListener listener) {
    dataChangeListeners = DataSetListenerMulticaster.remove(dataChangeListeners, listener);
  }

  public final void addAccessListener(AccessListener listener) {
    accessListeners = DataSetListenerMulticaster.add(accessListeners, listener);
  }

  public final void removeAccessListener(AccessListener listener) {
    accessListeners = DataSetListenerMulticaster.remove(accessListeners, listener);
  }

  public final void addNavigationListener(NavigationListener listener) {
    navigationListeners = DataSetListenerMulticaster.add(navigationListeners, listener);
  }

  public final void removeNavigationListener(NavigationListener listener) {
    navigationListeners = DataSetListenerMulticaster.remove(navigationListeners, listener);
  }

  final void notifyNavigation() {
    if (navigationListeners != null) {
      navigationListeners.dxDispatch(new NavigationEvent(this));
    }
  }

  final void notifyDataChange(int id, int rowAffected) {
    if (dataChangeListeners != null) {
      dataChangeListeners.dxDispatch(new DataChangeEvent(this, id, rowAffected));
    }
  }
}
