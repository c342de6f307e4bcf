/*
 * Shows one model's item through a painter fetched from the view manager. Sizing and painting
 * fetch the painter anew each time. The view listens to whatever model it holds and re-lays out
 * and repaints on each content change. The preferred size is the painter's size plus item margins
 * plus border insets. Painting subtracts the same amounts to give the painter its rectangle.
 */
package com.borland.jbcl.view;

import com.borland.jbcl.model.BasicSingletonContainer;
import com.borland.jbcl.model.ItemPainter;
import com.borland.jbcl.model.SingletonModel;
import com.borland.jbcl.model.SingletonModelEvent;
import com.borland.jbcl.model.SingletonModelListener;
import com.borland.jbcl.model.SingletonViewManager;
import com.borland.jbcl.model.WritableSingletonModel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * Shows the item of a {@link SingletonModel} with the painter its view manager hands out, within
 * margins, in a sunken field unless it is flat. It starts with a model of its own.
 */
public class FieldView extends JComponent
    implements SingletonModelView, SingletonModelListener, Serializable {
  private transient SingletonModel model;
  /**
   * The same object as model when that model is writable, else null. setModel keeps the two in
   * step.
   */
  private transient WritableSingletonModel writeModel;
  private SingletonViewManager viewManager;
  private Insets itemMargins = new Insets(0, 0, 0, 0);

  public FieldView() {
    setOpaque(true);
    // setFlat only swaps the border. The insets the bevel adds reach sizing and painting through
    // getInsets.
    setFlat(false);
    setModel(new BasicSingletonContainer());
  }

  public SingletonModel getModel() {
    return model;
  }

  public void setModel(SingletonModel model) {
    if (this.model != null) {
      // Unhooks from the old model first, so its changes stop repainting this view.
      this.model.removeModelListener(this);
    }
    this.model = model;
    writeModel = model instanceof WritableSingletonModel ? (WritableSingletonModel) model : null;
    if (model != null) {
      model.addModelListener(this);
    }
    revalidate();
    repaint();
  }

  public WritableSingletonModel getWriteModel() {
    return writeModel;
  }

  public void setViewManager(SingletonViewManager viewManager) {
    this.viewManager = viewManager;
    revalidate();
    repaint();
  }

  public void setFlat(boolean flat) {
    setBorder(flat ? null : BorderFactory.createLoweredBevelBorder());
  }

  public void setItemMargins(Insets itemMargins) {
    this.itemMargins = itemMargins;
    revalidate();
  }

  public void modelContentChanged(SingletonModelEvent event) {
    revalidate();
    repaint();
  }

  private ItemPainter painter() {
    // Null when the manager or the model is missing. Sizing then uses an empty item, and painting
    // draws only the background. The state passed is always 0.
    return viewManager == null || model == null ? null : viewManager.getPainter(model.get(), 0);
  }

  public Dimension getPreferredSize() {
    Insets insets = getInsets();
    ItemPainter painter = painter();
    Dimension size = painter == null ? new Dimension()
        : painter.getPreferredSize(model.get(), null, 0, this);
    // Example: a 50x14 painter size, margins of 2 and bevel insets of 2 on each side give
    // 50+4+4=58 by 14+4+4=22.
    return new Dimension(
        size.width + itemMargins.left + itemMargins.right + insets.left + insets.right,
        size.height + itemMargins.top + itemMargins.bottom + insets.top + insets.bottom);
  }

  protected void paintComponent(Graphics g) {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    ItemPainter painter = painter();
    if (painter != null) {
      Insets insets = getInsets();
      // The item rectangle is the component less insets and margins on each side, mirroring
      // getPreferredSize. The state is 0 here too.
      painter.paint(model.get(), g, new Rectangle(insets.left + itemMargins.left,
          insets.top + itemMargins.top,
          getWidth() - insets.left - insets.right - itemMargins.left - itemMargins.right,
          getHeight() - insets.top - insets.bottom - itemMargins.top - itemMargins.bottom),
          0, this);
    }
  }
}
