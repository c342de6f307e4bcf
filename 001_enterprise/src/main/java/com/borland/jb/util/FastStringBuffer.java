package com.borland.jb.util;

/**
 * An unsynchronized growable run of chars, with a cursor ({@link #firstChar}, {@link #nextChar})
 * for parsers that walk it one char at a time, and delimiter escaping for text that goes between
 * delimiters: {@link #expandDelimiters} puts a backslash before each delimiter and backslash,
 * {@link #normalizeDelimiters} takes those backslashes out again.
 */
public class FastStringBuffer {
  private char[] value;
  private int count;
  private int cursor;

  public FastStringBuffer() {
    this(16);
  }

  public FastStringBuffer(int capacity) {
    value = new char[Math.max(capacity, 1)];
  }

  public FastStringBuffer(String text) {
    this(text.length() + 16);
    append(text);
  }

  private void ensureCapacity(int needed) {
    if (needed > value.length) {
      char[] grown = new char[Math.max(needed, value.length * 2)];
      System.arraycopy(value, 0, grown, 0, count);
      value = grown;
    }
  }

  public FastStringBuffer append(char c) {
    ensureCapacity(count + 1);
    value[count++] = c;
    return this;
  }

  public FastStringBuffer append(char c1, char c2, char c3, char c4) {
    ensureCapacity(count + 4);
    value[count++] = c1;
    value[count++] = c2;
    value[count++] = c3;
    value[count++] = c4;
    return this;
  }

  public FastStringBuffer append(String text) {
    if (text == null) {
      text = "null";
    }
    int length = text.length();
    ensureCapacity(count + length);
    text.getChars(0, length, value, count);
    count += length;
    return this;
  }

  public FastStringBuffer append(FastStringBuffer other) {
    ensureCapacity(count + other.count);
    System.arraycopy(other.value, 0, value, count, other.count);
    count += other.count;
    return this;
  }

  public FastStringBuffer insert(int index, String text) {
    int length = text.length();
    ensureCapacity(count + length);
    System.arraycopy(value, index, value, index + length, count - index);
    text.getChars(0, length, value, index);
    count += length;
    return this;
  }

  public void removeCharsAt(int index, int length) {
    System.arraycopy(value, index + length, value, index, count - index - length);
    count -= length;
  }

  public char charAt(int index) {
    if (index >= count) {
      throw new StringIndexOutOfBoundsException(index);
    }
    return value[index];
  }

  public void setCharAt(int index, char c) {
    if (index >= count) {
      throw new StringIndexOutOfBoundsException(index);
    }
    value[index] = c;
  }

  /** Puts the cursor on the first char and returns it, or 0 when the buffer is empty. */
  public char firstChar() {
    cursor = 0;
    return count > 0 ? value[0] : 0;
  }

  /** Moves the cursor on and returns the char under it, or 0 past the end. */
  public char nextChar() {
    return ++cursor < count ? value[cursor] : 0;
  }

  public int length() {
    return count;
  }

  public int getLength() {
    return count;
  }

  public void setLength(int length) {
    ensureCapacity(length);
    for (int i = count; i < length; i++) {
      value[i] = 0;
    }
    count = length;
  }

  /** Removes the backslash before each char of {@code delimiters} and before each backslash. */
  public FastStringBuffer normalizeDelimiters(String delimiters) {
    int to = 0;
    for (int from = 0; from < count; from++) {
      char c = value[from];
      if (c == '\\' && from + 1 < count
          && (value[from + 1] == '\\' || delimiters.indexOf(value[from + 1]) >= 0)) {
        c = value[++from];
      }
      value[to++] = c;
    }
    count = to;
    return this;
  }

  /** The text with a backslash put before each char of {@code delimiters} and each backslash. */
  public static FastStringBuffer expandDelimiters(String text, String delimiters) {
    FastStringBuffer buffer = new FastStringBuffer(text.length() + 8);
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '\\' || delimiters.indexOf(c) >= 0) {
        buffer.append('\\');
      }
      buffer.append(c);
    }
    return buffer;
  }

  public String toString() {
    return new String(value, 0, count);
  }
}
