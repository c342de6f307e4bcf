/*
 * Wraps another painter in a button face. The face adds a two-pixel bevel on each side to the
 * inner painter's size, and the inner item is painted inset by that bevel.
 */
package com.borland.jbcl.view;

import com.borland.jbcl.model.ItemPainter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.io.Serializable;

/**
 * Paints an item with another painter on a raised button face, which looks pressed while the
 * item is selected.
 */
public class ButtonItemPainter implements ItemPainter, Serializable {
  private ItemPainter painter;

  public ButtonItemPainter(ItemPainter painter) {
    this.painter = painter;
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, Component site) {
    Dimension size = painter.getPreferredSize(data, g, state, site);
    // Two pixels per side for the bevel, so an inner size of 40x16 becomes 44x20.
    return new Dimension(size.width + 4, size.height + 4);
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, Component site) {
    g.setColor(SystemColor.control);
    // fill3DRect draws the face raised when its last argument is true, so an unselected item is
    // raised and a selected one is sunk.
    g.fill3DRect(rect.x, rect.y, rect.width, rect.height, (state & SELECTED) == 0);
    // The inner painter gets the state without SELECTED, so the sunken face alone shows the
    // selection.
    painter.paint(data, g, new Rectangle(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 4),
        state & ~SELECTED, site);
  }
}
