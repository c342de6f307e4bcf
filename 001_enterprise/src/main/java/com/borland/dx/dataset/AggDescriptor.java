package com.borland.dx.dataset;

import java.util.Arrays;

/**
 * Makes a column an aggregate: the operator applied to one column over each group of rows that
 * share the group columns' values (all rows when there are none). Without an operator the
 * aggregate is a custom one.
 */
public class AggDescriptor {
  private final String[] groupColumnNames;
  private final String aggColumnName;
  private final AggOperator aggOperator;

  public AggDescriptor(String[] groupColumnNames, String aggColumnName, AggOperator aggOperator) {
    this.groupColumnNames = groupColumnNames;
    this.aggColumnName = aggColumnName;
    this.aggOperator = aggOperator;
  }

  public final String[] getGroupColumnNames() {
    return groupColumnNames;
  }

  public final String getAggColumnName() {
    return aggColumnName;
  }

  public final AggOperator getAggOperator() {
    return aggOperator;
  }

  final boolean isGroupedBy(String[] columnNames) {
    return Arrays.equals(groupColumnNames == null ? new String[0] : groupColumnNames, columnNames);
  }
}
