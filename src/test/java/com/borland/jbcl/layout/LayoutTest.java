package com.borland.jbcl.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class LayoutTest {
  private static JPanel box(int width, int height) {
    JPanel panel = new JPanel();
    panel.setPreferredSize(new Dimension(width, height));
    return panel;
  }

  @Test
  void xyLayoutPlacesByConstraintsAndTakesPreferredSizeForZeroOrLess() {
    JPanel parent = new JPanel(new XYLayout());
    JPanel fixed = box(10, 10);
    JPanel preferred = box(40, 25);
    parent.add(fixed, new XYConstraints(5, 7, 30, 20));
    parent.add(preferred, new XYConstraints(50, 60, 0, -1));

    assertEquals(new Dimension(90, 85), parent.getPreferredSize());
    parent.setSize(parent.getPreferredSize());
    parent.doLayout();

    assertEquals(new Rectangle(5, 7, 30, 20), fixed.getBounds());
    assertEquals(new Rectangle(50, 60, 40, 25), preferred.getBounds());
  }

  @Test
  void xyLayoutWithFixedSizeReportsIt() {
    JPanel parent = new JPanel(new XYLayout(200, 100));
    parent.add(box(10, 10), new XYConstraints(500, 500, 10, 10));
    assertEquals(new Dimension(200, 100), parent.getPreferredSize());
  }

  @Test
  void boxLayout2LaysOutARow() {
    JPanel parent = new JPanel();
    parent.setLayout(new BoxLayout2(parent, javax.swing.BoxLayout.X_AXIS));
    JPanel first = box(30, 20);
    JPanel second = box(50, 20);
    first.setMaximumSize(first.getPreferredSize());
    second.setMaximumSize(second.getPreferredSize());
    parent.add(first);
    parent.add(second);

    assertEquals(new Dimension(80, 20), parent.getPreferredSize());
    parent.setSize(80, 20);
    parent.doLayout();

    assertEquals(new Rectangle(0, 0, 30, 20), first.getBounds());
    assertEquals(new Rectangle(30, 0, 50, 20), second.getBounds());
  }
}
