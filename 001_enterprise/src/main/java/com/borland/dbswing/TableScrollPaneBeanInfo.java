/*
 * Fills fields inherited from BasicBeanInfo with bean metadata, all in the constructor. Every name
 * it stores first passes through decodeString, a private routine that XORs characters in place,
 * and each human-readable description is read from Res.bundle by numeric index. The bean class is
 * resolved through classForName once and kept in a static field that all instances share.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class TableScrollPaneBeanInfo extends BasicBeanInfo implements Serializable {
    static Class cachedBeanClass;

    public TableScrollPaneBeanInfo() {
        // The first construction resolves the class and stores it in cachedBeanClass, and later
        // instances reuse that Class object. The field is static and unsynchronized, so concurrent
        // first constructions may each resolve it.
        this.t = cachedBeanClass == null?(cachedBeanClass = this.classForName(decodeString("")) ):cachedBeanClass;
        // Holds two pairs: the first couples a decoded string with Boolean.TRUE, and the second
        // couples two decoded strings.
        this.e = new Object[][]{{decodeString(""), Boolean.TRUE}, {decodeString(""), decodeString("")}};
        // Each row starts with a decoded string and a localized description, followed by two empty
        // strings. Longer rows add a null or decoded fifth entry and then one or two more decoded
        // strings. One row takes its description from decodeString rather than the bundle, so that
        // text is not localized.
        this.r = new String[][]{{this.decodeString(""), Res.bundle.getString(335), "", ""}, {this.decodeString(""), Res.bundle.getString(338), "", ""}, {this.decodeString(""), Res.bundle.getString(334), "", ""}, {this.decodeString(""), Res.bundle.getString(337), "", ""}, {this.decodeString(""), Res.bundle.getString(336), "", ""}, {this.decodeString(""), Res.bundle.getString(339), "", ""}, {this.decodeString(""), Res.bundle.getString(340), "", ""}, {this.decodeString(""), Res.bundle.getString(333), "", ""}, {this.decodeString(""), Res.bundle.getString(312), "", ""}, {this.decodeString(""), Res.bundle.getString(305), "", "", null, this.decodeString(""), this.decodeString("")}, {this.decodeString(""), Res.bundle.getString(306), "", "", null, this.decodeString(""), this.decodeString("")}, {this.decodeString(""), Res.bundle.getString(307), "", "", null, this.decodeString(""), this.decodeString("")}, {this.decodeString(""), Res.bundle.getString(317), "", ""}, {this.decodeString(""), Res.bundle.getString(318), "", ""}, {this.decodeString(""), Res.bundle.getString(319), "", ""}, {this.decodeString(""), Res.bundle.getString(321), "", "", null, this.decodeString(""), this.decodeString("")}, {this.decodeString(""), this.decodeString(""), "", "", null, this.decodeString(""), this.decodeString("")}, {this.decodeString(""), Res.bundle.getString(330), "", "", null, this.decodeString(""), this.decodeString("")}, {this.decodeString(""), Res.bundle.getString(309), "", "", null, this.decodeString("")}, {this.decodeString(""), Res.bundle.getString(310), "", "", null, this.decodeString("")}, {this.decodeString(""), Res.bundle.getString(311), "", "", null, this.decodeString("")}, {this.decodeString(""), Res.bundle.getString(313), "", "", null, this.decodeString("")}, {this.decodeString(""), Res.bundle.getString(315), "", "", this.decodeString(""), this.decodeString("")}, {this.decodeString(""), Res.bundle.getString(316), "", "", null, this.decodeString("")}, {this.decodeString(""), Res.bundle.getString(322), "", ""}, {this.decodeString(""), Res.bundle.getString(323), "", ""}, {this.decodeString(""), Res.bundle.getString(325), "", ""}, {this.decodeString(""), Res.bundle.getString(326), "", "", null, this.decodeString("")}, {this.decodeString(""), Res.bundle.getString(327), "", ""}, {this.decodeString(""), Res.bundle.getString(328), "", "", null, this.decodeString("")}, {this.decodeString(""), Res.bundle.getString(329), "", "", null, this.decodeString(""), this.decodeString("")}}; 
        // Holds two entries, each a decoded key with a flat array read in triples of decoded
        // string, Integer and decoded string. The integers run from 30 to 32 in the first entry
        // and from 20 to 22 in the second.
        this.q = new Object[][]{{this.decodeString(""), new Object[]{this.decodeString(""), new Integer(30), this.decodeString(""), this.decodeString(""), new Integer(31), this.decodeString(""), this.decodeString(""), new Integer(32), this.decodeString("")}}, {this.decodeString(""), new Object[]{this.decodeString(""), new Integer(20), this.decodeString(""), this.decodeString(""), new Integer(21), this.decodeString(""), this.decodeString(""), new Integer(22), this.decodeString("")}}}; 
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5, then builds a
     * String from the changed array. XOR with the same key undoes itself, so running the routine
     * on its own output restores the input.
     */
    private static String decodeString(String encoded) {
        // store characters in a char array
        char[] chars = encoded.toCharArray();

        // calculate the length
        int length = chars.length;
        int index = 0;

        // a one-character string has its character decoded before the end check
        boolean checkEnd = length != 1;

        while(true) {
            if(checkEnd) {
                if(index >= length) {
                    return new String(chars);
                }

                // Clearing the flag sends the next pass into the decode step for chars[index]. End
                // checks and decode steps alternate, so each character is changed exactly once
                // before index reaches length.
                checkEnd = false;
                continue;
            }

            char[] target = chars;
            int position = index;

            while(true) {
                char c = target[position];
                int key;

                // rotating five-value XOR key
                switch(index % 5) {
                    case 0:
                        key = 90;
                        break;
                    case 1:
                        key = 61;
                        break;
                    case 2:
                        key = 80;
                        break;
                    case 3:
                        key = 39;
                        break;
                    default:
                        key = 48;
                        break;
                }

                // For example, index 7 takes case 2 because 7 % 5 is 2, and index 5 wraps back to
                // case 0.
                target[position] = (char)(c ^ key);
                ++index;
                // Any array that reaches this point is nonempty, so control always returns to the
                // outer loop's end check after one character.
                if(length != 0) {
                    checkEnd = true;
                    break;
                }

                target = chars;
                position = length;
            }
        }
    }
}
