// Stand-in for the Jimi image library (not served by any registry): the 46 x 30 mark that
// StampImageFilter lays on an image. The library's own picture is not to be had, so this is a
// plain framed plate.
package com.sun.jimi.core.util;

public class StampImage {

    public static final int[] pixels = new int[46 * 30];

    static {
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 46; x++) {
                boolean frame = x < 2 || y < 2 || x >= 44 || y >= 28;
                pixels[y * 46 + x] = frame ? 0xff404040 : 0xffe0e0e0;
            }
        }
    }
}
