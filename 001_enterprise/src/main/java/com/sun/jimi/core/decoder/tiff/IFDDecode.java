/*
 * Decodes one TIFF image directory into an AdaptiveRasterImage. The constructor applies tag
 * defaults, readFields overwrites them from the directory, and prepareImage then checks the
 * layout, sizes the image for its orientation, sets the color model and resolution properties, and
 * hands off to decodeStrips or decodeTiles. Those loops read each segment into a shared buffer and
 * wrap it in a Decompressor chosen by the compression tag. They decode line by line, undo the
 * horizontal predictor when needed, and send each row through the writeRow and writeBlock methods,
 * which remap coordinates for the orientation. State between stages lives in instance fields,
 * including a reused LZW decompressor and a 1-bit expansion buffer.
 */
package com.sun.jimi.core.decoder.tiff;

import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.compat.AdaptiveRasterImage;
import com.sun.jimi.core.util.JimiUtil;
import com.sun.jimi.core.util.SeekInputStream;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;

/**
 * Holds the tag values of one directory plus the derived strip or tile geometry; the decode
 * methods read these fields rather than taking parameters.
 */
class IFDDecode {
   TIFDecoder decoder;
   AdaptiveRasterImage image;
   /**
    * Strip count computed in prepareImage as the rounded-up quotient of imageLength by
    * rowsPerStrip, e.g. 100 rows at 30 per strip gives 4.
    */
   int stripCount;
   IFD ifd;
   SeekInputStream stream;
   int subfileType;
   int imageWidth;
   int imageLength;
   /**
    * Defaults to -1 as an unset marker; prepareImage replaces any negative value with imageLength
    * so the whole image becomes one strip.
    */
   int rowsPerStrip;
   short[] colorMap;
   int samplesPerPixel;
   float xResolution;
   float yResolution;
   int resolutionUnit;
   int planarConfiguration;
   int t4Options;
   int[] tileOffsets;
   int consecutiveBadFaxLines;
   int yCbCrPositioning;
   int tileWidth;
   int tileLength;
   int predictor;
   int t6Options;
   int cleanFaxData;
   int badFaxLines;
   /**
    * Number of tile columns, rounded up so a partial tile at the right edge still counts;
    * decodeTiles uses it to know when to wrap to the next tile row.
    */
   int tilesAcross;
   float yCbCrCoefficients;
   int unused;
   short[] bitsPerSample;
   int[] stripOffsets;
   int extraSamples;
   int tilesDown;
   int[] stripByteCounts;
   int fillOrder;
   int compression;
   int[] tileByteCounts;
   int tileCount;
   int[] yCbCrSubSampling;
   int orientation;
   int photometricInterpretation;
   /**
    * Created on the first LZW segment and kept, so later segments only swap its input stream.
    */
   LZWDecomp lzw;
   /**
    * One-byte-per-pixel buffer for expanded 1-bit rows, sized once from the first packed row
    * length times 8.
    */
   byte[] expandedBits;

   /**
    * Defaults are applied first so that tags read later by readFields override them.
    */
   IFDDecode(TIFDecoder decoder, AdaptiveRasterImage image, SeekInputStream stream) throws IOException {
      this.setDefaults();
      this.image = image;
      this.stream = stream;
      this.decoder = decoder;
   }

