package com.borland.jbcl.model;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

/**
 * The view in which an {@link ItemEditor} edits an item.
 */
public interface ItemEditSite {
  Color getBackground();

  Color getForeground();

  Font getFont();

  /** Where the click that started the edit fell, or null if it was not started by a click. */
  Point getEditClickPoint();
}
