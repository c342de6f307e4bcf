package enterprise.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

import enterprise.zoom.ZoomBox;

/** Writes the names of the visible views of the workspace image beside their anchor corners. */
class ViewPainter {

  static void drawViews(Vector views, Point origin, Graphics g) {
    for (int i = 0; i < views.size(); i++) {
      ZoomBox view = (ZoomBox) views.elementAt(i);
      if (view.nameText == null || view.nameText.length() == 0)
        continue;
      g.setColor(new Color(view.borderColor));
      g.drawString(view.nameText, view.anchorX + origin.x + 6, view.anchorY + origin.y + 14);
    }
  }
}
