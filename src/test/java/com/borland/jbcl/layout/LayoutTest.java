/*
 * Lays out plain JPanels of fixed preferred size with each jbcl layout, and checks the parent's
 * preferred size and each child's bounds. Each test sets the parent's size and calls doLayout
 * itself, so no frame or event thread is needed.
 */
package com.borland.jbcl.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
    // Width 0 and height -1 are not real sizes, so this child takes its preferred 40 x 25.
    parent.add(preferred, new XYConstraints(50, 60, 0, -1));

    // The preferred size is the furthest right and bottom edge: 50 + 40 = 90 and 60 + 25 = 85.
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
    // A size given to the layout is reported as it is, even though a child is placed at 500, 500,
    // beyond it.
    assertEquals(new Dimension(200, 100), parent.getPreferredSize());
  }

  @Test
  void boxLayout2LaysOutARow() {
    JPanel parent = new JPanel();
    parent.setLayout(new BoxLayout2(parent, javax.swing.BoxLayout.X_AXIS));
    JPanel first = box(30, 20);
    JPanel second = box(50, 20);
    // Maximum size is pinned to the preferred size so the row stretches neither child.
    first.setMaximumSize(first.getPreferredSize());
    second.setMaximumSize(second.getPreferredSize());
    parent.add(first);
    parent.add(second);

    // Widths add up, 30 + 50 = 80, and the height is the taller child's, 20.
    assertEquals(new Dimension(80, 20), parent.getPreferredSize());
    parent.setSize(80, 20);
    parent.doLayout();

    assertEquals(new Rectangle(0, 0, 30, 20), first.getBounds());
    assertEquals(new Rectangle(30, 0, 50, 20), second.getBounds());
  }

  @Test
  void overlayLayout2StacksCentredComponents() {
    JPanel parent = new JPanel(new OverlayLayout2());
    JPanel small = box(40, 20);
    JPanel large = box(60, 50);
    small.setMaximumSize(small.getPreferredSize());
    large.setMaximumSize(large.getPreferredSize());
    parent.add(small);
    parent.add(large);

    // The preferred size is the larger child's, 60 x 50.
    assertEquals(new Dimension(60, 50), parent.getPreferredSize());
    parent.setSize(100, 100);
    parent.doLayout();

    // Each child is centred in 100 x 100: small at (100-40)/2 = 30 and (100-20)/2 = 40; large at
    // 20 and 25.
    assertEquals(new Rectangle(30, 40, 40, 20), small.getBounds());
    assertEquals(new Rectangle(20, 25, 60, 50), large.getBounds());
  }

  @Test
  void verticalFlowLayoutStacksFullWidthComponentsFromTheTop() {
    JPanel parent = new JPanel(new VerticalFlowLayout());
    JPanel first = box(30, 20);
    JPanel second = box(40, 10);
    parent.add(first);
    parent.add(second);

    // Width is 40 + 2 x 5 = 50. Height is 5 + 20 + 5 + 10 + 5 = 45, so gaps of 5 come before,
    // between and after the children.
    assertEquals(new Dimension(50, 45), parent.getPreferredSize());
    parent.setSize(100, 100);
    parent.doLayout();

    // Children fill the width less the gaps, 100 - 10 = 90. The second child starts at 5 + 20 + 5
    // = 30.
    assertEquals(new Rectangle(5, 5, 90, 20), first.getBounds());
    assertEquals(new Rectangle(5, 30, 90, 10), second.getBounds());
  }

  @Test
  void verticalFlowLayoutStartsANewColumnWhenOneIsFull() {
    // With these two false flags, children keep their preferred width, unlike the default layout
    // above.
    JPanel parent = new JPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 5, 5, false, false));
    JPanel first = box(30, 40);
    JPanel second = box(20, 40);
    parent.add(first);
    parent.add(second);
    parent.setSize(100, 60);
    parent.doLayout();

    assertEquals(new Rectangle(5, 5, 30, 40), first.getBounds());
    // Stacking the second child would need 5 + 40 + 5 + 40 + 5 = 95 pixels, more than 60. It
    // therefore starts a new column at x = 5 + 30 + 5 = 40.
    assertEquals(new Rectangle(40, 5, 20, 40), second.getBounds());
  }

  @Test
  void gridBagConstraints2PlaceComponentsInAGridBagLayout() {
    JPanel parent = new JPanel(new GridBagLayout());
    JPanel first = box(30, 20);
    JPanel second = box(50, 10);
    // Arguments follow the full GridBagConstraints constructor order: cell 0,0, one cell in each
    // direction, no weight, centred, no fill.
    parent.add(first, new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    parent.add(second, new GridBagConstraints2(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    // Width is 30 + the left inset of 5 + 50 = 85; height is the taller cell, 20.
    assertEquals(new Dimension(85, 20), parent.getPreferredSize());
    parent.setSize(85, 20);
    parent.doLayout();

    assertEquals(new Rectangle(0, 0, 30, 20), first.getBounds());
    // The second child starts after the 5-pixel inset, at 35. NORTH keeps its 10-high box at the
    // top of the 20-high row.
    assertEquals(new Rectangle(35, 0, 50, 10), second.getBounds());
  }
}
