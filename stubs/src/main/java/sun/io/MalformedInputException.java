// Stand-in for a JDK-internal class gone from Java 17: written from its callers in com.borland.jb.io.
package sun.io;

import java.io.CharConversionException;

/** Input that is not valid in the converter's encoding. */
public class MalformedInputException extends CharConversionException {
}
