package com.borland.jbcl.util;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;

/**
 * Fills areas with an image repeated side by side. The tiles are laid from the origin of the
 * graphics, so areas painted apart join without a seam.
 */
public class ImageTexture {
  public static void texture(Image image, Graphics g, int x, int y, int width, int height) {
    int tileWidth = image.getWidth(null);
    int tileHeight = image.getHeight(null);
    if (tileWidth <= 0 || tileHeight <= 0) {
      return;
    }
    Shape clip = g.getClip();
    g.clipRect(x, y, width, height);
    int left = Math.floorDiv(x, tileWidth) * tileWidth;
    int top = Math.floorDiv(y, tileHeight) * tileHeight;
    for (int ty = top; ty < y + height; ty += tileHeight) {
      for (int tx = left; tx < x + width; tx += tileWidth) {
        g.drawImage(image, tx, ty, null);
      }
    }
    g.setClip(clip);
  }
}
