package com.borland.jbcl.model;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints one item of a view into a rectangle. The site is the component the item is shown in;
 * its font and colours are used. The state is a combination of the flags below.
 */
public interface ItemPainter {
  int SELECTED = 0x01;
  int FOCUSED = 0x02;
  int DISABLED = 0x04;

  Dimension getPreferredSize(Object data, Graphics g, int state, Component site);

  void paint(Object data, Graphics g, Rectangle rect, int state, Component site);
}
