/*
 * Moves values between a destination data set and a pick list data set. lookup searches the pick
 * list for a value of the lookup column and copies the matching pick list columns into the
 * destination columns of the given data set. lookupFromRow and lookupAtRow go the other way: they
 * copy destination columns into pickListRow and fetch the lookup column's value into a Variant.
 * Each of these calls refreshRows first, which rebuilds the cached rows whose column lists no
 * longer match their data sets and calls closeProvider(true) on the pick list's storage.
 */
package com.borland.dx.dataset;

class PickListLookup
{
                    boolean calcLookup;
                    DataRow pickListRow;
                    DataRow destinationRow;
                    DataRow lookupRow;
  private           DataRow lookupKeyRow;
                    int     lookupColumnOrdinal;
                    String[] pickListColumns;
                    String[] destinationColumns;
                    DataSet  pickListDataSet;
  private           DataSet destinationDataSet;

  final void lookup( final DataSet lookupValuesDataSet, final Variant value) {
    refreshRows();
    // The key row and result row are built on first use and rebuilt when the key row no longer
    // matches; the key row holds only the lookup column.
    if (lookupKeyRow == null || !lookupKeyRow.isCompatibleList(lookupValuesDataSet)) {
      lookupKeyRow = new DataRow(pickListDataSet,
                                 pickListDataSet.getColumn(lookupColumnOrdinal).getColumnName());
      lookupRow = new DataRow(pickListDataSet, pickListColumns);
    }
    lookupKeyRow.setVariant(0, value);
    // Destination columns change only when the lookup finds a match; otherwise lookupValuesDataSet
    // is left as it was.
    if (pickListDataSet.storageDataSet.lookup(lookupKeyRow, lookupRow, 32))
      ReadRow.copyTo(pickListColumns, lookupRow,
                     destinationColumns, lookupValuesDataSet);
  }

  void lookupFromRow(final ReadRow readCureentRow, final Variant value)
  {
    refreshRows();
    ReadRow.copyTo(destinationColumns, readCureentRow,
                   pickListColumns, pickListRow);
    // The Variant is reset to unassigned null before lookupValue is asked to fill it.
    value.setUnassignedNull();
    pickListDataSet.storageDataSet.lookupValue(pickListDataSet, pickListRow.columnList.getOrdinals(),
                        pickListRow, lookupColumnOrdinal, value, 32);

  }
  void lookupAtRow(final DataSet destinationDataSet, final int readCureentRow, final Variant value)
  {
    refreshRows();
    // The parameter shadows the destinationDataSet field, but refreshRows checks destinationRow
    // against the field, not against this parameter.
    destinationDataSet.getDataRow(readCureentRow, destinationRow);
    ReadRow.copyTo(destinationColumns, destinationRow,
                   pickListColumns, pickListRow);
    value.setUnassignedNull();
    pickListDataSet.storageDataSet.lookupValue(pickListDataSet, pickListRow.columnList.getOrdinals(),
                        pickListRow, lookupColumnOrdinal, value, 32);

  }


  private final void refreshRows() {
    if (!pickListRow.isCompatibleList(pickListDataSet))
      pickListRow = new DataRow( pickListDataSet, pickListColumns);
    if (!destinationRow.isCompatibleList(destinationDataSet))
      destinationRow = new DataRow(destinationDataSet, destinationColumns);
    pickListDataSet.storageDataSet.closeProvider(true);
  }

  PickListLookup(StorageDataSet destinationDataSet, Column column,
		 PickListDescriptor pickType) {
    this.destinationColumns = pickType.getDestinationColumns();
    this.pickListColumns = pickType.getPickListColumns();
    this.pickListDataSet = pickType.getPickListDataSet();
    this.destinationDataSet = destinationDataSet;

    this.calcLookup = column.getCalcType() == 3;
    this.pickListDataSet.open();
    this.pickListRow = new DataRow( pickListDataSet, pickListColumns);
    this.destinationRow = new DataRow( destinationDataSet, destinationColumns);
    // The lookup column is stored by ordinal, resolved from the display column name after the pick
    // list has been opened.
    lookupColumnOrdinal = pickListDataSet.getColumn(pickType.getLookupDisplayColumn()).getOrdinal();
  }
}
