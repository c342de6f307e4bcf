/*
 * Checks that StampImageFilter, applied through a FilteredImageSource to a uniform 60 x 40 image,
 * puts StampImage.pixels over a centred block and leaves every other pixel as it was.
 */
package com.sun.jimi.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class StampImageFilterTest {
  @Test
  void laysTheStampInTheMiddleOfTheImage() throws Exception {
    int[] source = new int[60 * 40];
    Arrays.fill(source, 0xff336699);
    FilteredImageSource stamped = new FilteredImageSource(new MemoryImageSource(60, 40, source, 0, 60),
        new StampImageFilter());
    int[] result = new int[60 * 40];
    new PixelGrabber(stamped, 0, 0, 60, 40, result, 0, 60).grabPixels();

    // the 46 x 30 stamp starts at (7, 5)
    for (int y = 0; y < 40; y++) {
      for (int x = 0; x < 60; x++) {
        // The block is centred: (60 - 46) / 2 = 7 and (40 - 30) / 2 = 5, so it ends at columns 53
        // and rows 35.
        boolean inStamp = x >= 7 && x < 53 && y >= 5 && y < 35;
        // Stamp pixels are row-major, 46 wide, so (7, 5) reads index 0.
        int expected = inStamp ? StampImage.pixels[(y - 5) * 46 + x - 7] : 0xff336699;
        assertEquals(expected, result[y * 60 + x], "pixel " + x + "," + y);
      }
    }
  }
}
