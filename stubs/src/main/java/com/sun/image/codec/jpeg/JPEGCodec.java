// Stand-in for the JDK's former com.sun.image.codec.jpeg package (gone since Java 7): the encoder factory.
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
        return new JPEGImageEncoder(out);
    }
}
