/*
 * Maintains running aggregates for columns of a source StorageDataSet as its rows are added,
 * removed, replaced or changed. Setup runs in a fixed order. The constructor sizes the per-ordinal
 * operator array and the group-name array. initAggregate is then called once per aggregated
 * column. Finally initOperators packs the operators, opens the agg data set and builds scratchRow.
 * Each later row change finds or creates the row's group in the agg data set, lets every active
 * operator act on it and posts the result.
 */
package com.borland.dx.dataset;

class AggregateMaintainer
{
  private AggOperator[] operators; // operators to update.
  private String[] groupColumns;
  private StorageDataSet aggDataSet;
  private DataRow scratchRow;
  /**
   * Counts initAggregate calls; only the first call may build aggDataSet, and initOperators sizes
   * activeOperators from this count.
   */
  private int aggColumnCount = 0;
  private boolean active;
  private AggOperator[] activeOperators; // operators which are active for a given aggDataSet

  /**
   * Without an agg data set the first active operator locates the group; otherwise the row's group
   * values are copied into scratchRow and looked up in aggDataSet.
   */
  private boolean locateGroup(ReadRow currentRow)
  {
    if (aggDataSet == null)
      return activeOperators[0].locate(currentRow);
    else
    {
      currentRow.copyTo(scratchRow);
      return aggDataSet.locate(scratchRow, 32);
    }
  }

  /**
   * Applies the current row's values to the operators of its columns.
   */
  void updateAggregates(ReadRow deletedRow, ReadWriteRow currentRow)
  {
    // Positions on the deleted row's group, then maps each column of currentRow to its source
    // ordinal to find the operator whose value is restored.
    locateGroup(deletedRow);
    Column[] cols = currentRow.columnList.getColumns();
    for (int i=0; i < cols.length; i++)
    {
      int aggColPos = cols[i].ordinal;
      if (operators[aggColPos] != null)
        operators[aggColPos].restoreValue(currentRow.getVariantStorage(i));
    }
  }

  /**
   * Updates the specified operator.
   */
  void updateOperator(ReadRow deletedRow, int columnOrdinal, Variant origValue)
  {
    if (this.operators[columnOrdinal] != null)
    {
      locateGroup(deletedRow);
      operators[columnOrdinal].restoreValue(origValue);
    }
  }

  void updateRow(ReadRow originalRow, ReadWriteRow currentRow)
  {
    if (!active) return;
    if (aggDataSet == null) return;
    ensureGroup(originalRow);
    aggDataSet.getColumnCount();
    for (int columnOrdinal=0; columnOrdinal < operators.length; ++columnOrdinal)
    {
      Column col = originalRow.getColumn(columnOrdinal);
      // Columns are matched by name between originalRow and currentRow, and unassigned nulls are
      // skipped so they never reach an operator.
      if (operators[columnOrdinal] != null && !currentRow.isUnassignedNull(col.getColumnName()))
        operators[columnOrdinal].applyValue(currentRow.getVariantStorage(col.getColumnName()));
    }
    aggDataSet.post();
  }

  void replaceRow(ReadRow originalRow, ReadRow sourceRow, long operatingFlags)
  {
    if (!active) return;
    if (aggDataSet == null) return;
    // A replacement is a removal from the old row's group followed by an add, so a row whose group
    // values changed moves to its new group.
    removeRow(originalRow, operatingFlags);
    addRow(sourceRow, operatingFlags);
  }

  void removeRow(ReadRow rowToRemove, final long operatingFlags)
  {
    if (!active) return;
    if (aggDataSet == null) return;
    locateGroup(rowToRemove);
    for (int i = 0; i < activeOperators.length; ++i)
      if(activeOperators[i] != null)
      {
        activeOperators[i].delete(rowToRemove, operatingFlags);
      }
    aggDataSet.post();
  }

  void addRow(ReadRow newRow, final long operatingFlags)
  {
    if (!active) return;
    if (aggDataSet == null) return;
    // ensureGroup's result tells each operator whether the group row was just created.
    boolean isNewAdd = ensureGroup(newRow);
    for (int i = 0; i < activeOperators.length; ++i)
      if(activeOperators[i] != null)
      {
        activeOperators[i].add(newRow, operatingFlags, isNewAdd);
      }
    aggDataSet.post();
  }

  /**
   * Returns whether a new group was added.
   */
  private boolean ensureGroup(ReadRow currentRow)
  {
    if (locateGroup(currentRow) == false)
    {
      // After the group row is added it is located again, so the operators that follow act on it.
      currentRow.copyTo(scratchRow);
      aggDataSet.addRow(scratchRow);
      locateGroup(currentRow);
      return true;
    }
    return false;
  }

