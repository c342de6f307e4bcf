/*
 * Reads codes of a settable bit width from a byte stream. In lsbFirst mode the bytes come in
 * length-prefixed sub-blocks and bits are taken from the low end; otherwise whole bytes are
 * shifted in and codes are taken from the high end. setNumBits must be called before read, because
 * numBits and mask start at 0.
 */
package com.sun.jimi.core.util.lzw;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class BitInput {
    InputStream stream;
    int bitBuffer;
    int bitCount;
    int blockRemaining;
    int numBits;
    int mask;
    boolean lsbFirst;

    public BitInput(InputStream stream, boolean lsbFirst) {
        this.stream = stream;
        this.lsbFirst = lsbFirst;
        this.bitBuffer = 0;
        this.bitCount = 0;
        this.blockRemaining = 0;
    }

    // skips the rest of the data sub-blocks up to the zero-length terminator
    public void gifFinishBlocks() throws IOException {
        if (!lsbFirst) {
            return;
        }
        while (true) {
            if (blockRemaining == 0) {
                blockRemaining = stream.read();
                if (blockRemaining == -1) {
                    throw new EOFException();
                }
                blockRemaining &= 0xff;
                if (blockRemaining == 0) {
                    break;
                }
            }
            // Discards one data byte; bits still held in bitBuffer are left as they are.
            stream.read();
            blockRemaining--;
        }
    }

    public int read() throws IOException {
        while (bitCount < numBits) {
            if (lsbFirst) {
                // data comes in sub-blocks, each preceded by its length byte
                if (blockRemaining == 0) {
                    blockRemaining = stream.read();
                    if (blockRemaining == -1) {
                        throw new EOFException();
                    }
                    blockRemaining &= 0xff;
                }
                blockRemaining--;
            }
            int i = stream.read();
            if (i == -1) {
                throw new EOFException();
            }
            if (lsbFirst) {
                // Keeps the bitCount valid low bits and places the new byte just above them; with
                // 3 bits held, the byte fills bits 3 to 10.
                bitBuffer = bitBuffer & (1 << bitCount) - 1 | (i & 0xff) << bitCount;
            } else {
                // Shifts the new byte in at the bottom; only the low bitCount bits matter.
                bitBuffer = bitBuffer << 8 & 0xffffff00 | i & 0xff;
            }
            bitCount += 8;
        }
        int j;
        if (lsbFirst) {
            j = bitBuffer & mask;
            bitBuffer >>>= numBits;
        } else {
            // Takes the top numBits of the held bits; with 16 held and numBits 12, it shifts right
            // by 4 and masks 12 bits.
            j = bitBuffer >>> bitCount - numBits & mask;
        }
        bitCount -= numBits;
        return j;
    }

    public void setNumBits(int numBits) {
        this.numBits = numBits;
        mask = (1 << this.numBits) - 1;
    }
}
