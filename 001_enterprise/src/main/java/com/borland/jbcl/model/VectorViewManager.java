package com.borland.jbcl.model;

/**
 * Hands a vector view the painter and editor for the item at an index.
 */
public interface VectorViewManager {
  ItemPainter getPainter(int index, Object data, int state);

  ItemEditor getEditor(int index, Object data, int state);
}
