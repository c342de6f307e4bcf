/*
 * Each method addresses a field by the index i of its tag byte, with payload bytes at i+1 onward;
 * an index too close to the array end throws ArrayIndexOutOfBoundsException.
 */
package com.borland.datastore.jdbc;

/**
 * Helpers for reading and writing tagged fields in packet byte buffers.
 */
class PacketCodec {
  final static int LENGTH_MASK = 0x001F;
  final static int TAG_14 = 14;

  final static int HEADER_LENGTH_SHORT = 5;
  final static int CODE_3 = 3;

  final static int FLAG_1 = 1;
  final static int FLAG_2 = 2;
  final static int FLAG_4 = 4;

  final static int MIN_HEADER_LENGTH = 1;

  final static byte FIELD_BYTE = (byte) 0x78;
  final static byte FIELD_ASCII = (byte) 0x0C;
  /**
   * tag of a field holding a four byte int value
   */
  final static byte FIELD_BINARY = (byte) 0x08;
  final static byte FIELD_WIDE = (byte) 0x10;
  final static byte PACKET_TAG = (byte) 0x20;

  final static byte COLUMN_HEADER_0 = (byte) 0x00;
  final static byte COLUMN_HEADER_40 = (byte) 0x40;

  final static int CODE_90 = 0x90;
  final static int CODE_A0 = 0xA0;
  final static int CODE_C0 = 0xC0;
  final static int CODE_C0_SECOND = 0xC0;
  final static int CODE_80 = 0x80;

  /**
   * Reads the two bytes after the tag as an unsigned big-endian value from 0 to 65535; bytes 0x01,
   * 0x02 give 258.
   */
  final static int readShort(byte[] b, int i) {
    return ((b[i + 1] & 0xff) << 8) | (b[i + 2] & 0xff);
  }

  /**
   * Writes five bytes, the FIELD_BINARY tag followed by the value high byte first; 258 gives 0x08
   * 0x00 0x00 0x01 0x02.
   */
  final static void writeIntField(byte[] b, int i, int value) {
    b[i] = FIELD_BINARY;
    b[i + 1] = (byte) (value >> 24);
    b[i + 2] = (byte) (value >> 16);
    b[i + 3] = (byte) (value >> 8);
    b[i + 4] = (byte) (value);
  }

  /**
   * Inverse of writeIntField: it ignores the tag and gives the signed value, so 0xFF 0xFF 0xFF
   * 0xFE reads as -2.
   */
  final static int readIntField(byte[] b, int i) {
    return (b[i + 1] << 24) | ((b[i + 2] & 0xFF) << 16) | ((b[i + 3] & 0xFF) << 8) | (b[i + 4] & 0xFF);
  }

  final static long readLongField(byte[] b, int i) {
    return NumberCodec.readLong(b, i + 5);
  }

  /**
   * Returns the length of the field starting at i, including its header.
   */
  final static int readLength(byte[] b, int i) {
    // A FIELD_BINARY field takes 5 bytes; any other tag gives 6 plus the low five bits of b[i+5],
    // a value from 6 to 37, so b[i+5] = 0x23 gives 6 + 3 = 9.
    return (b[i] == FIELD_BINARY) ? HEADER_LENGTH_SHORT : 6 + (b[i + 5] & LENGTH_MASK);
  }

}
