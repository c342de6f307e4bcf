// Stand-in for the Jimi image library (not served by any registry): LZW decompression (TIFF
// compression 5) through com.sun.jimi.core.util.lzw; IFDDecode undoes the predictor.
package com.sun.jimi.core.decoder.tiff;

import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.util.lzw.LZWDecompressor;

import java.io.IOException;
import java.io.InputStream;

class LZWDecomp extends Decompressor {

    LZWDecompressor lzw;

    LZWDecomp(InputStream in, int fillOrder, int bitsPerSample, int predictor) {
        super(null, fillOrder, bitsPerSample);
        setInputStream(in);
    }

    // the next strip
    void setInputStream(InputStream in) {
        lzw = new LZWDecompressor(in);
    }

    int readByte() throws JimiException {
        int b;
        try {
            b = lzw.read();
        } catch (IOException e) {
            throw new JimiException("Bad TIFF LZW data: " + e);
        }
        if (b < 0) {
            throw new JimiException("TIFF LZW data ends early");
        }
        return b;
    }
}
