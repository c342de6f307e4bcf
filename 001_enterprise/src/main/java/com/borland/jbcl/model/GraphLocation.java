package com.borland.jbcl.model;

/**
 * A node of a graph (a tree), which knows its parent and children.
 */
public interface GraphLocation {
  GraphLocation getParent();

  GraphLocation[] getChildren();

  /** Whether the node has children, as a {@link com.borland.jbcl.util.TriState} value. */
  int hasChildren();
}
