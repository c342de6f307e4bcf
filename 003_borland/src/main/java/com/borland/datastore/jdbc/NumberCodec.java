/*
 * Encodes numbers into byte arrays, either as fixed-width big-endian fields or as variable-length
 * fields led by a header byte. In that header, the low five bits count the bytes that follow, 0x40
 * marks a non-negative value, 0x20 is set for both signs, and 0x80 marks a NULL in copyNumber.
 * Integers drop leading zero bytes, and floating-point bit patterns drop trailing zero bytes;
 * copyNumber pads such a field back to a fixed width. Each encoder returns the bytes written,
 * header included, so callers can advance their offset.
 */
package com.borland.datastore.jdbc;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;

class NumberCodec {

  /**
   * With descending set, a negative value is stored as its magnitude under a 0x20 header;
   * otherwise its two's-complement bytes are kept. Example: 300 (0x12C) gives 62 01 2C and returns
   * 3, while zero gives only the header 60 and returns 1.
   */
  static final int encodeLong(byte[] to, int ofs, long value, boolean descending) {
    int originalOfs = ofs;
    if (value < 0) {
      to[ofs] = 0x20;
      if (descending)
        value = -value;
    } else
      to[ofs] = 0x60;

    if (value != 0) {
      int i = (int) (value >> 32);
      if (i != 0) { // High Int first.
        int j = i >> 24;
        if (j != 0)
          to[++ofs] = (byte) j;
        j = i >> 16;
        // Once a byte has been written, ofs is past the header and every later byte is written
        // even if zero, so only leading zeros are dropped.
        if (j != 0 || ofs > originalOfs)
          to[++ofs] = (byte) j;

        j = (byte) (i >> 8);
        if (j != 0 || ofs > originalOfs)
          to[++ofs] = (byte) j;
        to[++ofs] = (byte) i;
      }
      i = (int) value;
      int j = i >> 24;
      if (j != 0 || ofs > originalOfs)
        to[++ofs] = (byte) j;
      j = i >> 16;
      if (j != 0 || ofs > originalOfs)
        to[++ofs] = (byte) j;

      j = i >> 8;
      if (j != 0 || ofs > originalOfs)
        to[++ofs] = (byte) j;
      to[++ofs] = (byte) i;
      // The byte count fits in the header's low five bits, since a long needs at most 8.
      to[originalOfs] |= ofs - originalOfs;
    }
    return ofs - originalOfs + 1;
  }

  final static long readLong(byte[] from, int ofs) {
    byte hdr = from[ofs];
    long value = 0;
    int bytesToGo = hdr & 0x1f;
    while (bytesToGo > 0) {
      value <<= 8;
      value |= 0xFF & from[++ofs];
      --bytesToGo;
    }
    // A clear 0x40 bit with a positive result means a magnitude was stored, so it is negated;
    // two's-complement fields come out negative already. Example: 21 01 reads as 1 and becomes -1,
    // while 28 followed by eight FF bytes is already -1.
    if ((hdr & 0x40) == 0 && value > 0) {
      value = -value;
    }
    return value;
  }

  final static long readTrailingLong(byte[] from, int ofs) {
    // writeLong repeats the header after the value, so stepping back count + 1 bytes from that
    // trailing copy reaches the leading header. Example: 62 01 2C 62 read from offset 3 gives 3 -
    // 2 - 1 = 0.
    ofs = ofs - (from[ofs] & 0x1f) - 1;
    return readLong(from, ofs);
  }

  final static int writeLong(byte[] to, int ofs, long value) {
    int recordOfs = encodeLong(to, ofs, value, true);
    // The header copied right after the encoded bytes is what lets readTrailingLong find the
    // field's start when scanning backwards.
    to[ofs + recordOfs] = to[ofs];
    return 1 + recordOfs;
  }

  // Encoded length of a number, including its header byte
  final static int encodedLength(byte hdr) {
    return (hdr & 0x1f) + 1;
  }

