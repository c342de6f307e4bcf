/*
 * Holds one item in memory as a writable singleton model. set stores the item and tells the
 * listeners through the multicaster, unless events are off. canSet allows every change and touched
 * does nothing.
 */
package com.borland.jbcl.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * A single item held in memory.
 */
public class BasicSingletonContainer implements WritableSingletonModel, Serializable {
  private Object data;
  private boolean eventsEnabled = true;
  private transient SingletonModelMulticaster listeners = new SingletonModelMulticaster();

  public Object get() {
    return data;
  }

  public boolean canSet(boolean startEdit) {
    return true;
  }

  public void set(Object data) {
    this.data = data;
    fireContentChanged();
  }

  public void touched() {
  }

  /** Turning events back on tells the listeners once of the changes made meanwhile. */
  public void enableModelEvents(boolean enable) {
    // Turning events off also reaches fireContentChanged, which then sends nothing because the
    // flag is already false.
    if (eventsEnabled != enable) {
      eventsEnabled = enable;
      fireContentChanged();
    }
  }

  public void addModelListener(SingletonModelListener listener) {
    listeners.add(listener);
  }

  public void removeModelListener(SingletonModelListener listener) {
    listeners.remove(listener);
  }

  private void fireContentChanged() {
    if (eventsEnabled && listeners.hasListeners()) {
      listeners.dispatch(new SingletonModelEvent(this, ModelEvent.BASE_CONTENT_CHANGED));
    }
  }

  private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
    s.defaultReadObject();
    // The multicaster is transient, so it is null after deserialization; without a new one here,
    // addModelListener would throw.
    listeners = new SingletonModelMulticaster();
  }
}
