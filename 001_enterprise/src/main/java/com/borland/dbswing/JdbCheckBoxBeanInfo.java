/*
 * Fills the inherited descriptor tables for a check-box bean. The constructor loads the class
 * named by a decoded string through loadClassByName and caches it in the static beanClass. It then
 * sets a one-entry object table and a 46-row string table. Every name in both tables passes
 * through the private decode routine, and every text comes from Res.bundle by numeric index.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbCheckBoxBeanInfo extends BasicBeanInfo implements Serializable {

    /**
     * Null until the first successful lookup; later instances reuse it without calling
     * Class.forName again.
     */
    static Class beanClass;

    public JdbCheckBoxBeanInfo() {
    if (beanClass == null) {
      beanClass = loadClassByName(decode(""));
    }
    t = beanClass;
        // Unlike the radio-button info, this constructor also fills an object table. It holds a
        // single pair of a decoded name and Boolean.FALSE and is assigned before the string rows.
        e = new Object[][] {
      {decode(""), Boolean.FALSE}
    };
    // The first 40 rows use the same text indexes, in the same order, as
    // IntlRadioButtonMenuItemBeanInfo. This table then adds 331, 332 and 283, keeps 110, and ends
    // with 282 and 284, giving 46 rows.
    r = new String[][] {{decode(""), Res.bundle.getString(312), "", ""},
        {decode(""), Res.bundle.getString(317), "", ""},
        {decode(""), Res.bundle.getString(318), "", ""},
        {decode(""), Res.bundle.getString(319), "", ""},
        {decode(""), Res.bundle.getString(321), "", "", null, decode("")},
        {decode(""), Res.bundle.getString(330), "", ""},
        {decode(""), Res.bundle.getString(309), "", "", null, decode("")},
        {decode(""), Res.bundle.getString(310), "", "", null, decode("")},
        {decode(""), Res.bundle.getString(311), "", "", null, decode("")},
        {decode(""), Res.bundle.getString(313), "", ""},
        {decode(""), Res.bundle.getString(315), "", "", decode(""), decode("")},
        {decode(""), Res.bundle.getString(316), "", "", null, decode("")},
        {decode(""), Res.bundle.getString(322), "", ""},
        {decode(""), Res.bundle.getString(323), "", ""},
        {decode(""), Res.bundle.getString(325), "", ""},
        {decode(""), Res.bundle.getString(326), "", "", null, decode("")},
        {decode(""), Res.bundle.getString(327), "", ""},
        {decode(""), Res.bundle.getString(328), "", "", null, decode("")},
        {decode(""), Res.bundle.getString(329), "", ""},
        {decode(""), Res.bundle.getString(85), "", ""},
        {decode(""), Res.bundle.getString(314), "", ""},
        {decode(""), Res.bundle.getString(86), "", "", null, decode("")},
        {decode(""), Res.bundle.getString(89), "", ""},
        {decode(""), Res.bundle.getString(90), "", ""},
        {decode(""), Res.bundle.getString(91), "", ""},
        {decode(""), Res.bundle.getString(92), "", "", decode("")},
        {decode(""), Res.bundle.getString(93), "", "", decode("")},
        {decode(""), Res.bundle.getString(94), "", ""},
        {decode(""), Res.bundle.getString(95), "", ""},
        {decode(""), Res.bundle.getString(96), "", "", decode(""), null, null, decode("")},
        {decode(""), Res.bundle.getString(324), "", "", null, decode("")},
        {decode(""), Res.bundle.getString(97), "", ""},
        {decode(""), Res.bundle.getString(98), "", ""},
        {decode(""), Res.bundle.getString(99), "", ""},
        {decode(""), Res.bundle.getString(100), "", ""},
        {decode(""), Res.bundle.getString(101), "", ""},
        {decode(""), Res.bundle.getString(102), "", ""},
        {decode(""), Res.bundle.getString(103), "", ""},
        {decode(""), Res.bundle.getString(104), "", "", decode("")},
        {decode(""), Res.bundle.getString(105), "", "", decode("")},
        {decode(""), Res.bundle.getString(331), "", "", decode("")},
        {decode(""), Res.bundle.getString(332), "", ""},
        {decode(""), Res.bundle.getString(283), "", ""},
        {decode(""), Res.bundle.getString(110), "", ""},
        {decode(""), Res.bundle.getString(282), "", "", decode("")},
        {decode(""), Res.bundle.getString(284), "", ""}};
        }

  /**
   * A missing class ends construction with NoClassDefFoundError carrying the original message.
   * beanClass stays null, so the next construction tries again.
   */
  static Class loadClassByName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // XOR-decodes a string with a repeating five-value key
  private static String decode(String encoded) {
    char[] cArray = encoded.toCharArray();

    // a one-character string is decoded once before the bound is checked
    boolean checkBound = cArray.length != 1;
    int i = 0;
    while (true) {
      if (checkBound) {
        if (i >= cArray.length) {
          return new String(cArray);
        }
        checkBound = false;
        continue;
      }
      // The key here is 36, 86, 63, 116 and 43 for i % 5 from 0 to 4. For example, position 6
      // takes 86, the same entry as position 1.
      cArray[i] ^= ( (i%5 == 0) ? 36 : (
          (i%5 == 1) ? 86 : (
          (i%5 == 2) ? 63 : (
          (i%5 == 3) ? 116 : 43))));

      i++;
      // Raising the flag sends the next pass through the bound check, so each character is XORed
      // exactly once and the loop ends when i reaches the length.
      checkBound = true;
    }
  }
}
