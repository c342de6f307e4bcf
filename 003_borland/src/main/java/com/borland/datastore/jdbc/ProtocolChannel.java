/*
 * Carries a request/response protocol over a socket through one byte buffer shared by reads and
 * writes. Each packet starts with the byte -73, then a 4-byte total length; outgoing packets also
 * hold a type byte at offset 5. startPacket sets the header, the write methods append values at
 * position and grow the buffer as needed, and sendPacket fills in the length and sends. readPacket
 * fills the buffer until the stated length has arrived, and the read methods then consume values
 * from position. Each value begins with a header byte: 0x80 marks null, 0x20 puts the length in
 * the low five bits, 0x10 puts it in the next two bytes, 72 continues the value over further
 * packets, and zero starts a zero-terminated string. Rows are read column by column against
 * columnTypes, with markPosition kept so that earlier columns can be read again.
 */
package com.borland.datastore.jdbc;

import com.borland.datastore.ReadAheadInputStream;
import com.borland.dx.dataset.Variant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.Socket;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;

class ProtocolChannel
  implements ProtocolConstants {

  /**
   * When set, date, time and timestamp columns decode into per-column slots, and the caller's
   * variant only records null or 1.
   */
  private boolean variantMode;
  /**
   * Set by setLegacyMode when the version is below 14; zero-terminated values then end in two zero
   * bytes instead of four.
   */
  private boolean legacyLengths;
  private ChunkInputStream blobSource;
  private NullTerminatedStringReader stringDecoder;
  private StringEncoder stringEncoder;
  private Variant[] variants; // only used in variantMode
  private int[] columnTypes;
  /**
   * Buffer position of the current row's first column, saved by resetPosition(true) and restored
   * by resetPosition(false).
   */
  private int markPosition;
  /**
   * Index of the next column the buffer position points at.
   */
  private int columnIndex; // 0 if reset
  private int limit;
  private int position;
  private byte[] buffer;
  private OutputStream outputStream;
  private InputStream inputStream;
  private Socket socket;

  /**
   * Types 13, 14 and 15 are the date, time and timestamp cases of readIntoVariant; for types {4,
   * 13} a two-slot array is made, and only slot 1 gets a Variant.
   */
  private void initVariantSlots(int[] types) {
    boolean bool = false;
    for (int i = 0; (i < types.length) && !bool; i++) {
      int j = types[i];
      bool = (13 == j) || (14 == j) || (15 == j);
    }
    // only allocate when there are date, time or timestamp columns
    if (!bool) {
      return;
    }
    variants = new Variant[types.length];
    for (int i = 0; i < types.length; i++) {
      int j = types[i];
      if ((13 == j) || (14 == j) || (15 == j)) { // date, time or timestamp
        variants[i] = new Variant();
      }
    }
  }

  private static final byte[] handshakeBytes = new byte[] {
    (byte) 0xB3, (byte) 0xD8, (byte) 0x0F, (byte) 0xF1
  };
  private static final int EXPECTED_REPLY = 1;
  static final int PROTOCOL_VERSION = 2508;

  /**
   * The server's first packet must carry these four bytes and then a 4-byte value of 1; on any
   * mismatch or I/O failure the channel is closed before the error is raised.
   */
  private final void handshake()
    throws SQLException {
    try {
      readPacket();
      byte[] reply = new byte[handshakeBytes.length];
      readBytesInto(reply, 0, reply.length);
      for (int i = 0; i < handshakeBytes.length; i++) {
        if (handshakeBytes[i] != reply[i]) {
          close();
          DatastoreSQLException.raiseBadPacket();
        }
      }
      int j = readLength();
      if (j != EXPECTED_REPLY) {
        close();
        DatastoreSQLException.raiseRange(j, EXPECTED_REPLY);
      }
    }
    catch (IOException e) {
      close();
      DatastoreSQLException.raiseIoFailure(e);
    }
  }

  /**
   * An I/O failure whose message starts with the refused-connection prefix is reported as an
   * invalid host and port; any other failure is reported as an I/O error.
   */
  static final ProtocolChannel connect(String host, int port) throws SQLException {
    Socket socket = null;
    try {
      socket = new Socket(host, port);
    } catch (IOException e) {
      String message = e.getMessage();
      if ((message != null) && (message.startsWith("Connection refused: no fur"))) {
        DatastoreSQLException.raiseInvalidValue(host, port);
      } else {
        DatastoreSQLException.raiseIoFailure(e);
      }
    }
    try {
      ProtocolChannel channel = new ProtocolChannel(socket);
      channel.handshake();
      return channel;
    }
    catch (IOException e) {
      DatastoreSQLException.raiseIoFailure(e);
    }
    return null;
  }

  /**
   * After readPacket, position is 5, so the checked byte is the reply's type; on a normal reply
   * position stays on that byte, which is why the callers in the streaming loops skip it with
   * readRawByte.
   */
  final void checkForError() throws SQLException {
    try {
      sendPacket();
      if (!readPacket()) {
        DatastoreSQLException.raiseBadPacket();
      }
      if (buffer[position] == RESP_ERROR) { // the reply carries an exception
        position += 1;
        String reason = readString();
        String sqlState = readString();
        throw new SQLException(reason, sqlState);
      }
    } catch (IOException e) {
      DatastoreSQLException.raiseIoFailure(e);
    }
  }

  /**
   * The first loop reads at least the 5 header bytes; the stated length counts the whole packet,
   * header included, as sendPacket writes it. A false return means the stream ended.
   */
  final boolean readPacket() throws IOException {
    limit = 0;
    int j;
    while (limit < 5) {
      j = inputStream.read(buffer, limit, buffer.length - limit);
      if (j < 0) {
        return false;
      }
      limit += j;
    }
    position = 0;
    int i = buffer[(position++)];
    if (i != -73) {
      throw new IOException(Res.getMessage(32));
    }
    j = readLength();
    // grow copies only up to position, so position is moved to limit first to keep every byte
    // already read, then set back to 5 past the header.
    if (j > buffer.length) {
      position = limit;
      grow(j - buffer.length);
      position = 5;
    }
    while (limit < j) {
      int k = inputStream.read(buffer, limit, buffer.length - limit);
      if (k < 0) {
        return false;
      }
      limit += k;
    }
    return true;
  }

  /**
   * position equals the total bytes written, header included, so it is stored as the length at
   * offset 1 before the buffer is sent.
   */
  final void sendPacket() throws IOException {
    NumberCodec.writeFixedInt(buffer, 1, position);
    outputStream.write(buffer, 0, position);
    position = 0;
  }

  /**
   * A null header consumes one byte; a type code with no case leaves the variant and position
   * untouched. Type 12 reads the stream without copying.
   */
  final void readIntoVariant(int type, Variant variant, Calendar calendar) throws SQLException {
    if ((buffer[position] & 0x80) != 0) {
      variant.setAssignedNull();
      position += 1;
      return;
    }
    switch (type) {
    default:
      break;
    case 2:
      variant.setByte(readByte());
      break;
    case 3:
      variant.setShort(readShort());
      break;
    case 4:
      variant.setInt(readInt());
      break;
    case 5:
      variant.setLong(readLong());
      break;
    case 6:
      variant.setFloat(readFloat());
      break;
    case 7:
      variant.setDouble(readDouble());
      break;
    case 10:
      variant.setBigDecimal(readBigDecimal());
      break;
    case 11:
      variant.setBoolean(readBoolean());
      break;
    case 14:
      readTime(variant, calendar);
      break;
    case 13:
      readDate(variant, calendar);
      break;
    case 15:
      readTimestamp(variant, calendar);
      break;
    case 16:
      variant.setString(readString());
      break;
    case 17:
      variant.setObject(readObject());
      break;
    case 18:
    {
      byte[] bytes = readByteArray();
      variant.setByteArray(bytes, bytes.length);
      break;
    }
    case 12:
      variant.setInputStream(readStream(false));
    }
  }

  /**
   * column is 1-based. Asking for an earlier column than columnIndex rewinds to markPosition;
   * later columns are reached by skipping values. With columnIndex 0, column 3 skips two values,
   * reads the third and leaves columnIndex at 3. In variant mode, date, time and timestamp columns
   * return the channel's slot rather than the caller's variant.
   */
  final Variant readColumn(int column, int targetType, Variant variant, Calendar calendar) throws SQLException {
    column--;
    Variant callerVariant = variant;
    blobSource.setLimit(column);
    if ((column < 0) || (column >= columnTypes.length)) {
      DatastoreSQLException.raiseColumnIndexOutOfRange();
    }
    if (column < columnIndex) {
      resetPosition(false);
    }
    while (column > columnIndex) {
      skipValue();
    }
    int i = columnTypes[column];
    if ((variantMode) && ((13 == i) || (14 == i) || (15 == i))) {
      variant = variants[column];
    }
    readIntoVariant(i, variant, calendar);
    if ((variantMode) && ((13 == i) || (14 == i) || (15 == i))) {
      if (variant.isNull()) {
        callerVariant.setAssignedNull();
      } else {
        callerVariant.setInt(1); // marks a non-null value
      }
    }
    // The conversion works on the variant that is returned, which may be the slot instead of the
    // caller's.
    if (targetType != i) {
      VariantConverter.convert(variant, targetType);
    }
    columnIndex += 1;
    return variant;
  }

  final void resetPosition(boolean mark) {
    columnIndex = 0;
    if (mark) {
      markPosition = position;
    } else {
      position = markPosition;
    }
  }

  /**
   * Skips the unread columns so that position lands on the next row, then marks it as that row's
   * start.
   */
  final void finishRow() {
    while (columnTypes.length > columnIndex) {
      skipValue();
    }
    resetPosition(true);
  }

  /**
   * Size comes from the header byte: 0x23 skips 1 + 3 = 4 bytes; 0x10 followed by 0x01, 0x00 skips
   * 256 + 3 = 259. A header matching no case advances no bytes, though the column still counts as
   * read.
   */
  private final void skipValue() {
    byte b = buffer[position];
    int i = 0;
    if ((b & 0x80) != 0) {
      i = 1;
    } else if ((b & 0x20) == 32) {
      i = (b & 0x1F) + 1;
    } else if ((b & 0x10) == 16) {
      i = ((buffer[(position + 1)] & 0xFF) << 8 | buffer[(position + 2)] & 0xFF) + 3;
    } else if ((b & 0x8) == 8) {
      i = PacketCodec.readLength(buffer, position);
    } else if (b == 0) {
      i = zeroTerminatedLength();
    }
    position += i;
    columnIndex += 1;
  }

  /**
   * Scans from the byte after the header for two zero bytes (legacy) or four. For header at p,
   * then 'A', 'B', 0, 0 in legacy mode, i stops at p + 4 and the result is 5, which counts the
   * header and both zeros.
   */
  private final int zeroTerminatedLength() {
    int i = position;
    if (legacyLengths) {
      while (true) {
        i++;
        if (buffer[i] == 0) {
          i++;
          if (buffer[i] == 0) {
            break;
          }
        }
      }
    } else {
      while (true) {
        i++;
        if (buffer[i] == 0) {
          i++;
          if (buffer[i] == 0) {
            i++;
            if (buffer[i] == 0) {
              i++;
              if (buffer[i] == 0) {
                break;
              }
            }
          }
        }
      }
    }
    return i - position + 1;
  }

  /**
   * Deserializes the next stream value with ObjectInputStream; a missing class is raised as a
   * wrapped error.
   */
  final Object readObject() throws SQLException {
    InputStream stream = readStream(false);
    try {
      return new ObjectInputStream(stream).readObject();
    } catch (IOException e) {
      DatastoreSQLException.raiseIoFailure(e);
    } catch (ClassNotFoundException e) {
      DatastoreSQLException.raiseWrapped(e);
    }
    return null;
  }

  final void writeObject(Object value) throws SQLException {
  // serialize the object and send its bytes as a stream
    try
    {
      // The remaining buffer space is only the initial capacity; the output array grows as the
      // object needs.
      int i = buffer.length - position;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream(i);
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(value);
      out.close();
      InputStream in = new ByteArrayInputStream(bytes.toByteArray());
      writeStream(in);
    }
    catch (IOException e) {
      DatastoreSQLException.raiseIoFailure(e);
    }
  }

  /**
   * The low five bits of the header count the bytes after it; if the long used fewer bytes, a
   * 4-byte nanosecond field follows. The zone adjustment is the inverse of the one in
   * writeTimestamp.
   */
  final void readTimestamp(Variant variant, Calendar calendar) {
    int i = position;
    int j = 0xFF & buffer[(position++)];
    j &= 31;
    long l = readLong();
    if (calendar == null) {
      l += Variant.getTimeZoneOffset();
    } else {
      TimeZone timeZone = calendar.getTimeZone();
      int k = timeZone.getRawOffset();
      l -= k;
    }
    int m = 0;
    if (i + 1 + j > position) { // nanoseconds follow the long
      m = NumberCodec.readFixedInt(buffer, position);
      position += 4;
    }
    if (!variantMode) {
      variant.setTimestamp(null);
    }
    variant.setTimestamp(l, m);
  }

  final void readTime(Variant variant, Calendar calendar) {
    long l = readLong();
    if (calendar == null) {
      l += Variant.getTimeZoneOffset();
    } else {
      TimeZone timeZone = calendar.getTimeZone();
      int i = timeZone.getRawOffset();
      l -= i;
    }
    if (!variantMode) {
      variant.setTime(null);
    }
    variant.setTime(l);
  }

  final void readDate(Variant variant, Calendar calendar) {
    long l = readLong();
    if (calendar == null) {
      l += Variant.getTimeZoneOffset();
    } else {
      TimeZone timeZone = calendar.getTimeZone();
      int i = timeZone.getRawOffset();
      l -= i;
    }
    if (!variantMode) {
      variant.setDate(null);
    }
    variant.setDate(l);
  }

  /**
   * -64 has the 0x80 bit set, which the readers treat as null. 14 bytes are reserved for the
   * header, a long of up to 9 bytes and 4 nanosecond bytes; the header is written last, once the
   * size is known.
   */
  final void writeTimestamp(Timestamp timestamp, Calendar calendar) {
    if (timestamp == null) {
      if (position >= buffer.length) {
        grow(1);
      }
      buffer[(position++)] = -64;
    } else {
      if (position + 14 > buffer.length) {
        grow(14);
      }
      int i = position++;
      long l = timestamp.getTime();
      if (calendar == null) {
        l -= Variant.getTimeZoneOffset();
      } else {
        l += calendar.getTimeZone().getRawOffset();
      }
      writeLong(l);
      int j = timestamp.getNanos();
      if (j != 0) {
        NumberCodec.writeFixedInt(buffer, position, j);
        position += 4;
      }
      // the header counts the bytes after it, as skipValue reads it
      buffer[i] = ((byte)(32 + (position - i - 1)));
    }
  }

  /**
   * The zone offset is applied in the reverse direction to readTime, so that a value written and
   * then read comes back unchanged.
   */
  final void writeTime(Time time, Calendar calendar) {
    if (time == null) {
      if (position >= buffer.length) {
        grow(1);
      }
      buffer[(position++)] = -64;
    } else {
      long l = time.getTime();
      if (calendar == null) {
        l -= Variant.getTimeZoneOffset();
      } else {
        l += calendar.getTimeZone().getRawOffset();
      }
      writeLong(l);
    }
  }

  final void writeDate(Date date, Calendar calendar) {
    if (date == null) {
      if (position >= buffer.length) {
        grow(1);
      }
      buffer[(position++)] = -64;
    } else {
      long l = date.getTime();
      if (calendar == null) {
        l -= Variant.getTimeZoneOffset();
      } else {
        l += calendar.getTimeZone().getRawOffset();
      }
      writeLong(l);
    }
  }

  /**
   * With copy false, a short or two-byte-length value is a stream over the packet buffer itself,
   * which the next packet overwrites. Other length-prefixed values are loaded into the shared
   * blobSource, which is returned itself.
   */
  final InputStream readStream(boolean copy) throws SQLException {
    byte b = buffer[(position++)];
    if ((b & 0x80) != 0) {
      return null;
    }
    int i;
    if ((b & 0x20) != 0) {
      i = b & 0x1F;
    } else {
      if ((b & 0x10) == 16) {
        i = (buffer[(position++)] & 0xFF) << 8;
        i |= buffer[(position++)] & 0xFF;
      } else {
        // Each chunk starts with a flag byte, and the rest of the packet is its data; the
        // collecting array starts at 32768 and doubles until the chunk fits.
        if (b == 72) { // streaming: the value continues over further packets
          byte[] data = new byte[32768];
          int k = 0;
          while (true) {
            b = buffer[(position++)];
            int available = limit - position;
            while (k + available > data.length) {
              byte[] larger = new byte[2 * data.length];
              System.arraycopy(data, 0, larger, 0, k);
              data = larger;
            }
            System.arraycopy(buffer, position, data, k, available);
            k += available;
            if (b != 0) { // non-zero marks the last chunk
              break;
            }
            // Asks for the next chunk with a type-65 packet; checkForError reads the reply and
            // readRawByte skips its type byte so that the next flag byte is at position.
            startPacket((byte) 65);
            checkForError();
            readRawByte();
          }
          return new ByteArrayInputStream(data, 0, k);
        }
        position -= 1;
        
        i = PacketCodec.readLength(buffer, position);
        blobSource.loadBuffer(buffer, position, i);
        position += i;
        return blobSource;
      }
    }
    if (copy) {
      byte[] data = new byte[i];
      System.arraycopy(buffer, position, data, 0, i);
      InputStream copyStream = new ByteArrayInputStream(data);
      position += i;
      return copyStream;
    }
    ByteArrayInputStream stream = new ByteArrayInputStream(buffer, position, i);
    position += i;
    return stream;
  }

  /**
   * A value that does not fit in the remaining space plus 3 header bytes is sent as type 72: each
   * packet gets a flag byte of 0 when more follows or 255 on the last, and the rest is filled from
   * the stream. Otherwise the header is 0x20 + length for up to 31 bytes, or 16 and two length
   * bytes, so 100 bytes are written as 16, 0, 100.
   */
  final void writeStream(InputStream stream) throws SQLException {
    try { stream.reset(); } catch (IOException ex) {}
    try {
      int i = buffer.length - position;
      ReadAheadInputStream readAhead = new ReadAheadInputStream(i);
      int streamLength = readAhead.setInputStream(stream);
      int k = 0;
      if (i < streamLength + 3) {
        buffer[position++] = (byte) 72;
        k = 0;
        do {
          int markerPosition = position;
          for (int m = buffer.length - ++position; m > 0; m -= k) {
            k = readAhead.read(buffer, position, m);
            if (k < 0) {
              break;
            }
            position += k;
          }
          if (k < 0) {
            buffer[markerPosition] = (byte) 255;
            break;
          }
          buffer[markerPosition] = (byte) 0;
          checkForError();
          startPacket(REQ_SET_PARAM_CONTINUED);
        } while (true);
        return;
      }
      // A negative length from the read-ahead stream is sent as an empty value.
      if (streamLength < 0) {
        streamLength = 0;
      }
      if (31 >= streamLength) {
        buffer[(position++)] = ((byte) (32 + streamLength));
      } else {
        buffer[(position++)] = (byte) 16;
        buffer[(position++)] = ((byte)(streamLength >> 8 & 0xFF));
        buffer[(position++)] = ((byte)(streamLength & 0xFF));
      }
      readAhead.read(buffer, position, streamLength);
      position += streamLength;
    } catch (IOException e) {
      DatastoreSQLException.raiseIoFailure(e);
    }
  }

  /**
   * A single read, so fewer bytes than the free space may be added; end of stream adds nothing.
   */
  final void fillFrom(InputStream stream) throws IOException {
    int i = buffer.length - position;
    int k = stream.read(buffer, position, i);
    if (k > 0) {
      position += k;
    }
  }

  /**
   * Decodes everything left in the packet without stopping at a zero byte and consumes it.
   */
  final void copyStringTo(NullTerminatedStringReader reader) {
    reader.decode(buffer, position, limit - position, false);
    position = limit;
  }

  final String readString() // a zero header byte means a zero-terminated string
    throws SQLException {
    byte b = buffer[(position++)];
    if ((b & 0x80) != 0) {
      return null;
    }
    int j;
    if ((b & 0x20) != 0) { // length in the low 5 bits
      j = b & 0x1F;
    } else {
      int k; // if 00010000, the next 2 bytes hold the length
      if ((b & 0x10) == 16) {
        k = buffer[(position++)] & 0xFF;
        k <<= 8;
        k |= buffer[(position++)] & 0xFF;
        j = k;
      }
      else
      {
        // For header 0, then 'A', 'B', 0, 0 in legacy mode, zeroTerminatedLength gives 5; removing
        // the header and the two zeros leaves 2 content bytes, and the zeros are skipped after
        // decoding.
        if (b == 0) {
          position -= 1;
          j = zeroTerminatedLength();
          j -= 1;
          j -= (legacyLengths ? 2 : 4);
          position += 1;
        }
        else {
          // Chunks accumulate in stringDecoder across packets; the finally block resets it even
          // when a request for the next chunk fails.
          if (b == 72) { // streaming
            k = 0;
            try {
              while (true) {
                 b = buffer[(position++)];
                 copyStringTo(stringDecoder);
                 if (b != 0) { // non-zero marks the last chunk
                   break;
                 }
                 startPacket((byte) 65);
                 checkForError();
                 readRawByte();
              }
              return stringDecoder.takeString();
            } finally {
              stringDecoder.reset();
            }
          }
          else {
            // Other length-prefixed strings are read through blobSource, which decodes with the
            // same stringDecoder.
            position -= 1;
            j = PacketCodec.readLength(buffer, position);
            try {
              blobSource.loadBuffer(buffer, position, j);
              position += j;
              return blobSource.readString(stringDecoder);
            } catch (IOException e) {
              position += j;
              DatastoreSQLException.raiseIoFailure(e);
            }
          }
        }
      }
    }
    stringDecoder.decode(buffer, position, j, false);
    if (b == 0) {
      j += (legacyLengths ? 2 : 4);
    }
    position += j;
    return stringDecoder.takeString();
  }

  /**
   * One header byte is reserved for strings of up to 31 chars, three for longer ones, and the text
   * is encoded after that gap. If the encoded length plus 3 does not fit, the value is streamed
   * over further packets the way writeStream does, or a truncation error is raised when streaming
   * is not allowed.
   */
  final void writeStringOrLong(String value, boolean allowStreaming)
    throws SQLException
  {
    if (value == null) {
      if (position >= buffer.length) {
        grow(1);
      }
      buffer[(position++)] = -64;
    } else {
      int i = buffer.length - position;
      int j = 1;
      if (value.length() > 31) {
        j = 3;
      }
      boolean encodeResult = stringEncoder.encode(value, buffer, position + j, i, false);
      int k = stringEncoder.getEncodedLength();
      if (i < k + 3) {
        if (!allowStreaming) {
          DatastoreSQLException.raiseTruncated(value);
        }
        buffer[(position++)] = 72;
        {
          int m = 0;
          do {
            int n = position;
            for (int i1 = buffer.length - ++position; i1 > 0; i1 -= m) {
              m = stringEncoder.readEncoded(buffer, position, i1);
              if (m < 0) {
                break;
              }
              position += m;
            }
            if (m < 0) {
              buffer[n] = -1;
              break;
            }
            buffer[n] = 0;
            checkForError();
            startPacket(REQ_SET_PARAM_CONTINUED);
          } while (true);
        }
        return;
      } 
      if (31 >= k) {
        buffer[(position++)] = ((byte)(32 + k));
      } else {
        // A false encode result leaves the bytes in the buffer after a 1-byte gap, so they are
        // moved forward two to make room for the three-byte header; a true result keeps them in
        // the encoder until readEncoded copies them.
        if ((!encodeResult) && (j == 1)) {
          System.arraycopy(buffer, position + j, buffer, position + 3, k);
        }
        buffer[(position++)] = (byte) 16;
        buffer[(position++)] = ((byte)(k >> 8 & 0xFF));
        buffer[(position++)] = ((byte)(k & 0xFF));
      }
      if (encodeResult) {
        stringEncoder.readEncoded(buffer, position, k);
      }
      position += k;
    }
  }

  final void writeString(String value) throws SQLException {
    writeStringOrLong(value, false);
  }

  /**
   * Any SQLException from writing the string is discarded.
   */
  final void writeStringQuietly(String value) {
    try {
      writeStringOrLong(value, false);
    } catch (SQLException e) {}
  }

  /**
   * writeBoolean sends 32 or 96, so only the 0x40 bit carries the value.
   */
  final boolean readBoolean() {
    int i = buffer[(position++)] & 0xFF;
    return (i & 0x40) != 0;
  }

  final void writeBoolean(boolean value) {
    if (position >= buffer.length) {
      grow(1);
    }
    buffer[(position++)] = ((byte)(32 + (value ? 64 : 0)));
  }

  /**
   * The low five bits of the header count the value bytes, so a header of 0x28 means 8 bytes and
   * an advance of 9.
   */
  final double readDouble() {
    int i = buffer[position] & 0x1F;
    double d = NumberCodec.readDouble(buffer, position);
    position += 1 + i;
    return d;
  }

  final void writeDouble(double value) {
    if (position + 9 > buffer.length) {
      grow(9);
    }
    position += NumberCodec.encodeDouble(buffer, position, value, false);
  }

  final float readFloat() {
    int i = buffer[position] & 0x1F;
    float f = NumberCodec.readFloat(buffer, position);
    position += 1 + i;
    return f;
  }

  final void writeFloat(float value) {
    if (position + 5 > buffer.length) {
      grow(5);
    }
    position += NumberCodec.encodeFloat(buffer, position, value, false);
  }

  final BigDecimal readBigDecimal() {
    int i = buffer[position] & 0x1F;
    BigDecimal decimal = NumberCodec.readDecimal(buffer, position);
    position += 1 + i;
    return decimal;
  }

  /**
   * Room is reserved before the null check, so a null still makes sure 32 bytes are free.
   */
  final void writeBigDecimal(BigDecimal value) throws SQLException {
    if (position + 32 > buffer.length) {
      grow(32);
    }
    if (value == null) {
      buffer[(position++)] = -64;
    } else {
      position += NumberCodec.writeDecimal(buffer, position, value);
    }
  }

  final long readLong() {
    int i = buffer[position] & 0x1F;
    long l = NumberCodec.readLong(buffer, position);
    position += 1 + i;
    return l;
  }

  final void writeLong(long value) {
    if (position + 9 > buffer.length) {
      grow(9);
    }
    position += NumberCodec.encodeLong(buffer, position, value, true);
  }

  final short readShort() {
    int i = buffer[position] & 0x1F;
    short s = NumberCodec.readEncodedShort(buffer, position);
    position += 1 + i;
    return s;
  }

  final void writeShort(short value) {
    if (position + 3 > buffer.length) {
      grow(3);
    }
    position += NumberCodec.encodeShort(buffer, position, value, true);
  }

  /**
   * The rest of the packet: writeBytes sends the bytes with no header, so they end the packet.
   */
  final byte[] readByteArray() {
    byte[] bytes = new byte[limit - position];
    readBytesInto(bytes, 0, bytes.length);
    return bytes;
  }

  final byte readByte() {
    position++; // skip the type byte that writeByte puts first
    return buffer[(position++)];
  }

  final void writeByte(byte value) {
    if (position + 2 > buffer.length) {
      grow(2);
    }
    // 33 is 0x20 with a length of 1, so skipValue skips this value as 2 bytes.
    buffer[(position++)] = 33;
    buffer[(position++)] = value;
  }

  final int readInt() {
    int i = buffer[position] & 0x1F;
    int j = NumberCodec.readInt(buffer, position);
    position += 1 + i;
    return j;
  }

  final void writeInt(int value) {
    if (position + 5 > buffer.length) {
      grow(5);
    }
    position += NumberCodec.encodeInt(buffer, position, value, true);
  }

  /**
   * A plain 4-byte value with no header byte, as used in the packet header.
   */
  final int readLength() {
    int i = NumberCodec.readFixedInt(buffer, position);
    position += 4;
    return i;
  }

  final short readShortValue() {
    short s = NumberCodec.readShort(buffer, position);
    position += 2;
    return s;
  }

  final void writeFixedInt(int value) {
    if (position + 4 > buffer.length) {
      grow(4);
    }
    NumberCodec.writeFixedInt(buffer, position, value);
    position += 4;
  }

  final int readBytesInto(byte[] target, int offset, int length) {
    System.arraycopy(buffer, position, target, offset, length);
    position += length;
    return length;
  }

  /**
   * Copies length bytes with no header, using pre-incremented indices; for length 2 at position p,
   * source[0] and source[1] land at p and p + 1 and position ends at p + 2, while length 0 writes
   * nothing.
   */
  final void writeBytes(byte[] source, int offset, int length) {
    if (position + length > buffer.length) {
      grow(length);
    }
    length += 1;
    offset -= 1;
    position -= 1;
    do {
      length--;
      if (length <= 0) {
        break;
      }
      buffer[(++position)] = source[(++offset)];
    } while (true);
    ++position;
  }

  final byte readRawByte() {
    return buffer[(position++)];
  }

  final void writeRawByte(int value) {
    if (position >= buffer.length) {
      grow(1);
    }
    buffer[(position++)] = ((byte)value);
  }

  final void setPosition(int newPosition) {
    position = newPosition;
  }

  final void markLimit() {
    limit = position;
  }

  final int skipBytes(int count) {
    position += count;
    return count;
  }

  /**
   * Returns an absolute buffer index: at position 10 with a stored value of 4, it returns 14 and
   * leaves position at 12.
   */
  final int readOffset() {
    int i = NumberCodec.readShort(buffer, position);
    i = position + i;
    position += 2;
    return i;
  }

  final void writeShortValue(short value) {
    NumberCodec.writeFixedShort(buffer, position, value);
    position += 2;
  }

  final void writeShortAt(short value, int offset) {
    NumberCodec.writeFixedShort(buffer, offset, value);
  }

  /**
   * The stored value counts from offset to the current position, including the two bytes it takes.
   */
  final void writeLengthAt(int offset) {
    int i = position - offset;
    NumberCodec.writeFixedShort(buffer, offset, i);
  }

  /**
   * Returns the start of the skipped gap so that writeShortAt or writeLengthAt can fill it later.
   */
  final int reserve(int count) {
    int i = position;
    position += count;
    return i;
  }

  /**
   * Bytes 1 to 4 are left for sendPacket to fill with the length; the body starts at 6.
   */
  final void startPacket(byte type) {
    buffer[0] = -73;
    buffer[5] = type;
    position = 6;
  }

  /**
   * The 6 extra bytes are the packet header; an 8192-byte buffer asked for 8192 grows by 6, which
   * doubles it to 16384.
   */
  final void ensureSpace(int size) {
    if (size + 6 > buffer.length) {
      grow(size + 6 - buffer.length);
    }
  }

  /**
   * Tests the first body byte after the type byte.
   */
  final boolean isFlagSet() {
    return buffer[6] != 0;
  }

  /**
   * Doubles the buffer and adds needed when it exceeds the current length, so 8192 with 10000
   * needed becomes 26384; only the bytes before position are copied.
   */
  private final void grow(int needed) {
    int i = buffer.length + buffer.length;
    if (needed > buffer.length) {
      i += needed;
    }
    byte[] larger = new byte[i];
    System.arraycopy(buffer, 0, larger, 0, position);
    buffer = larger;
  }

  final int getPosition() {
    return position;
  }

  final byte[] getBuffer() {
    return buffer;
  }

  final int remaining() {
    return limit - position;
  }

  final String getHostName() {
    return socket.getInetAddress().getHostName();
  }

  /**
   * close clears buffer, so a null buffer means closed.
   */
  final boolean isClosed() {
    return buffer == null;
  }

  final void close() {
    // A channel built from another one has no socket, so closing it leaves the shared streams open
    // and only clears its own fields.
    if (socket != null) {
      try { outputStream.close(); } catch (Exception ex) {}
      try { inputStream.close(); } catch (Exception ex) {}
      try { socket.close(); } catch (Exception ex) {}
    }
    socket = null;
    inputStream = null;
    outputStream = null;
    buffer = null;
    columnTypes = null;
    stringEncoder = null;
    stringDecoder = null;
  }
  
  void setLegacyMode(int version) {
    legacyLengths = (version < 14);
  }

  /**
   * Needs columnTypes to be set, as only the copying constructor supplies it.
   */
  void setVariantMode(boolean enabled) {
    variantMode = enabled;
    if (enabled) {
      initVariantSlots(columnTypes);
    } else {
      variants = null;
    }
  }

  /**
   * Shares the streams, string codecs and legacy setting of an existing channel but uses its own
   * buffer, sized bufferSize plus the 6 header bytes, and its own row layout.
   */
  ProtocolChannel(ProtocolChannel from, int bufferSize, int[] columnTypes, ChunkInputStream blobSource) {
    inputStream = from.inputStream;
    outputStream = from.outputStream;
    buffer = new byte[bufferSize + 6];
    stringEncoder = from.stringEncoder;
    stringDecoder = from.stringDecoder;
    this.legacyLengths = from.legacyLengths;
    this.columnTypes = columnTypes;
    this.blobSource = blobSource;
  }

  ProtocolChannel(Socket socket)
    throws IOException {
    this.socket = socket;
    inputStream = socket.getInputStream();
    outputStream = socket.getOutputStream();
    buffer = new byte[8192];
    stringEncoder = new StringEncoder();
    stringDecoder = new NullTerminatedStringReader();
  }
}
