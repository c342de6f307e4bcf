/*
 * A ready-made tab set built on TabsetView. It starts with an empty vector model and a focus-aware
 * text painter, and it can load a background texture from a named image.
 */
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

public class TabsetControl extends TabsetView implements BlackBox, Serializable {
    protected String textureName;

    public TabsetControl() {
        super.setModel(new BasicVectorContainer());
        TextItemPainter painter = new TextItemPainter(33,
                new Insets(1, 1, 1, 1));
        // The text painter is wrapped in FocusableItemPainter, and that view manager paints every
        // tab.
        super.setViewManager(new BasicViewManager(
                new FocusableItemPainter(painter)
        ));
    }

    public void setTextureName(String tn) {
        // Both null and an empty name clear the texture and forget the name, so getTextureName
        // returns null in both cases.
        if (tn==null) {
          textureName = null;
          setTexture(null);
          return;
        }
        if (tn.equals("")) {
          textureName = null;
          setTexture(null);
          return;
        }
        Image img = ImageLoader.load(tn, this);
        if (img!=null) {
          // The method blocks until the image is fully loaded. The name is recorded only after
          // that, so textureName matches the texture actually in use.
          ImageLoader.waitForImage(this, img);
          this.textureName = tn;
          setTexture(img);
        }
        else
          throw new IllegalArgumentException(tn);
    }

    public String getTextureName() {
        return textureName;
    }

    public Dimension getPreferredSize() {
        // An empty tab set would otherwise measure from no tabs, so a fixed 125 by 35 size is
        // returned until the model has at least one item.
        if (getModel().getCount()>0)
          return super.getPreferredSize();
        return new Dimension(125, 35);
    }
}
