// Stand-in for the Jimi image library (not served by any registry): a decoded image, held as one
// value per pixel in the terms of its colour model.
package com.sun.jimi.core.raster;

import java.awt.image.ColorModel;

public class JimiRasterImage {

    protected int width;
    protected int height;
    protected ColorModel colorModel;
    // row by row, width values a row
    protected int[] pixels;

    public JimiRasterImage(int width, int height, ColorModel colorModel, int[] pixels) {
        this.width = width;
        this.height = height;
        this.colorModel = colorModel;
        this.pixels = pixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    // images are decoded before they are handed out, so there is nothing to wait for
    public void waitFinished() {
    }

    public void getRectangleRGB(int x, int y, int w, int h, int[] buffer, int offset, int scansize) {
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                buffer[offset + row * scansize + col] = colorModel.getRGB(pixels[(y + row) * width + x + col]);
            }
        }
    }
}
