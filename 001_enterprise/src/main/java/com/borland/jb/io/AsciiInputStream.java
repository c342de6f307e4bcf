package com.borland.jb.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bytes as chars and decodes backslash-u escapes into one char. Two backslashes in a row
 * read as one backslash.
 */
public class AsciiInputStream extends SimpleCharInputStream {
    private InputStream source;
    private byte[] buffer;
    private int pos, limit, current, markPos, pushedBack, pending;
    // The 'u' and digits of a backslash-u that proved not to be an escape, read out before the rest.
    private char[] escape = {'u', 0, 0, 0, 0};
    private int escapePos, escapeLength;

    public void close() throws IOException {
        source.close();
    }
    /**
     * Only one char can be pushed back. pos is parked at limit so the next read takes the
     * pushedBack branch and then resumes at the saved position.
     */
    public void unread(int c) throws IOException {
        pushedBack = c;
        markPos = pos;
        pos = limit;
    }
    /**
     * Returns the next byte as 0..255, refilling when the buffer is used up, or -1 at end of
     * stream.
     */
    private int nextByte() throws IOException {
        if (++pos < limit) return buffer[pos] & 0xff;
        fillBuffer();
        if (pos < limit) return nextByte();
        return -1;
    }
    public int read() throws IOException {
        if (escapePos < escapeLength && markPos == -1) return escape[escapePos++];
        if (++pos < limit) {
	    this.current = buffer[pos] & 0xff;
            if (current == '\\') {
                this.current = nextByte();
                if (current == '\\') return this.current;
                if (current != 'u') {
                    // Not an escape: leave the following byte for the next read
                    pos--;
                    return '\\';
                }
                // Four digits build the value, e.g. "00e9" gives 0xe9. A non-digit or the end of
                // the data ends the loop early: then the backslash, the 'u', the digits and that
                // byte read as they are.
                int value = 0;
                for (int i = 0; i < 4; ++i) {
                    this.current = nextByte();
                    escape[i + 1] = (char) current;
                    switch (this.current) {
                        case 0x30: case 0x31: case 0x32: case 0x33: case 0x34: 
                        case 0x35: case 0x36: case 0x37: case 0x38: case 0x39:
       			    value = (value << 4) + current - '0'; continue;
                        case 0x61: case 0x62: case 0x63: case 0x64: case 0x65: case 0x66:
                  	    value = (value << 4) + 10 + current - 'a'; continue;
			case 0x41: case 0x42: case 0x43: case 0x44: case 0x45: case 0x46:
  			    value = (value << 4) + 10 + current - 'A'; continue;
                    }
                    escapePos = 0;
                    escapeLength = i + 1;
                    if (current != -1) pos--;
                    return '\\';
                }
                return value;
            }
            return current;
        }
        if (markPos != -1) {
            // This branch is to handle pushBack
            pos = markPos;
            markPos = -1;
	    return pushedBack;
        }
	fillBuffer();
        if (pos < limit) return read();
        return -1;
    }
    private final void fillBuffer() throws IOException {
        pos = -1;
        limit = source.read(buffer, 0, buffer.length);
        // At end of stream limit becomes -1, so every later pos < limit test fails.
        if (limit < 0) limit = pos;
    }
    public AsciiInputStream(InputStream in, int bufferSize) {
        source = in;
        pos = -1;
	markPos = -1;
	buffer = new byte[bufferSize];
    }
    public AsciiInputStream(InputStream in) {
	this(in, 2048);
    }

}
