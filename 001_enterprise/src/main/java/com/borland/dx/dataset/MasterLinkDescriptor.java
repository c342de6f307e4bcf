package com.borland.dx.dataset;

import java.util.Arrays;

/**
 * Links a detail data set to a master: the detail's link columns match the master's.
 */
public class MasterLinkDescriptor {
  private final DataSet masterDataSet;
  private final String[] masterLinkColumns;
  private final String[] detailLinkColumns;
  private final boolean fetchAsNeeded;

  public MasterLinkDescriptor(DataSet masterDataSet, String[] masterLinkColumns,
      String[] detailLinkColumns, boolean fetchAsNeeded) {
    this.masterDataSet = masterDataSet;
    this.masterLinkColumns = masterLinkColumns;
    this.detailLinkColumns = detailLinkColumns;
    this.fetchAsNeeded = fetchAsNeeded;
  }

  public final DataSet getMasterDataSet() {
    return masterDataSet;
  }

  public final String[] getMasterLinkColumns() {
    return masterLinkColumns;
  }

  public final boolean isFetchAsNeeded() {
    return fetchAsNeeded;
  }

  /** Whether the other link joins the same master by the same columns. */
  public final boolean isSameAs(MasterLinkDescriptor link) {
    return link != null && link.masterDataSet == masterDataSet
        && Arrays.equals(link.masterLinkColumns, masterLinkColumns)
        && Arrays.equals(link.detailLinkColumns, detailLinkColumns)
        && link.fetchAsNeeded == fetchAsNeeded;
  }
}
