package com.borland.jb.util;

import java.util.EventListener;
import java.util.EventObject;

/**
 * An event that knows which listener method it is delivered to, so one {@link EventMulticaster}
 * can carry events of any kind.
 */
public abstract class DispatchableEvent extends EventObject {
  public DispatchableEvent(Object source) {
    super(source);
  }

  public abstract void dispatch(EventListener listener);

  /** A short description of the event; subclasses add their own details. */
  protected String describe() {
    return getClass().getName();
  }

  public String toString() {
    return describe();
  }
}
