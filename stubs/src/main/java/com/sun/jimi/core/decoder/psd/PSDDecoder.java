// Stand-in for the Jimi image library (not served by any registry): the Photoshop decoder. The
// file's sections are read through PSDFileHeader, PSDImageResources and PSDLayersMasks; the
// merged image that follows them is decoded by the TwelveMonkeys PSD plug-in of javax.imageio.
package com.sun.jimi.core.decoder.psd;

import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.compat.AdaptiveRasterImage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class PSDDecoder {

    PSDFileHeader header;
    PSDImageResources resources;
    PSDLayersMasks layers;

    public AdaptiveRasterImage decode(byte[] data) throws JimiException, IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        header = new PSDFileHeader(in);
        // the colour mode data
        in.readFully(new byte[in.readInt()]);
        resources = new PSDImageResources(in);
        layers = new PSDLayersMasks(in);
        BufferedImage merged = ImageIO.read(new ByteArrayInputStream(data));
        if (merged == null || merged.getWidth() != header.width || merged.getHeight() != header.height) {
            throw new JimiException("Cannot decode the PSD image data");
        }
        AdaptiveRasterImage image = new AdaptiveRasterImage();
        image.setSize(header.width, header.height);
        image.setPixels();
        image.setChannel(0, 0, header.width, header.height,
                merged.getRGB(0, 0, header.width, header.height, null, 0, header.width), 0, header.width);
        return image;
    }
}
