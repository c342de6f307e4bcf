/*
 * Builds descriptor tables for BasicBeanInfo by filling the inherited fields t, e, r and m in the
 * constructor. The class object is loaded once through classForName and cached in the static
 * cachedClass. Names pass through decodeText, an index-keyed XOR with its own five keys, and most
 * display texts come from Res.bundle by number. The constructor first reads
 * DBSliderDataBinderBeanInfo.stateFlag. Only after every table is assigned, and only if that value
 * was non-zero, does it increment the static StringArrayResourceBundle.counter. A class-loading
 * failure therefore also skips the increment.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;
import com.borland.jb.util.StringArrayResourceBundle;

import java.io.Serializable;

public class RepeatButtonBeanInfo extends BasicBeanInfo implements Serializable {
  /**
   * Null until the first construction loads the class, after which every instance reuses the
   * stored object.
   */
  static Class cachedClass;

  public RepeatButtonBeanInfo() {
    // The flag is read before any table is built, so the increment at the end follows its value at
    // entry, not any change made while the tables are filled.
    boolean isExecuted = DBSliderDataBinderBeanInfo.stateFlag != 0;
    // Storing and yielding in one expression keeps t identical across instances.
    t = cachedClass == null ?
        (cachedClass = classForName(decodeText("")))
        : cachedClass;
    // One row pairing a decoded name with Boolean.FALSE.
    e = new Object[][]{
        {decodeText(""), Boolean.FALSE}
    };
    // Rows start with a decoded name, a display text and two empty strings; extra trailing entries
    // carry more decoded text, with null keeping earlier positions open, up to eight entries in
    // one row, and one row takes its display text from decodeText instead of Res.bundle.
    r = new String[][]{
        {decodeText(""), Res.bundle.getString(312), "", ""},
          {
          decodeText(""), Res.bundle.getString(305), "", "", null, decodeText(""), decodeText("")}, {
          decodeText(""), Res.bundle.getString(306), "", "", null, decodeText(""), decodeText("")}, {
          decodeText(""), Res.bundle.getString(307), "", "", null, decodeText(""), decodeText("")}, {
          decodeText(""), Res.bundle.getString(317), "", ""}, {
          decodeText(""), Res.bundle.getString(318), "", ""}, {
          decodeText(""), Res.bundle.getString(319), "", ""}, {
          decodeText(""), Res.bundle.getString(321), "", "", null, decodeText(""), decodeText("")}, {
          decodeText(""), decodeText(""), "", "", null, decodeText(""), decodeText("")}, {
          decodeText(""), Res.bundle.getString(330), "", ""}, {
          decodeText(""), Res.bundle.getString(309), "", "", null, decodeText("")}, {
          decodeText(""), Res.bundle.getString(310), "", "", null, decodeText("")}, {
          decodeText(""), Res.bundle.getString(311), "", "", null, decodeText("")}, {
          decodeText(""), Res.bundle.getString(313), "", ""}, {
          decodeText(""), Res.bundle.getString(315), "", "", decodeText(""), decodeText("")}, {
          decodeText(""), Res.bundle.getString(316), "", "", null, decodeText("")}, {
          decodeText(""), Res.bundle.getString(322), "", ""}, {
          decodeText(""), Res.bundle.getString(323), "", ""}, {
          decodeText(""), Res.bundle.getString(325), "", ""}, {
          decodeText(""), Res.bundle.getString(326), "", "", null, decodeText("")}, {
          decodeText(""), Res.bundle.getString(327), "", ""}, {
          decodeText(""), Res.bundle.getString(328), "", "", null, decodeText("")}, {
          decodeText(""), Res.bundle.getString(329), "", ""}, {
          decodeText(""), Res.bundle.getString(85), "", ""}, {
          decodeText(""), Res.bundle.getString(314), "", ""}, {
          decodeText(""), Res.bundle.getString(86), "", "", null, decodeText("")}, {
          decodeText(""), Res.bundle.getString(89), "", ""}, {
          decodeText(""), Res.bundle.getString(90), "", ""}, {
          decodeText(""), Res.bundle.getString(91), "", ""}, {
          decodeText(""), Res.bundle.getString(92), "", "", decodeText("")}, {
          decodeText(""), Res.bundle.getString(93), "", "", decodeText("")}, {
          decodeText(""), Res.bundle.getString(94), "", ""}, {
          decodeText(""), Res.bundle.getString(95), "", ""}, {
          decodeText(""), Res.bundle.getString(96), "", "", decodeText(""), null, null, decodeText("")}, {
          decodeText(""), Res.bundle.getString(324), "", "", null, decodeText("")}, {
          decodeText(""), Res.bundle.getString(97), "", ""}, {
          decodeText(""), Res.bundle.getString(98), "", ""}, {
          decodeText(""), Res.bundle.getString(99), "", ""}, {
          decodeText(""), Res.bundle.getString(100), "", ""}, {
          decodeText(""), Res.bundle.getString(101), "", ""}, {
          decodeText(""), Res.bundle.getString(102), "", ""}, {
          decodeText(""), Res.bundle.getString(103), "", ""}, {
          decodeText(""), Res.bundle.getString(104), "", "", decodeText("")}, {
          decodeText(""), Res.bundle.getString(105), "", "", decodeText("")}, {
          decodeText(""), Res.bundle.getString(88), "", ""}, {
          decodeText(""), Res.bundle.getString(87), "", ""}, {
          decodeText(""), Res.bundle.getString(107), "", ""}, {
          decodeText(""), Res.bundle.getString(108), "", ""}, {
          decodeText(""), Res.bundle.getString(109), "", ""}, {
          decodeText(""), Res.bundle.getString(110), "", ""}
    };
    // A single row of two decoded texts followed by two empty strings.
    m = new String[][]{
        {decodeText(""), decodeText(""), "", ""}
    };
    // bumps the shared counter while the flag is set
    if(isExecuted) {
      // The static value passes through a local copy and is written back one higher, so each
      // construction entered with the flag set adds exactly one.
      int counter = StringArrayResourceBundle.counter;
      ++counter;
      StringArrayResourceBundle.counter = counter;
    }
  }

  static Class classForName(String className) {
    try {
      // A missing class becomes NoClassDefFoundError with the original message, so callers need no
      // checked-exception handling.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // XORs each character with a repeating five-value key
  private static String decodeText(String text) {
    int len = text.length();
    char[] c = text.toCharArray();
    // Any length other than one begins with the end check, so an empty string returns untouched; a
    // one-character string is XORed at index 0 before the check ends the loop.
    boolean isExecuted = len != 1;
    for (int i = 0; ; ) {
      if (isExecuted) {
        if (i >= len)
          return new String(c);
        isExecuted = false;
        continue;
      }
      int key;
      // Keys cycle every five indices: index 3 takes case 3 (47), and index 9 gives 9 % 5 = 4 and
      // falls to the default (15).
      switch (i % 5) {
        case 0:
          key = 122;
          break;
        case 1:
          key = 96;
          break;
        case 2:
          key = 109;
          break;
        case 3:
          key = 47;
          break;
        default:
          key = 15;
      }
      c[i] ^= key;
      i++;
      // Setting the gate again forces an end check between consecutive XORs, so no character is
      // changed twice.
      isExecuted = len != 0;
    }
  }

}
