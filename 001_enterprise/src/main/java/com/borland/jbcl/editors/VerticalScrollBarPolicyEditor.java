/*
 * Supplies a property editor over the integer values 20, 21 and 22, passing the superclass
 * position-matched arrays of values, localized labels from Res.bundle, and tag strings from
 * decodeString. The labels are looked up afresh on every construction.
 */
package com.borland.jbcl.editors;

public class VerticalScrollBarPolicyEditor extends IntegerTagEditor {
    public VerticalScrollBarPolicyEditor() {
        // Labels pair with values by position, so 20 takes entry 95, 21 takes entry 97 and 22
        // takes entry 96. Reordering either array changes which label a value shows.
        super(new int[]{20, 21, 22},
            new String[]{Res.bundle.getString(95), Res.bundle.getString(97),
                Res.bundle.getString(96)},
            new String[]{decodeString(""), decodeString(""), decodeString("")});
    }

    // Reverses the XOR obfuscation applied to string literals.
    private static String decodeString(String str) {
        char[] cs = str.toCharArray();
        int i = 0;
        int j = cs.length == 1 ? 0 : 1;
        while (true) {
            if (j != 0) {
                if (i >= cs.length) return new String(cs);
                j = 0;
            } else {
                int counter = i;
                char[] decodedcs = cs;
                while (true) {
                    char code = decodedcs[counter];
                    // Keys rotate with the index modulo 5, so index 5 reuses the key of index 0.
                    switch (i % 5) {
                    case 0:
                        code = (char) (code ^ '\t');
                        break;
                    case 1:
                        code = (char) (code ^ '(');
                        break;
                    case 2:
                        code = (char) (code ^ '{');
                        break;
                    case 3:
                        code = (char) (code ^ ' ');
                        break;
                    default:
                        code = (char) (code ^ ']');
                    }
                    decodedcs[counter] = code;
                    i++;
                    if (cs.length != 0) break;
                    decodedcs = cs;
                    counter = cs.length;
                }
                j = 1;
            }
        }
    }
}
