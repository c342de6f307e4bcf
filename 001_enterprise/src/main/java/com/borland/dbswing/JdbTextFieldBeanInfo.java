/*
 * Fills the inherited bean-info tables when an instance is built. The constructor resolves the
 * described class by name and keeps it in a static field. It then assigns a one-row table and a
 * table of string rows, passing every literal through xorDecode and taking each row's second entry
 * from Res.bundle by number. classForName turns a missing class into an Error, and xorDecode
 * applies a repeating five-step XOR to each character.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbTextFieldBeanInfo extends BasicBeanInfo implements Serializable {

  /**
   * Cache of the resolved class, shared by all instances; it is null until the first constructor
   * call stores the lookup result.
   */
  static Class beanClassRef;

  public JdbTextFieldBeanInfo() {
    Class loc_t;
    // Once the field is set, later constructions read the cached reference into loc_t instead of
    // calling Class.forName again.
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

    // Rows differ in length: each starts with a decoded string, a bundle string and two empty
    // strings, and some add a fifth slot (null or decoded) followed by one or two more decoded
    // strings.
    r = new String[][] {
        {xorDecode(""), Res.bundle.getString(312), "", ""},
        {xorDecode(""), Res.bundle.getString(317), "", ""},
        {xorDecode(""), Res.bundle.getString(318), "", ""},
        {xorDecode(""), Res.bundle.getString(319), "", ""},
        {xorDecode(""), Res.bundle.getString(321), "", "", null, xorDecode("")},
        {xorDecode(""), Res.bundle.getString(330), "", ""},
        {xorDecode(""), Res.bundle.getString(309), "", "", null, xorDecode("")},
        {xorDecode(""), Res.bundle.getString(310), "", "", null, xorDecode("")},
        {xorDecode(""), Res.bundle.getString(311), "", "", null, xorDecode("")},
        {xorDecode(""), Res.bundle.getString(313), "", ""},
        {xorDecode(""), Res.bundle.getString(315), "", "",
         xorDecode(""),
         xorDecode("")},
        {xorDecode(""), Res.bundle.getString(316), "", "", null, xorDecode("")},
        {xorDecode(""), Res.bundle.getString(322), "", ""},
        {xorDecode(""), Res.bundle.getString(323), "", ""},
        {xorDecode(""), Res.bundle.getString(325), "", ""},
        {xorDecode(""), Res.bundle.getString(326), "", "", null, xorDecode("")},
        {xorDecode(""), Res.bundle.getString(327), "", ""},
        {xorDecode(""), Res.bundle.getString(328), "", "", null, xorDecode("")},
        {xorDecode(""), Res.bundle.getString(329), "", ""},
        {xorDecode(""), Res.bundle.getString(117), "", "", null, xorDecode(""), xorDecode("")},
        {xorDecode(""), Res.bundle.getString(118), "", ""},
        {xorDecode(""), Res.bundle.getString(119), "", ""},
        {xorDecode(""), Res.bundle.getString(122), "", ""},
        {xorDecode(""), Res.bundle.getString(123), "", "", null, xorDecode("")},
        {xorDecode(""), Res.bundle.getString(124), "", ""},
        {xorDecode(""), Res.bundle.getString(126), "", ""},
        {xorDecode(""), Res.bundle.getString(129), "", "", null, xorDecode(""), xorDecode("")},
        {xorDecode(""), Res.bundle.getString(130), "", "", null, xorDecode(""), xorDecode("")},
        {xorDecode(""), Res.bundle.getString(95), "", ""},
        {xorDecode(""), Res.bundle.getString(134), "", ""},
        {xorDecode(""), Res.bundle.getString(135), "", ""},
        {xorDecode(""), Res.bundle.getString(136), "", ""},
        {xorDecode(""), Res.bundle.getString(137), "", ""},
        {xorDecode(""), Res.bundle.getString(103), "", ""},
        {xorDecode(""), Res.bundle.getString(120), "", ""},
        {xorDecode(""), Res.bundle.getString(92), "", "",
         xorDecode("")},
        {xorDecode(""), Res.bundle.getString(133), "", ""},
        {xorDecode(""), Res.bundle.getString(331), "", "",
         xorDecode("")},
        {xorDecode(""), Res.bundle.getString(332), "", ""},
        {xorDecode(""), Res.bundle.getString(289), "", ""},
        {xorDecode(""), Res.bundle.getString(290), "", ""},
        {xorDecode(""), Res.bundle.getString(291), "", ""},
        {xorDecode(""), Res.bundle.getString(287), "", ""},
        {xorDecode(""), Res.bundle.getString(288), "", ""},
        {xorDecode(""), Res.bundle.getString(292), "", ""}};
  }

  /**
   * Wraps Class.forName so a checked ClassNotFoundException surfaces as an unchecked
   * NoClassDefFoundError with the same message, which lets the constructor call it without a
   * throws clause.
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
   * XORs each character with a mask chosen by its index modulo 5, cycling 'y', 'C', '5', '5', 'J';
   * XOR is its own inverse, so applying this twice returns the input. For example, 'A' (65) at
   * index 0 meets 'y' (121) and becomes 56, which is '8'. A null source throws
   * NullPointerException at toCharArray.
   */
  private static String xorDecode(String source) {
    char mask;
    char[] ca=source.toCharArray();

    int length = ca.length;

    int i = 0;

    // the characters are processed in order
    while (i < length) {
      // Index 7 gives 7 % 5 = 2, so the third mask applies; indices 4, 9, 14 and so on fall
      // through to default.
      switch (i % 5) {
        case 0:
          mask = 'y';
          break;
        case 1:
          mask = 'C';
          break;
        case 2:
          mask = '5';
          break;
        case 3:
          mask = '5';
          break;
        default:
          mask = 'J';
          break;
      }

      // The cast is needed because ^ promotes both chars to int, and the result still fits in 16
      // bits.
      ca[i] = (char) (ca[i] ^ mask);
      ++i;
    }
    // toCharArray returned a fresh array, so source itself is left unchanged.
    return new String(ca);
  }
}
