package com.borland.dx.dataset;

import java.util.EventListener;

/** Told when a data set is opened. */
public interface AccessListener extends EventListener {
  void accessChange(AccessEvent event);
}
