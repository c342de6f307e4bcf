package com.borland.datastore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads up to a given number of bytes of a stream ahead, so that the caller learns whether the
 * stream is shorter than that before sending it; reads then give those bytes and the rest of the
 * stream.
 */
public class ReadAheadInputStream extends InputStream {
  private final byte[] ahead;
  private int count;
  private int position;
  private InputStream in;

  public ReadAheadInputStream(int size) {
    ahead = new byte[Math.max(size, 0)];
  }

  /**
   * Reads ahead from in and returns how many bytes it got: the length of the whole stream when
   * that is below the size given, the size when the stream may be longer, and -1 for an empty
   * stream.
   */
  public int setInputStream(InputStream in) throws IOException {
    this.in = in;
    count = 0;
    position = 0;
    int read = 0;
    while (count < ahead.length && (read = in.read(ahead, count, ahead.length - count)) >= 0)
      count += read;
    return count == 0 && read < 0 ? -1 : count;
  }

  public int read(byte[] buffer, int offset, int length) throws IOException {
    if (position < count) {
      length = Math.min(length, count - position);
      System.arraycopy(ahead, position, buffer, offset, length);
      position += length;
      return length;
    }
    return in.read(buffer, offset, length);
  }

  public int read() throws IOException {
    return position < count ? ahead[position++] & 0xFF : in.read();
  }
}