  // Integer field - show as 32 bits
  final static int encodeInt(byte[] to, int ofs, int value, boolean descending) {
    int originalOfs = ofs;
    if (value < 0) {
      to[ofs] = 0x20;
      if (descending)
        value = -value;
    } else
      to[ofs] = 0x60;

    if (value != 0) {
      byte i = (byte) (value >> 24);
      if (i != 0)
        to[++ofs] = i;

      i = (byte) (value >> 16);
      if (i != 0 || ofs > originalOfs)
        to[++ofs] = i;

      i = (byte) (value >> 8);
      if (i != 0 || ofs > originalOfs)
        to[++ofs] = i;

      to[++ofs] = (byte) value;
      to[originalOfs] |= (byte) (ofs - originalOfs);
    }

    return ofs - originalOfs + 1;
  }

  final static int readInt(byte[] from, int ofs) {
    byte hdr = from[ofs];
    int value = 0;
    int bytesToGo = hdr & 0x1f;
    while (bytesToGo > 0) {
      value <<= 8;
      value |= 0xFF & from[++ofs];
      --bytesToGo;
    }
    if ((hdr & 0x40) == 0 && value > 0) {
      value = -value;
    }
    return value;
  }

  final static int encodeShort(byte[] to, int ofs, int value, boolean descending) {
    int originalOfs = ofs;
    if (value < 0) {
      to[ofs] = 0x20;
      if (descending)
        value = -value;
    } else
      to[ofs] = 0x60;

    if (value != 0) {
      byte i = (byte) (value >> 8);
      if (i != 0)
        to[++ofs] = i;

      to[++ofs] = (byte) value;
      to[originalOfs] |= (byte) (ofs - originalOfs);
    }

    return 1 + ofs - originalOfs;
  }

  final static short readEncodedShort(byte[] from, int ofs) {
    byte hdr = from[ofs];
    short value = 0;
    int bytesToGo = hdr & 0x1f;
    while (bytesToGo > 0) {
      // The cast keeps value a short, so the shifted result wraps to 16 bits as bytes accumulate.
      value = (short) (value << 8);
      value |= 0xFF & from[++ofs];
      --bytesToGo;
    }
    if ((hdr & 0x40) == 0 && value > 0) {
      value = (short) -value;
    }
    return value;
  }

  final static void writeFixedInt(byte[] to, int ofs, int i) {
    to[ofs++] = (byte) (i >> 24);
    to[ofs++] = (byte) (i >> 16);
    to[ofs++] = (byte) (i >> 8);
    to[ofs] = (byte) (i);
  }

  final static void writeFixedLong(byte[] to, int ofs, long value) {
    int b = (int) (value >> 32);
    to[ofs++] = (byte) (b >> 24);
    to[ofs++] = (byte) (b >> 16);
    to[ofs++] = (byte) (b >> 8);
    to[ofs++] = (byte) b;

    b = (int) value;
    to[ofs++] = (byte) (b >> 24);
    to[ofs++] = (byte) (b >> 16);
    to[ofs++] = (byte) (b >> 8);
    to[ofs] = (byte) b;
  }

  /**
   * Pads a variable-length field to exactly maxBytes payload bytes: non-negative values get
   * trailing zero bytes, and negative ones are complemented and get trailing FF bytes. The header
   * count grows by the padding. Each byte is read before its own position is written, so encoders
   * call this in place on their own output.
   */
  final static int copyNumber(byte[] from, int ofsFrom, byte[] to, int ofsTo, int maxBytes) {
    byte hdr = from[ofsFrom];
    int bytesToGo = hdr & 0x1f;
    int prefixBytes = maxBytes - bytesToGo;
    to[ofsTo] = (byte) (hdr + prefixBytes);
    // A NULL header is copied unchanged and has no payload.
    if ((hdr & 0x80) == 0x80) {
      to[ofsTo] = hdr;
      return 1; // NULL value.
    }
    ofsTo++;
    ofsFrom++;
    if ((hdr & 0x40) != 0) {
      for (int i = 0; i < bytesToGo; ++i) {
        to[ofsTo++] = from[ofsFrom++];
      }
      for (int i = 0; i < prefixBytes; ++i) {
        to[ofsTo++] = (byte) 0;
      }
    } else {
      for (int i = 0; i < bytesToGo; ++i) {
        to[ofsTo++] = (byte) ~from[ofsFrom++];
      }
      for (int i = 0; i < prefixBytes; ++i) {
        to[ofsTo++] = (byte) 0xff;
      }
    }
    return 1 + maxBytes;
  }

