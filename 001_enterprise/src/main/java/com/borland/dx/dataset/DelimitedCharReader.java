/*
 * Splits characters from a SimpleCharInputStream into fields, one per readToken call. Each call
 * leaves the field's characters in buffer[0, charCount), sets quoted, and returns a negative code
 * for what ended the field: a delimiter, a line end or the end of input. The buffer starts at 16
 * characters and doubles as needed, so callers must read it only up to charCount and before the
 * next call.
 */
package com.borland.dx.dataset;

import com.borland.jb.io.SimpleCharInputStream;

import java.io.IOException;

/**
 * Reads a delimited field (ie, as a separate entity off the stream).
 * Accepts LF or CR[LF] as line ends; CTRL-Z ends the input.
 * Strips out pairs of quotes into a single quote.
 */
class DelimitedCharReader
{
  private SimpleCharInputStream fieldCharInput;
  private int recordCount;
  private char quoteChar;
  private char delimiter;

  int charCount;
  char buffer[];
  private int capacity;
  boolean quoted;

  /**
   * All three codes are negative, so they can never be mistaken for a character value.
   */
  static final int CODE_RECORD_END = -3;
  static final int CODE_LINE_END = -2;
  static final int CODE_EOF = -1;

  /**
   * Any IOException from closing the stream is swallowed.
   */
  final void close() {
    try
    {
      fieldCharInput.close();
    }
    catch (IOException e) { }
  }

  final int readToken() throws IOException
  {
    charCount = 0;
    quoted = false;

    for (;;) {

      if (charCount == capacity) {
        growBuffer();
      }

      int char2 = fieldCharInput.read();
      // An opening quote discards the characters read so far in this field and starts collecting
      // the quoted text from the beginning.
      if (char2 == quoteChar) {
        quoted = true;
        charCount = 0;
        quotedLoop:
        for (;;) {
          int char3 = fieldCharInput.read();
          if (char3 == quoteChar) {
            // With no delimiter (0), the first quote after the opening one ends the field at once.
            if (delimiter == 0) {
              return CODE_RECORD_END;
            }
            int char3a = fieldCharInput.read();
            char2 = char3a;
            // Two quotes in a row store one quote, so the quoted text a""b yields a"b. After a
            // single closing quote, characters are skipped until the delimiter, end of input or a
            // control character below 32; a control character falls through to the line-end checks
            // below.
            if (char3a != quoteChar) {
              // Closing quote: skip ahead to the delimiter or a control character.
              for (;;) {
                if (char2 == delimiter)
                  break quotedLoop;
                if (char2 < 0)
                  return CODE_RECORD_END;
                if (char2 < 32)
                  break quotedLoop;
                char2 = fieldCharInput.read();
              }
            }
            char3 = char2;
          }

          // End of input inside quotes returns CODE_EOF and keeps the partial field in the buffer.
          if (char3 == -1)
            return CODE_EOF;

          if (charCount == capacity) {
            growBuffer();
          }
          buffer[charCount++] = (char)char3;
        }
      }

      if (char2 == delimiter) {
        recordCount++;
        return CODE_RECORD_END;
      }

      if (char2 == '\r')
      {
        // CR LF counts as one line end; a CR followed by any other character pushes that character
        // back; a CR followed by end of input or CTRL-Z (26) ends the input.
        int char4 = fieldCharInput.read();
        if (char4 == -1 || char4 == 26)
          return CODE_EOF;
        if (char4 != '\n')
          fieldCharInput.unread(char4);

        return CODE_LINE_END;
      }
      else if (char2 == '\n')
      {
        return CODE_LINE_END;
      }
      else if (char2 == -1)
      {
        return CODE_EOF;
      }
      if (char2 == 26)
        return CODE_EOF;

      buffer[charCount++] = (char)char2;
    }
  }

  private final void growBuffer()
  {
    char old[] = this.buffer;
    // Sizes run 16, 32, 64 and so on; the old contents are copied across, so charCount stays
    // valid.
    this.buffer = new char[this.buffer == null ? 16 : this.buffer.length * 2];
    this.capacity = buffer.length;
    if (old != null)
      System.arraycopy(old, 0, buffer, 0, old.length);
  }

  DelimitedCharReader(SimpleCharInputStream textFmt, char delim, char quotChar)
  {
    fieldCharInput = textFmt;
    delimiter = delim;
    quoteChar = quotChar;
    growBuffer();
  }
}
