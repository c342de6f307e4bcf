package com.borland.jbcl.model;

import com.borland.jb.util.DispatchableEvent;

import java.io.Serializable;

/**
 * A change to a selection. The kind of change (one item, a range, the whole selection) is in the
 * high four bits of the id, which is all that {@link #getID()} returns.
 */
public abstract class SelectionEvent extends DispatchableEvent implements Serializable {
  public static final int ITEM_CHANGE = 0x1000;
  public static final int SELECTION_CHANGE = 0x3000;

  private int id;

  public SelectionEvent(Object source, int id) {
    super(source);
    this.id = id & 0xF000;
  }

  public int getID() {
    return id;
  }
}
