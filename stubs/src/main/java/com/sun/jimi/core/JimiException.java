// Stand-in for the Jimi image library (not served by any registry): its decoding failure.
package com.sun.jimi.core;

public class JimiException extends Exception {

    public JimiException(String message) {
        super(message);
    }
}
