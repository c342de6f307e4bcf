// Stand-in for the Jimi image library (not served by any registry): PackBits decompression (TIFF
// compression 32773). A count byte n >= 0 is followed by n + 1 bytes as they are; -127 <= n <= -1
// by one byte repeated 1 - n times; -128 is skipped.
package com.sun.jimi.core.decoder.tiff;

import com.sun.jimi.core.JimiException;

class Packbits extends Decompressor {

    int literalBytes;
    int repeatBytes;
    int repeatedByte;

    Packbits(TiffNumberReader reader, int fillOrder, int bitsPerSample) {
        super(reader, fillOrder, bitsPerSample);
    }

    void begOfStrip() {
        literalBytes = repeatBytes = 0;
    }

    int readByte() throws JimiException {
        while (literalBytes == 0 && repeatBytes == 0) {
            int n = (byte) super.readByte();
            if (n >= 0) {
                literalBytes = n + 1;
            } else if (n != -128) {
                repeatBytes = 1 - n;
                repeatedByte = super.readByte();
            }
        }
        if (literalBytes > 0) {
            literalBytes--;
            return super.readByte();
        }
        repeatBytes--;
        return repeatedByte;
    }
}
