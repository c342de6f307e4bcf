// Stand-in for the Jimi image library (not served by any registry): the image a decoder fills,
// row by row or block by block, once its size and colour model are set.
package com.sun.jimi.core.compat;

import com.sun.jimi.core.raster.JimiRasterImage;
import com.sun.jimi.core.util.JimiUtil;

import java.awt.image.ColorModel;
import java.util.Hashtable;

public class AdaptiveRasterImage extends JimiRasterImage {

    int hints;
    Hashtable properties = new Hashtable();

    public AdaptiveRasterImage() {
        super(0, 0, ColorModel.getRGBdefault(), null);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public void setColorModel(ColorModel colorModel) {
        this.colorModel = colorModel;
    }

    // makes room for the pixels, once size and colour model are set
    public void setPixels() {
        pixels = new int[width * height];
    }

    // a block of byte samples of the one channel these images have, the pixel value
    public void setChannel(int channel, int x, int y, int w, int h, byte[] data, int offset, int scansize) {
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                pixels[(y + row) * width + x + col] = data[offset + row * scansize + col] & 0xff;
            }
        }
    }

    public void setChannel(int x, int y, int w, int h, int[] data, int offset, int scansize) {
        for (int row = 0; row < h; row++) {
            System.arraycopy(data, offset + row * scansize, pixels, (y + row) * width + x, w);
        }
    }

    // row y from x on, one byte a pixel
    public void setChannel(int x, int y, byte[] row) {
        setChannel(0, x, y, Math.min(row.length, width - x), 1, row, 0, 0);
    }

    public void setChannel(int y, int[] row) {
        setChannel(0, y, width, 1, row, 0, 0);
    }

    // row y from bits packed eight pixels to a byte
    public void setPackedChannel(int y, byte[] packed) {
        byte[] row = new byte[width];
        JimiUtil.expandOneBitPixels(packed, row, width);
        setChannel(0, y, row);
    }
}
