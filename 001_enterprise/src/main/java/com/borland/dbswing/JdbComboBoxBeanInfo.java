/*
 * Fills the descriptor fields inherited from BasicBeanInfo. The constructor stores a bean class in
 * t, a one-row table pairing a name with Boolean.FALSE in e, and a property table in r. Every name
 * passes through unscrambleString, and every label comes from Res.bundle by numeric key. The class
 * itself is looked up through loadClass only while the static cachedClass is still null.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbComboBoxBeanInfo extends BasicBeanInfo
        implements Serializable {

  // bean class, resolved once and cached
  static Class cachedClass;

  public JdbComboBoxBeanInfo () {
    super();
    // The assignment sits inside the conditional, so the first instance both loads the class and
    // stores it in the static field. Every later instance reads cachedClass and skips
    // Class.forName.
    t = (cachedClass == null) ? (cachedClass = loadClass(unscrambleString(""))) : cachedClass;
    e = new Object[][] {
      {  unscrambleString(""), Boolean.FALSE},
    };

    // Each row is a name, a label from Res.bundle and two empty strings, with optional extra
    // columns after them. A null stands in for an unused fifth column so that the next string
    // lands in the sixth slot. Rows run from four entries up to eight, the longest being the one
    // keyed 176.
    r = new String[][] {
        { unscrambleString(""), Res.bundle.getString(312), "", "", },
        { unscrambleString(""), Res.bundle.getString(317), "", "" },
        { unscrambleString(""), Res.bundle.getString(318), "", "" },
        { unscrambleString(""), Res.bundle.getString(319), "", "" },
        { unscrambleString(""), Res.bundle.getString(321), "", "", null, unscrambleString("")},
        { unscrambleString(""), Res.bundle.getString(330), "", "" },
        { unscrambleString(""), Res.bundle.getString(309), "", "", null, unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(310), "", "", null, unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(311), "", "", null, unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(313), "", "", },
        { unscrambleString(""), Res.bundle.getString(315), "", "", unscrambleString(""), unscrambleString("")},
        { unscrambleString(""), Res.bundle.getString(316), "", "", null, unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(322), "", "" },
        { unscrambleString(""), Res.bundle.getString(323), "", "" },
        { unscrambleString(""), Res.bundle.getString(325), "", "" },
        { unscrambleString(""), Res.bundle.getString(326), "", "", null, unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(327), "", "" },
        { unscrambleString(""), Res.bundle.getString(328), "", "", null, unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(329), "", "", },
        { unscrambleString(""), Res.bundle.getString(85), "", "" },
        { unscrambleString(""), Res.bundle.getString(124), "", "" },
        { unscrambleString(""), Res.bundle.getString(154), "", "", null, unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(156), "", "", null, unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(157), "", "", },
        { unscrambleString(""), Res.bundle.getString(324), "", "", null, unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(158), "", "", null, unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(159), "", "", null, unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(331), "", "", unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(332), "", "" },
        { unscrambleString(""), Res.bundle.getString(162), "", "" },
        { unscrambleString(""), Res.bundle.getString(163), "", "" },
        { unscrambleString(""), Res.bundle.getString(176), "", "", null, unscrambleString(""), unscrambleString(""), unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(160), "", "" },
        { unscrambleString(""), Res.bundle.getString(161), "", "" },
    };
  }

  /**
   * Class.forName throws the checked ClassNotFoundException, which is rethrown as
   * NoClassDefFoundError with the same message. Because that is an Error, the constructor can call
   * this inside an expression without declaring a throws clause.
   */
  static Class loadClass(String className) {
     try {
        return Class.forName(className);
     }
     catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
     }
  }

  // XORs with a five-value repeating key
  private static String unscrambleString (String obscured) {
    // toCharArray returns a fresh array, so the argument string is not changed. XOR undoes itself,
    // so running the result through this method again gives back the input.
    char[] all = obscured.toCharArray();
    int off = 0;
    int len = all.length;
    // The flag is false only for a one-character input, and the forced pass then handles index 0.
    // The loop therefore visits each index from 0 to len-1 once, exactly as a plain off < len test
    // would.
    boolean _evenLen = (len != 1);
    while ((!_evenLen) || (off < len)) {
      // The key depends on the position mod 5. Index 7 gives 7 % 5 = 2 and is XORed with 0x02,
      // while index 10 wraps back to case 0 and uses 0x0a.
      switch ((off) % 5) {
        case 0:
          all[off] ^= 0x0a;
          break;
        case 1:
          all[off] ^= 0x11;
          break;
        case 2:
          all[off] ^= 0x02;
          break;
        case 3:
          all[off] ^= 0x79;
          break;
        default:
          all[off] ^= 0x47;
          break;
      }
      off += 1;
      _evenLen = true;
    }
    return new String(all);
  }
}
