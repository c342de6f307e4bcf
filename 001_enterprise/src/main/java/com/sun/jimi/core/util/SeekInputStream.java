/*
 * Lets a caller read a stream as if it were seekable, and read primitive values in big- or
 * little-endian order. Each byte taken from the source is copied aside, and at every reposition
 * those copies become a ByteBuf segment in buffers. A forward seek reads and keeps the skipped
 * bytes. A backward seek replays a kept segment through a ByteArrayInputStream. When that segment
 * runs out, reading moves on to keptEnd. The constructor's reposition call must run before any
 * read, because dataInput and activeStream are only set there.
 */
package com.sun.jimi.core.util;

import com.sun.jimi.util.ExpandableArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SeekInputStream extends FilterInputStream implements DataInput {

    /**
     * The wrapped stream, the only place fresh bytes come from; close clears it along with
     * buffers.
     */
    InputStream source;

    // current read position within the underlying source stream
    int position;
    // data already consumed from the source, kept so that earlier offsets can be revisited
    ExpandableArray buffers;
    // bytes read straight from the source since the last reposition, added to the buffers at the next
    ByteArrayOutputStream kept = new ByteArrayOutputStream();

    /**
     * The same object as dataInput, seen as an InputStream, so single-byte reads and primitive
     * reads share one read cursor.
     */
    InputStream activeStream;
    // where the kept bytes opened by a seek back end, so reads go on from there
    int keptEnd;

    /**
     * Rebuilt by every reposition over the new stream; bigEndian picks DataInputStream, otherwise
     * LEDataInputStream.
     */
    DataInput dataInput;

    boolean bigEndian;

    // true while reading straight from the source, so reads advance the position
    boolean tracking;

    /**
     * Because position starts at 0, a positive startAt reads and keeps that many bytes first;
     * startAt 10 stores bytes 0 to 9 as one segment and starts tracking at offset 10.
     */
    public SeekInputStream(boolean useBigEndian, InputStream in,
                           int startAt) throws IOException {
        super(in);
        bigEndian = useBigEndian;
        source = in;
        buffers = new ExpandableArray();
        reposition(position = startAt);
    }

    public int available() throws IOException {
        return activeStream.available();
    }

    public void close() throws IOException {
        dataInput = null;
        source.close();
        source = null;
        buffers = null;
        position = 0;
    }

    /**
     * Scans the segments in order and uses the first one whose range start to start plus length
     * holds pos; a segment at 100 of 50 bytes and pos 120 gives a 30-byte stream from offset 20
     * and sets keptEnd to 150. With no covering segment it throws.
     */
    protected InputStream openStreamAt(int pos) throws IOException {
        for (int i = 0; i < buffers.size(); ++i) {
            ByteBuf buf = (ByteBuf) buffers.elementAt(i);
            if (pos >= buf.start && pos < buf.start + buf.data.length) {
                int off = pos - buf.start;
                keptEnd = buf.start + buf.data.length;
                return new ByteArrayInputStream(buf.data, off, buf.data.length - off);
            }
        }
        throw new IOException(unscramble(""));
    }

    public synchronized void mark(int i) {
    }

    public boolean markSupported() {
        return false;
    }

    /**
     * Running off the end of a replayed segment is not the end of the data, so it moves to keptEnd
     * and retries once.
     */
    public final synchronized int read() throws IOException {
        int ret = activeStream.read();
        if (ret < 0 && !tracking) {
            reposition(keptEnd);
            ret = activeStream.read();
        }
        if (ret >= 0) {
            if (tracking) {
                position++;
            }
        }
        return ret;
    }

    /**
     * At the end of a replayed segment this moves to keptEnd but returns 0 rather than retrying,
     * so callers must loop on a zero count.
     */
    public final synchronized int read(byte b[], int off,
                                       int len) throws IOException {
        int ret = activeStream.read(b, off, len);
        if (ret < 0) {
            if (!tracking) {
                reposition(keptEnd);
                return 0;
            } else {
                return ret;
            }
        } else {
            if (tracking) {
                position += ret;
            }
            return ret;
        }
    }

    public final boolean readBoolean() throws IOException {
        if (tracking) {
            position++;
        }
        return dataInput.readBoolean();
    }

    public final byte readByte() throws IOException {
        byte b = dataInput.readByte();
        if (tracking) {
            position++;
        }
        return b;
    }

    public final char readChar() throws IOException {
        char c = dataInput.readChar();
        if (tracking) {
            position += 2;
        }
        return c;
    }

    public final double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    /**
     * Loops until len bytes arrive; if the stream ends first it returns the count read so far as a
     * negative number, so 5 of 8 bytes gives -5.
     */
    protected static int readAll(InputStream in, byte b[], int off,
                                 int len) throws IOException {
        int n = 0;
        while (n < len) {
            int count = in.read(b, n, len - n);
            if (count < 0) {
                return -n;
            }
            n += count;
        }
        return n;
    }

    public final void readFully(byte b[]) throws IOException {
        dataInput.readFully(b, 0, b.length);
        if (tracking) {
            position += b.length;
        }
    }

    public final void readFully(byte b[], int off,
                                int len) throws IOException {
        dataInput.readFully(b, off, len);
        if (tracking) {
            position += len;
        }
    }

    public final int readInt() throws IOException {
        int i = dataInput.readInt();
        if (tracking) {
            position += 4;
        }
        return i;
    }

    public final String readLine() throws IOException {
        return new String();
    }

    public final long readLong() throws IOException {
        long l = dataInput.readLong();
        if (tracking) {
            position += 8;
        }
        return l;
    }

    public final short readShort() throws IOException {
        short s = dataInput.readShort();
        if (tracking) {
            position += 2;
        }
        return s;
    }

    public final String readUTF() throws IOException {
        return dataInput.readUTF();
    }

    public final String readUTF(DataInput in) throws IOException {
        return DataInputStream.readUTF(in);
    }

    public final int readUnsignedByte() throws IOException {
        int b = dataInput.readUnsignedByte();
        if (b >= 0 && tracking) {
            position++;
        }
        return b;
    }

    public final int readUnsignedShort() throws IOException {
        int s = dataInput.readUnsignedShort();
        if (s >= 0 && tracking) {
            position += 2;
        }
        return s;
    }

    public synchronized void reset() throws IOException {
    }

    public synchronized void seek(int seekTo) throws IOException {
        reposition(seekTo);
    }

    /**
     * Tracking is switched off first, so reads made while the new stream is set up do not move
     * position.
     */
    protected void reposition(int pos) throws IOException {
        InputStream newStream;
        tracking = false;
        // Those bytes were already counted into position, so their segment starts at position
        // minus their length; position 120 with 20 kept bytes gives a segment at 100.
        if (kept.size() > 0) {
            ByteBuf buf = new ByteBuf(position - kept.size(), 0);
            buf.data = kept.toByteArray();
            buffers.addElement(buf);
            kept.reset();
        }

        // The target is exactly where the source stands, so reading goes on straight from it and
        // is copied again.
        if (pos == position) {
            newStream = new KeepingStream();
            tracking = true;
        } else if (pos > position) {
            // read ahead to the target, keeping the skipped bytes for later backward seeks
            int delta = pos - position;
            ByteBuf buf = new ByteBuf(position, delta);
            int count = readAll(source, buf.data, 0, delta);
            if (count < 0) {
                // Even on a short read, position moves past the bytes actually consumed before the
                // failure is thrown.
                position += -count;

                throw new IOException();
            }

            position += count;

            buffers.addElement(buf);

            newStream = new KeepingStream();
            tracking = true;
        } else {
            // Targets behind the source are served only from kept segments, and tracking stays
            // false so position keeps marking the source.
            newStream = openStreamAt(pos);
        }

        if (bigEndian) {
            dataInput = new DataInputStream(newStream);
        } else {
            dataInput = new LEDataInputStream(newStream);
        }
        activeStream = (InputStream) dataInput;
    }

    public long skip(long n) throws IOException {
        long ret = activeStream.skip(n);
        if (ret < 0) {
            if (!tracking) {
                reposition(position);
                return 0;
            } else {
                return ret;
            }
        } else {
            if (tracking) {
                position += ret;
            }
            return ret;
        }
    }

    public final int skipBytes(int n) throws IOException {
        int ret = dataInput.skipBytes(n);
        if (tracking) {
            position += ret;
        }
        return ret;
    }

    // reads straight from the source, keeping a copy of each byte it hands out
    class KeepingStream extends InputStream {
        public int available() throws IOException {
            return source.available();
        }

        public int read() throws IOException {
            int b = source.read();
            if (b >= 0) {
                kept.write(b);
            }
            return b;
        }

        public int read(byte b[], int off, int len) throws IOException {
            // Only the bytes actually returned are copied, so the kept bytes match what the caller
            // received.
            int ret = source.read(b, off, len);
            if (ret > 0) {
                kept.write(b, off, ret);
            }
            return ret;
        }
    }

    private static String unscramble(String str) {
        char chars[] = str.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 5) {
                case 0 : key = '*'; break;
                case 1 : key = 'i'; break;
                case 2 : key = 'A'; break;
                case 3 : key = '4'; break;
                default: key = 's'; break;
            }
            chars[i] ^= key;
        }
        return new String(chars);
    }
}
