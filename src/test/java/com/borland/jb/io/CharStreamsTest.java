package com.borland.jb.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class CharStreamsTest {
  /**
   * The text mixes é, which Latin-1 holds, the euro sign, which it does not, a backslash before u
   * that is not an escape, and a pair of backslashes.
   */
  private static final String TEXT = "caf\u00e9 \u20ac5 C:\\dir\\u1 \\\\ end";

  /**
   * Closes the stream once every char is written; the tests look at the bytes only after that.
   */
  private static void writeAll(SimpleCharOutputStream out, String text) throws IOException {
    for (int i = 0; i < text.length(); i++) {
      out.write(text.charAt(i));
    }
    out.close();
  }

  private static String readAll(SimpleCharInputStream in) throws IOException {
    StringBuilder text = new StringBuilder();
    // Reads until read returns -1 at end of input.
    for (int c = in.read(); c != -1; c = in.read()) {
      text.append((char) c);
    }
    return text.toString();
  }

  @Test
  void asciiStreamsEscapeWideCharsAndReadThemBack() throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    writeAll(new AsciiOutputStream(bytes, 4), TEXT);
    String written = bytes.toString(StandardCharsets.ISO_8859_1);
    assertEquals("caf\u00e9 \\u20ac5 C:\\dir\\\\u1 \\\\\\\\ end", written);

    AsciiInputStream in = new AsciiInputStream(new ByteArrayInputStream(bytes.toByteArray()), 3);
    // Reading undoes both the escape and the doubling, giving the original text.
    assertEquals(TEXT, readAll(in));
  }

  @Test
  void encodedStreamsEscapeOnlyWhatTheEncodingLacks() throws IOException {
    ByteArrayOutputStream latin = new ByteArrayOutputStream();
    writeAll(new EncodedOutputStream(latin, "ISO-8859-1"), TEXT);
    assertEquals("caf\u00e9 \\u20ac5 C:\\dir\\\\u1 \\\\\\\\ end",
        latin.toString(StandardCharsets.ISO_8859_1));
    assertEquals(TEXT, readAll(new EncodedInputStream(
        new ByteArrayInputStream(latin.toByteArray()), "ISO-8859-1")));

    ByteArrayOutputStream utf8 = new ByteArrayOutputStream();
    writeAll(new EncodedOutputStream(utf8, "UTF-8"), TEXT);
    // UTF-8 holds every char, so é and the euro sign go out as bytes and only the backslashes are
    // doubled.
    assertEquals("caf\u00e9 \u20ac5 C:\\dir\\\\u1 \\\\\\\\ end", utf8.toString(StandardCharsets.UTF_8));
    // Four-byte buffers cut the two- and three-byte chars across reads.
    assertEquals(TEXT, readAll(new EncodedInputStream(
        new ByteArrayInputStream(utf8.toByteArray()), "UTF-8", 4)));
  }

  @Test
  void streamsReadABackslashUWithoutFourHexDigitsAsText() throws IOException {
    byte[] bytes = "C:\\users \\u00e9 \\u12x \\u1\\u0041 \\u00".getBytes(StandardCharsets.ISO_8859_1);
    String text = "C:\\users \u00e9 \\u12x \\u1A \\u00";
    assertEquals(text, readAll(new EncodedInputStream(new ByteArrayInputStream(bytes), "ISO-8859-1")));
    // Three-byte buffers cut the escapes across reads.
    assertEquals(text, readAll(new EncodedInputStream(new ByteArrayInputStream(bytes), "ISO-8859-1", 3)));
    assertEquals(text, readAll(new AsciiInputStream(new ByteArrayInputStream(bytes))));
    assertEquals(text, readAll(new AsciiInputStream(new ByteArrayInputStream(bytes), 3)));
  }

  @Test
  void encodedStreamsKeepTheConverterStateAcrossChars() throws IOException {
    String text = "smile \ud83d\ude00 caf\u00e9";
    ByteArrayOutputStream utf16 = new ByteArrayOutputStream();
    writeAll(new EncodedOutputStream(utf16, "UTF-16"), text);
    // One byte-order mark, then the pair as one char.
    assertArrayEquals(text.getBytes(StandardCharsets.UTF_16), utf16.toByteArray());
    assertEquals(text, readAll(new EncodedInputStream(
        new ByteArrayInputStream(utf16.toByteArray()), "UTF-16")));

    ByteArrayOutputStream utf8 = new ByteArrayOutputStream();
    writeAll(new EncodedOutputStream(utf8, "UTF-8"), text);
    // Surrogate halves written by separate calls match String.getBytes only if the encoder keeps
    // state between chars, since each half alone has no UTF-8 form.
    assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), utf8.toByteArray());
    assertEquals(text, readAll(new EncodedInputStream(
        new ByteArrayInputStream(utf8.toByteArray()), "UTF-8")));
  }

  @Test
  void readLineSplitsOnLineEndsAndUnreadGivesACharBack() throws IOException {
    AsciiInputStream in = new AsciiInputStream(new ByteArrayInputStream(
        "one\r\n\ntw\\u00f6\n".getBytes(StandardCharsets.ISO_8859_1)));
    // \r\n counts as one line end, so the next readLine returns the empty line before the lone \n.
    assertEquals("one", in.readLine());
    assertEquals("", in.readLine());
    int c = in.read();
    // unread puts the char back, so the next readLine still starts with t.
    in.unread(c);
    assertEquals("tw\u00f6", in.readLine());
    // At end of input readLine returns null.
    assertEquals(null, in.readLine());
  }
}
