/*
 * Holds the package's shared StringArrayResourceBundle, loaded once during class initialization
 * through ResourceBundle.getBundle. The bundle name is produced by the private decode. Class
 * initialization fails if the lookup throws or the result is not a StringArrayResourceBundle.
 */
package com.borland.jbcl.util;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

public class Res {
    static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle.getBundle(decode(""));

    // Decodes a string literal stored XOR-encoded with a five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            // The key repeats every five characters, so characters 0 and 5 both use 70. Applying
            // the same XOR again restores the input, and the output has the input's length.
            switch (i % 5) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 113;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
