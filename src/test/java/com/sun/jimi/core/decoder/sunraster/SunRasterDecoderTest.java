package com.sun.jimi.core.decoder.sunraster;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.raster.JimiRasterImage;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SunRasterDecoderTest {
  @TempDir Path dir;

  @Test
  void readsRunLengthEncodedImageThroughItsColourMap() throws Exception {
    Path file = dir.resolve("map.ras");
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file.toFile()))) {
      // 5 x 2 pixels of 8 bits, run-length encoded, with a map of red, green and blue
      for (int value : new int[] {0x59a66a95, 5, 2, 8, 12, 2, 1, 9}) {
        out.writeInt(value);
      }
      out.write(new byte[] {-1, 0, 0, 0, -1, 0, 0, 0, -1});
      // rows padded to 6 bytes: 1 1 1 1 2 0 | 0 2 0 2 0 0; the run of 0s goes on into the second row
      out.write(new byte[] {-128, 3, 1, 2, -128, 1, 0, 2, 0, 2, 0, 0});
    }

    JimiRasterImage raster = Jimi.getRasterImage(file.toString());
    int[] rgb = new int[10];
    raster.getRectangleRGB(0, 0, 5, 2, rgb, 0, 5);
    int red = 0xffff0000;
    int green = 0xff00ff00;
    int blue = 0xff0000ff;
    assertArrayEquals(new int[] {green, green, green, green, blue, red, blue, red, blue, red}, rgb);
  }

  @Test
  void runLengthStreamReportsTheEndOfItsData() throws Exception {
    // a byte, a run of three 7s, then an escape cut short
    RLEInputStream in = new RLEInputStream(new ByteArrayInputStream(new byte[] {5, -128, 2, 7, -128}));
    byte[] read = new byte[8];
    assertEquals(4, in.read(read));
    assertArrayEquals(new byte[] {5, 7, 7, 7, 0, 0, 0, 0}, read);
    assertEquals(-1, in.read());
  }
}
