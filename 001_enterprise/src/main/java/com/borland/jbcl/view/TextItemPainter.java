package com.borland.jbcl.view;

import com.borland.jbcl.model.ItemPainter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.io.Serializable;

/**
 * Paints an item as its text on one line, within margins. The alignment holds the horizontal
 * placement in its low four bits (1 left, 2 centre, 3 right, 4 fill, which is left) and the
 * vertical one in the next four (0x10 top, 0x20 centre, 0x30 bottom, 0x40 fill, which is top).
 */
public class TextItemPainter implements ItemPainter, Serializable {
  private int alignment;
  private Insets margins;

  public TextItemPainter(int alignment, Insets margins) {
    this.alignment = alignment;
    this.margins = margins;
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, Component site) {
    FontMetrics metrics = site.getFontMetrics(site.getFont());
    String text = data == null ? "" : data.toString();
    return new Dimension(metrics.stringWidth(text) + margins.left + margins.right,
        metrics.getHeight() + margins.top + margins.bottom);
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, Component site) {
    String text = data == null ? "" : data.toString();
    g.setFont(site.getFont());
    FontMetrics metrics = g.getFontMetrics();
    int width = rect.width - margins.left - margins.right;
    int height = rect.height - margins.top - margins.bottom;
    int x = rect.x + margins.left;
    switch (alignment & 0xF) {
      case 2: x += (width - metrics.stringWidth(text)) / 2; break;
      case 3: x += width - metrics.stringWidth(text); break;
      default: break;
    }
    int y = rect.y + margins.top;
    switch (alignment & 0xF0) {
      case 0x20: y += (height - metrics.getHeight()) / 2; break;
      case 0x30: y += height - metrics.getHeight(); break;
      default: break;
    }
    g.setColor((state & DISABLED) != 0 ? SystemColor.textInactiveText
        : (state & SELECTED) != 0 ? SystemColor.textHighlightText : site.getForeground());
    g.drawString(text, x, y + metrics.getAscent());
  }
}