  final static short readShort(byte[] from, int ofs) {
    return (short) ((from[ofs] << 8) | (from[ofs + 1] & 0xff));
  }

  final static void writeFixedShort(byte[] to, int ofs, int value) {
    to[ofs] = (byte) (value >> 8);
    to[ofs + 1] = (byte) value;
  }

  /**
   * Example: 1.0f has bits 3F800000; the loop writes 3F and 80, stops once the shifted bits are
   * zero, and the header becomes 62. With descending set, the field is then padded to 4 bytes by
   * copyNumber.
   */
  final static int encodeFloat(byte[] to, int ofs, float value, boolean descending) {
    int value_int = Float.floatToIntBits(value);
    if (value_int < 0)
      to[ofs] = (byte) 0x20;
    else
      to[ofs] = (byte) 0x60;

    int old_ofs = ofs;
    int i = value_int >> 24;
    while (value_int != 0) {
      to[++ofs] = (byte) i;
      value_int <<= 8;
      i = value_int >> 24;
    }

    to[old_ofs] |= (byte) (ofs - old_ofs);
    if (descending)
      return copyNumber(to, old_ofs, to, old_ofs, 4 /* sizeof(float) */);
    return 1 + ofs - old_ofs;
  }

  final static int encodeDouble(byte[] to, int ofs, double value, boolean descending) {
    long value_long = Double.doubleToLongBits(value);
    int i = (int) (value_long >> 32);
    int j = (int) value_long;
    int old_ofs = ofs;
    if (i < 0)
      to[ofs] = (byte) 0x20;
    else
      to[ofs] = (byte) 0x60;

    // When the low 32 bits are zero, only the high int is written, trimmed of trailing zero bytes;
    // otherwise all four high bytes are kept and the low int is trimmed.
    if (j == 0) {
      while (i != 0) {
        to[++ofs] = (byte) (i >> 24);
        i <<= 8;
      }
    } else {
      to[++ofs] = (byte) (i >> 24);
      to[++ofs] = (byte) (i >> 16);
      to[++ofs] = (byte) (i >> 8);
      to[++ofs] = (byte) i;
      while (j != 0) {
        to[++ofs] = (byte) (j >> 24);
        j <<= 8;
      }
    }
    to[old_ofs] |= (byte) (ofs - old_ofs);
    if (descending)
      return copyNumber(to, old_ofs, to, old_ofs, 8 /* sizeof(double) */);
    return 1 + ofs - old_ofs;
  }

  final static float readFloat(byte[] from, int ofs) {
    byte hdr = from[ofs];
    int bytesToGo = hdr & 0x1f;
    int value = 0;
    int i = 0;
    while (i < bytesToGo) {
      value <<= 8;
      value |= from[++ofs] & 0xFF;
      i++;
    }
    // Shifts back in the dropped trailing zero bytes; for header 62 with 3F 80 the result is
    // 3F800000, which is 1.0f.
    while (i < 4 /* sizeof(float) */) {
      value <<= 8;
      i++;
    }
    // A clear 0x40 bit with a non-negative pattern means copyNumber complemented the bytes, so
    // inverting them restores the negative float's bits.
    if ((hdr & 0x40) == 0 && value >= 0) {
      value = ~value; // Bitwise negation.
    }
    return Float.intBitsToFloat(value);
  }

  final static double readDouble(byte[] from, int ofs) {
    byte hdr = from[ofs];
    int bytesToGo = hdr & 0x1f;

    long value = 0;

    int i = 0;
    while (i < bytesToGo) {
      value <<= 8;
      value |= from[++ofs] & 0xFF;
      i++;
    }
    while (i < 8 /* sizeof(double) */) {
      value <<= 8;
      i++;
    }

    if ((hdr & 0x40) == 0 && value >= 0) {
      long v = 0;
      // Decrementing zero gives all ones, so the XOR inverts every bit.
      value ^= --v; // Bitwise negation.
    }
    return Double.longBitsToDouble(value);
  }

