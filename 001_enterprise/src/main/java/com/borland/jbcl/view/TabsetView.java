/*
 * Lays out the tabs anew from the model and the view manager each time it sizes, paints or tests a
 * click, so no tab geometry is cached. selectedIndex is the only tab state. It is clamped whenever
 * the model's structure changes. Otherwise it changes only through setSelectedIndex, which
 * repaints and fires the action event. The selected tab is drawn larger and gets SELECTED, plus
 * FOCUSED while stateFlags holds SF_FOCUSED.
 */
package com.borland.jbcl.view;

import com.borland.jbcl.model.ItemPainter;
import com.borland.jbcl.model.VectorModel;
import com.borland.jbcl.model.VectorModelEvent;
import com.borland.jbcl.model.VectorModelListener;
import com.borland.jbcl.model.VectorViewManager;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A row of tabs, one for each item of a {@link VectorModel}, painted by the painters that its
 * view manager hands out. One tab is selected; a click or the arrow keys select another, and
 * each selection is told to the action listeners, with the tab's item as the command.
 */
public class TabsetView extends BeanPanel implements VectorModelListener {
  private transient VectorModel model;
  private VectorViewManager viewManager;
  /**
   * -1 means no tab. modelStructureChanged keeps it -1 when there are no items and within range
   * otherwise.
   */
  private int selectedIndex = -1;

  public VectorModel getModel() {
    return model;
  }

  public void setModel(VectorModel model) {
    if (this.model != null) {
      this.model.removeModelListener(this);
    }
    this.model = model;
    if (model != null) {
      model.addModelListener(this);
    }
    // The null event is not read; the call only clamps the selection and re-lays out for the new
    // model.
    modelStructureChanged(null);
  }

  public void setViewManager(VectorViewManager viewManager) {
    this.viewManager = viewManager;
    revalidate();
    repaint();
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void setSelectedIndex(int index) {
    // Out-of-range and unchanged indexes are ignored, so reselecting a tab fires nothing and the
    // arrow keys stop at either end.
    if (model != null && index != selectedIndex && index >= 0 && index < model.getCount()) {
      selectedIndex = index;
      repaint();
      // String.valueOf gives the item's toString, or "null" for a null item.
      dispatchActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
          String.valueOf(model.get(index))));
    }
  }

  public void modelContentChanged(VectorModelEvent event) {
    repaint();
  }

  public void modelStructureChanged(VectorModelEvent event) {
    int count = model == null ? 0 : model.getCount();
    // Keeps the old selection while it is still in range, else moves to the nearest end. Selection
    // 5 with 3 items becomes 2, and -1 with 3 items becomes 0. Clamping fires no action event.
    selectedIndex = count == 0 ? -1 : Math.max(0, Math.min(selectedIndex, count - 1));
    revalidate();
    repaint();
  }

  private int state(int index) {
    // Only the selected tab gets a non-zero state.
    return index != selectedIndex ? 0
        : (stateFlags & SF_FOCUSED) != 0 ? ItemPainter.SELECTED | ItemPainter.FOCUSED
        : ItemPainter.SELECTED;
  }

  /** The bounds of each tab, side by side from the left, all as high as the highest. */
  private Rectangle[] tabBounds() {
    int count = model == null || viewManager == null ? 0 : model.getCount();
    Rectangle[] bounds = new Rectangle[count];
    // Tabs start 2 pixels in and 2 down. Each is 8 wider and 4 higher than its painter's size, and
    // they touch with no gap.
    int x = 2;
    int height = 0;
    for (int i = 0; i < count; i++) {
      Object data = model.get(i);
      Dimension size = viewManager.getPainter(i, data, state(i))
          .getPreferredSize(data, null, state(i), this);
      bounds[i] = new Rectangle(x, 2, size.width + 8, size.height + 4);
      height = Math.max(height, size.height + 4);
      x += size.width + 8;
    }
    // A second pass is needed because the common height is known only after every tab has been
    // measured.
    for (int i = 0; i < count; i++) {
      bounds[i].height = height;
    }
    return bounds;
  }

  public Dimension getPreferredSize() {
    Rectangle[] bounds = tabBounds();
    if (bounds.length == 0) {
      return new Dimension(4, 4);
    }
    Rectangle last = bounds[bounds.length - 1];
    // Example: a last tab at x 70, 40 wide and 20 high gives 70+40+2=112 by 20+3=23.
    return new Dimension(last.x + last.width + 2, last.height + 3);
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Rectangle[] bounds = tabBounds();
    for (int i = 0; i < bounds.length; i++) {
      Rectangle r = new Rectangle(bounds[i]);
      // The selected tab is widened by 2 on each side, starts 2 higher and reaches 1 lower. It so
      // covers its neighbours' edges and the base line under it.
      if (i == selectedIndex) {
        r.grow(2, 0);
        r.y -= 2;
        r.height += 3;
      }
      Object data = model.get(i);
      viewManager.getPainter(i, data, state(i)).paint(data, g,
          new Rectangle(r.x + 4, r.y + 2, r.width - 8, r.height - 4), state(i), this);
      int right = r.x + r.width - 1;
      // Light left and top edges with a cut corner, then a dark right edge; the bottom is left
      // open.
      g.setColor(SystemColor.controlLtHighlight);
      g.drawLine(r.x, r.y + r.height - 1, r.x, r.y + 2);
      g.drawLine(r.x, r.y + 2, r.x + 2, r.y);
      g.drawLine(r.x + 2, r.y, right - 2, r.y);
      g.setColor(SystemColor.controlShadow);
      g.drawLine(right - 1, r.y + 1, right, r.y + 2);
      g.drawLine(right, r.y + 2, right, r.y + r.height - 1);
    }
    if (bounds.length > 0) {
      // All tabs share y and height, so the first tab's bottom serves for the base line across the
      // full width.
      int bottom = bounds[0].y + bounds[0].height;
      g.setColor(SystemColor.controlLtHighlight);
      g.drawLine(0, bottom, getWidth(), bottom);
    }
  }

  protected void onMouseClicked(MouseEvent e) {
    Rectangle[] bounds = tabBounds();
    for (int i = 0; i < bounds.length; i++) {
      // Layout bounds touch but do not overlap, and contains excludes the right and bottom edges,
      // so at most one tab matches.
      if (bounds[i].contains(e.getX(), e.getY())) {
        setSelectedIndex(i);
      }
    }
  }

  protected void onKeyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_LEFT) {
      // Left at the first tab asks for -1 and right at the last asks for the count;
      // setSelectedIndex ignores both.
      setSelectedIndex(selectedIndex - 1);
    } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
      setSelectedIndex(selectedIndex + 1);
    }
  }
}
