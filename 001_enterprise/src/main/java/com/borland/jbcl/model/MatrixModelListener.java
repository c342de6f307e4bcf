/*
 * Receives a matrix model's changes, split into content changes and structure changes.
 */
package com.borland.jbcl.model;

import java.util.EventListener;

public interface MatrixModelListener extends EventListener {
  void modelContentChanged(MatrixModelEvent event);

  void modelStructureChanged(MatrixModelEvent event);
}
