package com.borland.datastore.jdbc;

/**
 * Encodes strings the way NullTerminatedStringReader decodes them: one byte for each character
 * below 0xFF, and at the first character from 0xFF up, a 0xFF byte after which every character
 * takes two bytes, high byte first. The bytes go straight into the caller's buffer when they fit
 * there; otherwise they are kept and handed out in pieces by readEncoded.
 */
class StringEncoder {
  private byte[] bytes = new byte[256];
  private int length;
  private int readPosition;

  /**
   * Encodes value. When its bytes fit in available less the 3 bytes of the longest header, they
   * are written at offset and false is returned; otherwise true, and readEncoded gives them.
   * terminated is false from every caller: no terminator is added.
   */
  final boolean encode(String value, byte[] buffer, int offset, int available, boolean terminated) {
    int count = value.length();
    length = 0;
    readPosition = 0;
    int i = 0;
    while (i < count && value.charAt(i) < 0xFF) {
      ensureCapacity(length + 1);
      bytes[length++] = (byte) value.charAt(i++);
    }
    if (i < count) {
      ensureCapacity(length + 1 + 2 * (count - i));
      bytes[length++] = (byte) 0xFF;
      for (; i < count; i++) {
        char c = value.charAt(i);
        bytes[length++] = (byte) (c >> 8);
        bytes[length++] = (byte) c;
      }
    }
    if (length + 3 > available)
      return true;
    System.arraycopy(bytes, 0, buffer, offset, length);
    readPosition = length;
    return false;
  }

  final int getEncodedLength() {
    return length;
  }

  /**
   * Copies up to count of the bytes not yet handed out; -1 once all have been.
   */
  final int readEncoded(byte[] buffer, int offset, int count) {
    if (readPosition >= length)
      return -1;
    count = Math.min(count, length - readPosition);
    System.arraycopy(bytes, readPosition, buffer, offset, count);
    readPosition += count;
    return count;
  }

  private void ensureCapacity(int capacity) {
    if (capacity > bytes.length) {
      byte[] larger = new byte[Math.max(capacity, 2 * bytes.length)];
      System.arraycopy(bytes, 0, larger, 0, length);
      bytes = larger;
    }
  }
}
