package com.borland.dx.dataset;

import java.util.EventListener;
import java.util.EventObject;

/** Tells that a data set moved to another row. */
public class NavigationEvent extends EventObject implements DispatchEvent {
  public NavigationEvent(Object source) {
    super(source);
  }

  public void dxDispatch(EventListener listener) {
    ((NavigationListener) listener).navigated(this);
  }
}
