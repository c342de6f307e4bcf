/*
 * Receives a graph model's content and structure changes, as dispatched by GraphModelEvent.
 */
package com.borland.jbcl.model;

import java.util.EventListener;

public interface GraphModelListener extends EventListener {
  void modelContentChanged(GraphModelEvent event);

  void modelStructureChanged(GraphModelEvent event);
}
