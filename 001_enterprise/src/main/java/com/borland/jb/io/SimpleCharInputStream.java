package com.borland.jb.io;

import java.io.IOException;

/**
 * A source of chars read one at a time, with one char of push-back and line reading.
 */
public abstract class SimpleCharInputStream {
  /** The next char, or -1 at the end of the data. */
  public abstract int read() throws IOException;

  /** Pushes one char back; the next read returns it. */
  public abstract void unread(int c) throws IOException;

  public abstract void close() throws IOException;

  /**
   * The next line without its CR and LF, or null at the end of the data. An empty line gives an
   * empty string.
   */
  public String readLine() throws IOException {
    StringBuilder line = new StringBuilder();
    int c = read();
    if (c == -1) {
      return null;
    }
    while (c != -1 && c != '\n') {
      if (c != '\r') {
        line.append((char) c);
      }
      c = read();
    }
    return line.toString();
  }
}
