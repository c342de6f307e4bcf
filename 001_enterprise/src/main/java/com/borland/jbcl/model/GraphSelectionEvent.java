/*
 * Carries a selection change to GraphSelectionListener, optionally with the node added or removed,
 * and chooses the method by the masked id that SelectionEvent keeps.
 */
package com.borland.jbcl.model;

import java.util.EventListener;

/**
 * A change to a {@link GraphSelection}: one node added or removed, or the whole selection.
 */
public class GraphSelectionEvent extends SelectionEvent {
  private transient GraphSelection selection;
  private GraphLocation location;

  public GraphSelectionEvent(GraphSelection selection, int id) {
    super(selection, id);
    this.selection = selection;
  }

  public GraphSelectionEvent(GraphSelection selection, int id, GraphLocation location) {
    this(selection, id);
    this.location = location;
  }

  public GraphSelection getSelection() {
    return selection;
  }

  public GraphLocation getLocation() {
    return location;
  }

  public void dispatch(EventListener listener) {
    // An id of 0x1001 still matches ITEM_CHANGE here, since SelectionEvent keeps only the high
    // four bits; ids of other kinds call no method.
    if (getID() == ITEM_CHANGE) {
      ((GraphSelectionListener) listener).selectionItemChanged(this);
    } else if (getID() == SELECTION_CHANGE) {
      ((GraphSelectionListener) listener).selectionChanged(this);
    }
  }
}
