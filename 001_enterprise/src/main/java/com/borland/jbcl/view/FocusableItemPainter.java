/*
 * Wraps another painter, keeping a one-pixel ring around it. A dotted focus frame is drawn in that
 * ring while the state has FOCUSED. The state goes to the inner painter unchanged.
 */
package com.borland.jbcl.view;

import com.borland.jbcl.model.ItemPainter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Paints an item with another painter, and a dotted frame around it while it has the focus.
 */
public class FocusableItemPainter implements ItemPainter, Serializable {
  private ItemPainter painter;

  public FocusableItemPainter(ItemPainter painter) {
    this.painter = painter;
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, Component site) {
    Dimension size = painter.getPreferredSize(data, g, state, site);
    // One pixel on each side for the frame, so 30x12 becomes 32x14.
    return new Dimension(size.width + 2, size.height + 2);
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, Component site) {
    painter.paint(data, g, new Rectangle(rect.x + 1, rect.y + 1, rect.width - 2, rect.height - 2),
        state, site);
    if ((state & FOCUSED) != 0) {
      g.setColor(site.getForeground());
      int right = rect.x + rect.width - 1;
      int bottom = rect.y + rect.height - 1;
      // Dots go on every second pixel of the top and bottom edges, in the site's foreground
      // colour; a zero-length line draws a single dot. A width of 5 gives dots at offsets 0, 2 and
      // 4.
      for (int x = rect.x; x <= right; x += 2) {
        g.drawLine(x, rect.y, x, rect.y);
        g.drawLine(x, bottom, x, bottom);
      }
      // The side edges repeat the pattern down the height, so the corner pixels are drawn twice.
      for (int y = rect.y; y <= bottom; y += 2) {
        g.drawLine(rect.x, y, rect.x, y);
        g.drawLine(right, y, right, y);
      }
    }
  }
}
