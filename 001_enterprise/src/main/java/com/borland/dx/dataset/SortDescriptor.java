package com.borland.dx.dataset;

/**
 * The order of a data set's rows: by the key columns in turn, ascending or descending, text with
 * or without regard to case.
 */
public class SortDescriptor {
  private final String[] keys;
  private final boolean caseInsensitive;
  private final boolean descending;

  public SortDescriptor(String[] keys, boolean caseInsensitive, boolean descending) {
    this.keys = keys;
    this.caseInsensitive = caseInsensitive;
    this.descending = descending;
  }

  public final String[] getKeys() {
    return keys;
  }

  public final boolean isCaseInsensitive() {
    return caseInsensitive;
  }

  public final boolean isDescending() {
    return descending;
  }

  /** The name of a stored index; memory sorts have none. */
  public final String getIndexName() {
    return null;
  }
}
