// Stand-in for the Jimi image library (not served by any registry): LZW decoding as TIFF uses it,
// over the package's BitInput and LZWDecompressionStringTable. Codes are 9 to 12 bits, high bit
// first; 256 clears the table, 257 ends the data, and the code width grows one code early.
package com.sun.jimi.core.util.lzw;

import java.io.IOException;
import java.io.InputStream;

public class LZWDecompressor {

    static final int CLEAR_CODE = 256;
    static final int END_CODE = 257;

    BitInput input;
    LZWDecompressionStringTable table = new LZWDecompressionStringTable(8);
    int previousCode = -1;
    // the code whose string is being handed out, and how much of it is handed out
    int currentCode = -1;
    int handedOut;
    boolean ended;
    byte[] oneByte = new byte[1];

    public LZWDecompressor(InputStream in) {
        input = new BitInput(in, false);
        input.setNumBits(9);
    }

    // the next decoded byte, or -1 after the end code
    public int read() throws IOException {
        while (currentCode < 0) {
            if (ended) {
                return -1;
            }
            int code = input.read();
            if (code == CLEAR_CODE) {
                table.clearTable();
                input.setNumBits(9);
                previousCode = -1;
                continue;
            }
            if (code == END_CODE) {
                ended = true;
                continue;
            }
            if (previousCode >= 0) {
                // a code not in the table yet is the previous string and that string's first byte
                table.addCharString(previousCode, firstByte(table.contains(code) ? code : previousCode));
                if (table.nextCode + 1 >= 1 << input.numBits && input.numBits < 12) {
                    input.setNumBits(input.numBits + 1);
                }
            }
            if (!table.contains(code)) {
                throw new IOException("Bad LZW code " + code);
            }
            previousCode = currentCode = code;
            handedOut = 0;
        }
        int result = table.expandCode(oneByte, 0, currentCode, handedOut);
        if (result < 0) {
            handedOut = -result;
        } else {
            currentCode = -1;
        }
        return oneByte[0] & 0xff;
    }

    byte firstByte(int code) {
        byte[] first = new byte[1];
        table.expandCode(first, 0, code, 0);
        return first[0];
    }
}
