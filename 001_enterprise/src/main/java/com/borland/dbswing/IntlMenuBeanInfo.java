/*
 * Builds a descriptor table for one bean class, with the class name and most row cells stored as
 * encoded literals that are decoded when an instance is created. The constructor first resolves
 * the bean class through classForName and caches it in a static field. It then builds an array of
 * string rows, mixing decodeString output with localized text from the Res resource bundle.
 * decodeString depends only on its argument and its five-value key, so the table's content comes
 * from the literals, that key and the bundle.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class IntlMenuBeanInfo extends BasicBeanInfo implements Serializable {
    /**
     * Null until the first constructor call stores the resolved class; later constructions reuse
     * it instead of calling Class.forName again. Each sibling class declares its own static field,
     * so they keep separate caches.
     */
    static Class cachedClass;
    
    /**
     * The class is resolved before the table is built, so a name that cannot be loaded makes
     * classForName throw NoClassDefFoundError and no rows are created. Only the class is cached:
     * the bundle lookups and decoding run again for every instance.
     */
    public IntlMenuBeanInfo() {
        Class beanClass = cachedClass == null ? (cachedClass = classForName(decodeString("")))
                          : cachedClass;
        this.t = beanClass;
        // 41 rows. Each row starts with a decoded string, then text fetched from Res.bundle by
        // numeric index, then two empty strings. Longer rows come in four shapes: null in the
        // fifth cell and a decoded sixth; a decoded fifth cell only; decoded fifth and sixth
        // cells; and the index-96 row, which has eight cells: decoded, null, null, decoded. Cells
        // beyond the fourth exist only in those longer rows.
        this.r = new String[][]{{decodeString(""), com.borland.dbswing.Res.bundle.
                                                   getString(312), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(317), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(318), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(319), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(321), "", "", null,
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(330), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(309), "", "", null,
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(310), "", "", null,
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(311), "", "", null,
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(313), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(315), "", "",
                               decodeString(""),
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(316), "", "", null,
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(322), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(323), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(325), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(326), "", "", null,
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(327), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(328), "", "", null,
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(329), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(85), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(314), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(86), "", "", null,
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(89), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(90), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(91), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(92), "", "",
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(93), "", "",
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(94), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(95), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(96), "", "",
                               decodeString(""), null, null,
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(324), "", "", null,
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(97), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(98), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(99), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(100), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(101), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(102), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(103), "", ""},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(104), "", "",
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(105), "", "",
                               decodeString("")},
                               {decodeString(""), com.borland.dbswing.Res.bundle.
                                                  getString(110), "", ""}};
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * constructor needs no throws clause. Only the message text is carried over; the original
     * exception is not attached as the cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    // XOR-decodes each character with a repeating five-value key.
    private static String decodeString(String encoded) {
        // toCharArray yields a new array, so the caller's String is left unchanged, and the result
        // is a new String built from the modified copy.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        boolean checkEnd;
        // A one-character input goes straight to decoding. Longer inputs start with the end check,
        // which confirms index is still below length before position 0 is changed.
        if (length == 1) {
            checkEnd = false;
        } else {
            checkEnd = true;
        }
        while (true) {
            // Checking and decoding alternate. For three characters the sequence is: check 0<3,
            // decode 0, check 1<3, decode 1, check 2<3, decode 2, check 3>=3, return. Each
            // character is changed exactly once, in ascending order.
            if (checkEnd) {
                if (index >= length) {
                    return new String(chars);
                }
                checkEnd = false;
                continue;
            }
            char[] target = chars;
            int position = index;
            while (true) {
                char current = target[position];
                char key;
                // The key cycles every five positions. Indexes 0, 5 and 10 use the case-0 value,
                // and index 7 uses case 2 because 7 % 5 is 2. The literals in this class decode
                // correctly only with this exact sequence, which differs from the sibling classes.
                switch (index % 5) {
                    case 0:
                        key = 'W';
                        break;
                    case 1:
                        key = 'e';
                        break;
                    case 2:
                        key = '\f';
                        break;
                    case 3:
                        key = 'G';
                        break;
                    default:
                        key = '\u001f';
                        break;
                }
                // XOR with the same key undoes itself, so a second pass over the output restores
                // the input.
                target[position] = (char) (current ^ key);
                ++index;
                // A non-empty input always leaves here after one character, which hands control
                // back to the outer end check.
                if (length != 0) {
                    checkEnd = true;
                    break;
                }
                target = chars;
                position = length;
            }
        }
    }
}
