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

	public static final void failIfOpen(StorageDataSet paramStorageDataSet) {
		paramStorageDataSet.failIfOpen();
	}
}
