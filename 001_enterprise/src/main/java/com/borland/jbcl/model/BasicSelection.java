package com.borland.jbcl.model;

import com.borland.jb.util.EventMulticaster;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * The items of a selection, each held once, and the listeners that subclasses tell of changes.
 */
public abstract class BasicSelection implements Serializable {
  protected Vector items = new Vector();
  protected transient EventMulticaster listeners = new EventMulticaster();
  protected boolean eventsEnabled = true;

  public int getCount() {
    return items.size();
  }

  /** Adds the item unless it is held already; returns whether it was added. */
  protected boolean addItem(Object item) {
    if (items.contains(item)) {
      return false;
    }
    items.addElement(item);
    return true;
  }

  /** Returns whether the item was held. */
  protected boolean removeItem(Object item) {
    return items.removeElement(item);
  }

  /** Returns whether there was anything to remove. */
  protected boolean clearItems() {
    boolean had = !items.isEmpty();
    items.removeAllElements();
    return had;
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    listeners = new EventMulticaster();
  }
}
