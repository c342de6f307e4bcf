package com.borland.jbcl.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

/**
 * Hands action events on to the listeners added to it, in the order they were added. It is an
 * ActionListener itself, so it can be added to a source in their place.
 */
public class ActionMulticaster implements ActionListener, Serializable {
  private transient ActionListener[] listeners;

  public void actionPerformed(ActionEvent event) {
    dispatch(event);
  }

  public final boolean hasListeners() {
    return listeners != null;
  }

  public final void dispatch(ActionEvent event) {
    ActionListener[] current = listeners;
    if (current != null) {
      for (int i = 0; i < current.length; i++) {
        current[i].actionPerformed(event);
      }
    }
  }

  public int find(ActionListener listener) {
    if (listeners != null) {
      for (int i = 0; i < listeners.length; i++) {
        if (listeners[i] == listener) {
          return i;
        }
      }
    }
    return -1;
  }

  /** A listener is added once, however often it is given. */
  public final synchronized void add(ActionListener listener) {
    if (find(listener) < 0) {
      int count = listeners == null ? 0 : listeners.length;
      ActionListener[] grown = new ActionListener[count + 1];
      if (count > 0) {
        System.arraycopy(listeners, 0, grown, 0, count);
      }
      grown[count] = listener;
      listeners = grown;
    }
  }

  public final synchronized void remove(ActionListener listener) {
    int index = find(listener);
    if (index >= 0) {
      if (listeners.length == 1) {
        listeners = null;
      } else {
        ActionListener[] shrunk = new ActionListener[listeners.length - 1];
        System.arraycopy(listeners, 0, shrunk, 0, index);
        System.arraycopy(listeners, index + 1, shrunk, index, shrunk.length - index);
        listeners = shrunk;
      }
    }
  }
}
