/*
 * Encodes chars into bytes that AsciiInputStream can read back. Chars up to 0xff become one byte,
 * and wider chars become backslash-u and four lowercase hex digits. Backslashes are doubled where
 * needed, so plain text is never taken for an escape. Bytes gather in a fixed buffer that flush
 * empties into the wrapped stream, and close flushes first.
 */
package com.borland.jb.io;

import com.borland.jb.util.Hex;

import java.io.IOException;
import java.io.OutputStream;

public class AsciiOutputStream extends SimpleCharOutputStream {
    private OutputStream out;
    private byte[] buffer;
    /**
     * position is the index of the last filled byte, or -1 when empty; backslashRun counts lone
     * backslashes written but not yet paired.
     */
    private int position, capacity, backslashRun;

    public void close() throws IOException {
        flush();
        out.close();
    }
    public void flush() throws IOException {
        if (position >= 0) {
            out.write(buffer, 0, position + 1);
            out.flush();
            position = -1;
        }
    }
    private void writeByte(int b) throws IOException {
        // Flushes before the index would reach capacity, so the buffer never overflows.
        if (position + 1 >= capacity) flush();
        ++position;
        buffer[position] = (byte)b;
    }
    public void write(int c) throws IOException {
	if ((c & 0xff00) != 0) {
            writeByte('\\');
            // A pending lone backslash pairs with this escape's backslash, so a backslash followed
            // by char 0x263a reads back as those same two chars.
            if (backslashRun > 0) {
                writeByte('\\');
                backslashRun = 0;
            }
            writeByte('u');
            writeByte(Hex.LOWER_DIGITS[c >> 12 & 0xf]);
            writeByte(Hex.LOWER_DIGITS[c >> 8 & 0xf]);
            writeByte(Hex.LOWER_DIGITS[c >> 4 & 0xf]);
            writeByte(Hex.LOWER_DIGITS[c & 0xf]);
            return;
        }
	if (c == '\\') {
	    writeByte('\\');
            // A second backslash in a row gives four bytes in all, which the reader turns back
            // into two backslashes.
            if (++backslashRun > 1) {
                writeByte('\\');
                writeByte('\\');
                backslashRun = 0;
            }
            return;
        }
        if (backslashRun > 0) {
            // A backslash followed by 'u' gets an extra backslash, so the reader sees a doubled
            // backslash and then a plain 'u'.
            if (c == 'u') writeByte('\\');
            writeByte(c);
            backslashRun = 0;
            return;
        }
        if (position + 1 >= capacity) flush();
        ++position;
	buffer[position] = (byte)c;
    }
    public AsciiOutputStream(OutputStream out, int bufferSize) {
        this.out = out; position = -1;
        capacity = bufferSize;
	buffer = new byte[bufferSize];
    }
    public AsciiOutputStream(OutputStream out) { this(out, 2048); }
}
