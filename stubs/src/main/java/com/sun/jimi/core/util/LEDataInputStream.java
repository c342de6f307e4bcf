// Stand-in for the Jimi image library (not served by any registry): reads numbers stored low byte first.
package com.sun.jimi.core.util;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LEDataInputStream extends FilterInputStream implements DataInput {

    // reads the bytes; the multi-byte numbers are turned round below
    DataInputStream bigEndian;

    public LEDataInputStream(InputStream in) {
        super(in);
        bigEndian = new DataInputStream(in);
    }

    public void readFully(byte[] b) throws IOException {
        bigEndian.readFully(b);
    }

    public void readFully(byte[] b, int off, int len) throws IOException {
        bigEndian.readFully(b, off, len);
    }

    public int skipBytes(int n) throws IOException {
        return bigEndian.skipBytes(n);
    }

    public boolean readBoolean() throws IOException {
        return bigEndian.readBoolean();
    }

    public byte readByte() throws IOException {
        return bigEndian.readByte();
    }

    public int readUnsignedByte() throws IOException {
        return bigEndian.readUnsignedByte();
    }

    public short readShort() throws IOException {
        return Short.reverseBytes(bigEndian.readShort());
    }

    public int readUnsignedShort() throws IOException {
        return readShort() & 0xffff;
    }

    public char readChar() throws IOException {
        return Character.reverseBytes(bigEndian.readChar());
    }

    public int readInt() throws IOException {
        return Integer.reverseBytes(bigEndian.readInt());
    }

    public long readLong() throws IOException {
        return Long.reverseBytes(bigEndian.readLong());
    }

    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    @SuppressWarnings("deprecation")
    public String readLine() throws IOException {
        return bigEndian.readLine();
    }

    public String readUTF() throws IOException {
        return bigEndian.readUTF();
    }
}
