package com.borland.dx.dataset;

import java.util.EventListener;

/** Told when a data set moves to another row. */
public interface NavigationListener extends EventListener {
  void navigated(NavigationEvent event);
}
