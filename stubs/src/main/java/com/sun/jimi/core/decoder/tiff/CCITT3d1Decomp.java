// Stand-in for the Jimi image library (not served by any registry): CCITT modified Huffman
// decompression (TIFF compression 2). The JDK's TIFF reader in javax.imageio decodes the strip,
// handed to it inside a one-strip TIFF file.
package com.sun.jimi.core.decoder.tiff;

import com.sun.jimi.core.JimiException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

class CCITT3d1Decomp extends Decompressor {

    int compression;
    int t4Options;
    BufferedImage strip;
    int rowInStrip;

    CCITT3d1Decomp(TiffNumberReader reader, int fillOrder) {
        this(reader, fillOrder, 2, 0);
    }

    CCITT3d1Decomp(TiffNumberReader reader, int fillOrder, int compression, int t4Options) {
        super(reader, fillOrder, 1);
        this.compression = compression;
        this.t4Options = t4Options;
    }

    void begOfStrip() {
        strip = null;
        rowInStrip = 0;
    }

    // one row of 1-bit samples, packed; a black pixel is 1, as the codes have it
    void decodeLine(byte[] row, int samples) throws JimiException {
        if (strip == null) {
            strip = decodeStrip(samples);
        }
        for (int x = 0; x < samples; x++) {
            boolean black = rowInStrip < strip.getHeight() && (strip.getRGB(x, rowInStrip) & 0xffffff) == 0;
            int bit = 0x80 >> (x & 7);
            row[x >> 3] = (byte) (black != invert ? row[x >> 3] | bit : row[x >> 3] & ~bit);
        }
        rowInStrip++;
    }

    // the last strip may hold fewer rows than rowsPerStrip: then as many as its data holds
    BufferedImage decodeStrip(int width) throws JimiException {
        byte[] data = reader.readAllBytes();
        int rows = Math.max(rowsPerStrip, 1);
        BufferedImage image = decodeStrip(data, width, rows);
        if (image == null) {
            int fewest = 1;
            int most = rows - 1;
            while (fewest <= most) {
                int tried = (fewest + most) / 2;
                BufferedImage decoded = decodeStrip(data, width, tried);
                if (decoded != null) {
                    image = decoded;
                    fewest = tried + 1;
                } else {
                    most = tried - 1;
                }
            }
        }
        if (image == null) {
            throw new JimiException("Bad CCITT data");
        }
        return image;
    }

    // null where the data holds fewer rows
    BufferedImage decodeStrip(byte[] data, int width, int rows) throws JimiException {
        int[][] fields = {{256, 4, width}, {257, 4, rows}, {258, 3, 1}, {259, 3, compression}, {262, 3, 0},
                {266, 3, fillOrder}, {273, 4, 134}, {278, 4, rows}, {279, 4, data.length}, {292, 4, t4Options}};
        ByteBuffer file = ByteBuffer.allocate(134 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        file.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) fields.length);
        for (int[] field : fields) {
            file.putShort((short) field[0]).putShort((short) field[1]).putInt(1).putInt(field[2]);
        }
        file.putInt(0).put(data);
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file.array()));
            if (image == null) {
                throw new JimiException("No TIFF reader for CCITT data");
            }
            return image;
        } catch (IOException e) {
            return null;
        }
    }
}
