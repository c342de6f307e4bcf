// Stand-in for the Jimi image library (not served by any registry): an image source that cannot be read.
package com.sun.jimi.core;

public class ImageAccessException extends JimiException {

    public ImageAccessException(String message) {
        super(message);
    }
}