   // XORs every character with a rotating five-value key
   private static String decodeString(String s) {
      char[] chars = s.toCharArray();
      int length = chars.length;
      int i = 0;
      while (i < length) {
         int key;
         // The key depends only on the index modulo 5, so positions 0, 5, 10 and so on share a key
         // and the output has the input's length.
         switch(i % 5) {
         case 0:
            key = 57;
            break;
         case 1:
            key = 6;
            break;
         case 2:
            key = 100;
            break;
         case 3:
            key = 7;
            break;
         default:
            key = 105;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }

      return new String(chars);
   }

   /**
    * Values used when a tag is absent from the directory; they follow the TIFF defaults except
    * rowsPerStrip, where -1 marks it as unset.
    */
   void setDefaults() {
      this.subfileType = 0;
      this.bitsPerSample = new short[1];
      this.bitsPerSample[0] = 1;
      this.compression = 1;
      this.samplesPerPixel = 1;
      this.rowsPerStrip = -1;
      this.resolutionUnit = 2;
      this.planarConfiguration = 1;
      this.tileWidth = 0;
      this.tileLength = 0;
      this.fillOrder = 1;
      this.orientation = 1;
      this.t6Options = 0;
      this.t4Options = 0;
      this.predictor = 1;
   }

   /**
    * Fields are applied in enumeration order, so if a tag appears twice the later value wins
    * because each case simply assigns.
    */
   void readFields(IFD ifd) throws IOException {
      Enumeration fields = ifd.fields();
      while(fields.hasMoreElements()) {
         this.readField((TIFField)fields.nextElement());
      }
   }

   /**
    * Maps each numeric TIFF tag to its field, passing the shared stream to the field's getter;
    * tags not listed are ignored and leave their defaults.
    */
   void readField(TIFField field) throws IOException {
      switch(field.tag) {
      case 254:
         this.subfileType = field.getInt(this.stream);
         break;
      case 256:
         this.imageWidth = field.getInt(this.stream);
         break;
      case 257:
         this.imageLength = field.getInt(this.stream);
         break;
      case 258:
         this.bitsPerSample = field.getShortArray(this.stream);
         break;
      case 259:
         this.compression = field.getInt(this.stream);
         break;
      case 262:
         this.photometricInterpretation = field.getInt(this.stream);
         break;
      case 266:
         this.fillOrder = field.getInt(this.stream);
         break;
      case 273:
         this.stripOffsets = field.getIntArray(this.stream);
         break;
      case 274:
         this.orientation = field.getInt(this.stream);
         break;
      case 277:
         this.samplesPerPixel = field.getInt(this.stream);
         break;
      case 278:
         this.rowsPerStrip = field.getInt(this.stream);
         break;
      case 279:
         this.stripByteCounts = field.getIntArray(this.stream);
         break;
      case 282:
         this.xResolution = field.getRational(this.stream);
         break;
      case 283:
         this.yResolution = field.getRational(this.stream);
         break;
      case 284:
         this.planarConfiguration = field.getInt(this.stream);
         break;
      case 292:
         this.t4Options = field.getInt(this.stream);
         break;
      case 293:
         this.t6Options = field.getInt(this.stream);
         break;
      case 296:
         this.resolutionUnit = field.getInt(this.stream);
         break;
      case 317:
         this.predictor = field.getInt(this.stream);
         break;
      case 320:
         this.colorMap = field.getShortArray(this.stream);
         break;
      case 322:
         this.tileWidth = field.getInt(this.stream);
         break;
      case 323:
         this.tileLength = field.getInt(this.stream);
         break;
      case 324:
         this.tileOffsets = field.getIntArray(this.stream);
         break;
      case 325:
         this.tileByteCounts = field.getIntArray(this.stream);
         break;
      case 326:
         this.badFaxLines = field.getInt(this.stream);
         break;
      case 327:
         this.cleanFaxData = field.getInt(this.stream);
         break;
      case 328:
         this.consecutiveBadFaxLines = field.getInt(this.stream);
         break;
      case 338:
         this.extraSamples = field.getInt(this.stream);
         break;
      case 529:
         this.yCbCrCoefficients = field.getRational(this.stream);
         break;
      case 530:
         this.yCbCrSubSampling = field.getIntArray(this.stream);
         break;
      case 531:
         this.yCbCrPositioning = field.getInt(this.stream);
         break;
      default:
         break;
      }
   }

   /**
    * Interpretations 0 and 1 are grayscale: the pixel size is bitsPerSample and the same mask
    * serves red, green and blue, e.g. 4 bits gives mask 15 for each. Inversion for white-is-zero
    * is done by the decompressor, not here.
    */
   ColorModel createColorModel() throws JimiException {
      switch(this.photometricInterpretation) {
      case 0: {
         int max = (1 << this.bitsPerSample[0]) - 1;
         return new DirectColorModel(this.bitsPerSample[0], max, max, max);
      }
      case 1: {
         int max = (1 << this.bitsPerSample[0]) - 1;
         return new DirectColorModel(this.bitsPerSample[0], max, max, max);
      }
      case 2:
         // Only three 8-bit samples are accepted for RGB, matching the opaque ARGB ints that the
         // decode loops pack from each row.
         if(this.samplesPerPixel == 3 && this.bitsPerSample.length >= 3 && this.bitsPerSample[0] == 8 && this.bitsPerSample[1] == 8 && this.bitsPerSample[2] == 8) {
            return ColorModel.getRGBdefault();
         }
         throw new JimiException(decodeString(""));
      case 3:
         return this.createPalette();
      default:
         // prepareImage rejects every other interpretation before calling this, so the null result
         // is not reached from there.
         return null;
      }
   }

   ColorModel createPalette() throws JimiException {
      if(this.colorMap == null) {
         throw new JimiException("Missing TIFF color map");
      }

      // The map stores three equal runs, e.g. 768 entries give 256 colors; a remainder of one or
      // two entries is ignored.
      int size = this.colorMap.length / 3;
      byte[] reds = new byte[size];
      byte[] greens = new byte[size];
      byte[] blues = new byte[size];

      // the color map holds all reds, then all greens, then all blues as 16-bit values
      for(int i = 0; i < size; ++i) {
         // Shifting right by 8 keeps the high byte of each 16-bit value; the sign extension of the
         // short is cut off by the byte cast, so 0xFFFF still becomes 0xFF.
         reds[i] = (byte)(this.colorMap[i] >> 8);
         greens[i] = (byte)(this.colorMap[i + size] >> 8);
         blues[i] = (byte)(this.colorMap[i + 2 * size] >> 8);
      }

      return new IndexColorModel(8, size, reds, greens, blues);
   }

   /**
    * Validation comes before any image call, so a rejected directory leaves the image untouched;
    * size, properties and color model are all set before setPixels and before any row is written.
    */
   void prepareImage() throws JimiException, IOException {
      // Planar configuration 2 stores each sample in its own plane, which the row loops here
      // cannot interleave.
      if(this.planarConfiguration == 2) {
         throw new JimiException(decodeString(""));
      }

      // Compression codes 6 and 7 are the TIFF JPEG schemes, which createDecompressor has no case
      // for.
      if(this.compression == 6 || this.compression == 7) {
         throw new JimiException(decodeString(""));
      }

      // an unset (negative) rows-per-strip value means the whole image is one strip
      if((this.rowsPerStrip & Integer.MIN_VALUE) != 0) {
         this.rowsPerStrip = this.imageLength;
      }

      // Samples per pixel must be 1 or at least 3, so a value of 2 fails here.
      if(this.imageWidth <= 0 || this.imageLength <= 0 || this.bitsPerSample == null || this.bitsPerSample.length == 0 || this.samplesPerPixel <= 0 || this.samplesPerPixel != 1 && this.samplesPerPixel < 3) {
         throw new JimiException("Invalid TIFF image dimensions");
      }

      if(this.tileWidth == 0) {
         // The product is checked in long arithmetic because decodeStrips allocates a row buffer
         // of imageWidth * samplesPerPixel bytes.
         if(this.rowsPerStrip <= 0 || (long)this.imageWidth * this.samplesPerPixel > Integer.MAX_VALUE) {
            throw new JimiException("Invalid TIFF strip layout");
         }

         // Rounded-up division done in long so that imageLength + rowsPerStrip - 1 cannot
         // overflow: 100 rows at 30 per strip gives (100 + 29) / 30 = 4.
         this.stripCount = (int)(((long)this.imageLength + this.rowsPerStrip - 1) / this.rowsPerStrip);
         checkSegments(this.stripOffsets, this.stripByteCounts, this.stripCount);
      } else {
         if(this.tileWidth < 0 || this.tileLength <= 0 || (long)this.tileWidth * this.samplesPerPixel > Integer.MAX_VALUE) {
            throw new JimiException("Invalid TIFF tile layout");
         }

         // Same rounding for tiles: width 1000 with 256-pixel tiles gives 4 across, the last
         // covering only 232 columns.
         this.tilesAcross = (int)(((long)this.imageWidth + this.tileWidth - 1) / this.tileWidth);
         this.tilesDown = (int)(((long)this.imageLength + this.tileLength - 1) / this.tileLength);
         long tiles = (long)this.tilesAcross * this.tilesDown;
         if(tiles > Integer.MAX_VALUE) {
            throw new JimiException("Invalid TIFF tile layout");
         }

         this.tileCount = (int)tiles;
         // When no tile offset tag was read, the strip offset and byte count tables are used as
         // the tile tables.
         if(this.tileOffsets == null) {
            this.tileOffsets = this.stripOffsets;
            this.tileByteCounts = this.stripByteCounts;
         }

         checkSegments(this.tileOffsets, this.tileByteCounts, this.tileCount);
      }

      switch(this.photometricInterpretation) {
      case 0:
      case 1:
      case 2:
      case 3:
         break;
      case 4:
         throw new JimiException(decodeString(""));
      case 5:
         throw new JimiException(decodeString(""));
      case 6:
         throw new JimiException(decodeString(""));
      case 8:
         throw new JimiException(decodeString(""));
      default:
         throw new JimiException(new StringBuffer(decodeString("")).append(this.photometricInterpretation).toString());
      }

      // Orientations 5 to 8 turn file rows into image columns, so width and height are swapped.
      switch(this.orientation) {
      case 1:
      case 2:
      case 3:
      case 4:
         this.image.setSize(this.imageWidth, this.imageLength);
         break;
      case 5:
      case 6:
      case 7:
      case 8:
         this.image.setSize(this.imageLength, this.imageWidth);
         this.image.setHints(1);
         this.image.setProperty(decodeString(""), Boolean.TRUE);
         break;
      default:
         break;
      }

      this.image.setProperty(decodeString(""), new Float(this.xResolution));
      this.image.setProperty(decodeString(""), new Float(this.yResolution));

      ColorModel model = this.createColorModel();
      this.image.setColorModel(model);
      this.image.setPixels();

      // Single-sample gray and palette images accept any compression createDecompressor handles;
      // the RGB path below is limited to none, LZW (5) and PackBits (32773).
      if((this.photometricInterpretation == 1 || this.photometricInterpretation == 0 || this.photometricInterpretation == 3) && this.samplesPerPixel == 1) {
         if(this.tileWidth == 0) {
            this.decodeStrips();
         } else {
            this.decodeTiles();
         }
         return;
      }

      if(this.compression != 1 && this.compression != 32773 && this.compression != 5) {
         throw new JimiException(new StringBuffer(decodeString("")).append(this.compression).toString());
      }

      if(this.tileWidth == 0) {
         this.decodeStrips();
      } else {
         this.decodeTiles();
      }
   }

   /**
    * Both tables must exist with at least count entries, and each byte count must lie between 0
    * and Integer.MAX_VALUE - 2, so the largest count plus the 2 spare bytes of the read buffers
    * cannot overflow an int.
    */
   private static void checkSegments(int[] offsets, int[] byteCounts, int count) throws JimiException {
      if(offsets == null || byteCounts == null || offsets.length < count || byteCounts.length < count) {
         throw new JimiException("Invalid TIFF segment table");
      }

      for(int n = 0; n < count; ++n) {
         if(byteCounts[n] < 0 || byteCounts[n] > Integer.MAX_VALUE - 2) {
            throw new JimiException("Invalid TIFF segment byte count");
         }
      }
   }

   /**
    * The row buffer covers one tile width: packed 1-bit rows need (tileWidth + 7) / 8 bytes, e.g.
    * 13 for 100 pixels, while RGB rows need tileWidth * samplesPerPixel bytes.
    */
   void decodeTiles() throws JimiException, IOException {
      short bits = this.bitsPerSample[0];
      int[] pixels = null;
      boolean firstTile = true;
      int tileX = 0;
      int tileY = 0;
      byte[] row;
      if(this.samplesPerPixel != 1) {
         pixels = new int[this.tileWidth];
         row = new byte[this.tileWidth * this.samplesPerPixel];
      } else if(bits == 1) {
         row = new byte[(this.tileWidth + 7) / 8];
      } else {
         row = new byte[this.tileWidth];
      }

      int maxTileBytes = 0;
      for(int tile = 0; tile < this.tileCount; ++tile) {
         if(this.tileByteCounts[tile] > maxTileBytes) {
            maxTileBytes = this.tileByteCounts[tile];
         }
      }

      // One buffer sized for the largest tile is reused for all tiles; the two extra bytes lie
      // past every byte count, and createDecompressor excludes them from the LZW input.
      byte[] tileData = new byte[maxTileBytes + 2];
      for(int tile = 0; tile < this.tileCount; ++tile) {
         this.stream.seek(this.tileOffsets[tile]);
         this.stream.readFully(tileData, 0, this.tileByteCounts[tile]);
         Decompressor decompressor = this.createDecompressor(tileData);
         // White-is-zero images are inverted by the decompressor so that 0 ends up as white.
         if(this.photometricInterpretation == 0) {
            decompressor.setInvert(true);
         }

         // Every tile starts a new strip for the decompressor, but the page start is signalled
         // only once, before the first tile.
         decompressor.begOfStrip();
         if(firstTile) {
            decompressor.begOfPage();
         }

         firstTile = false;
         int y = tileY;
         int rows = this.tileLength;
         while(--rows >= 0) {
            // Each line is decoded in full even where it is clipped, so the decompressor stays
            // aligned with the compressed data.
            decompressor.decodeLine(row, this.tileWidth * this.samplesPerPixel);
            // tiles in the last column are clipped at the right edge of the image
            int width;
            // Example: image width 1000, tileX 768, tileWidth 256 gives width 232, so only the
            // columns inside the image are written.
            if(tileX + this.tileWidth > this.imageWidth) {
               width = this.imageWidth - tileX;
            } else {
               width = this.tileWidth;
            }

            // The bottom row of tiles can extend past the image; rows beyond imageLength end this
            // tile, and the rest of its data is skipped.
            if(y >= this.imageLength) {
               break;
            }

            if(this.samplesPerPixel == 1) {
               if(bits == 1) {
                  this.writeBitBlock(tileX, y, width, row);
               } else {
                  // horizontal differencing predictor
                  if(this.compression == 5 && this.predictor == 2) {
                     // Each byte becomes the running sum of the differences before it; the
                     // compound assignment casts back to byte, so sums wrap modulo 256.
                     for(int n = 0; n < row.length - 1; ++n) {
                        row[n + 1] += row[n];
                     }
                  }

                  this.writeBlock(tileX, y, width, row);
               }
            } else {
               // horizontal differencing predictor on interleaved RGB samples
               if(this.compression == 5 && this.predictor == 2) {
                  // Each channel accumulates from the same channel of the previous pixel; a
                  // 12-byte row gives (12 - 1) / 3 = 3 steps, rebuilding pixels 1 to 3 from pixel
                  // 0.
                  for(int n = 0; n < (row.length - 1) / 3; ++n) {
                     row[(n + 1) * 3] += row[n * 3];
                     row[(n + 1) * 3 + 1] += row[n * 3 + 1];
                     row[(n + 1) * 3 + 2] += row[n * 3 + 2];
                  }
               }

               for(int n = 0; n < this.tileWidth; ++n) {
                  // Samples are read at a stride of three, masked with 0xff to undo byte sign
                  // extension, and packed with full alpha.
                  pixels[n] = 0xff000000 | (row[n * 3] & 0xff) << 16 | (row[n * 3 + 1] & 0xff) << 8 | row[n * 3 + 2] & 0xff;
               }

               this.writeBlock(tileX, y, width, pixels);
            }

            ++y;
         }

         // Tiles are stored left to right, then top to bottom: with 4 tiles across at width 256,
         // tileX reaching 1024 exceeds 768, so it wraps to 0 and tileY moves down by tileLength.
         tileX += this.tileWidth;
         if(tileX > (this.tilesAcross - 1) * this.tileWidth) {
            tileX = 0;
            tileY += this.tileLength;
         }
      }
   }

   void concatenateStrips() throws JimiException, IOException {
      long total = 0;
      // The total is summed in long so that a sum past Integer.MAX_VALUE is caught below instead
      // of wrapping negative.
      for(int strip = this.stripCount; --strip >= 0;) {
         total += this.stripByteCounts[strip];
      }

      if(total > Integer.MAX_VALUE) {
         throw new JimiException("Invalid TIFF segment byte count");
      }

      byte[] data = new byte[(int)total];
      int offset = 0;
      // Strips are copied in order at a running offset, so strip n starts at the sum of the byte
      // counts before it.
      for(int strip = 0; strip < this.stripCount; ++strip) {
         byte[] stripData = new byte[this.stripByteCounts[strip]];
         this.stream.seek(this.stripOffsets[strip]);
         this.stream.readFully(stripData, 0, this.stripByteCounts[strip]);
         System.arraycopy(stripData, 0, data, offset, this.stripByteCounts[strip]);
         offset += this.stripByteCounts[strip];
      }
   }

   void decodeStrips() throws JimiException, IOException {
      int[] pixels = null;
      boolean firstStrip = true;
      short bits = this.bitsPerSample[0];
      int rowIndex = 0;
      byte[] row;
      // The row buffer covers the full image width; RGB rows also get an int array for the packed
      // pixels written per row.
      if(this.samplesPerPixel != 1) {
         pixels = new int[this.imageWidth];
         row = new byte[this.imageWidth * this.samplesPerPixel];
      } else if(bits == 1) {
         row = new byte[(this.imageWidth + 7) / 8];
      } else {
         row = new byte[this.imageWidth];
      }

      int maxStripBytes = 0;
      for(int strip = 0; strip < this.stripCount; ++strip) {
         if(this.stripByteCounts[strip] > maxStripBytes) {
            maxStripBytes = this.stripByteCounts[strip];
         }
      }

      // A buffer sized for the largest strip is shared by every strip, with the same 2 spare bytes
      // as in decodeTiles.
      byte[] stripData = new byte[maxStripBytes + 2];
      for(int strip = 0; strip < this.stripCount; ++strip) {
         this.stream.seek(this.stripOffsets[strip]);
         this.stream.readFully(stripData, 0, this.stripByteCounts[strip]);
         Decompressor decompressor = this.createDecompressor(stripData);
         decompressor.setRowsPerStrip(this.rowsPerStrip);
         // Unlike the tile path, inversion here also requires a single sample per pixel.
         if(this.photometricInterpretation == 0 && this.samplesPerPixel == 1) {
            decompressor.setInvert(true);
         }

         decompressor.begOfStrip();
         if(firstStrip) {
            decompressor.begOfPage();
         }

         firstStrip = false;
         // The last strip may be shorter; rowsInStrip supplies its remainder.
         int rows = this.rowsInStrip(strip);
         if(this.samplesPerPixel == 1) {
            if(bits == 1) {
               while(--rows >= 0) {
                  // The 1-bit decoder is asked for imageWidth pixels, while the other paths below
                  // pass the row length in bytes.
                  decompressor.decodeLine(row, this.imageWidth);
                  this.writeBitRow(rowIndex, row);
                  ++rowIndex;
                  // Progress is a whole percentage of rows written, e.g. row 50 of 200 reports 25.
                  this.decoder.setProgress(rowIndex * 100 / this.imageLength);
               }
            } else {
               while(--rows >= 0) {
                  decompressor.decodeLine(row, row.length);
                  // horizontal differencing predictor
                  if(this.compression == 5 && this.predictor == 2) {
                     for(int n = 0; n < row.length - 1; ++n) {
                        row[n + 1] += row[n];
                     }
                  }

                  this.writeRow(0, rowIndex, row);
                  ++rowIndex;
                  this.decoder.setProgress(rowIndex * 100 / this.imageLength);
               }
            }
         } else {
            while(--rows >= 0) {
               decompressor.decodeLine(row, row.length);
               // horizontal differencing predictor on interleaved RGB samples
               if(this.compression == 5 && this.predictor == 2) {
                  for(int n = 0; n < (row.length - 1) / 3; ++n) {
                     row[(n + 1) * 3] += row[n * 3];
                     row[(n + 1) * 3 + 1] += row[n * 3 + 1];
                     row[(n + 1) * 3 + 2] += row[n * 3 + 2];
                  }
               }

               for(int n = 0; n < this.imageWidth; ++n) {
                  pixels[n] = 0xff000000 | (row[n * 3] & 0xff) << 16 | (row[n * 3 + 1] & 0xff) << 8 | row[n * 3 + 2] & 0xff;
               }

               this.writeRow(rowIndex, pixels);
               ++rowIndex;
               this.decoder.setProgress(rowIndex * 100 / this.imageLength);
            }
         }
      }
   }

   /**
    * Places one horizontal run of single-channel bytes, given in file coordinates, into the image
    * according to the TIFF orientation; values outside 1 to 8 write nothing.
    */
   void writeBlock(int x, int y, int width, byte[] data) throws JimiException {
      switch(this.orientation) {
      case 1:
         this.image.setChannel(0, x, y, width, 1, data, 0, 0);
         return;
      // Mirrors horizontally: the run is reversed and its start moves to imageWidth - x - width,
      // e.g. width 100, x 0, run 30 starts at 70.
      case 2: {
         int imageWidth = this.image.getWidth();
         byte[] reversed = new byte[width];
         for(int n = 0; n < width; ++n) {
            reversed[n] = data[width - 1 - n];
         }

         x = imageWidth - x - width;
         this.image.setChannel(0, x, y, width, 1, reversed, 0, 0);
         return;
      }
      case 3: {
         int flippedY = this.image.getHeight() - y - 1;
         int imageWidth = this.image.getWidth();
         byte[] reversed = new byte[width];
         for(int n = 0; n < width; ++n) {
            reversed[n] = data[width - 1 - n];
         }

         x = imageWidth - x - width;
         this.image.setChannel(0, x, flippedY, width, 1, reversed, 0, 0);
         return;
      }
      case 4:
         // Flips vertically only, so file row 0 lands on the last image row.
         y = this.image.getHeight() - y - 1;
         this.image.setChannel(0, x, y, width, 1, data, 0, 0);
         return;
      case 5:
         // The image width equals the file height in orientations 5 to 8; flipping y here cancels
         // the flip inside writeBlockFlipped, so file row y lands in image column y.
         y = this.image.getWidth() - y - 1;
         this.writeBlockFlipped(x, y, width, data);
         return;
      case 6:
         this.writeBlockFlipped(x, y, width, data);
         return;
      case 7: {
         int height = this.image.getHeight();
         byte[] reversed = new byte[width];
         for(int n = 0; n < width; ++n) {
            reversed[n] = data[width - 1 - n];
         }

         // The run is reversed and its start mirrored along the image height, since in this
         // orientation the run runs down a column.
         x = height - x - width;
         this.writeBlockFlipped(x, y, width, reversed);
         return;
      }
      case 8: {
         int flippedY = this.image.getWidth() - y - 1;
         int height = this.image.getHeight();
         byte[] reversed = new byte[width];
         for(int n = 0; n < width; ++n) {
            reversed[n] = data[width - 1 - n];
         }

         x = height - x - width;
         this.writeBlockFlipped(x, flippedY, width, reversed);
         return;
      }
      default:
         return;
      }
   }

   /**
    * Same orientation mapping as the byte version, for packed ARGB pixels.
    */
   void writeBlock(int x, int y, int width, int[] data) throws JimiException {
      switch(this.orientation) {
      case 1:
         this.image.setChannel(x, y, width, 1, data, 0, 0);
         return;
      case 2: {
         int imageWidth = this.image.getWidth();
         int[] reversed = new int[width];
         for(int n = 0; n < width; ++n) {
            reversed[n] = data[width - 1 - n];
         }

         x = imageWidth - x - width;
         this.image.setChannel(x, y, width, 1, reversed, 0, 0);
         return;
      }
      case 3: {
         int flippedY = this.image.getHeight() - y - 1;
         int imageWidth = this.image.getWidth();
         int[] reversed = new int[width];
         for(int n = 0; n < width; ++n) {
            reversed[n] = data[width - 1 - n];
         }

         x = imageWidth - x - width;
         this.image.setChannel(x, flippedY, width, 1, reversed, 0, 0);
         return;
      }
      case 4:
         y = this.image.getHeight() - y - 1;
         this.image.setChannel(x, y, width, 1, data, 0, 0);
         return;
      case 5:
         y = this.image.getWidth() - y - 1;
         this.writeBlockFlipped(x, y, width, data);
         return;
      case 6:
         this.writeBlockFlipped(x, y, width, data);
         return;
      case 7: {
         int height = this.image.getHeight();
         int[] reversed = new int[width];
         for(int n = 0; n < width; ++n) {
            reversed[n] = data[width - 1 - n];
         }

         x = height - x - width;
         this.writeBlockFlipped(x, y, width, reversed);
         return;
      }
      case 8: {
         int flippedY = this.image.getWidth() - y - 1;
         int height = this.image.getHeight();
         int[] reversed = new int[width];
         for(int n = 0; n < width; ++n) {
            reversed[n] = data[width - 1 - n];
         }

         x = height - x - width;
         this.writeBlockFlipped(x, flippedY, width, reversed);
         return;
      }
      default:
         return;
      }
   }

   /**
    * Only orientation 1 uses x; the other cases write from column 0 and span the image width, or
    * the image height when rows become columns.
    */
   void writeRow(int x, int y, byte[] row) throws JimiException {
      switch(this.orientation) {
      case 1:
         this.image.setChannel(x, y, row);
         return;
      case 2:
      case 3:
      case 4:
         this.writeBlock(0, y, this.image.getWidth(), row);
         return;
      case 5:
      case 6:
      case 7:
      case 8:
         this.writeBlock(0, y, this.image.getHeight(), row);
         return;
      default:
         return;
      }
   }

   /**
    * Writes the run as a column one pixel wide and width pixels tall at image column getWidth() -
    * y - 1, starting at image row x.
    */
   final void writeBlockFlipped(int x, int y, int width, byte[] data) throws JimiException {
      this.image.setChannel(0, this.image.getWidth() - y - 1, x, 1, width, data, 0, 1);
   }

   final void writeBlockFlipped(int x, int y, int width, int[] data) throws JimiException {
      this.image.setChannel(this.image.getWidth() - y - 1, x, 1, width, data, 0, 1);
   }

   /**
    * Int-pixel counterpart of the byte writeRow, with the row index as its only position.
    */
   void writeRow(int y, int[] pixels) throws JimiException {
      switch(this.orientation) {
      case 1:
         this.image.setChannel(y, pixels);
         return;
      case 2:
      case 3:
      case 4:
         this.writeBlock(0, y, this.image.getWidth(), pixels);
         return;
      case 5:
      case 6:
      case 7:
      case 8:
         this.writeBlock(0, y, this.image.getHeight(), pixels);
         return;
      default:
         return;
      }
   }

   /**
    * Expands packed bits to one byte per pixel before writing, because writeBlock cannot handle
    * packed data; e.g. 13 packed bytes give a 104-entry buffer, enough for 100 pixels.
    */
   void writeBitBlock(int x, int y, int width, byte[] packed) throws JimiException {
      if(this.expandedBits == null) {
         this.expandedBits = new byte[packed.length * 8];
      }

      JimiUtil.expandOneBitPixels(packed, this.expandedBits, width);
      this.writeBlock(x, y, width, this.expandedBits);
   }

   /**
    * Upright images keep the packed form and skip expansion; any other orientation expands all
    * imageWidth pixels and goes through writeRow.
    */
   void writeBitRow(int y, byte[] packed) throws JimiException {
      if(this.orientation == 1) {
         this.image.setPackedChannel(y, packed);
         return;
      }

      if(this.expandedBits == null) {
         this.expandedBits = new byte[packed.length * 8];
      }

      JimiUtil.expandOneBitPixels(packed, this.expandedBits, this.imageWidth);
      this.writeRow(0, y, this.expandedBits);
   }

   /**
    * Only the last strip can be short: 100 rows at 30 per strip leave 10 for strip 3, while 90
    * rows leave remainder 0, so it keeps the full 30.
    */
   int rowsInStrip(int strip) {
      if(strip == this.stripCount - 1) {
         int remainder = this.imageLength % this.rowsPerStrip;
         return remainder != 0 ? remainder : this.rowsPerStrip;
      }

      return this.rowsPerStrip;
   }

   /**
    * Bytes per row rounded up: 1 bit over 100 pixels gives 13 bytes; with chunky samples, 8 bits
    * times 3 samples over 10 pixels gives 30.
    */
   public int rowSize() {
      int bits = this.bitsPerSample[0] * this.imageWidth;
      if(this.planarConfiguration == 1) {
         bits *= this.samplesPerPixel;
      }

      return (bits + 7) / 8;
   }

   /**
    * Wraps the segment buffer in a TiffNumberReader and picks a decompressor from the compression
    * code; a new one is built for each segment except LZW, which is reused.
    */
   Decompressor createDecompressor(byte[] data) throws JimiException {
      Decompressor decompressor = null;
      TiffNumberReader reader = new TiffNumberReader(data);
      switch(this.compression) {
      case 1:
         decompressor = new Decompressor(reader, this.fillOrder, this.bitsPerSample[0]);
         break;
      case 2:
         decompressor = new CCITT3d1Decomp(reader, this.fillOrder);
         break;
      case 3:
         // Value 4 of t4Options is the TIFF fill-bits flag, telling the decoder that end-of-line
         // codes may be byte aligned.
         decompressor = new CCITTClassFDecomp(reader, this.fillOrder, (this.t4Options & 4) != 0);
         break;
      case 4:
         decompressor = new CCITT3d2Decomp(reader, this.fillOrder);
         break;
      case 5:
         // The LZW predictor path is accepted only with 8-bit samples, matching the byte-wise
         // differencing in the decode loops.
         if(this.predictor == 2 && this.bitsPerSample[0] != 8) {
            throw new JimiException(decodeString(""));
         }

         if(this.lzw == null) {
            // The input stream stops two bytes short of the buffer end, leaving out the spare
            // bytes added when the buffer was allocated.
            this.lzw = new LZWDecomp(new ByteArrayInputStream(data, 0, data.length - 2), this.fillOrder, this.bitsPerSample[0], this.predictor);
         } else {
            this.lzw.setInputStream(new ByteArrayInputStream(data, 0, data.length - 2));
         }

         decompressor = this.lzw;
         break;
      case 32773:
         decompressor = new Packbits(reader, this.fillOrder, this.bitsPerSample[0]);
         break;
      default:
         throw new JimiException(new StringBuffer(decodeString("")).append(this.compression).toString());
      }

      return decompressor;
   }

}
