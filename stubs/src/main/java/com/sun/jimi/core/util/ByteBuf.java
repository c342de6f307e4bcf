// Stand-in for the Jimi image library (not served by any registry): a run of a stream's bytes and where it starts.
package com.sun.jimi.core.util;

public class ByteBuf {

    public int start;
    public byte[] data;

    public ByteBuf(int start, int length) {
        this.start = start;
        this.data = new byte[length];
    }
}
