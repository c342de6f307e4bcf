/*
 * Gathers shared constants for the package: on/off flags, small integer codes, kinds, levels,
 * phases, options, colors and a millisecond count. The String constants are computed when the
 * class loads, by passing literals through decodeString, which XORs each character with a key that
 * repeats every five characters.
 */
package enterprise.telmenix;

public class StringConstants {

    public static final boolean FLAG_OFF = false;
    public static final boolean FLAG_ON = true;
    static final String KEY_PREFIX = decodeString("");
    public static final String LABEL_NAME = decodeString("");

    public static final String EMPTY_TEXT_E = decodeString("");
    static final String UNUSED_TEXT = decodeString("");

    static final int NO_VALUE = -1;
    static final int CODE_ZERO = 0;
    static final int CODE_ONE = 1;
    static final int CODE_TWO = 2;
    static final int CODE_THREE = 3;

    static final int KIND_ZERO = 0;
    static final int KIND_ONE = 1;
    static final int KIND_TWO = 2;
    static final int KIND_THREE = 3;

    static final int LEVEL_ZERO = 0;
    static final int LEVEL_ONE = 1;
    static final int LEVEL_TWO = 2;

    static final int PHASE_ZERO = 0;
    static final int PHASE_ONE = 1;
    static final int PHASE_TWO = 2;

    static final int COLOR_ORANGE = 0xFF4400;
    static final int LIMIT_W = 0x44ff;
    static final int COLOR_CREAM = 0xFFFF22;
    static final int COLOR_WHITE = 0xFFFFFF;
    static final int MILLIS_PER_SECOND = 0x3e8;

    static final int OPTION_ZERO = 0;
    static final int OPTION_ONE = 1;
    static final int OPTION_TWO = 2;

    /**
     * Returns input with each character XORed with a key picked by its index. A flag alternates
     * between a bounds check and one XOR step, so every character is changed exactly once. Empty
     * input returns at the first check; one-character input starts with the flag clear, so its
     * character is XORed before any check.
     */
    private static String decodeString(String input) {
        char[] buffer = input.toCharArray();
        int len = buffer.length;
        boolean flag = false;
        if (len != 1) flag = true;
        int index = 0;
        while (true) {
            if (flag) {
                if (index >= len) {
                    return new String(buffer);
                }
                flag = false;
                continue;
            }

            int pos = index;
            int key;
            // The key cycles every five characters: index 7 gives 7 % 5 = 2 and uses '@'. XOR is
            // its own inverse, so applying the method twice gives back the input.
            switch (index % 5) {
                case 0: key = '>'; break;
                case 1: key = 'M'; break;
                case 2: key = '@'; break;
                case 3: key = '!'; break;
                default: key = 'U'; break;
            }
            buffer[pos] = (char) (buffer[pos] ^ key);
            index++;
            if (len != 0) {
                flag = true;
            }
        }
    }
}
