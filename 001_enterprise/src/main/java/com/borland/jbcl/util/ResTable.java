/*
 * A StringArrayResourceBundle whose constructor fills the inherited strings array with two
 * entries, each run through the private decode.
 */
package com.borland.jbcl.util;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        // The strings are decoded once per instance, when the bundle is constructed.
        this.strings = new String[]{decode(""), decode("")};
    }

    // Decodes a string literal stored XOR-encoded with a five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            // Each character is XORed with the key chosen by its position modulo 5, so position 6
            // uses 60, like position 1. The output length always equals the input length.
            switch (i % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
