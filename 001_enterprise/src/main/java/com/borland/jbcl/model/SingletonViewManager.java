package com.borland.jbcl.model;

/**
 * Hands a singleton view the painter and editor for its item.
 */
public interface SingletonViewManager {
  ItemPainter getPainter(Object data, int state);

  ItemEditor getEditor(Object data, int state);
}
