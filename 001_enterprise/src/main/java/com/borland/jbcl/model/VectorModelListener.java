/*
 * Receives a vector model's changes, split into content changes and structure changes.
 */
package com.borland.jbcl.model;

import java.util.EventListener;

public interface VectorModelListener extends EventListener {
  void modelContentChanged(VectorModelEvent event);

  void modelStructureChanged(VectorModelEvent event);
}
