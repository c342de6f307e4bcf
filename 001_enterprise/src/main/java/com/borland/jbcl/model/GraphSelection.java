package com.borland.jbcl.model;

/**
 * The selected nodes of a graph.
 */
public interface GraphSelection {
  boolean contains(GraphLocation location);

  GraphLocation[] getAll();

  void addSelectionListener(GraphSelectionListener listener);

  void removeSelectionListener(GraphSelectionListener listener);
}
