package com.borland.jbcl.view;

import com.borland.jbcl.model.ItemPainter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Paints an item's text on as many lines as it takes to fit the width, broken between words,
 * each line centred.
 */
public class WrappedTextItemPainter implements ItemPainter, Serializable {
  /** The width the preferred size wraps the text to. */
  private static final int PREFERRED_WIDTH = 300;

  public Dimension getPreferredSize(Object data, Graphics g, int state, Component site) {
    FontMetrics metrics = site.getFontMetrics(site.getFont());
    List<String> lines = wrap(data == null ? "" : data.toString(), metrics, PREFERRED_WIDTH);
    int width = 0;
    for (String line : lines) {
      width = Math.max(width, metrics.stringWidth(line));
    }
    return new Dimension(width, lines.size() * metrics.getHeight());
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, Component site) {
    g.setFont(site.getFont());
    g.setColor(site.getForeground());
    FontMetrics metrics = g.getFontMetrics();
    int y = rect.y + metrics.getAscent();
    for (String line : wrap(data == null ? "" : data.toString(), metrics, rect.width)) {
      g.drawString(line, rect.x + (rect.width - metrics.stringWidth(line)) / 2, y);
      y += metrics.getHeight();
    }
  }

  /** Breaks the text into lines no wider than the width, unless one word is wider. */
  static List<String> wrap(String text, FontMetrics metrics, int width) {
    List<String> lines = new ArrayList<String>();
    StringBuilder line = new StringBuilder();
    for (String word : text.split(" ")) {
      if (line.length() > 0 && metrics.stringWidth(line + " " + word) > width) {
        lines.add(line.toString());
        line.setLength(0);
      }
      if (line.length() > 0) {
        line.append(' ');
      }
      line.append(word);
    }
    lines.add(line.toString());
    return lines;
  }
}
