package com.borland.dx.dataset;

import com.borland.jb.util.EventMulticaster;

import java.util.EventListener;

class DataSetListenerMulticaster extends EventMulticaster
{
  /**
  * Removes the listener from the given multicaster and
  * returns the resulting multicaster, or null if none are left.
  */
  public static final DataSetListenerMulticaster remove(DataSetListenerMulticaster multicaster, EventListener listener)
  {
    if (multicaster != null) {
      multicaster.remove(listener);

      if (!multicaster.hasListeners())
        multicaster = null;
    }
    return multicaster;
  }

  /**
  * Adds the listener to the given multicaster, creating one if needed,
  * and returns the resulting multicaster.
  */
  public static final DataSetListenerMulticaster add(DataSetListenerMulticaster multicaster, EventListener listener)
  {
    if (multicaster == null)
      multicaster = new DataSetListenerMulticaster ();
    multicaster.add(listener);
    return multicaster;
  }

  public final void dxDispatch(DispatchEvent event)
  {
    EventListener[] listeners = this.listeners;
    if (listeners == null) {
      return;
    }
    for (int i = 0, size = listeners.length; i < size; i++) {
      event.dxDispatch(listeners[i]);
    }
  }

}
