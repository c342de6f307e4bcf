// Stand-in for the Jimi image library (not served by any registry): its loading entry point,
// handing the decoding on to javax.imageio.
package com.sun.jimi.core;

import com.sun.jimi.core.raster.JimiRasterImage;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Jimi {

    public static JimiRasterImage getRasterImage(String fileName) throws JimiException {
        byte[] data;
        try (InputStream in = new FileInputStream(fileName)) {
            data = in.readAllBytes();
        } catch (IOException e) {
            throw new ImageAccessException("Cannot read " + fileName + ": " + e.getMessage());
        }
        return decode(data);
    }

    public static JimiRasterImage getRasterImage(URL url) throws JimiException {
        byte[] data;
        try (InputStream in = url.openStream()) {
            data = in.readAllBytes();
        } catch (IOException e) {
            throw new ImageAccessException("Cannot read " + url + ": " + e.getMessage());
        }
        return decode(data);
    }

    // the flags choose how Jimi loads; here every image is decoded at once
    public static JimiRasterImage getRasterImage(URL url, int flags) throws JimiException {
        return getRasterImage(url);
    }

    static JimiRasterImage decode(byte[] data) throws JimiException {
        BufferedImage image;
        try {
            image = javax.imageio.ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            throw new JimiException("Cannot decode image: " + e.getMessage());
        }
        if (image == null) {
            throw new JimiException("Unsupported image format");
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        return new JimiRasterImage(width, height, ColorModel.getRGBdefault(), pixels);
    }
}
