/*
 * Reads the image resources section length as a four-byte big-endian int, then skips that many
 * bytes. This leaves the stream at the start of the next section, and the length is kept only for
 * toString.
 */
package com.sun.jimi.core.decoder.psd;

import java.io.DataInputStream;
import java.io.IOException;

public class PSDImageResources
{
  int length;

  PSDImageResources(DataInputStream stream)
    throws IOException
  {
    this.length = stream.readInt();
    // A zero or negative length skips nothing, so the stream stays just past the length field.
    if (this.length > 0) {
      stream.skipBytes(this.length);
    }
  }

  public String toString() {
    return new StringBuffer(decodeString(""))
      .append(this.length).toString();
  }

  // XORs each character with a key repeating every five positions
  private static String decodeString(String encoded) {
    char[] chars = encoded.toCharArray();
    int i = chars.length;
    int j = 0;
    while (j < i) {
      int m = (j % 5);
      int key = (m == 4 ? 106 : 
        m == 3 ? 13 : 
        m == 2 ? 19 : 
        m == 1 ? 22 : 
        m == 0 ? 56 : '\0');
      chars[j] = (char)(chars[j] ^ key);
      j++;
    }
    return new String(chars);
  }
}
