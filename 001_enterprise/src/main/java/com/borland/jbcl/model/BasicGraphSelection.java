/*
 * Keeps a set of graph locations selected, using the item storage, listener list and enabled flag
 * it inherits. Each change method edits the stored items through the inherited helpers and then
 * fires one selection event. A single-item change fires an event that carries that location, and
 * an array change fires one event without a location. No event fires when the helpers report no
 * change or when events are disabled.
 */
package com.borland.jbcl.model;

import java.io.Serializable;

public class BasicGraphSelection extends BasicSelection implements WritableGraphSelection, Serializable {

  public BasicGraphSelection() {
  }

  /**
   * A null array throws NullPointerException, because set reads its length.
   */
  public BasicGraphSelection(GraphLocation locations[]) {
    set(locations);
  }

  public boolean contains(GraphLocation location) {
    // A null location returns false without consulting the stored items.
    return (location != null) ? items.contains(location) : false;
  }

  public GraphLocation[] getAll() {
    // The array is sized from getCount(), so copyInto fills it correctly only while that count
    // matches the number of stored items.
    GraphLocation array[] = new GraphLocation[getCount()];
    items.copyInto(array);
    return array;
  }

  public void addSelectionListener(GraphSelectionListener listener) {
    listeners.add(listener);
  }

  public void removeSelectionListener(GraphSelectionListener listener) {
    listeners.remove(listener);
  }

  public void set(GraphLocation locations[]) {
    // The result of clearItems is ignored, so an event fires even for an empty array or an
    // unchanged selection.
    clearItems();
    for (int i=0; i<locations.length; i++) {
      items.addElement(locations[i]);
    }
    fireSelectionEvent(new GraphSelectionEvent(this, 12290));
  }

  public void add(GraphLocation location) {
    if (addItem(location))
      fireSelectionEvent(new GraphSelectionEvent(this, 4097, location));
  }

  public void add(GraphLocation locations[]) {
    boolean temp = false;
    for (int i=0; i<locations.length; i++) {
      // The non-short-circuit |= calls addItem for every element. If the first call returns false
      // and the second true, temp ends true and one event fires.
      temp |= addItem(locations[i]);
    }
    if (temp)
      fireSelectionEvent(new GraphSelectionEvent(this, 12290));
  }

  public void remove(GraphLocation location) {
    if (removeItem(location))
      fireSelectionEvent(new GraphSelectionEvent(this, 4098, location));
  }

  public void remove(GraphLocation locations[]) {
    boolean temp = false;
    for (int i=0; i<locations.length; i++) {
      temp |= removeItem(locations[i]);
    }
    if (temp)
      fireSelectionEvent(new GraphSelectionEvent(this, 12290));
  }

  public void removeAll() {
    // An event fires only when clearItems reports that it removed something.
    if (clearItems())
      fireSelectionEvent(new GraphSelectionEvent(this, 12289));
  }

  /**
   * Re-enabling fires the same event code as set, so listeners learn of changes made while events
   * were off.
   */
  public void enableSelectionEvents(boolean enabled) {
    if (eventsEnabled != enabled) {
      eventsEnabled = enabled;
      if (eventsEnabled)
        fireSelectionEvent(new GraphSelectionEvent(this, 12290));
    }
  }


  protected void fireSelectionEvent(GraphSelectionEvent event) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(event);
  }

}
