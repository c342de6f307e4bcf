// Stand-in for the Jimi image library (not served by any registry): a TIFF strip's decompressor.
// This base class reads samples stored uncompressed; the subclasses decompress.
package com.sun.jimi.core.decoder.tiff;

import com.sun.jimi.core.JimiException;

class Decompressor {

    TiffNumberReader reader;
    // 2: the bits of each byte come lowest first
    int fillOrder;
    int bitsPerSample;
    int rowsPerStrip;
    // for white-is-zero images: hands out each sample turned round
    boolean invert;

    Decompressor(TiffNumberReader reader, int fillOrder, int bitsPerSample) {
        this.reader = reader;
        this.fillOrder = fillOrder;
        this.bitsPerSample = bitsPerSample;
    }

    void setInvert(boolean invert) {
        this.invert = invert;
    }

    void setRowsPerStrip(int rowsPerStrip) {
        this.rowsPerStrip = rowsPerStrip;
    }

    void begOfStrip() throws JimiException {
    }

    void begOfPage() throws JimiException {
    }

    // the next byte of the strip's data, decompressed
    int readByte() throws JimiException {
        int b = reader.read();
        if (b < 0) {
            throw new JimiException("TIFF strip data ends early");
        }
        return b;
    }

    // one row of samples: 1-bit samples stay packed eight to a byte, others take a byte each
    void decodeLine(byte[] row, int samples) throws JimiException {
        int max = (1 << bitsPerSample) - 1;
        if (bitsPerSample == 1 || bitsPerSample == 8) {
            for (int i = 0; i < (samples * bitsPerSample + 7) / 8; i++) {
                int b = readByte();
                if (fillOrder == 2) {
                    b = Integer.reverse(b) >>> 24;
                }
                row[i] = (byte) (invert ? ~b : b);
            }
            return;
        }
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < samples; i++) {
            while (bits < bitsPerSample) {
                int b = readByte();
                buffer = buffer << 8 | (fillOrder == 2 ? Integer.reverse(b) >>> 24 : b);
                bits += 8;
            }
            bits -= bitsPerSample;
            int sample = buffer >> bits & max;
            row[i] = (byte) (invert ? max - sample : sample);
        }
    }
}
