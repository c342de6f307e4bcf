package com.borland.dx.dataset;

/**
 *
 * <code>DataRow</code> supports a fixed row of columns whose structure
 * comes from a {@link StorageDataSet StorageDataSet}.
 * Row data is read and written through the methods inherited from
 * {@link ReadWriteRow ReadWriteRow}.
 *
 */
public class DataRow extends ReadWriteRow
{

/**
 * The {@link com.borland.dx.dataset.StorageDataSet} whose structure defines this
 * <code>DataRow</code>'s structure
 */
  StorageDataSet storageDataSet;

  private boolean opened;

/**
 * Marks a variant as deleted.
 * @param v the variant to mark
 */
  void markVariantModified(RowVariant v)
  {
    // validate() revisits exactly the variants carrying this flag, and only while the row is
    // pending.
    v.deleted = true;
  }


/**
 * If this row is pending, validates and updates every variant that is
 * marked as deleted.
 */
  public final void validate()
  {
    // initRow sets pending only for a column that requires validation, and never when keepDeleted
    // is true.
    if (!pending) return;

    for (int i = 0; i < variants.length; ++i)
    {
      RowVariant v = variants[i];
      // Pending variants without this flag are skipped.
      if (v.deleted)
        v.validateAndUpdate(storageDataSet);
    }
  }

/**
 * Determines if the given variant is a plain variant.
 * @param v variant to check
 * @return <code>true</code> if there is no calculation type, otherwise
 *    <code>false</code>
 */
  boolean isPlainVariant(RowVariant v)
  {
    return v.column.getCalcType() == 0;
  }

/**
 * Initializes the variables needed by the <code>DataRow</code>.
 * @param ds the data set supplying the structure
 * @param columnNames an array of column names, or <code>null</code> for all columns
 * @param keepDeleted if <code>true</code>, no variant is marked pending
 * @param inOpen if <code>true</code>, the column list is taken as it is
 */
  private void initRow(DataSet ds, String[] columnNames,
                       boolean keepDeleted, boolean inOpen)
  {
    // Assigned first because the following steps read storageDataSet for its structure and column
    // info.
    storageDataSet = ds.getStorageDataSet();

    storageDataSet.prepareStructure();

    columnList = ds.getColumnList();
    // The row's list is set from the data set's full list before any selection below narrows the
    // local columnList.
    setColumnList(columnList);

    // With inOpen the data set's list is taken whole and columnNames is not consulted.
    if (!inOpen)
    {
      // A null array selects every column. The single-name constructor arrives here with a
      // one-element array.
      if (columnNames != null)
      {
        columnList = columnList.selectColumns(columnList, columnNames,
            storageDataSet.getColumnInfo());
      }
      else
      {
        columnList = columnList.selectAllColumns(columnList, storageDataSet.getColumnInfo());
      }
    }

    // Variants must exist before the loop below reads them.
    initVariants(keepDeleted);

    // Nothing in this method marks a keepDeleted row pending.
    if (keepDeleted) return;

    for (int i = 0; i < variants.length; ++i)
    {
      RowVariant v = variants[i];
      // One such column is enough to mark the whole row pending as well as that variant.
      if (v.column.requiresValidation)
      {
        pending = true;
        v.pending = true;
      }
    }
  }

/**
 * Constructs a <code>DataRow</code> instance for the specified DataSet, columns,
 * and deleted states.
 * @param ds the DataSet that will supply this DataRow with information
 * @param columnNames the names of columns this DataRow will support
 * @param keepDeleted if <code>true</code>, no variant is marked pending
 */
  DataRow(DataSet ds, String[] columnNames, boolean keepDeleted)
  {
    // Only this package-private constructor lets a caller pass keepDeleted.
    initRow(ds.getStorageDataSet(), columnNames, keepDeleted, false);
  }

/**
 * Constructs a <code>DataRow</code> instance for the specified <code>DataSet</code>
 * and column name.
 * @param ds the DataSet that will supply this DataRow with information
 * @param columnName name of a column to support
 */
  public DataRow(DataSet ds, String columnName)
  {
    // The single name is wrapped so it goes through the same selection path as a name array.
    initRow(ds.getStorageDataSet(), new String[] {columnName}, false, false);
  }

/**
 * Constructs a <code>DataRow</code> instance for the specified <code>DataSet</code>
 * and columns.
 * @param ds the DataSet that will supply this DataRow with information
 * @param columnNames the names of columns this DataRow will support
 */
  public DataRow(DataSet ds, String[] columnNames)
  {
    initRow(ds.getStorageDataSet(), columnNames, false, false);
  }

/**
 * Constructs a <code>DataRow</code> instance for the specified <code>DataSet</code>.
 * @param ds the DataSet that will supply this DataRow with information
 * @param inOpen if <code>true</code>, the column list is taken as it is
 */
  DataRow(DataSet ds, boolean inOpen)
  {
    // With inOpen true and null names, the data set's column list is kept unselected.
    initRow(ds.getStorageDataSet(), null, false, inOpen);
  }

/**
 * Constructs a <code>DataRow</code> instance for the specified dataset.
 * @param ds the dataset
 */
  public DataRow(DataSet ds)
  {
    // Null column names select all columns from the storage data set's column info.
    initRow(ds.getStorageDataSet(), null, false, false);
  }

  final void notifyOpened()
  {
  }

}
