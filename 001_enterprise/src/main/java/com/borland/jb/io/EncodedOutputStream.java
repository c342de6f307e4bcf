/*
 * Encodes each char in a named encoding through a sun.io CharToByteConverter, one char at a time,
 * straight into the wrapped stream, with the same backslash rules as AsciiOutputStream. Chars the
 * encoding lacks become backslash-u and four lowercase hex digits, and malformed input becomes
 * '?'.
 */
package com.borland.jb.io;

import com.borland.jb.util.Hex;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import sun.io.CharToByteConverter;
import sun.io.MalformedInputException;
import sun.io.UnknownCharacterException;

public class EncodedOutputStream extends SimpleCharOutputStream {
    private OutputStream out;
    /**
     * backslashRun counts lone backslashes written but not yet paired; maxBytesPerChar sizes
     * byteBuffer for one encoded char.
     */
    private int backslashRun, maxBytesPerChar;
    private CharToByteConverter converter;
    private byte[] byteBuffer;
    private char[] charBuffer;

    public void close() throws IOException {
	out.flush();
        out.close();
    }
    /**
     * Nothing is buffered here, so flush only passes on to the wrapped stream.
     */
    public void flush() throws IOException {
        out.flush();
    }
    public void write(int c) throws IOException {
        charBuffer[0] = (char)c;
        // Backslashes go out as raw bytes, not through the converter.
        if (c == '\\') {
	    out.write('\\');
            if (++backslashRun > 1) {
                out.write('\\');
                out.write('\\');
                backslashRun = 0;
            }
            return;
        }
        if (backslashRun > 0) {
            // After a lone backslash, a 'u' gets a second backslash so it reads back as a doubled
            // backslash and a plain 'u'; any other char falls through to the converter.
            if (c == 'u') {
                out.write('\\');
                out.write('u');
                backslashRun = 0;
                return;
            }
        }
        try {
            out.write(byteBuffer, 0, converter.convert(charBuffer, 0, 1, byteBuffer, 0, maxBytesPerChar));
            backslashRun = 0;
        } catch (UnknownCharacterException ex) {
            // Characters the encoding cannot represent are written as \\uXXXX
            out.write('\\');
            // A pending lone backslash pairs with this escape's backslash, so both chars read
            // back.
            if (backslashRun > 0) {
                out.write('\\');
                backslashRun = 0;
            }            
            out.write('u');
	    out.write(Hex.LOWER_DIGITS[c >> 12 & 0xf]);
            out.write(Hex.LOWER_DIGITS[c >> 8 & 0xf]);
            out.write(Hex.LOWER_DIGITS[c >> 4 & 0xf]);
            out.write(Hex.LOWER_DIGITS[c & 0xf]);
        } catch (MalformedInputException ex) { 
            backslashRun = 0;
            out.write('?');
        }
    }
    public EncodedOutputStream(OutputStream out, String encoding, int bufferSize) throws UnsupportedEncodingException {
	this(out, encoding);
    }
    public EncodedOutputStream(OutputStream out, String encoding) throws UnsupportedEncodingException {
	this.out = out;
	converter = CharToByteConverter.getConverter(encoding);
        // With substitution off, unmappable chars raise UnknownCharacterException, which write
        // turns into an escape.
        converter.setSubstitutionMode(false);
        maxBytesPerChar = converter.getMaxBytesPerChar();
	byteBuffer = new byte[maxBytesPerChar];
	charBuffer = new char[1];
    }
    public EncodedOutputStream(OutputStream out) throws UnsupportedEncodingException {
        this (out,(new OutputStreamWriter(System.out)).getEncoding());
    }
}