  /**
   * Sets up the operator of the given aggregate column and, for the first
   * aggregate that needs one, the agg DataSet.
   */
  void initAggregate(StorageDataSet sourceDataSet, int columnOrdinal)
  {
    aggColumnCount++;
    Column aggColumn = sourceDataSet.getColumn(columnOrdinal);    // the column who shall aggregate
    AggDescriptor aggDesc = aggColumn.getAgg();

    // get an operator and make a copy of it
    operators[columnOrdinal] = aggDesc.getAggOperator();
    // A descriptor without an operator gets a CustomAggOperator; a supplied one is cloned so each
    // column keeps its own copy.
    if (operators[columnOrdinal] == null)
    {
      operators[columnOrdinal] = new CustomAggOperator();
    }
    else
      operators[columnOrdinal] = (AggOperator) operators[columnOrdinal].clone();

    // load aggregation group
    String[] groupColumnNames = sourceDataSet.getColumn(columnOrdinal).getAgg().getGroupColumnNames();
    // Copies only as many names as the constructor allowed for; a descriptor with no group names
    // leaves the array as it was.
    if (groupColumnNames != null)
      System.arraycopy(groupColumnNames, 0, groupColumns, 0, groupColumns.length);

    // load agg DataSet columns if needed
    if (aggColumnCount == 1 && operators[columnOrdinal].needsAggDataSet())
    {
      aggDataSet = sourceDataSet.createAggDataSet(groupColumns);
      for (int i = 0; i < groupColumns.length; ++i)
      {
        Column sourceColumn = sourceDataSet.getColumn(groupColumns[i]);
        aggDataSet.addColumn(sourceColumn.getColumnName(), sourceColumn.getDataType());
      }
    }
    Column aggTarget = null;
    // Every aggregate initialized once aggDataSet exists adds a value column after the group
    // columns, with the aggregated column's name, caption and type.
    if (aggDataSet != null)
    {
      aggTarget = new Column(aggColumn.getColumnName(), aggColumn.getCaption(), aggColumn.getDataType());
      aggDataSet.addColumn(aggTarget);
    }
    // what column are we aggregating?
    Column sourceColumn;

    if (aggDesc.getAggColumnName() == null && operators[columnOrdinal] instanceof CustomAggOperator)
      sourceColumn = aggColumn;
    else
      sourceColumn = sourceDataSet.getColumn(aggDesc.getAggColumnName());

    operators[columnOrdinal].init(sourceDataSet, groupColumns, aggDataSet, aggTarget, sourceColumn);
  }

  /**
   * Tells whether an agg DataSet is needed to store the aggregated values
   * of the given column.
   */
  final boolean requiresAggDataSet(Column column)
  {
    boolean retVal;
    AggDescriptor aggDesc = column.getAgg();
    AggOperator operator = aggDesc.getAggOperator();
    if (aggDesc.isGroupedBy(groupColumns))
    {
      if (operator != null && !operator.needsAggDataSet())
        retVal = false;
      else
      {
        // Past the grouping checks, the answer comes from the first non-null operator already set
        // up, and is false when there is none.
        for (int i=0; i < operators.length; i++)
          if (operators[i] != null)
            return operators[i].needsAggDataSet();
        // there are no aggs
        retVal = false;
      }
    }
    else
      retVal = false;
    return retVal;
  }

  final void close()
  {
    if (aggDataSet != null) aggDataSet.close();
  }

  final void open()
  {
    if (aggDataSet != null) aggDataSet.open();

  }

  void initOperators()
  {
    activeOperators = new AggOperator[aggColumnCount];
    if (aggDataSet != null)
    {
      // locateGroup needs both of these before any row change: aggDataSet sorted by the group
      // columns, and scratchRow built over the same columns.
      aggDataSet.setSort(new SortDescriptor(groupColumns, false, false));
      aggDataSet.open();
      scratchRow = new DataRow(aggDataSet, groupColumns);
    }
    int counter = -1;
    active = false;
    for (int i = 0; i < operators.length; ++i)
      if(operators[i] != null)
      {
        activeOperators[++counter] = operators[i];
        activeOperators[counter].open(aggDataSet);
        active = true;
      }
  }

  AggregateMaintainer(StorageDataSet dataSet, int rootColumnPos)
  {
    operators = new AggOperator[dataSet.getColumnCount()];
    String[] groups = dataSet.getColumn(rootColumnPos).getAgg().getGroupColumnNames();
    groupColumns = new String[groups == null ? 0 : groups.length];
  }
}
