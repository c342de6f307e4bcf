package com.borland.dx.dataset;

/**
 * The class
 * {@link com.borland.dx.dataset.DataSetView DataSetView} constitutes a view
 * on an underlying
 * {@link com.borland.dx.dataset.StorageDataSet StorageDataSet}.
 */
public class DataSetView extends DataSet
{
  private static final long SERIAL_VERSION = 1L;
  /**
   * Associates this view with the specified
   * {@link com.borland.dx.dataset.StorageDataSet StorageDataSet} without
   * touching the current link state. To change the storage data set from
   * outside, use
   * {@link #setStorageDataSet(StorageDataSet) setStorageDataSet}().
   * @param obj the
   *   {@link com.borland.dx.dataset.StorageDataSet StorageDataSet} object to
   * bind to
   */
  synchronized void bindStorageDataSet(StorageDataSet obj)
  {
    // Runs before the field changes, so an exception from it leaves the binding untouched.
    checkCanChange();

    // Unlike setStorageDataSet, sends no notification and leaves openedStorageDataSet as it is.
    storageDataSet = obj;
  }

  /**
   * Associates this
   * {@link com.borland.dx.dataset.DataSetView DataSetView} object with the
   * specified source
   * {@link com.borland.dx.dataset.StorageDataSet StorageDataSet} object.
   * @param obj the
   * {@link com.borland.dx.dataset.StorageDataSet StorageDataSet} object
   * to associate
   */
  public synchronized void setStorageDataSet(StorageDataSet obj)
  {
    checkCanChange();

    // Rebinding to the same opened storage, or binding before any storage was opened, sends
    // nothing. Only a switch away from an opened storage notifies and clears it.
    if (openedStorageDataSet != null && openedStorageDataSet != obj)
    {
      notifyDataChange(14, 17);
      openedStorageDataSet = null;
    }
    storageDataSet = obj;
  }

  /**
   *
   * Retrieves the current master/detail link of this
   * {@link com.borland.dx.dataset.DataSetView DataSetView}.
   *
   * @return the
   * {@link com.borland.dx.dataset.MasterLinkDescriptor
   * MasterLinkDescriptor} of this
   * {@link com.borland.dx.dataset.DataSetView DataSetView}
   */
  public final MasterLinkDescriptor getMasterLink()
  {
    DataSet ds = getStorageDataSet();
    // For a fetch-as-needed detail, the storage data set's link takes precedence over the one set
    // on this view.
    if (ds != null && ds.isDetailDataSetWithFetchAsNeeded())
    {
      // return the MasterLinkDescriptor set in the corresponding StorageDataSet
      return ds.getMasterLink();
    }
    return super.getMasterLink();
  }

  /**
   * Changes the current master/detail relationship set for this DataSetView.
   *
   * @param link the
   *   {@link com.borland.dx.dataset.MasterLinkDescriptor
   * MasterLinkDescriptor} that links this
   * {@link com.borland.dx.dataset.DataSetView DataSetView} to its master
   */
  public synchronized void setMasterLink(MasterLinkDescriptor link)
  {
    // if user attempts to set a fetch-as-needed MasterLink,
    // check if the link being set is an exact same match as the one we already have
    if (link != null && link.isFetchAsNeeded())
    {
      DataSet ds = getStorageDataSet();
      // A fetch-as-needed link is accepted when there is no storage data set. Otherwise the
      // storage must be a fetch-as-needed detail whose link isSameAs this one. Null and ordinary
      // links skip the check.
      if (ds != null && (!ds.isDetailDataSetWithFetchAsNeeded() ||
          !link.isSameAs(ds.getMasterLink()))){
        DataSetException.throwError90();
      }
    }
    super.setMasterLink(link);
  }

}
