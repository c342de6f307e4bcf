/*
 * Decodes bytes in a named encoding into chars with a sun.io ByteToCharConverter, then reads those
 * chars the way AsciiInputStream reads bytes. Two backslashes give one, backslash-u with four hex
 * digits gives that char, and a failed escape replays its chars one by one. unread holds back a
 * single char: it moves pos to limit and saves the old position in markPos, so the next read at
 * the buffer's end returns that char and then resumes. Each fillBuffer replaces the char buffer
 * with a newly converted block.
 */
package com.borland.jb.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import sun.io.ByteToCharConverter;

public class EncodedInputStream extends SimpleCharInputStream {
    private final static int DEFAULT_BUFFER_SIZE = 2048;
    private InputStream source;
    private byte[] byteBuffer;
    private char[] charBuffer;
    /**
     * pos is the index of the last char read, and limit is the count of converted chars, or -1 at
     * end of data; markPos is -1 unless a pushed-back char is waiting.
     */
    private int pos, limit, current, markPos, pushedBack;
    private ByteToCharConverter converter;
    private byte lastByte;
    // The 'u' and digits of a backslash-u that proved not to be an escape, read out before the rest.
    private char[] escape = {'u', 0, 0, 0, 0};
    private int escapePos, escapeLength;

    public void close() throws IOException {
        source.close();
    }
    public void unread(int c) throws IOException {
        pushedBack = c;    
        markPos = pos;
        pos = limit;
    }
    private int nextChar() throws IOException {
        if (++pos < limit) {
            this.current = charBuffer[pos] & 0xffff;
	    return current;
        }
        if (markPos != -1) {
            // This branch is to handle pushBack
            pos = markPos;
            markPos = -1;
            return pushedBack;
        }
        fillBuffer();
        if (pos < limit) return nextChar();
        return -1;
    }
    public int read() throws IOException {
        // Replayed escape chars wait while a pushed-back char is pending.
        if (escapePos < escapeLength && markPos == -1) return escape[escapePos++];
        if (++pos < limit) {
	    this.current = charBuffer[pos];
            if (current == '\\') {
                this.current = nextChar();
                if (current=='\\') return current;
                if (current!='u') {
                    // Not an escape: leave the following char for the next read
                    pos--;
                    return '\\';
                }
                // For example, "00e9" builds 0, 0, 0xe and then 0xe9.
                int value = 0;
                for (int i = 0; i < 4; ++i) {
                    this.current = nextChar();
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
                    // Not a hex digit: the 'u' and the digits so far follow, then this char
                    escapePos = 0;
                    escapeLength = i + 1;
                    // At end of data (-1) there is nothing to step back over. Otherwise the
                    // non-digit char is read again after the replayed chars, even when nextChar
                    // has just refilled the buffer and pos drops back to -1.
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
        int n;
        pos = -1;
        // One byte is left free so the retry below can put the previous block's last byte in
        // front.
        n = source.read(byteBuffer, 0, byteBuffer.length - 1);
	if (n <= 0) {
	    limit = pos;
	    return;
	}
        try { // On failure, retry with the previous read's last byte prepended
	    limit = converter.convert(byteBuffer, 0, n, charBuffer, 0, charBuffer.length);
	    lastByte = byteBuffer[n-1];
        } catch (ArrayIndexOutOfBoundsException ex) {
            converter.reset();
	    // arraycopy handles overlapping ranges, so shifting the n bytes one place right keeps them
	    // intact, and n then also counts the prepended byte.
	    System.arraycopy(byteBuffer,0,byteBuffer,1,n++);
	    byteBuffer[0] = lastByte;
	    limit = converter.convert(byteBuffer, 0, n, charBuffer, 0, charBuffer.length);
        }
        // A conversion that yields no chars is treated as end of data.
        if (limit <= 0) limit = pos;
    }

    public EncodedInputStream(InputStream in, String encoding, int bufferSize) throws UnsupportedEncodingException {
        source = in;
	converter = ByteToCharConverter.getConverter(encoding);
	pos = -1;
	markPos = -1;
	byteBuffer = new byte[bufferSize];
	// Each byte gives at most getMaxCharsPerByte chars, so a full block of converted bytes fits.
	charBuffer = new char[bufferSize * converter.getMaxCharsPerByte()];
    }
    public EncodedInputStream(InputStream in, String encoding) throws UnsupportedEncodingException {
        this (in, encoding, DEFAULT_BUFFER_SIZE);
    }
    public EncodedInputStream(InputStream in) throws UnsupportedEncodingException {
        // Uses the encoding that an OutputStreamWriter over System.out reports.
        this (in,(new OutputStreamWriter(System.out)).getEncoding());
    }
}
