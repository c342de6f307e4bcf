/*
 * Writes TIFF files into a temporary folder, either with the JDK's ImageIO writer or byte by byte,
 * and reads them back through Jimi. Two tests compare every decoded pixel with the source image,
 * one for LZW-compressed RGB strips and one for uncompressed bilevel tiles. The other two build
 * bad directories by hand and check the JimiException message.
 */
package com.sun.jimi.core.decoder.tiff;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.raster.JimiRasterImage;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TIFDecoderTest {
  @TempDir Path dir;

  @Test
  void readsRgbImageFromLzwStrips() throws Exception {
    // rows of 180 bytes: the JDK's writer puts them in 4 strips, enough codes for widths of 9 to 12 bits
    BufferedImage image = new BufferedImage(60, 150, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 150; y++) {
      for (int x = 0; x < 60; x++) {
        // Red 0 to 236, green 0 to 149 and blue x*y mod 251 all stay within 8 bits, giving varied
        // data.
        image.setRGB(x, y, x * 4 << 16 | y << 8 | x * y % 251);
      }
    }
    File file = dir.resolve("strips.tif").toFile();
    ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
    ImageWriteParam param = writer.getDefaultWriteParam();
    // ImageIO only accepts a compression type once the mode is explicit.
    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    param.setCompressionType("LZW");
    try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
      writer.setOutput(out);
      writer.write(null, new IIOImage(image, null, null), param);
    }

    JimiRasterImage raster = Jimi.getRasterImage(file.getPath());
    int[] rgb = new int[60 * 150];
    raster.getRectangleRGB(0, 0, 60, 150, rgb, 0, 60);
    // Every pixel must match, so an error at any strip boundary or in the code width shows up.
    assertArrayEquals(image.getRGB(0, 0, 60, 150, null, 0, 60), rgb);
  }

  @Test
  void readsBilevelImageFromTiles() throws Exception {
    // three tiles of 16 pixels across, the last one clipped at the right edge
    BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_BYTE_BINARY);
    for (int y = 0; y < 20; y++) {
      for (int x = 0; x < 40; x++) {
        // A diagonal pattern, white every third pixel, that crosses the tile edges.
        image.setRGB(x, y, (x + y) % 3 == 0 ? 0xffffff : 0);
      }
    }
    File file = dir.resolve("tiles.tif").toFile();
    ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
    ImageWriteParam param = writer.getDefaultWriteParam();
    // No compression and explicit 16 x 16 tiles, so the 40 pixels across need tiles at 0, 16 and
    // 32.
    param.setCompressionMode(ImageWriteParam.MODE_DISABLED);
    param.setTilingMode(ImageWriteParam.MODE_EXPLICIT);
    param.setTiling(16, 16, 0, 0);
    try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
      writer.setOutput(out);
      writer.write(null, new IIOImage(image, null, null), param);
    }

    JimiRasterImage raster = Jimi.getRasterImage(file.getPath());
    int[] rgb = new int[40 * 20];
    raster.getRectangleRGB(0, 0, 40, 20, rgb, 0, 40);
    assertArrayEquals(image.getRGB(0, 0, 40, 20, null, 0, 40), rgb);
  }

  @Test
  void rejectsImageWithoutWidth() throws Exception {
    // little-endian header, then a directory whose one field sets the width to 0
    byte[] tiff = {'I', 'I', 42, 0, 8, 0, 0, 0, 1, 0, 0, 1, 3, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    Path file = Files.write(dir.resolve("bad.tif"), tiff);

    JimiException e = assertThrows(JimiException.class, () -> Jimi.getRasterImage(file.toString()));
    assertEquals("Invalid TIFF image dimensions", e.getMessage());
  }

  @Test
  void rejectsGreyImageOfUnknownCompression() throws Exception {
    // one 8-bit grey pixel, compression 8 (deflate), which the decoder does not know
    int[][] fields = {{256, 1}, {257, 1}, {258, 8}, {259, 8}, {262, 1}, {273, 122}, {277, 1}, {278, 1}, {279, 1}};
    // 123 bytes: 8 header + 2 count + 9 x 12 entries = 118, then 4 zero bytes for the
    // next-directory offset. The single pixel byte sits at 122.
    ByteBuffer tiff = ByteBuffer.allocate(123).order(ByteOrder.LITTLE_ENDIAN);
    tiff.put(new byte[] {'I', 'I', 42, 0, 8, 0, 0, 0}).putShort((short) fields.length);
    for (int[] field : fields) {
      // Each field is written as type 4, a 32-bit long, with a count of 1 and the value held in
      // the entry.
      tiff.putShort((short) field[0]).putShort((short) 4).putInt(1).putInt(field[1]);
    }
    Path file = Files.write(dir.resolve("deflate.tif"), tiff.array());

    JimiException e = assertThrows(JimiException.class, () -> Jimi.getRasterImage(file.toString()));
    // the message names the compression
    assertTrue(e.getMessage().endsWith("8"), e.getMessage());
  }
}
