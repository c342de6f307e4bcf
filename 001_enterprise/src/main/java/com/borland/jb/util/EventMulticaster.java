package com.borland.jb.util;

import java.util.EventListener;

/**
 * A list of listeners that a {@link DispatchableEvent} is delivered to. {@code listeners} is null
 * while there are none; it is replaced, never changed in place, so a dispatch in progress keeps the
 * array it started with.
 */
public class EventMulticaster {
  protected EventListener[] listeners;

  public synchronized void add(EventListener listener) {
    int count = getListenerCount();
    EventListener[] grown = new EventListener[count + 1];
    if (count > 0) {
      System.arraycopy(listeners, 0, grown, 0, count);
    }
    grown[count] = listener;
    listeners = grown;
  }

  public synchronized void remove(EventListener listener) {
    int count = getListenerCount();
    for (int i = 0; i < count; i++) {
      if (listeners[i] == listener) {
        if (count == 1) {
          listeners = null;
        } else {
          EventListener[] shrunk = new EventListener[count - 1];
          System.arraycopy(listeners, 0, shrunk, 0, i);
          System.arraycopy(listeners, i + 1, shrunk, i, count - i - 1);
          listeners = shrunk;
        }
        return;
      }
    }
  }

  public boolean hasListeners() {
    return listeners != null;
  }

  public int getListenerCount() {
    EventListener[] current = listeners;
    return current == null ? 0 : current.length;
  }

  public void dispatch(DispatchableEvent event) {
    EventListener[] current = listeners;
    if (current != null) {
      for (EventListener listener : current) {
        event.dispatch(listener);
      }
    }
  }

  /** Adds to the given multicaster, making one if there is none, and returns it. */
  public static EventMulticaster add(EventMulticaster multicaster, EventListener listener) {
    if (multicaster == null) {
      multicaster = new EventMulticaster();
    }
    multicaster.add(listener);
    return multicaster;
  }

  /** Removes from the given multicaster and returns it, or null once it holds no listener. */
  public static EventMulticaster remove(EventMulticaster multicaster, EventListener listener) {
    if (multicaster != null) {
      multicaster.remove(listener);
      if (!multicaster.hasListeners()) {
        multicaster = null;
      }
    }
    return multicaster;
  }
}
