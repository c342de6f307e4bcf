/*
 * Writes a minimal Photoshop file by hand and decodes it: a 3 x 2 RGB image at 8 bits, with one
 * image resource block, one 1 x 1 layer and an uncompressed merged image. It checks the section
 * lengths the decoder kept and the merged pixels, read back as ARGB.
 */
package com.sun.jimi.core.decoder.psd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.jimi.core.compat.AdaptiveRasterImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import org.junit.jupiter.api.Test;

class PSDDecoderTest {
  @Test
  void readsHeaderImageResourcesLayersAndMergedImage() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // header: version 1, 3 channels, 2 rows of 3 pixels, 8 bits, RGB; no colour mode data
    out.writeBytes("8BPS");
    out.writeShort(1);
    out.write(new byte[6]);
    out.writeShort(3);
    out.writeInt(2);
    out.writeInt(3);
    out.writeShort(8);
    out.writeShort(3);
    out.writeInt(0);
    // image resources: one block of 4 bytes
    out.writeInt(16);
    out.writeBytes("8BIM");
    out.writeShort(1044);
    out.writeShort(0);
    out.writeInt(4);
    out.writeInt(7);
    // layers and masks: one 1 x 1 layer of 3 raw channels, no global mask
    out.writeInt(84);
    out.writeInt(76);
    out.writeShort(1);
    for (int edge : new int[] {0, 0, 1, 1}) {
      out.writeInt(edge);
    }
    out.writeShort(3);
    for (int channel = 0; channel < 3; channel++) {
      out.writeShort(channel);
      out.writeInt(3);
    }
    out.writeBytes("8BIMnorm");
    out.write(new byte[] {-1, 0, 0, 0});
    out.writeInt(12);
    out.write(new byte[12]);
    for (int channel = 0; channel < 3; channel++) {
      out.writeShort(0);
      out.write(50 * channel);
    }
    out.write(0);
    out.writeInt(0);
    // merged image, raw planes of red, green and blue
    out.writeShort(0);
    out.write(new byte[] {10, 20, 30, 40, 50, 60, 1, 2, 3, 4, 5, 6, 7, 7, 7, 7, 7, 7});

    PSDDecoder decoder = new PSDDecoder();
    AdaptiveRasterImage image = decoder.decode(bytes.toByteArray());
    assertEquals(3, decoder.header.channels);
    assertEquals(16, decoder.resources.length);
    assertEquals(84, decoder.layers.length);
    int[] rgb = new int[6];
    image.getRectangleRGB(0, 0, 3, 2, rgb, 0, 3);
    // Each plane is a whole channel in turn: red 10 to 60, green 1 to 6, blue 7. The first pixel
    // is therefore 0xff0a0107.
    assertArrayEquals(new int[] {0xff0a0107, 0xff140207, 0xff1e0307, 0xff280407, 0xff320507, 0xff3c0607}, rgb);
  }
}
