// Stand-in for the Jimi image library (not served by any registry): CCITT Group 4 (T.6)
// decompression (TIFF compression 4), decoded like CCITT3d1Decomp by the JDK's TIFF reader.
package com.sun.jimi.core.decoder.tiff;

class CCITT3d2Decomp extends CCITT3d1Decomp {

    CCITT3d2Decomp(TiffNumberReader reader, int fillOrder) {
        super(reader, fillOrder, 4, 0);
    }
}
