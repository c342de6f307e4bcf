/*
 * Times nested sections of code and prints elapsed milliseconds to standard error, indented by
 * nesting depth. The start method pushes a label and start time onto fixed 16-slot stacks. The lap
 * method prints without popping, and stop prints and then pops, so each start must be paired with
 * a stop. While enabled is false, every call does nothing and lap and stop return 0.
 */
package com.borland.jbcl.util;

import java.io.PrintStream;

public class Stopwatch {
    public static boolean enabled = false;
    /**
     * The number of open sections, which is also the next free slot. A seventeenth nested start
     * would index past the 16-element arrays.
     */
    static int depth = 0;
    static String[] labels = new String[16];
    static long[] startTimes = new long[16];
    static final String PADDING = "";

    public static void start(String label) {
        if (enabled) {
            labels[depth] = label;
            startTimes[depth] = System.currentTimeMillis();
            depth++;
        }
    }

    static long report(boolean lap) {
        int flag = ImageLoader.flowFlag;
        // Reports the innermost open section; with none open, index is -1 and the array read
        // throws.
        int index = depth - 1;
        long elapsed = System.currentTimeMillis() - startTimes[index];
        PrintStream out = System.err;
        // Indents two characters per enclosing level: at depth 3 the index is 2, so the prefix is
        // the first four characters.
        String line = decode("").substring(0, 2 * index);
        if (flag == 0) {
            out.print(line);
            // A lap prints the label and elapsed time straight after the indent and returns. A
            // stop builds the same text and prints it through the println below.
            if (lap) {
                System.err.println(new StringBuffer().append(labels[index]).append(decode("")).append(elapsed).append(decode("")).toString());
                return elapsed;
            }
            out = System.err;
            line = new StringBuffer().append(labels[index]).append(decode("")).append(elapsed).append(decode("")).toString();
        }
        out.println(line);
        return elapsed;
    }

    public static long lap() {
        long elapsed = 0;
        if (enabled) {
            elapsed = report(true);
        }
        return elapsed;
    }

    public static long stop() {
        long elapsed = 0;
        if (enabled) {
            elapsed = report(false);
            // The section is popped only after reporting, so report still sees the section being
            // closed.
            depth--;
        }
        return elapsed;
    }

    // Decodes a string literal stored XOR-encoded with a five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
