// Stand-in for the Jimi image library (not served by any registry): its loading entry point.
// TIFF, Sun raster and Photoshop files go to Jimi's own decoders, other formats to javax.imageio.
package com.sun.jimi.core;

import com.sun.jimi.core.decoder.psd.PSDDecoder;
import com.sun.jimi.core.decoder.sunraster.SunRasterDecoder;
import com.sun.jimi.core.decoder.tiff.TIFDecoder;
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
        try {
            if (startsWith(data, 'I', 'I', 42, 0) || startsWith(data, 'M', 'M', 0, 42)) {
                return new TIFDecoder().decode(data);
            }
            if (startsWith(data, 0x59, 0xa6, 0x6a, 0x95)) {
                return new SunRasterDecoder().decode(new ByteArrayInputStream(data));
            }
            if (startsWith(data, '8', 'B', 'P', 'S')) {
                return new PSDDecoder().decode(data);
            }
            BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) {
                throw new JimiException("Unsupported image format");
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            return new JimiRasterImage(width, height, ColorModel.getRGBdefault(), pixels);
        } catch (IOException | RuntimeException e) {
            // a file cut short or broken inside
            throw new JimiException("Cannot decode image: " + e);
        }
    }

    static boolean startsWith(byte[] data, int... magic) {
        for (int i = 0; i < magic.length; i++) {
            if (i >= data.length || (data[i] & 0xff) != magic[i]) {
                return false;
            }
        }
        return true;
    }
}
