/*
 * Builds a property table whose defaults are the system properties and adds a fixed set of entries
 * on top. Lookups fall back to System.getProperties() only for keys not set here. The constructor
 * also reads AppletSecurity.securityState at the start and, when StringArrayResourceBundle.c is
 * nonzero, stores that value plus one back.
 */
package netscape.applet;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.Properties;

class AppletProperties extends Properties {
    AppletProperties() {
        // Passing the system properties as defaults means the puts below change only this table
        // and shadow matching system keys for its readers.
        super(System.getProperties());
        // Captured before the puts, so any increment is based on the value at entry, not on a
        // value another thread wrote in between.
        int state = AppletSecurity.securityState;
        put(decode(""), decode(""));
        put(decode(""), decode(""));
        put(decode(""),
                decode(""));
        put(decode(""),
                decode(""));
        put(decode(""),
                decode(""));
        put(decode(""),
                decode(""));
        put(decode(""), decode(""));
        put(decode(""), decode(""));
        put(decode(""), decode(""));
        put(decode(""), decode(""));
        put(decode(""), decode(""));
        put(decode(""), decode(""));
        put(decode(""), decode(""));
        put(decode(""), decode(""));
        put(decode(""), decode(""));
        put(decode(""), decode(""));
        put(decode(""), decode(""));
        put(decode(""), decode(""));
        put(decode(""), decode(""));
        if (StringArrayResourceBundle.c != 0) {
            AppletSecurity.securityState = state + 1;
        }
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String s) {
        // Each char is XORed with 32, 116, 53, 30 or 103 chosen by its index modulo 5; for example
        // index 6 uses 6 % 5 = 1 and key 116.
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
