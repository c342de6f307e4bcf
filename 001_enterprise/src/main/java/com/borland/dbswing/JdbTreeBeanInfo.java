/*
 * Builds the descriptor tables that BasicBeanInfo works from by filling the inherited fields t, e
 * and r in the constructor. The class object is resolved once through classForName and kept in the
 * static cachedClass for later instances. Every name passes through decodeText, an index-keyed XOR
 * over each character, while the display texts come from Res.bundle by numeric index. Because
 * classForName turns a missing class into an unchecked error, construction stops before any table
 * is assigned rather than leaving a partly filled object.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbTreeBeanInfo extends BasicBeanInfo implements Serializable {
  /**
   * Shared by all instances; it stays null until the first constructor call resolves the class,
   * and later instances skip Class.forName.
   */
  static Class cachedClass;

  public JdbTreeBeanInfo() {
    // The assignment inside the conditional both stores and yields the loaded class, so t receives
    // the same object on first and later calls.
    t = cachedClass == null ?
        (cachedClass = classForName(decodeText("")))
        : cachedClass;
    // A single row that pairs a decoded name with Boolean.FALSE.
    e = new Object[][]{
        {decodeText(""), Boolean.FALSE}
    };
    // Each row starts with a decoded name, a localized text and two empty strings; longer rows add
    // entries, with null holding a position open when only a later one is set.
    r = new String[][]{
        {decodeText(""), Res.bundle.getString(312), "", ""},
          {
          decodeText(""), Res.bundle.getString(317), "", ""}, {
          decodeText(""), Res.bundle.getString(318), "", ""}, {
          decodeText(""), Res.bundle.getString(319), "", ""}, {
          decodeText(""), Res.bundle.getString(321), "", "", null, decodeText("")}, {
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
          decodeText(""), Res.bundle.getString(141), "", "", null, decodeText("")}, {
          decodeText(""), Res.bundle.getString(142), "", "", null, decodeText("")}, {
          decodeText(""), Res.bundle.getString(143), "", "", null, decodeText("")}, {
          decodeText(""), Res.bundle.getString(144), "", "", null, decodeText(""), decodeText("")}, {
          decodeText(""), Res.bundle.getString(145), "", "", null, decodeText(""), decodeText("")}, {
          decodeText(""), Res.bundle.getString(146), "", ""}, {
          decodeText(""), Res.bundle.getString(147), "", ""}, {
          decodeText(""), Res.bundle.getString(148), "", ""}, {
          decodeText(""), Res.bundle.getString(149), "", "", null, decodeText("")}, {
          decodeText(""), Res.bundle.getString(150), "", "", null, decodeText(""), decodeText("")}, {
          decodeText(""), Res.bundle.getString(151), "", "", null, decodeText(""), decodeText("")}, {
          decodeText(""), Res.bundle.getString(152), "", "", null, decodeText(""), decodeText("")}, {
          decodeText(""), Res.bundle.getString(153), "", ""}, {
          decodeText(""), Res.bundle.getString(175), "", "", null, decodeText(""), decodeText("")}, {
          decodeText(""), Res.bundle.getString(331), "", "", decodeText("")}, {
          decodeText(""), Res.bundle.getString(332), "", ""}, {
          decodeText(""), Res.bundle.getString(282), "", "", decodeText("")}, {
          decodeText(""), Res.bundle.getString(303), "", ""}
    };
  }

  /**
   * Rethrowing ClassNotFoundException as NoClassDefFoundError, with its message kept, lets the
   * constructor call this without declaring a checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // XORs each character with a repeating five-value key
  private static String decodeText(String text) {
    int len = text.length();
    char[] c = text.toCharArray();
    // Starting true for any length other than one makes the first pass an end check, so empty
    // input returns at once; with length one, index 0 is XORed first and the check then stops at i
    // == 1.
    boolean isExecuted = len != 1;
    for (int i = 0; ; ) {
      if (isExecuted) {
        if (i >= len)
          return new String(c);
        isExecuted = false;
        continue;
      }
      int key;
      // The key depends only on i % 5: index 7 takes case 2 (74), and index 5 wraps back to case 0
      // (2).
      switch (i % 5) {
        case 0:
          key = 2;
          break;
        case 1:
          key = 18;
          break;
        case 2:
          key = 74;
          break;
        case 3:
          key = 58;
          break;
        default:
          key = 27;
      }
      // XOR is its own inverse, so running the same key sequence over the result restores the
      // input.
      c[i] ^= key;
      i++;
      // Re-arming the gate sends the next pass through the end check before any further XOR, so
      // each index is changed exactly once.
      isExecuted = len != 0;
    }
  }

}
