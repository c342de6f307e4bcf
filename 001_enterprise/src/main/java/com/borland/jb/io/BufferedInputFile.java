/*
 * Buffers a file opened by name and reads it line by line, dropping every carriage return and
 * ending each line at a newline.
 */
package com.borland.jb.io;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BufferedInputFile extends BufferedInputStream {
    StringBuffer line;
    FileInputStream file;

    public final String readLine() throws IOException {
        line.setLength(0);
        int c;
        while ((c = read()) != -1) {
            if (c == '\r') continue;
            if (c == '\n') break;
            line.append((char)c);
        }
        // An empty line gives null, just as the end of the file does.
        if (line.length() <= 0) return null;
        return line.toString();
    }
    public final void close() throws IOException {
        file.close();
    }

    public BufferedInputFile(String name) throws FileNotFoundException {
        super(new FileInputStream(name));
        // in is the stream the superclass wraps, kept here so close can close the file.
        file = (FileInputStream)in;
        line = new StringBuffer(128);
    }
     
}
