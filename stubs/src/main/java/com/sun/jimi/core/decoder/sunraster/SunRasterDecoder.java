// Stand-in for the Jimi image library (not served by any registry): the Sun raster decoder.
// Header, colour map, then rows padded to 16 bits, run-length encoded through RLEInputStream
// when the type says so.
package com.sun.jimi.core.decoder.sunraster;

import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.compat.AdaptiveRasterImage;
import com.sun.jimi.core.util.JimiUtil;

import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SunRasterDecoder {

    // a flag of the library's obfuscator; it stays 0
    public static int controlFlag;

    public AdaptiveRasterImage decode(InputStream input) throws JimiException, IOException {
        DataInputStream in = new DataInputStream(input);
        SunRasterHeader header = new SunRasterHeader(in);
        SunRasterColorMap map = header.mapLength > 0 ? new SunRasterColorMap(in, header) : null;
        int width = header.width;
        ColorModel model = ColorModel.getRGBdefault();
        if (header.depth <= 8) {
            byte[] red;
            byte[] green;
            byte[] blue;
            if (map != null && map.isRgb) {
                red = map.red;
                green = map.green;
                blue = map.blue;
            } else {
                // without a map: grey levels, and for 1 bit, 1 is black
                red = green = blue = new byte[1 << header.depth];
                for (int i = 0; i < red.length; i++) {
                    red[i] = (byte) (header.depth == 1 ? 255 * (1 - i) : i);
                }
            }
            model = new IndexColorModel(8, red.length, red, green, blue);
        }
        AdaptiveRasterImage image = new AdaptiveRasterImage();
        image.setSize(width, header.height);
        image.setColorModel(model);
        image.setPixels();

        DataInputStream rows = header.type == 2 ? new DataInputStream(new RLEInputStream(in)) : in;
        byte[] row = new byte[(width * header.depth + 15) / 16 * 2];
        byte[] samples = new byte[width];
        int[] rgb = new int[width];
        int bytes = header.depth / 8;
        for (int y = 0; y < header.height; y++) {
            rows.readFully(row);
            if (header.depth == 1) {
                JimiUtil.expandOneBitPixels(row, samples, width);
                image.setChannel(0, y, samples);
            } else if (header.depth == 8) {
                image.setChannel(0, y, row);
            } else {
                // 32 bits put a pad byte first; type 3 stores red first, the others blue first
                for (int x = 0, i = bytes - 3; x < width; x++, i += bytes) {
                    int first = row[i] & 0xff;
                    int last = row[i + 2] & 0xff;
                    rgb[x] = 0xff000000 | (header.type == 3 ? first << 16 | last : last << 16 | first)
                            | (row[i + 1] & 0xff) << 8;
                }
                image.setChannel(y, rgb);
            }
        }
        return image;
    }
}
