package com.borland.dx.dataset;

import java.util.EventListener;

public interface DataChangeListener extends EventListener {
  void dataChanged(DataChangeEvent event);

  /** Called before the data set posts its current row, so that pending input can go into it. */
  default void postRow(DataChangeEvent event) throws Exception {
  }
}
