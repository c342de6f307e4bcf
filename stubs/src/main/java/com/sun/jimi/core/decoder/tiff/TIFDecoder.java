// Stand-in for the Jimi image library (not served by any registry): the TIFF decoder. It reads the
// header and the first image file directory and lets IFDDecode decode the image it describes.
package com.sun.jimi.core.decoder.tiff;

import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.compat.AdaptiveRasterImage;
import com.sun.jimi.core.util.SeekInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class TIFDecoder {

    // percent of the rows decoded
    int progress;

    public AdaptiveRasterImage decode(byte[] data) throws JimiException, IOException {
        SeekInputStream stream = new SeekInputStream(data[0] == 'M', new ByteArrayInputStream(data), 0);
        // SeekInputStream keeps the bytes a seek passes over: passing over the whole file once
        // lets every later seek, back or forth, land in kept bytes
        stream.seek(data.length);
        stream.seek(4);
        IFD ifd = new IFD(stream, stream.readInt());
        AdaptiveRasterImage image = new AdaptiveRasterImage();
        IFDDecode decode = new IFDDecode(this, image, stream);
        decode.readFields(ifd);
        decode.prepareImage();
        return image;
    }

    void setProgress(int percent) {
        progress = percent;
    }
}
