/*
 * Supplies a property editor over the integer update modes 0 to 3, passing the superclass three
 * arrays matched by position: the values, localized labels, and tag strings produced by
 * decodeString. The labels are loaded on the first constructor call and shared by later instances.
 */
package com.borland.jbcl.editors;

public class UpdateModeEditor extends IntegerTagEditor {
    static int[] updateModes = new int[]{0, 1, 2, 3};
    static String[] tags = new String[]{decodeString(""),
        decodeString(""), decodeString(""), decodeString("")};

    static String[] localizedTags;

    public UpdateModeEditor() {
        super(updateModes, UpdateModeEditor.getLocalizedTags(), tags);
    }

    /**
     * Fills the array only while it is still null, from Res.bundle entries 55 to 58, so index k
     * labels mode k. Later calls return that same array.
     */
    static String[] getLocalizedTags() {
        if (localizedTags == null) {
            localizedTags = new String[4];
            localizedTags[0] = Res.bundle.getString(55);
            localizedTags[1] = Res.bundle.getString(56);
            localizedTags[2] = Res.bundle.getString(57);
            localizedTags[3] = Res.bundle.getString(58);
        }
        return localizedTags;
    }

    // Reverses the XOR obfuscation applied to string literals.
    private static String decodeString(String str) {
        char[] cs = str.toCharArray();
        int i = 0;
        // A one-character array starts in the converting branch, while longer input first checks i
        // against the length. Either way each character is XORed once with a key picked by its
        // index modulo 5; for example, index 7 uses case 2.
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
                    switch (i % 5) {
                    case 0:
                        code = (char) (code ^ 'n');
                        break;
                    case 1:
                        code = (char) (code ^ 'r');
                        break;
                    case 2:
                        code = (char) (code ^ '\u001b');
                        break;
                    case 3:
                        code = (char) (code ^ '>');
                        break;
                    default:
                        code = (char) (code ^ 'q');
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
