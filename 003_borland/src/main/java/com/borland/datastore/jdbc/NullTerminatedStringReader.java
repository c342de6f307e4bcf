/*
 * Builds a string from byte chunks that may arrive across several calls. Each byte becomes one
 * char until a 0xFF marker, after which every two bytes form one big-endian char. A zero byte
 * (when stopAtZero is set) or a zero char ends the string. A byte left over at a chunk's end is
 * kept for the next call, and takeString returns the text and resets the reader for reuse.
 */
package com.borland.datastore.jdbc;

class NullTerminatedStringReader {
  /**
   * Written only when a terminator is found, from the terminator's index and the chunk bounds.
   */
  private int consumed;
  private char[] chars;
  /**
   * Index of the last stored char, not a count: reset sets it to -1 and each store pre-increments
   * it, so after three chars it is 2 and takeString copies 3.
   */
  private int charCount;
  private int capacity;
  private byte pendingHighByte;
  private boolean hasPendingByte;
  // true once a 0xFF marker switched decoding to two bytes per char
  private boolean inContinuation;

  final int getConsumed() {
    return consumed;
  }

  final String takeString() {
    String str = new String(chars, 0, charCount + 1);
    reset();
    return str;
  }

  /**
   * Called right after charCount is pre-incremented and before the new char is stored, so copying
   * charCount chars keeps every char already held.
   */
  private void ensureCapacity(int newCapacity) {
    if (capacity < newCapacity) {
      capacity = newCapacity;
      char[] larger = new char[newCapacity];
      System.arraycopy(chars, 0, larger, 0, charCount);
      chars = larger;
    }
  }

  private void allocate() {
    capacity = 64;
    chars = new char[capacity];
  }

  private boolean decodePending(byte[] bytes, int i, int k, int m) {
    // Backing both bounds up lets ++i read pairs while two bytes remain; for 5 bytes at offset 0,
    // i starts at -1 and k at 3, pairs (0,1) and (2,3) are read, then i == k and byte 4 becomes
    // the pending high byte.
    i--;
    k -= 2;
    if (hasPendingByte) {
      char c = (char)(pendingHighByte << 8 | (char)bytes[++i] & 0xFF);
      if (c == 0) { // terminator
        hasPendingByte = false;
        consumed = (i - k + m);
        return true;
      }
      ++charCount;
      if (charCount >= capacity) {
        ensureCapacity(capacity * 2);
      }
      chars[charCount] = c;
      hasPendingByte = false;
    }
    while (i < k) {
      char c = (char)(bytes[++i] & 0xFF);
      c <<= 8;
      c |= (char)bytes[++i] & 0xFF;
      if (c == 0) { // terminator
        consumed = (i - k + m);
        return true;
      }
      ++charCount;
      if (charCount >= capacity) {
        ensureCapacity(capacity * 2);
      }
      chars[charCount] = c;
    }
    if (i == k) {
      // keep the high byte of a char split across chunks
      pendingHighByte = bytes[++i];
      hasPendingByte = true;
      return false;
    }
    return false;
  }

  boolean decode(byte[] bytes, int i, int j,
                         boolean stopAtZero) {
    int k = i + j;
    if (inContinuation) {
      return decodePending(bytes, i, k, j);
    }
    // In single-byte mode each byte maps to a char in 0..255; the 0xFF marker itself is not
    // stored, and decoding resumes just after it.
    for (i--; ++i < k;) {
      byte b = bytes[i];
      if ((b == 0) && (stopAtZero)) { // terminator reached
        consumed = (i - k + j);
        return true;
      }
      if (b == -1) {
        inContinuation = true;
        i++;
        return decodePending(bytes, i, k, j);
      }
      ++charCount;
      if (charCount >= capacity) {
        ensureCapacity(capacity * 2);
      }
      chars[charCount] = ((char)(b & 0xFF));
    }
    return false;
  }

  void reset() {
    charCount = -1;
    inContinuation = false;
  }

  NullTerminatedStringReader() {
    reset();
    allocate();
  }

  /**
   * A length below 1 falls back to the default; length 10 gives 21, and length 0 with default 8
   * gives 17.
   */
  static int computeCapacity(int length, int defaultLength) {
    if (length < 1) {
      length = defaultLength;
    }
    return length * 2 + 1;
  }
}
