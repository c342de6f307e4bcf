package com.borland.jbcl.control;

import com.borland.jbcl.util.ImageLoader;
import com.borland.jbcl.view.BeanPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.io.Serializable;

/**
 * A Container Control that draws a frame around its contents and, optionally, displays a label inside the frame.
 * Use GroupBox to manage the display of visually-related UI widgets.
 */
public class GroupBox
    extends BeanPanel implements Serializable {
  static final LayoutManager defaultLayout = new FlowLayout();
  protected String label, textureName;

  public GroupBox() {
    super(defaultLayout);
    label = "";
    focusAware = false;
  }

  /**
   * Create a GroupBox, specifying the label that is drawn in a border around
   * the content.
   *
   * @param label String to display on the border.
   */
  public GroupBox(String label) {
    super(defaultLayout);
    this.label = label;
    focusAware = false;
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    if (label == null || label.equals("")) {
      return size;
    }
    Font font = getFont();
    if (font == null) {
      return size;
    }
    FontMetrics fm = getFontMetrics(font);
    size.width = Math.max(size.width, fm.stringWidth(label) + fm.getHeight() * 2);
    return size;
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  /**
   * Sets the text label that is drawn in the border of the GroupBox.
   *
   * @param newLabel - a String value of he text used in the border.
   */
  public void setLabel(String newLabel) {
    label = newLabel;
    repaint();
  }

  /**
   * Gets the text label that is drawn in the border of the GroupBox.
   *
   * @return - the String value of the text used in the border.
   */
  public String getLabel() {
    return label;
  }

  /**
   * Sets the name of an image (managed by an ImageLoader) that will be used when painting the GroupBox background.
   * @param name The name of an image (managed by an ImageLoader) that will be used when painting the GroupBox background.
   */
  public void setTextureName(String name) {
    if (name == null || name.equals("")) {
      textureName = null;
      setTexture(null);
      return;
    }
    Image image = ImageLoader.load(name, this);
    if (image == null) {
      throw new IllegalArgumentException(name);
    }
    ImageLoader.waitForImage(this, image);
    textureName = name;
    setTexture(image);
  }

  /**
   * Gets the name of an image (managed by an ImageLoader) that is used when painting the GroupBox background.
   * @return The name of an image (managed by an ImageLoader) that will be used when painting the GroupBox background.
   */
  public String getTextureName() {
    return textureName;
  }

  public Insets insets() {
    Font font = getFont();
    int indent = font == null ? 0 : getFontMetrics(font).getHeight();
    return new Insets(indent, indent, indent, indent);
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);

    Font savedFont = g.getFont();
    Font font = getFont();
    {
      g.setFont(font);
      FontMetrics fm = g.getFontMetrics(font);
      int ascent = fm.getAscent();
      int halfAscent = ascent / 2;
      Rectangle r = getBounds();
      if (r == null) {
        return;
      }
      int border = halfAscent + 1;
      int x = border;
      int y = border;
      int w = r.width - border - 1;
      int h = r.height - border - 1;
      g.setColor(getForeground());
      g.drawString(label, x + x, ascent);

      int labelWidth = fm.stringWidth(label);
      // highlight offset by one pixel first, then the shadow on top
      for (int j = 1; j >= 0; j--) {
        g.setColor(j == 0 ? SystemColor.controlShadow : SystemColor.controlLtHighlight);
        g.drawLine(x + x - 1, y + j, x + j, y + j);
        g.drawLine(x + j, y + j, x + j, h + j);
        g.drawLine(x + j, h + j, w + j, h + j);
        g.drawLine(w + j, h + j, w + j, y + j);
        g.drawLine(w + j, y + j, x + x + labelWidth, y + j);
      }
    }

    g.setFont(savedFont);
  }
}
