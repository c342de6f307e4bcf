// Stand-in for the Jimi image library (not served by any registry): one field of a TIFF image
// file directory; its values are read from the stream when asked for.
package com.sun.jimi.core.decoder.tiff;

import com.sun.jimi.core.util.SeekInputStream;

import java.io.IOException;

class TIFField {

    // bytes a value takes, by field type (1 BYTE ... 12 DOUBLE)
    static final int[] TYPE_SIZES = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    int tag;
    int type;
    int count;
    // where the values lie: in the entry itself when they fit in four bytes
    int valueOffset;

    // reads the 12-byte entry that starts at entryOffset, where the stream stands
    TIFField(SeekInputStream stream, int entryOffset) throws IOException {
        tag = stream.readUnsignedShort();
        type = stream.readUnsignedShort();
        count = stream.readInt();
        int size = type < TYPE_SIZES.length ? TYPE_SIZES[type] : 1;
        valueOffset = stream.readInt();
        if (size * count <= 4) {
            valueOffset = entryOffset + 8;
        }
    }

    int getInt(SeekInputStream stream) throws IOException {
        return getIntArray(stream)[0];
    }

    int[] getIntArray(SeekInputStream stream) throws IOException {
        stream.seek(valueOffset);
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            switch (type) {
            case 1: case 2: case 7:
                values[i] = stream.readUnsignedByte();
                break;
            case 6:
                values[i] = stream.readByte();
                break;
            case 3:
                values[i] = stream.readUnsignedShort();
                break;
            case 8:
                values[i] = stream.readShort();
                break;
            default:
                values[i] = stream.readInt();
            }
        }
        return values;
    }

    short[] getShortArray(SeekInputStream stream) throws IOException {
        int[] values = getIntArray(stream);
        short[] shorts = new short[values.length];
        for (int i = 0; i < values.length; i++) {
            shorts[i] = (short) values[i];
        }
        return shorts;
    }

    float getRational(SeekInputStream stream) throws IOException {
        stream.seek(valueOffset);
        long numerator = stream.readInt() & 0xffffffffL;
        long denominator = stream.readInt() & 0xffffffffL;
        return denominator == 0 ? 0 : (float) numerator / denominator;
    }
}
