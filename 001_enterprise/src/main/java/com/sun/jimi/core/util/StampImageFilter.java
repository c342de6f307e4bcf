/*
 * Replaces a block of pixels at the centre of each image with StampImage.pixels, at most 46 wide
 * and 30 high, and passes everything else through unchanged. setDimensions must run first, because
 * setPixels relies on the origin and size it stores.
 */
package com.sun.jimi.core.util;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;

public class StampImageFilter extends ImageFilter {

    protected int originX, originY;

    protected int stampWidth, stampHeight;

    public void setDimensions(int width, int height) {
        // A 100-pixel width gives originX 27; an image narrower than the stamp clamps the origin
        // to 0 and the stamp width to the image width.
        originX = Math.max(0, (width-46)/2);
        originY = Math.max(0, (height-30)/2);

        stampWidth = Math.min(46, width);
        stampHeight = Math.min(30, height);

        super.setDimensions(width, height);
    }

    public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pixels, int off, int scansize) {
        // A block that lies wholly outside the stamp rectangle is forwarded untouched.
        if (x+w < originX || x >= originX+stampWidth || y+h < originY || y >= originY+stampHeight) {
            super.setPixels(x, y, w, h, model, pixels, off, scansize);
            return;
        }

        int startX = Math.max(x, originX);
        int endX = Math.min(x+w, originX+stampWidth);
        int startY = Math.max(y, originY);
        int endY = Math.min(y+h, originY+stampHeight);

        for (int i=startY; i < endY; i++) {
            for (int j=startX; j < endX; j++) {
                // Writes into the caller's own pixel array. Stamp rows are always 46 apart, even
                // when stampWidth is clamped smaller.
                pixels[off + (i-y)*scansize + (j-x)] = StampImage.pixels[(i-originY)*46 + (j-originX)];
            }
        }
        super.setPixels(x, y, w, h, model, pixels, off, scansize);
    }
}
