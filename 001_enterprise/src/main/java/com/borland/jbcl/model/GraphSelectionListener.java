/*
 * Told through GraphSelectionEvent of a change to one node or to the whole selection.
 */
package com.borland.jbcl.model;

import java.util.EventListener;

public interface GraphSelectionListener extends EventListener {
  void selectionItemChanged(GraphSelectionEvent event);

  void selectionChanged(GraphSelectionEvent event);
}
