// Stand-in for the Jimi image library (not served by any registry): reads the bytes of one TIFF strip or tile.
package com.sun.jimi.core.decoder.tiff;

import java.io.ByteArrayInputStream;

class TiffNumberReader extends ByteArrayInputStream {

    TiffNumberReader(byte[] data) {
        super(data);
    }
}
