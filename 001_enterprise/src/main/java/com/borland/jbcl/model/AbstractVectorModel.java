/*
 * Serves as a base for single-index list models: it gives default lookup, sizing and edit answers,
 * and owns the listener list that the protected fire methods notify. Subclasses supply getCount
 * and get, and call a fire method after changing their data. Every fire method dispatches only
 * while events are enabled and a listener is registered. The listener list is rebuilt after
 * deserialization.
 */
package com.borland.jbcl.model;

import com.borland.jb.util.EventMulticaster;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public abstract class AbstractVectorModel implements VectorModel, Serializable {
  /**
   * Transient, so listeners are never serialized; readObject replaces it after loading.
   */
  private transient EventMulticaster listeners = new EventMulticaster();
  private boolean eventsEnabled = true;

  public AbstractVectorModel() {
  }

  /**
   * Without this the field would be null after loading, and add or dispatch would throw
   * NullPointerException.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    listeners = new EventMulticaster();
  }

  /**
   * The default does no search and returns -1 for any obj.
   */
  public int find(Object obj) {
    return -1;
  }

  public void touched(int index) {
    fireItemTouched(index);
  }

  public boolean isVariableSize() {
    return true;
  }

  public boolean canSet(int index, boolean column) {
    return true;
  }

  public void addModelListener(VectorModelListener listener) {
    listeners.add(listener);
  }

  public void removeModelListener(VectorModelListener listener) {
    listeners.remove(listener);
  }

  /**
   * Acts only on a real change; re-enabling sends one structure-changed event, because changes
   * made while disabled were not reported.
   */
  public void enableModelEvents(boolean enabled) {
    if (eventsEnabled != enabled) {
      eventsEnabled = enabled;
      if (eventsEnabled)
        fireStructureChanged();
    }
  }

  public abstract int getCount();

  public abstract Object get(int index);

  protected void fireModelChanged() {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new VectorModelEvent(this, VectorModelEvent.CONTENT_CHANGED));
  }
  protected void fireStructureChanged() {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new VectorModelEvent(this, VectorModelEvent.STRUCTURE_CHANGED));
  }
  /**
   * Item events carry the bare index rather than a location object, and are built only when a
   * listener exists.
   */
  protected void fireItemAdded(int index) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new VectorModelEvent(this, 18, index));
  }
  protected void fireItemRemoved(int index) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new VectorModelEvent(this, 34, index));
  }
  protected void fireItemTouched(int index) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new VectorModelEvent(this, 33, index));
  }
  protected void fireItemChanged(int index) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new VectorModelEvent(this, 17, index));
  }

}
