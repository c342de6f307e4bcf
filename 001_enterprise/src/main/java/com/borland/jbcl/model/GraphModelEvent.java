/*
 * Carries a change to a graph model to GraphModelListener, optionally with the node it touches;
 * dispatch picks the listener method from the event id.
 */
package com.borland.jbcl.model;

import java.util.EventListener;

/**
 * A change to a {@link GraphModel}: the whole model, or the node at a location.
 */
public class GraphModelEvent extends ModelEvent {
  /**
   * Transient, so getModel returns null after deserialization.
   */
  private transient GraphModel model;
  private int change;
  private GraphLocation location;

  public GraphModelEvent(GraphModel model, int change) {
    super(model, change);
    this.model = model;
    this.change = change;
  }

  public GraphModelEvent(GraphModel model, int change, GraphLocation location) {
    this(model, change);
    this.location = location;
  }

  public GraphModel getModel() {
    return model;
  }

  public int getChange() {
    return change;
  }

  public GraphLocation getLocation() {
    return location;
  }

  public void dispatch(EventListener listener) {
    // Content changes go to modelContentChanged and structure changes to modelStructureChanged; an
    // id of any other kind reaches neither method.
    if (getID() == BASE_CONTENT_CHANGED) {
      ((GraphModelListener) listener).modelContentChanged(this);
    } else if (getID() == BASE_STRUCTURE_CHANGED) {
      ((GraphModelListener) listener).modelStructureChanged(this);
    }
  }
}