  final static long readFixedLong(byte[] from, int ofs) {
    return ((long) ((from[ofs++] << 24) | (from[ofs++] & 0xff) << 16 | (from[ofs++] & 0xff) << 8 | from[ofs++] & 0xff) << 32)
        | (((from[ofs++] << 24) | (from[ofs++] & 0xff) << 16 | (from[ofs++] & 0xff) << 8 | from[ofs] & 0xff) & 0xffffffffL);
  }

  final static int readFixedInt(byte[] from, int ofs) {
    return (from[ofs++] << 24) | (from[ofs++] & 0xff) << 16 | (from[ofs++] & 0xff) << 8 | from[ofs++] & 0xff;
  }
  
  final static BigDecimal readDecimal(byte[] buf, int ofs) {
    byte hdr = buf[ofs++];
    // The header count includes the scale byte, so one is taken off to leave the digit bytes.
    int bytesToGo = (hdr & 0x1f) - 1;
    int scale = 0;
    int sign = 0;
    byte b = buf[ofs++];
    // A clear top bit on the scale byte means the digits are a magnitude; a set bit means
    // two's-complement digits whose redundant leading sign bytes are dropped, keeping at least
    // one. No digits under a set 0x40 bit give sign 0, which is zero.
    boolean positive = (b & 0x80) == 0; 
    scale = b & 0x7f;
    sign = (hdr & 0x40) == 0 ? -1 : bytesToGo > 0 ? 1 : 0;
    // skip the sign-extension prefix bytes
    if (!positive) { 
      byte prefix = (byte)(sign < 0 ? -1 : 0);
      while (bytesToGo > 1 && buf[ofs] == prefix) {
        ofs++;
        bytesToGo--;
      }
    }
    byte[] bufr = new byte[bytesToGo];
    for (int i = 0; i < bufr.length; i++)
      bufr[i] = buf[ofs++];
    // BigInteger takes a sign and a magnitude, so a negative value held in
    // two's complement is negated first.
    if (!positive && sign < 0)
      negateBytes(bufr);
    // Example: header 63, scale 02 and digits 04 D2 give magnitude 1234 with scale 2, which is
    // 12.34.
    return new BigDecimal(new BigInteger(sign, bufr), scale);
  }
  
  /**
   * Stores the unscaled value's magnitude, with the sign in the header and the scale in the next
   * byte. Example: 12.34 has scale 2, becomes 1234 = 04 D2, and is written as 63 02 04 D2,
   * returning 4.
   */
  final static int writeDecimal(byte []to, int ofs, BigDecimal num) throws SQLException {
    int buf = ofs;
    int scale = num.scale();
    if (scale > 0)
      num = num.movePointRight(scale);
    
    BigInteger val = num.toBigInteger();
    int sign = num.signum();
    if (sign < 0)
      val = val.abs();
    byte[] bufr = val.toByteArray();
    int prefixBytes = 0;
    // BigInteger.toByteArray adds a leading zero byte when the magnitude's top bit is set, such as
    // 00 C8 for 200; it is skipped because the sign lives in the header.
    if (bufr.length > 0 && bufr[0] == 0)
      prefixBytes++;
    int savedLen = bufr.length - prefixBytes;
    int savedSign = (sign >= 0) ? 0x40 : 0x00;
    // The five-bit count must hold the scale byte plus the digits, so 30 digit bytes is the most
    // that fits under 31.
    if (savedLen > 30)
      DatastoreSQLException.raiseNumberTooLarge();
    to[ofs++] = (byte) (0x20 + savedSign + 1 + savedLen);
    to[ofs++] = (byte) (scale);
    for (int i = prefixBytes; i < bufr.length; i++)
      to[ofs++] = bufr[i];
    
    return ofs - buf;
  }
  
  /**
   * Two's-complement negation in place: every byte is inverted, and one is added starting from the
   * last byte, carrying while a byte wraps to zero. Example: FF 38 becomes 00 C7, then 00 C8.
   */
  private final static void negateBytes(byte[] bufr) {
    boolean carry = true;
    for (int i = bufr.length - 1; i >= 0; i--) {
      bufr[i] = (byte)~bufr[i];
      if (carry) {
        bufr[i]++;
        if (bufr[i] == (byte)0) carry = true;
        else carry = false;
      }
    }
  }
}
