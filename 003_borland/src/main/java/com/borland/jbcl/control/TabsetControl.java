package com.borland.jbcl.control;

import com.borland.jbcl.model.BasicVectorContainer;
import com.borland.jbcl.model.BasicViewManager;
import com.borland.jbcl.util.BlackBox;
import com.borland.jbcl.util.ImageLoader;
import com.borland.jbcl.view.FocusableItemPainter;
import com.borland.jbcl.view.TabsetView;
import com.borland.jbcl.view.TextItemPainter;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.io.Serializable;

/**
 * <code>TabsetControl</code> is a control that allows the user to
 * select one of several pages of information.  All of the
 * information defining the tabs and what is displayed on the
 * tabs is contained in the model.
 */
public class TabsetControl extends TabsetView implements Serializable, BlackBox {
  /**
   * The name of the background image's resource.
   */
  protected String textureName;


  /**
   * Returns the preferred dimensions of the control for layout purposes.
   * @return the size of the tabset, or 125x35 if the model is empty
   */
  public Dimension getPreferredSize() {
    // The superclass size is used only when the model has items.
    if (getModel().getCount() > 0)
      return super.getPreferredSize();
    return new Dimension(125, 35); // reasonable size to work with
  }


  /**
   * Returns the current resource name for the background
   * image.
   * @return the resource name of the background image
   */
  public String getTextureName() {
    return textureName;
  }


  /**
   * Sets the resource name of the image to use as the background.
   * @param name resource name of the background image.  <code>null</code> or
   * empty string will replace the current background image with nothing.
   * @throws IllegalArgumentException if the supplied name will not load
   * as an image.
   */
  public void setTextureName(String name) {
    // Null and the empty string both clear the name and the texture.
    if (name == null || name.equals("")) {
      textureName = null;
      setTexture(null);
    }
    else {
      // the order is as follows:
      // 1. exceptions don't untexture the control
      // 2. the name doesn't change unless it is valid
      // 3. if we think it is loaded then actually wait for it to load
      Image img = ImageLoader.load(name, this);
      // This throws before anything is assigned, so an unloadable name keeps the previous name and
      // texture.
      if (img == null) {
        throw new IllegalArgumentException(name);
      }
      ImageLoader.waitForImage(this, img);
      // The name and the texture are set together, only after the image has loaded.
      textureName = name;
      setTexture(img);
    }
  }

  /**
   * Constructs a <code>TabsetControl</code> with a default
   * model and a view manager to display on that model.
   */
  public TabsetControl() {
    super();
    // The default model starts empty, so getPreferredSize returns 125x35 until tabs are added.
    super.setModel(new BasicVectorContainer());
    // This text painter uses a one-pixel inset on every side and is wrapped in a
    // FocusableItemPainter.
    TextItemPainter itemp = new TextItemPainter(33, new Insets(1, 1, 1, 1));
    super.setViewManager(new BasicViewManager(
        new FocusableItemPainter(itemp))
    );
  }
}
