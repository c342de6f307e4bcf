package com.borland.jbcl.model;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * Edits one item of a view in place.
 */
public interface ItemEditor {
  void startEdit(Object data, Rectangle bounds, ItemEditSite site);

  void changeBounds(Rectangle bounds);

  Object getValue();

  boolean canPost();

  void endEdit(boolean post);

  Component getComponent();
}
