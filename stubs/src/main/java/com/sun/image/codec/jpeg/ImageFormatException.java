// Stand-in for the JDK's former com.sun.image.codec.jpeg package (gone since Java 7): an image the codec rejects.
package com.sun.image.codec.jpeg;

public class ImageFormatException extends RuntimeException {

    public ImageFormatException(String message) {
        super(message);
    }
}
