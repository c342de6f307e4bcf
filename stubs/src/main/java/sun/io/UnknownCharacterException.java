// Stand-in for a JDK-internal class gone from Java 17: written from its callers in com.borland.jb.io.
package sun.io;

import java.io.CharConversionException;

/** A char the converter's encoding has no bytes for. */
public class UnknownCharacterException extends CharConversionException {
}
