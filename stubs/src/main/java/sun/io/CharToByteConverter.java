// Stand-in for a JDK-internal class gone from Java 17: written from its callers in
// com.borland.jb.io; hands the work on to java.nio.charset.
package sun.io;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * Turns chars into bytes of one encoding. With substitution off, a char the encoding lacks raises
 * UnknownCharacterException; with it on, the encoding's replacement bytes are written. The encoder
 * keeps its state between calls (a byte-order mark is written once), and a high surrogate that
 * ends a call is kept and encoded with its low half in the next call.
 */
public class CharToByteConverter {
  private final CharsetEncoder encoder;
  private char[] pending = new char[0];

  private CharToByteConverter(Charset charset) {
    encoder = charset.newEncoder();
    setSubstitutionMode(true);
  }

  public static CharToByteConverter getConverter(String encoding)
      throws UnsupportedEncodingException {
    try {
      return new CharToByteConverter(Charset.forName(encoding));
    } catch (IllegalArgumentException ex) {
      throw new UnsupportedEncodingException(encoding);
    }
  }

  public void setSubstitutionMode(boolean substitute) {
    CodingErrorAction action = substitute ? CodingErrorAction.REPLACE : CodingErrorAction.REPORT;
    encoder.onUnmappableCharacter(action).onMalformedInput(action);
  }

  /** The most bytes one call makes: a kept high surrogate is encoded with the next char. */
  public int getMaxBytesPerChar() {
    return 2 * (int) Math.ceil(encoder.maxBytesPerChar());
  }

  /** Encodes {@code in[inStart..inEnd)} into {@code out[outStart..outEnd)}; returns the bytes made. */
  public int convert(char[] in, int inStart, int inEnd, byte[] out, int outStart, int outEnd)
      throws MalformedInputException, UnknownCharacterException {
    CharBuffer source = CharBuffer.allocate(pending.length + inEnd - inStart);
    source.put(pending).put(in, inStart, inEnd - inStart).flip();
    ByteBuffer target = ByteBuffer.wrap(out, outStart, outEnd - outStart);
    CoderResult result = encoder.encode(source, target, false);
    pending = result.isError() ? new char[0] : new char[source.remaining()];
    source.get(pending);
    if (result.isUnmappable()) {
      throw new UnknownCharacterException();
    }
    if (result.isMalformed()) {
      throw new MalformedInputException();
    }
    return target.position() - outStart;
  }
}
