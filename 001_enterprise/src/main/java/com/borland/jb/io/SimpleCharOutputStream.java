package com.borland.jb.io;

import java.io.IOException;

/**
 * A sink of chars written one at a time.
 */
public abstract class SimpleCharOutputStream {
  public abstract void write(int c) throws IOException;

  public abstract void flush() throws IOException;

  public abstract void close() throws IOException;

  /** Writes the text and then a line separator. */
  public void writeln(String text) throws IOException {
    for (int i = 0; i < text.length(); i++) {
      write(text.charAt(i));
    }
    String separator = System.lineSeparator();
    for (int i = 0; i < separator.length(); i++) {
      write(separator.charAt(i));
    }
  }
}
