/*
 * Receives a matrix selection's changes, split by kind: one item, a range, or the whole selection.
 */
package com.borland.jbcl.model;

import java.util.EventListener;

public interface MatrixSelectionListener extends EventListener {
  void selectionItemChanged(MatrixSelectionEvent event);

  void selectionRangeChanged(MatrixSelectionEvent event);

  void selectionChanged(MatrixSelectionEvent event);
}
