/*
 * Keeps the byte string for each LZW code while decoding. The first (1 << minCodeSize) + 2 codes
 * are single bytes of their own index. Each added code is an existing string plus one byte.
 * clearTable only rewinds nextCode, so later strings overwrite the old entries. expandCode copies
 * a code's bytes out, possibly across several calls when the output buffer is short.
 */
package com.sun.jimi.core.util.lzw;

final class LZWDecompressionStringTable {

    private static final int noPrefix = -1;

    /**
     * Gives room for codes 0 to 4095 when no capacity is passed.
     */
    private static final int defaultCapacity = 4096;

    protected byte[][] strings;

    protected int nextCode = 0;

    protected int minCodeSize;

    protected int capacity;

    public LZWDecompressionStringTable(int minCodeSize) {
        this(minCodeSize, defaultCapacity);
    }

    public LZWDecompressionStringTable(int minCodeSize, int capacity) {
        this.capacity = capacity;
        this.minCodeSize = minCodeSize;

        initialize();
    }


    /**
     * Returns the code just given to the new string, which is the prefix's bytes plus
     * terminalChar; prefix {5,7} with 9 gives {5,7,9}. A missing or out-of-range prefix makes a
     * one-byte string.
     */
    public int addCharString(int prefix, byte terminalChar) {
        byte[] new_string;

        if (nextCode >= strings.length) {
            // the table is full; further strings are not recorded
            return nextCode;
        }

        if (prefix == noPrefix || prefix < 0 || prefix >= strings.length || strings[prefix] == null) {
            strings[nextCode] = new byte[] {terminalChar};
            return nextCode++;
        }

        int size = strings[prefix].length + 1;
        new_string = new byte[size];
        System.arraycopy(strings[prefix], 0, new_string, 0, size - 1);
        new_string[size - 1] = terminalChar;

        strings[nextCode] = new_string;

        return nextCode++;
    }

    public void clearTable() {
        // With minCodeSize 8, nextCode becomes 258, keeping the 256 byte codes and the two after
        // them.
        nextCode = (1 << minCodeSize) + 2;
    }

    /**
     * Only the upper bound is checked; negative codes also count as contained.
     */
    public final boolean contains(int code) {
        return code < nextCode;
    }

    /**
     * skipAmount resumes part way into a string. For a 10-byte string with 4 free bytes, it copies
     * 4 and returns -4; a later call with skip 4 and enough room copies the last 6 and returns 6.
     * Bad arguments return 0.
     */
    public int expandCode(byte[] buffer, int offset, int code, int skipAmount) {

        if (code < 0 || code >= nextCode || code >= strings.length || strings[code] == null
                || skipAmount < 0 || skipAmount > strings[code].length
                || offset < 0 || offset > buffer.length) {
            return 0;
        }

        int bytesRemaining = strings[code].length - skipAmount;
        int freeBufferSpace = buffer.length - offset;
        int bytesToCopy = freeBufferSpace > bytesRemaining ? bytesRemaining : freeBufferSpace;

        System.arraycopy(strings[code], skipAmount, buffer, offset, bytesToCopy);

        // a negative result tells the caller how far into the string it got when the buffer filled up
        return bytesRemaining > bytesToCopy ? -(bytesToCopy+skipAmount) : bytesToCopy;
    }

    /**
     * Allocates a fresh array, so any previous strings are dropped before the initial codes are
     * added.
     */
    protected void initialize()  {
        strings = new byte[capacity][];

        int initial_size = (1 << minCodeSize) + 2;
        for (int i = 0; i < initial_size; i++) {
            addCharString(-1, (byte)i);
        }
    }
}
