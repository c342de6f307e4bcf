/*
 * Static helpers turn Java-style escapes in text into chars, working in place over a char array,
 * and build a backslash-u escape for one char.
 */
package com.borland.jb.io;

import com.borland.jb.util.Hex;

public final class ByteToCharJava {
    public static final String parseEscapes(String source) {
	int length = source.length();
	// output shares input's array, and dst never moves ahead of src, so each write lands on a char
	// already read.
	char input[] = source.toCharArray(), output[] = input;
	int src = 0, dst = 0;
	for (;src < length; ++src) {
	    // A trailing backslash is copied as it stands.
	    if (input[src] != '\\' || src+1>=length) {
	        output[dst++] = input[src];
	        continue;
	    }
	    switch (input[++src]) {
		case 110: output[dst++] = '\n'; break;
		case 114: output[dst++] = '\r'; break;
		case 102: output[dst++] = '\f'; break;
		case 116: output[dst++] = '\t'; break;
		case  98: output[dst++] =  8;   break;
		// Any other escaped char stands for itself, so two backslashes give one and backslash-q
		// gives 'q'.
		default: 
                    output[dst++] = input[src];
	    }
	}
	// src equals length here, so equal counts mean no escape was found and the source string
	// itself is returned.
	return (dst != src)? new String(input, 0, dst): source;
    }
    public static final int parseUnicodeEscapes(char[] buf, int offset, int length) {
        int i = offset, j = offset, backslashes = 0;
	char[] output = buf, input = buf;
        // i runs up to length as an end index, output overwrites buf behind i, and the number of
        // chars written is returned.
        while (i < length) {
            if (input[i] != '\\') { backslashes = 0; output[j++] = input[i++]; continue; }
            // An odd count means this backslash is not itself escaped; for example,
            // backslash-u-u-0041 gives 'A', while two backslashes before u0041 keep every char.
            backslashes += 1;
            // Only an unescaped backslash followed by one or more 'u' starts an escape
            if ((backslashes % 2) != 0 && i + 1 < length && input[i + 1] == 'u') {
                backslashes = 0;
                int k = i + 2;
                while (k < length && input[k] == 'u') ++k;
                if (k + 4 <= length) {
                    int value = 0, digit = 0;
                    for (int n = 0; n < 4 && digit >= 0; ++n) {
                        digit = hexDigitValue(input[k + n]);
                        value = value * 16 + digit;
                    }
                    // A non-hex digit leaves digit at -1, so the backslash is copied and the 'u's
                    // and digits follow as plain chars.
                    if (digit >= 0) {
                        output[j++] = (char)value;
                        i = k + 4;
                        continue;
                    }
                }
            }
            output[j++] = input[i++];
        }
        return j-offset;
    }
    public final static String parseUnicodeEscapes(String source) {
        char[] array = source.toCharArray();
        int j = parseUnicodeEscapes(array, 0, array.length);
        return (j != source.length())? new String(array, 0, j) : source;
    }
    private final static int hexDigitValue(char c) {
        if (('0' <= c) && (c <= '9')) return (c - '0');
        if (('A' <= c) && (c <= 'F')) return (c -'A' + 10);
        if (('a' <= c) && (c <= 'f')) return (c -'a' + 10);
        return -1;
    }
    public final static byte[] toUnicodeEscape(char c) {
	// char is unsigned, so c >> 12 is already 0 to 15; these digits are uppercase.
	return new byte[] {'\\', 'u', Hex.UPPER_DIGITS[c >> 12], Hex.UPPER_DIGITS[c >> 8 & 0xf], Hex.UPPER_DIGITS[c >> 4 & 0xf], Hex.UPPER_DIGITS[c & 0xf] };
    }
}
