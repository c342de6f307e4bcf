// Stand-in for a JDK-internal class gone from Java 17: written from its callers in
// com.borland.jb.io; hands the work on to java.nio.charset.
package sun.io;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * Turns bytes of one encoding into chars. Bytes that end a call in the middle of a char are kept
 * and decoded with the next call.
 */
public class ByteToCharConverter {
  private final CharsetDecoder decoder;
  private byte[] pending = new byte[0];

  private ByteToCharConverter(Charset charset) {
    decoder = charset.newDecoder()
        .onMalformedInput(CodingErrorAction.REPORT)
        .onUnmappableCharacter(CodingErrorAction.REPORT);
  }

  public static ByteToCharConverter getConverter(String encoding)
      throws UnsupportedEncodingException {
    try {
      return new ByteToCharConverter(Charset.forName(encoding));
    } catch (IllegalArgumentException ex) {
      throw new UnsupportedEncodingException(encoding);
    }
  }

  public int getMaxCharsPerByte() {
    return (int) Math.ceil(decoder.maxCharsPerByte());
  }

  /** Decodes {@code in[inStart..inEnd)} into {@code out[outStart..outEnd)}; returns the chars made. */
  public int convert(byte[] in, int inStart, int inEnd, char[] out, int outStart, int outEnd)
      throws MalformedInputException {
    ByteBuffer source = ByteBuffer.allocate(pending.length + inEnd - inStart);
    source.put(pending).put(in, inStart, inEnd - inStart).flip();
    CharBuffer target = CharBuffer.wrap(out, outStart, outEnd - outStart);
    CoderResult result = decoder.decode(source, target, false);
    if (result.isError()) {
      reset();
      throw new MalformedInputException();
    }
    pending = new byte[source.remaining()];
    source.get(pending);
    return target.position() - outStart;
  }

  public void reset() {
    decoder.reset();
    pending = new byte[0];
  }
}
