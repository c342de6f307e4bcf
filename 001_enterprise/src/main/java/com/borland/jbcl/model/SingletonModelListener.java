/*
 * Told through SingletonModelEvent when a singleton model's item changes.
 */
package com.borland.jbcl.model;

import java.util.EventListener;

public interface SingletonModelListener extends EventListener {
  void modelContentChanged(SingletonModelEvent event);
}
