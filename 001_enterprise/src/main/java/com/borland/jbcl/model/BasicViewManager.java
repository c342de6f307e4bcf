/*
 * Serves singleton and vector views alike with the one painter given to the constructor, whatever
 * the item, index or state; getEditor returns null, so no item is edited in place.
 */
package com.borland.jbcl.model;

import java.io.Serializable;

/**
 * Hands out one painter for every item, and no editor.
 */
public class BasicViewManager implements SingletonViewManager, VectorViewManager, Serializable {
  private ItemPainter painter;

  public BasicViewManager(ItemPainter painter) {
    this.painter = painter;
  }

  public ItemPainter getPainter(Object data, int state) {
    return painter;
  }

  public ItemEditor getEditor(Object data, int state) {
    return null;
  }

  public ItemPainter getPainter(int index, Object data, int state) {
    return painter;
  }

  public ItemEditor getEditor(int index, Object data, int state) {
    return null;
  }
}
