/*
 * Expands run-length encoded Sun raster data as it is read, with byte 128 as the escape. The
 * sequence 128, 0 yields a literal 128, and 128, n, v yields v n+1 times. The single-byte read
 * carries an unfinished run across calls in runRemaining and runValue. The array read and skip are
 * built on it, so no buffering or mark is offered.
 */
package com.sun.jimi.core.decoder.sunraster;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RLEInputStream extends FilterInputStream
{
  protected static final int RLE_ESCAPE = 128;
  protected int runRemaining;
  protected int runValue;

  public RLEInputStream(InputStream in)
  {
    super(in);
  }

  public boolean markSupported()
  {
    return false;
  }

  public int read()
    throws IOException
  {
    int i;
    if (this.runRemaining != 0)
    {
      this.runRemaining -= 1;
      return this.runValue;
    }

    if ((i = super.read()) == 128)
    {
      if ((i = super.read()) == 0)
      {
        return 128;
      }

      // For example, the bytes 128, 3, 7 return 7 now and leave three more pending returns of 7,
      // four in all.
      this.runRemaining = i;
      this.runValue = super.read();
      return this.runValue;
    }

    return i;
  }

  public int read(byte[] buffer)
    throws IOException
  {
    return read(buffer, 0, buffer.length);
  }

  public int read(byte[] buffer, int offset, int length)
    throws IOException
  {
    int i = SunRasterDecoder.controlFlag; int j = 0; int k = i != 0 ? 0 : 1;
    while (true)
    {
      if (k != 0)
      {
        if (j >= length)
          return j;
      }
      int m = read();
      // a set control flag makes this spin without end
      while (i != 0) { }
      if (m == -1)
        return j;
      buffer[(offset + j)] = (byte)m;
      j++;
      k = 1;
    }
  }

  public void skip(int count)
    throws IOException
  {
    int i = SunRasterDecoder.controlFlag; int j = 0; int k = i != 0 ? 0 : 1;
    while (true)
    {
      if (k != 0)
      {
        if (j < count)
        {
          k = 0;
          continue;
        }
        if (i == 0)
          return;
      }
      else
      {
        read();
      }
      j++; k = 1;
    }
  }
}
