package com.borland.dx.dataset;

/**
 * Grants access to methods that either do not have public access or shouldn't be
 * called by an end-user.
 */
public class ProviderHelp {
	public static final StorageDataSet getResolverDataSet(DataSet paramDataSet) {
		return paramDataSet.resolverDataSet != null ? paramDataSet.resolverDataSet
				: paramDataSet.getStorageDataSet();
	}

	public static final int getStructureAge(StorageDataSet paramStorageDataSet) {
		return paramStorageDataSet.getStructureAge();
	}

	public static final void setMetaDataMissing(StorageDataSet paramStorageDataSet, boolean paramBoolean) {
		paramStorageDataSet.setMetaDataMissing(paramBoolean);
	}

	public static final boolean isCopyProviderStreams(StorageDataSet paramStorageDataSet) {
		return paramStorageDataSet.getProviderOptions().copyStreams();
	}

	public static final void setProviderPropertyChanged(StorageDataSet paramStorageDataSet, boolean paramBoolean) {
		paramStorageDataSet.setProviderPropertyChanged(paramBoolean);
	}

	public static final boolean isProviderPropertyChanged(StorageDataSet paramStorageDataSet) {
		return paramStorageDataSet.isProviderPropertyChanged();
	}

	public static final int[] initData(StorageDataSet paramStorageDataSet, Column[] paramArrayOfColumn,
			boolean paramBoolean1, boolean paramBoolean2) {
		return paramStorageDataSet.initData(paramArrayOfColumn, paramBoolean1, paramBoolean2);
	}

	public static final int[] initData(StorageDataSet paramStorageDataSet, Column[] paramArrayOfColumn,
			boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3) {
		return paramStorageDataSet.initData(paramArrayOfColumn, paramBoolean1, paramBoolean2);
	}

	public static final void markPendingStatus(DataSet paramDataSet, boolean paramBoolean) {
		paramDataSet.setPendingStatus(paramBoolean);
	}

	public static final void endResolution(StorageDataSet paramStorageDataSet) {
		paramStorageDataSet.endResolution();
	}

	public static final void startResolution(StorageDataSet paramStorageDataSet, boolean paramBoolean) {
		paramStorageDataSet.startResolution(paramBoolean);
	}

	/** Adds a row that the provider loaded from its source. */
	public static final void addLoadedRow(StorageDataSet dataSet, ReadRow values) {
		dataSet.addLoadedRow(values);
	}

	/** Drops the rows before the provider loads them again. */
	public static final void empty(StorageDataSet dataSet) {
		dataSet.empty();
	}

	/** Reads the values the data set's current row had before it was updated into the row. */
	public static final void getOriginalRow(DataSet dataSet, ReadWriteRow row) {
		dataSet.storageDataSet.getOriginalRow(dataSet.index()[dataSet.getRow()], row);
	}

	/** An open view of the rows inserted since the last save. */
	public static final DataSetView getInsertedRows(StorageDataSet dataSet) {
		return changedRows(dataSet, StorageDataSet.INSERTED);
	}

	public static final DataSetView getUpdatedRows(StorageDataSet dataSet) {
		return changedRows(dataSet, StorageDataSet.UPDATED);
	}

	public static final DataSetView getDeletedRows(StorageDataSet dataSet) {
		return changedRows(dataSet, StorageDataSet.DELETED);
	}

	private static DataSetView changedRows(StorageDataSet dataSet, int status) {
		DataSetView view = new DataSetView();
		view.setStorageDataSet(dataSet);
		view.statusFilter = status;
		view.open();
		return view;
	}

	public static final void failIfOpen(StorageDataSet paramStorageDataSet) {
		paramStorageDataSet.failIfOpen();
	}
}
