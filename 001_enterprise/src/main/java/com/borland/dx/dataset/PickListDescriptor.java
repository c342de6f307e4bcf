package com.borland.dx.dataset;

/**
 * A column's pick list: the rows of another data set to choose from. The chosen row's pick-list
 * columns fill the destination columns, pair by pair; the lookup display column is the one a
 * value is chosen by, and the one a lookup column shows.
 */
public class PickListDescriptor {
  private final DataSet pickListDataSet;
  private final String[] pickListColumns;
  private final String[] destinationColumns;
  private final String lookupDisplayColumn;

  public PickListDescriptor(DataSet pickListDataSet, String[] pickListColumns,
      String[] destinationColumns, String lookupDisplayColumn) {
    this.pickListDataSet = pickListDataSet;
    this.pickListColumns = pickListColumns;
    this.destinationColumns = destinationColumns;
    this.lookupDisplayColumn = lookupDisplayColumn;
  }

  public final DataSet getPickListDataSet() {
    return pickListDataSet;
  }

  public final String[] getPickListColumns() {
    return pickListColumns;
  }

  public final String[] getDestinationColumns() {
    return destinationColumns;
  }

  public final String getLookupDisplayColumn() {
    return lookupDisplayColumn;
  }
}
