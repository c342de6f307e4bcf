package com.borland.jbcl.model;

/**
 * A tree of items: each node is a {@link GraphLocation}.
 */
public interface GraphModel {
  GraphLocation getRoot();

  Object get(GraphLocation location);

  /** The node holding the item, or null. */
  GraphLocation find(Object data);

  void addModelListener(GraphModelListener listener);

  void removeModelListener(GraphModelListener listener);
}
