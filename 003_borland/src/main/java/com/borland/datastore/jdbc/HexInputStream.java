/*
 * Presents bytes as uppercase hexadecimal digits through the InputStream interface. Over a source
 * stream it reads chunks into the tail of one 4096-byte buffer and expands them in place from
 * index 0, producing two bytes per source byte in MODE_ASCII and four in any other mode; readPos
 * and validEnd bound the unread part, and endOfData stops refills. Over a string it serves the
 * string's own bytes, unexpanded, from a preloaded buffer.
 */
package com.borland.datastore.jdbc;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

class HexInputStream extends InputStream {
  private int mode;
  /**
   * used with inputStream
   */
  private int chunkSize;
  private int validEnd;
  private int readPos;
  private boolean endOfData;
  private InputStream source;
  private byte[] buffer;

  static final int MODE_WIDE = 512;
  static final int MODE_ASCII = 256;

  private static final int BUFFER_SIZE = 4096;
  private static final byte[] HEX_DIGITS = {
      (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8',
      (byte) '9', (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F'
  };

  /**
   * Drains the source straight into a string at two digits per byte, reusing buffer as scratch and
   * ignoring readPos; the masks handle negative bytes, so (byte) 0xF0 gives "F0".
   */
  public String convertToString() throws IOException {
    StringBuffer sb = new StringBuffer();
    char[] ca = new char[BUFFER_SIZE * 2];
    int read = source.read(buffer, 0, BUFFER_SIZE);
    while (read > 0) {
      int chari = -1;
      for (int i = 0; i < read; i++) {
        byte b = buffer[i];
        ca[++chari] = (char) HEX_DIGITS[(b >> 4) & 15];
        ca[++chari] = (char) HEX_DIGITS[b & 15];
      }
      sb.append(ca, 0, chari + 1);
      read = source.read(buffer, 0, BUFFER_SIZE);
    }
    return sb.toString();
  }

  /**
   * Expanding in place is possible because the write index trails the read index: in MODE_ASCII,
   * chunk byte k sits at 2048+k and is written to 2k and 2k+1.
   */
  private final void fillBuffer() throws IOException {
    int read = source.read(buffer, buffer.length - chunkSize, chunkSize);
    if (read < 0)
      endOfData = true;
    else {
      int bufferEnd = buffer.length - chunkSize + read;
      byte b;
      validEnd = -1;
      if (mode == MODE_ASCII)
        for (int i = buffer.length - chunkSize; i < bufferEnd; i++) {
          b = buffer[i];
          buffer[++validEnd] = HEX_DIGITS[(b >> 4) & 15];
          buffer[++validEnd] = HEX_DIGITS[b & 15];
        }
      else
        for (int i = buffer.length - chunkSize; i < bufferEnd; i++) {
          b = buffer[i];
          // Each byte becomes 0x00, 0x00 and its two digits, so 0x3C gives 0x00 0x00 '3' 'C'.
          buffer[++validEnd] = 0x00;
          buffer[++validEnd] = 0x00;
          buffer[++validEnd] = HEX_DIGITS[(b >> 4) & 15];
          buffer[++validEnd] = HEX_DIGITS[b & 15];
        }
      validEnd++;
      readPos = 0;
    }
  }

  public void close() throws IOException {
    buffer = null;
    if (source != null)
      source.close();

    source = null;
  }

  public int available() throws IOException {
    // For example, 10 bytes reported by the source add 20 in MODE_ASCII or 40 otherwise.
    return (validEnd - readPos) + (source == null ? 0 : (((mode == MODE_ASCII) ? 2 : 4) * source.available()));
  }

  public long skip(long cnt) throws IOException {
    long skipped = validEnd - readPos;
    if (skipped > cnt)
      skipped = cnt;
    readPos += (int) skipped;
    if (skipped == cnt || source == null)
      return skipped;
    // Refills and discards until cnt bytes are skipped or the source ends, so the result can fall
    // short of cnt.
    while (skipped < cnt && !endOfData) {
      fillBuffer();
      long n = validEnd - readPos;
      if (n > cnt - skipped)
        n = cnt - skipped;
      readPos += (int) n;
      skipped += n;
    }
    return skipped;
  }

  public int read(byte[] dest, int offset, int count) throws IOException {

    int read = 0;
    while (read < count) {
      if (readPos < validEnd) {
        int copyLen = (validEnd - readPos);
        if (count - read < copyLen)
          copyLen = count - read;
        System.arraycopy(buffer, readPos, dest, offset, copyLen);
        read += copyLen;
        readPos += copyLen;
        offset += copyLen;
      }
      // Leftover bytes mean the request is met; otherwise the buffer is refilled, so one call can
      // span several chunks.
      if (readPos < validEnd)
        break;
      else if (endOfData)
        break;
      else
        fillBuffer();
    }
    // only return EOF if there were no bytes read
    if (endOfData && read == 0)
      return -1;
    return read;
  }

  public int read() throws IOException {
    while (readPos >= validEnd) {
      if (endOfData)
        return -1;
      else
        fillBuffer();
    }
    // The mask keeps data bytes in 0..255, apart from the -1 end marker.
    return buffer[readPos++] & 0x00FF;
  }

  HexInputStream(int mode, String data, String encoding) throws SQLException {
    this.mode = mode;
    if (mode == MODE_ASCII)
      // bytes of the string in the given encoding, or the platform default
      try {
        buffer = (encoding == null) ? data.getBytes() : data.getBytes(encoding);
      } catch (IOException x) {
        DatastoreSQLException.raiseIoFailure(x);
      }
    else {
      char[] ca = data.toCharArray();
      buffer = new byte[ca.length * 2];
      int i = -1;
      for (int j = 0; j < ca.length; j++) {
        char c = ca[j];
        buffer[++i] = (byte) ((c >> 8) & 0x00FF);
        buffer[++i] = (byte) (c & 0x00FF);
      }
    }
    readPos = 0;
    // endOfData starts true, so reading ends once this buffer is used up; wide mode stores each
    // char high byte first.
    validEnd = buffer.length;
    endOfData = true;
  }

  HexInputStream(int mode, InputStream source) {
    this.mode = mode;
    this.source = source;
    buffer = new byte[BUFFER_SIZE];
    // For example, 4096/2 = 2048 source bytes per refill in MODE_ASCII and 4096/4 = 1024
    // otherwise, so the expansion exactly fills buffer.
    chunkSize = BUFFER_SIZE / ((mode == MODE_ASCII) ? 2 : 4);
  }
}
