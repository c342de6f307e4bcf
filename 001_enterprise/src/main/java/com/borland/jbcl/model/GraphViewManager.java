package com.borland.jbcl.model;

/**
 * Hands a graph view the painter and editor for the item of a node.
 */
public interface GraphViewManager {
  ItemPainter getPainter(GraphLocation location, Object data, int state);

  ItemEditor getEditor(GraphLocation location, Object data, int state);
}
