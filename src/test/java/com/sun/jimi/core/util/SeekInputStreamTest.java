package com.sun.jimi.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import org.junit.jupiter.api.Test;

class SeekInputStreamTest {
  @Test
  void seeksBackToBytesReadAndSkipped() throws Exception {
    byte[] data = {0, 1, 2, 3, 4, 5, 6, 7};
    SeekInputStream in = new SeekInputStream(true, new ByteArrayInputStream(data), 0);
    assertEquals(0x00010203, in.readInt());
    assertEquals(2, in.skipBytes(2));
    in.seek(1);
    assertEquals(0x01020304, in.readInt());
    in.seek(4);
    assertEquals(0x0405, in.readUnsignedShort());
    // past the kept bytes, reads go on into the next kept bytes, then the source
    in.seek(7);
    in.seek(5);
    assertEquals(5, in.read());
    assertEquals(6, in.read());
    assertEquals(7, in.read());
  }
}
