// Stand-in for the Jimi image library (not served by any registry): pixel helpers.
package com.sun.jimi.core.util;

public class JimiUtil {

    // one byte a pixel (0 or 1) from bits packed eight to a byte, first pixel in the high bit
    public static void expandOneBitPixels(byte[] packed, byte[] pixels, int count) {
        for (int i = 0; i < count; i++) {
            pixels[i] = (byte) (packed[i >> 3] >> (7 - (i & 7)) & 1);
        }
    }
}
