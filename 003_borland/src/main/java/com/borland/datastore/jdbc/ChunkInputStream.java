package com.borland.datastore.jdbc;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

/**
 * Reads a long value from the server in blocks. readPos counts fetched bytes against bufferLength,
 * while bytes already received but unread are counted by session.remaining().
 */
class ChunkInputStream extends InputStream {

  // Stream header copied from the row buffer
  private byte[] buffer;
  
  // Number of stream bytes fetched from the server so far
  private int readPos;
  
  // Stream position sent with each block request
  private int offset;
  
  // Limit sent with the first block request
  private int rowLimit;
  
  // Total stream length taken from the header
  private int bufferLength;
  
  // Indicates whether a block was fetched already
  private boolean blockLoaded;
  
  // Determines whether the input stream is closed or not. 
  private boolean closed;
  
  private ProtocolChannel owner;
  private ProtocolChannel session;
  private int cursorId;

  final String readString(NullTerminatedStringReader stringReader) throws IOException {
    try {
      // Appends each buffered block and fetches the next until the whole value has arrived, then
      // appends the last block. The reader is reset even on failure so it can be reused.
      while (readPos < bufferLength) {
        session.copyStringTo(stringReader);
        fetchBlock();
      }
      session.copyStringTo(stringReader);
      return stringReader.takeString();
    } finally {
      stringReader.reset();
    }
  }
  
  /**
   * Sends the pending request and reads the reply; a first byte of RESP_ERROR carries an error message.
   * SQLException is turned into IOException because InputStream methods only declare the latter.
   */
  private final void checkServerError() throws IOException {
    session.sendPacket();
    session.readPacket();
    if (session.readRawByte() == ProtocolConstants.RESP_ERROR)
      try {
        throw new IOException(session.readString());
      } catch (SQLException e) {
        throw new IOException(e.getMessage());
      }
  }

  private final void fetchBlock() throws IOException {
    synchronized (owner) {
      session.startPacket(ProtocolConstants.REQ_READBLOB);
      session.writeInt(cursorId);
      session.writeInt(offset);
      session.writeBoolean(blockLoaded);
      // Only the first request sends the row limit and the copied header; later ones send just the
      // cursor and offset.
      if (!blockLoaded) {
        session.writeInt(rowLimit);
        session.writeBytes(buffer, 0, buffer.length);
      }
      checkServerError();
      blockLoaded = true;
      readPos += session.remaining();
    }
  }

  public void close() {
    synchronized (owner) {
      if (blockLoaded) { // The block has been loaded once at least.
        try {
          // Ask the server to close its side of the stream.
          session.startPacket(ProtocolConstants.REQ_CLOSEBLOB);
          session.writeInt(cursorId);
          checkServerError();
          blockLoaded = false;
          closed = true;
        } catch (IOException e) {
        }
      }
    }
  }

  public int available() throws IOException {
    // Bytes not yet fetched plus bytes received but not yet read.
    return bufferLength - readPos + session.remaining();
  }

  public long skip(long n) throws IOException {
    if (closed) {
      throw new IOException(Res.getMessage(33));
    }
    long skipped = n;
    int remaining = session.remaining();
    while (n > 0 && n >= remaining) {
      n -= remaining;
      session.skipBytes(remaining);
      int inBufferAvailable = bufferLength - readPos;
      // Bytes beyond what is still to be fetched are not skipped; only the
      // skipped amount is reported.
      if (n > inBufferAvailable) {
        long serverLeftBytes = n - inBufferAvailable;
        readPos = bufferLength;
        return skipped - serverLeftBytes;
      }
      if (n > 0) {
        fetchBlock();
      }
      remaining = session.remaining();
    }
    if (n > 0) {
      session.skipBytes((int)n);
    }

    return skipped;
  }

  public int read(byte[] b, int off, int len) throws IOException {
    if (closed) {
      throw new IOException(Res.getMessage(33));
    }
    // Clamped to what is left; -1 is returned only once nothing is left.
    if (len > available()) {
      len = available();
      if (len == 0)
        return -1;
    }
    if (len == 0)
      return 0;
    int count = 0;
    int total = off + len;
    // total is the end index in b. While the rest does not fit in the buffered block, drain it and
    // fetch the next one.
    while (session.remaining() < total - off) {
      int read = session.readBytesInto(b, off, session.remaining()); 
      off += read;
      count += read;
      fetchBlock();
    }
    if (off < total) {
      int read = session.readBytesInto(b, off, total - off); 
      off += read;
      count += read;
    }
    return count;
  }

  public int read() throws IOException {
    if (closed) {
      throw new IOException(Res.getMessage(33));
    }
    if (session.remaining() == 0) {
     if (available() == 0)
       return -1;
      fetchBlock();
    }
    // Masked to 0-255 so that a byte of 0xFF is not mistaken for end of stream (-1).
    return session.readRawByte() & 0xFF;
  }

  final void setLimit(int limit) {
    // A new limit or header starts a new stream, so an open server-side stream is closed first.
    if (blockLoaded)
      close();
    rowLimit = limit;
  }

  final void loadBuffer(byte[] currentBuffer, int currentOffset, int count) {
    if (blockLoaded)
      close();
    // count must not exceed 14, the size of the header buffer.
    System.arraycopy(currentBuffer, currentOffset, buffer, 0, count);
    bufferLength = PacketCodec.readIntField(buffer, 0);
    readPos = 0;
    offset = 0; // We start reading from the beginning of the stream server
                // side.
    closed = false;
  }

  ChunkInputStream(ProtocolChannel owner, int cursorId) {
    this.owner = owner;
    this.session = new ProtocolChannel(owner, 8192, null, null);
    this.cursorId = cursorId;
    buffer = new byte[14];
  }

}
