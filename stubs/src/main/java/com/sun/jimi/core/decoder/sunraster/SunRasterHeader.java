// Stand-in for the Jimi image library (not served by any registry): a Sun raster file's header,
// eight big-endian ints.
package com.sun.jimi.core.decoder.sunraster;

import com.sun.jimi.core.JimiException;

import java.io.DataInputStream;
import java.io.IOException;

class SunRasterHeader {

    static final int MAGIC = 0x59a66a95;

    int width;
    int height;
    // bits a pixel: 1, 8, 24 or 32
    int depth;
    int length;
    // 1 standard, 2 run-length encoded, 3 RGB instead of BGR
    int type;
    // 0 none, 1 red, green and blue tables, 2 raw
    int mapType;
    int mapLength;

    SunRasterHeader(DataInputStream in) throws IOException, JimiException {
        if (in.readInt() != MAGIC) {
            throw new JimiException("Not a Sun raster file");
        }
        width = in.readInt();
        height = in.readInt();
        depth = in.readInt();
        length = in.readInt();
        type = in.readInt();
        mapType = in.readInt();
        mapLength = in.readInt();
    }
}
