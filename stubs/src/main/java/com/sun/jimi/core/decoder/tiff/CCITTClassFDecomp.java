// Stand-in for the Jimi image library (not served by any registry): CCITT Group 3 (T.4)
// decompression (TIFF compression 3), decoded like CCITT3d1Decomp by the JDK's TIFF reader.
package com.sun.jimi.core.decoder.tiff;

class CCITTClassFDecomp extends CCITT3d1Decomp {

    // fillBits: each end-of-line code ends on a byte boundary (T4Options bit 2)
    CCITTClassFDecomp(TiffNumberReader reader, int fillOrder, boolean fillBits) {
        super(reader, fillOrder, 3, fillBits ? 4 : 0);
    }
}
