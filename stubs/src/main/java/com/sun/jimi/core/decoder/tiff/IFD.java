// Stand-in for the Jimi image library (not served by any registry): a TIFF image file directory,
// the fields that describe one image.
package com.sun.jimi.core.decoder.tiff;

import com.sun.jimi.core.util.SeekInputStream;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

class IFD {

    Vector fields = new Vector();

    IFD(SeekInputStream stream, int offset) throws IOException {
        stream.seek(offset);
        int count = stream.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            fields.addElement(new TIFField(stream, offset + 2 + 12 * i));
        }
    }

    Enumeration fields() {
        return fields.elements();
    }
}
