/*
 * Fills the descriptor fields inherited from BasicBeanInfo. It stores a cached bean class in t, a
 * one-row name/Boolean.FALSE table in e, and a property table of names and Res.bundle labels in r.
 * Every name is produced by this file's own unscrambleString, whose key differs from the other
 * bean info files. As a side effect, each construction may raise the static counter in
 * DBSliderDataBinderBeanInfo, depending on StringArrayResourceBundle.c.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;
import com.borland.jb.util.StringArrayResourceBundle;

import java.io.Serializable;

/**
 * <code>JdbEditorPaneBeanInfo</code> provides information about
 * the bean's properties.
 */
public class JdbEditorPaneBeanInfo extends BasicBeanInfo
    implements Serializable {

  // bean class, resolved once and cached
  static Class cachedClass;

  public JdbEditorPaneBeanInfo() {
    super();
    // The shared value is copied here, before the tables are built. The value written back at the
    // end is this copy plus one, so a starting value of 4 is stored as 5.
    int counter = DBSliderDataBinderBeanInfo.counter;
    // On the first construction cachedClass is null, so the class is loaded and kept in the static
    // field in one expression. Later instances reuse it without calling Class.forName.
    t = (cachedClass == null) ? (cachedClass = loadClass(unscrambleString(""))) : cachedClass;
    e = new Object[][] {
        {  unscrambleString(""), Boolean.FALSE},
    };
    // Each row starts with a name, a label looked up in Res.bundle by number and two empty
    // strings. Some rows carry further columns, where a null keeps the fifth position empty so
    // that later strings land in the sixth or seventh slot. Row lengths range from four to seven
    // entries.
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
        { unscrambleString(""), Res.bundle.getString(117), "", "", null, unscrambleString(""), unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(118), "", "" },
        { unscrambleString(""), Res.bundle.getString(119), "", "" },
        { unscrambleString(""), Res.bundle.getString(122), "", "" },
        { unscrambleString(""), Res.bundle.getString(123), "", "", null, unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(124), "", "" },
        { unscrambleString(""), Res.bundle.getString(126), "", "" },
        { unscrambleString(""), Res.bundle.getString(129), "", "", null, unscrambleString(""), unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(130), "", "", null, unscrambleString(""), unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(95), "", "" },
        { unscrambleString(""), Res.bundle.getString(134), "", "" },
        { unscrambleString(""), Res.bundle.getString(135), "", "" },
        { unscrambleString(""), Res.bundle.getString(136), "", "" },
        { unscrambleString(""), Res.bundle.getString(137), "", "" },
        { unscrambleString(""), Res.bundle.getString(103), "", "" },
        { unscrambleString(""), Res.bundle.getString(121), "", "", null, unscrambleString(""), unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(125), "", "", null, unscrambleString(""), unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(331), "", "", unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(332), "", "" },
        { unscrambleString(""), Res.bundle.getString(289), "", ""},
        { unscrambleString(""), Res.bundle.getString(290), "", ""},
        { unscrambleString(""), Res.bundle.getString(291), "", ""},
        { unscrambleString(""), Res.bundle.getString(287), "", "" },
        { unscrambleString(""), Res.bundle.getString(288), "", ""},
        { unscrambleString(""), Res.bundle.getString(293), "", ""},
        { unscrambleString(""), Res.bundle.getString(294), "", ""},
        { unscrambleString(""), Res.bundle.getString(295), "", ""},
        { unscrambleString(""), Res.bundle.getString(296), "", ""},
        { unscrambleString(""), Res.bundle.getString(297), "", "", unscrambleString(""), },
        { unscrambleString(""), Res.bundle.getString(131), "", "", },
        { unscrambleString(""), Res.bundle.getString(299), "", "" },
        { unscrambleString(""), Res.bundle.getString(298), "", "" },
    };
    // bump the shared counter when the bundle flag is set
    if (StringArrayResourceBundle.c != 0) {
      // The increment is applied to the local copy and then stored, so the static field changes
      // only when the test is true. Otherwise it keeps whatever value it had.
      counter++;
      DBSliderDataBinderBeanInfo.counter = counter;
    }
  }


  /**
   * ClassNotFoundException is checked, so it is rethrown as NoClassDefFoundError carrying the same
   * message. This lets the constructor call the method inside an expression with no throws clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }


  // XORs with a five-value repeating key
  private static String unscrambleString(String obscured) {
    // The work is done on a new char array, leaving the argument unchanged. Because XOR is its own
    // inverse, feeding the output back in restores the input.
    char[] all = obscured.toCharArray();
    int off = 0, len = all.length;
    // The flag starts false only when the length is 1, which forces one pass over index 0. After
    // the first step it is always true, so the loop covers indices 0 to len-1 just as off < len
    // alone would.
    for (boolean _evenLen = (len != 1); (!_evenLen) || (off < len); _evenLen = true) {
      // Each position takes its key from off % 5. Index 6 gives 6 % 5 = 1 and is XORed with 0x20,
      // while index 9 gives 4 and falls to the default key 0x7b.
      switch ((off) % 5) {
        case 0:  all[off] ^= 0x59;  break;
        case 1:  all[off] ^= 0x20;  break;
        case 2:  all[off] ^= 0x58;  break;
        case 3:  all[off] ^= 0x75;  break;
        default: all[off] ^= 0x7b;  break;
      } ++off;
    }
    return new String(all);
  }

}
