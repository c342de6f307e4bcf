/*
 * Reads the colour map that follows a Sun raster header, taking its byte count from
 * header.mapLength. Map type 2 is read as one raw block into colorMap. Other types are read as
 * three equal planes, red, then green, then blue, each a third of the length.
 */
package com.sun.jimi.core.decoder.sunraster;

import com.borland.jb.util.StringArrayResourceBundle;
import com.sun.jimi.core.JimiException;

import java.io.DataInputStream;
import java.io.IOException;

class SunRasterColorMap
{
  int totalLength;
  int channelLength;
  byte[] red;
  byte[] green;
  byte[] blue;
  byte[] colorMap;
  boolean isRgb;

  SunRasterColorMap(DataInputStream stream, SunRasterHeader header)
    throws IOException, JimiException
  {
    int i = SunRasterDecoder.controlFlag;
    this.totalLength = header.mapLength;
    // A negative length fails at once, while zero gives empty arrays.
    if (this.totalLength < 0)
    {
      throw new JimiException("Invalid color map length");
    }

    readMap:
    {
      if (i == 0)
      {
        if (header.mapType == 2)
        {
          this.isRgb = false;
          this.channelLength = this.totalLength;
          this.colorMap = new byte[this.channelLength];
          stream.readFully(this.colorMap, 0, this.channelLength);

          if (i == 0) break readMap;
        }

        this.isRgb = true;
        // Integer division drops any remainder: 768 gives 256 entries per plane, and 770 also
        // gives 256, leaving two bytes unread.
        this.channelLength = (this.totalLength / 3);

        this.red = new byte[this.channelLength];
        this.green = new byte[this.channelLength];
        this.blue = new byte[this.channelLength];

        stream.readFully(this.red, 0, this.channelLength);
        stream.readFully(this.green, 0, this.channelLength);
      }
      stream.readFully(this.blue, 0, this.channelLength);
    }

    if (StringArrayResourceBundle.c != 0)
    {
      i++;
      SunRasterDecoder.controlFlag = i;
    }
  }
}
