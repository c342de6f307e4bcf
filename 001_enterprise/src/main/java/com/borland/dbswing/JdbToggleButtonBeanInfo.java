/*
 * Sets up bean-info data for the described class inside its constructor, writing into fields
 * inherited from BasicBeanInfo. The described class is resolved once through classForName and kept
 * in a static field for later instances. Two tables follow: a single row with Boolean.FALSE, and
 * many string rows built from xorDecode literals and Res.bundle lookups. xorDecode uses its own
 * five masks, starting with '%' and then 127, 72, 68 and 71, applied in turn by character
 * position.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbToggleButtonBeanInfo extends BasicBeanInfo implements Serializable {

  /**
   * Holds the resolved class across instances; it remains null until the first constructor run
   * assigns it.
   */
  static Class beanClassRef;

  public JdbToggleButtonBeanInfo() {
    Class loc_t;
    // Only an empty cache triggers the name lookup; after that each construction copies the stored
    // Class into loc_t.
    if (beanClassRef == null) {
      loc_t = classForName(xorDecode(""));
      beanClassRef = loc_t;
    }
    else {
      loc_t = beanClassRef;
    }


    t = loc_t;
    e = new Object[][] {
        {xorDecode(""), Boolean.FALSE}};

    // Every row begins with a decoded string, a bundle string and two empty strings. Some add
    // decoded strings or null, and the row for bundle entry 96 runs to eight entries, with null in
    // its sixth and seventh slots.
    r = new String[][] {
        {xorDecode(""), Res.bundle.getString(312), "", ""},

        {xorDecode(""), Res.bundle.getString(317), "", ""},

        {xorDecode(""), Res.bundle.getString(318), "", ""},

        {xorDecode(""), Res.bundle.getString(319), "", ""},

        {xorDecode(""), Res.bundle.getString(321), "", "", null,
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(330), "", ""},

        {xorDecode(""), Res.bundle.getString(309), "", "", null,
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(310), "", "", null,
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(311), "", "", null,
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(313), "", ""},

        {xorDecode(""), Res.bundle.getString(315), "", "",
         xorDecode(""), xorDecode("")},

        {xorDecode(""), Res.bundle.getString(316), "", "", null,
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(322), "", ""},

        {xorDecode(""), Res.bundle.getString(323), "", ""},

        {xorDecode(""), Res.bundle.getString(325), "", ""},

        {xorDecode(""), Res.bundle.getString(326), "", "", null,
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(327), "", ""},

        {xorDecode(""), Res.bundle.getString(328), "", "", null,
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(329), "", ""},

        {xorDecode(""), Res.bundle.getString(85), "", ""},

        {xorDecode(""), Res.bundle.getString(314), "", ""},

        {xorDecode(""), Res.bundle.getString(86), "", "", null,
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(89), "", ""},

        {xorDecode(""), Res.bundle.getString(90), "", ""},

        {xorDecode(""), Res.bundle.getString(91), "", ""},

        {xorDecode(""), Res.bundle.getString(92), "", "",
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(93), "", "",
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(94), "", ""},

        {xorDecode(""), Res.bundle.getString(95), "", ""},

        {xorDecode(""), Res.bundle.getString(96), "", "",
         xorDecode(""), null, null,
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(324), "", "", null,
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(97), "", ""},

        {xorDecode(""), Res.bundle.getString(98), "", ""},

        {xorDecode(""), Res.bundle.getString(99), "", ""},

        {xorDecode(""), Res.bundle.getString(100), "", ""},

        {xorDecode(""), Res.bundle.getString(101), "", ""},

        {xorDecode(""), Res.bundle.getString(102), "", ""},

        {xorDecode(""), Res.bundle.getString(103), "", ""},

        {xorDecode(""), Res.bundle.getString(104), "", "",
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(105), "", "",
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(331), "", "",
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(332), "", ""},

        {xorDecode(""), Res.bundle.getString(283), "", ""},

        {xorDecode(""), Res.bundle.getString(110), "", ""},

        {xorDecode(""), Res.bundle.getString(282), "", "",
         xorDecode("")},

        {xorDecode(""), Res.bundle.getString(284), "", ""}};
  }

  /**
   * Class.forName throws a checked exception, so this turns it into NoClassDefFoundError with the
   * same message, letting the constructor stay free of throws declarations.
   */
  static Class classForName(String input) {
    Class result;

    try {
      result = Class.forName(input);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }

    return result;
  }

  /**
   * Each character is XORed with a mask chosen by index % 5 from '%' (37), 127, 72, 68 and 71, and
   * the same call undoes itself when repeated. Example: 'A' (65) at index 0 XOR 37 gives 100,
   * which is 'd'. A null source fails with NullPointerException at toCharArray.
   */
  private static String xorDecode(String source) {
    char mask;
    char[] ca=source.toCharArray();

    int length = ca.length;

    int i = 0;

    // the characters are processed in order
    while (i < length) {
      // Index 6 gives 6 % 5 = 1, so mask 127 applies; every fifth character from index 4 uses the
      // default 71.
      switch (i % 5) {
        case 0:
          mask = '%';
          break;
        case 1:
          mask = 127;
          break;
        case 2:
          mask = 72;
          break;
        case 3:
          mask = 68;
          break;
        default:
          mask = 71;
          break;
      }

      // The int produced by ^ is narrowed back to char; both operands fit in 16 bits, so the
      // result does too.
      ca[i] = (char) (ca[i] ^ mask);
      ++i;
    }
    // The result is a new String from the edited array; toCharArray copied the source, so the
    // argument is not modified.
    return new String(ca);
  }
}
