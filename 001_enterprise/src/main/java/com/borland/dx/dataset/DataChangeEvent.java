package com.borland.dx.dataset;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Tells that a data set's rows changed: a row was added, changed or deleted (the position of the
 * row), or the data set was switched to other storage.
 */
public class DataChangeEvent extends EventObject implements DispatchEvent {
  public static final int ROW_ADDED = 1;
  public static final int ROW_CHANGED = 2;
  public static final int ROW_DELETED = 3;
  /** The event handed to {@link DataChangeListener#postRow} before a row is posted. */
  public static final int POST_ROW = 4;

  private final int id;
  private final int rowAffected;

  public DataChangeEvent(Object source, int id, int rowAffected) {
    super(source);
    this.id = id;
    this.rowAffected = rowAffected;
  }

  public final int getID() {
    return id;
  }

  public final int getRowAffected() {
    return rowAffected;
  }

  public void dxDispatch(EventListener listener) {
    ((DataChangeListener) listener).dataChanged(this);
  }
}
