/*
 * Serves as a base for graph models: it gives default answers for lookup, sizing and edit checks,
 * and owns the listener list that the protected fire methods notify. Subclasses supply getRoot and
 * get, and call a fire method after changing their data. Every fire method dispatches only while
 * events are enabled and at least one listener is registered. The listener list is rebuilt when
 * the object is deserialized, while the enabled flag is saved and restored with the object.
 */
package com.borland.jbcl.model;

import com.borland.jb.util.EventMulticaster;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public abstract class AbstractGraphModel implements GraphModel, Serializable {
  /**
   * Transient, so registered listeners are never serialized; readObject creates an empty
   * multicaster in its place after loading.
   */
  private transient EventMulticaster listeners = new EventMulticaster();
  private boolean eventsEnabled = true;

  public AbstractGraphModel() {
  }

  /**
   * Without a fresh multicaster the transient field would be null after loading, and add, remove
   * or dispatch would throw NullPointerException.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    listeners = new EventMulticaster();
  }

  /**
   * The default does no search and returns null for any obj.
   */
  public GraphLocation find(Object obj) {
    return null;
  }

  public void touched(GraphLocation location) {
    fireItemTouched(location);
  }

  public boolean isVariableSize() {
    return true;
  }

  public boolean canSet(GraphLocation location) {
    return true;
  }

  public void addModelListener(GraphModelListener listener) {
    listeners.add(listener);
  }

  public void removeModelListener(GraphModelListener listener) {
    listeners.remove(listener);
  }

  /**
   * Only a real change of state does anything. Events raised while disabled are dropped, so
   * re-enabling sends one structure-changed event to bring listeners up to date.
   */
  public void enableModelEvents(boolean enabled) {
    if (eventsEnabled != enabled) {
      eventsEnabled = enabled;
      if (eventsEnabled)
        fireStructureChanged();
    }
  }

  public abstract GraphLocation getRoot();

  public abstract Object get(GraphLocation location);

  protected void fireModelChanged() {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new GraphModelEvent(this, ModelEvent.BASE_CONTENT_CHANGED));
  }

  protected void fireStructureChanged() {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new GraphModelEvent(this, ModelEvent.BASE_STRUCTURE_CHANGED));
  }

  /**
   * The hasListeners check comes before the event is built, so nothing is allocated when nobody
   * listens.
   */
  protected void fireItemAdded(GraphLocation location) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new GraphModelEvent(this, 18, location));
  }

  protected void fireItemRemoved(GraphLocation location) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new GraphModelEvent(this, 34, location));
  }

  protected void fireItemTouched(GraphLocation location) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new GraphModelEvent(this, 33, location));
  }

  protected void fireItemChanged(GraphLocation location) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new GraphModelEvent(this, 17, location));
  }

  protected void fireItemAttributesChanged(GraphLocation location) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new GraphModelEvent(this, 50, location));
  }

}
