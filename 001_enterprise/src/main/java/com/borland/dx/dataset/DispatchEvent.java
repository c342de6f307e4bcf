package com.borland.dx.dataset;

import java.util.EventListener;

/** An event that a {@link DataSetListenerMulticaster} hands to each of its listeners. */
interface DispatchEvent {
  void dxDispatch(EventListener listener);
}
