/*
 * Builds the descriptor tables that this BasicBeanInfo subclass gives its base class. The
 * constructor looks up a Class once through classForName and caches it in a static field, then
 * fills the fields t, e and r, which this class does not declare. Each name in those tables passes
 * through decrypt, which undoes a repeating five-key XOR, and each display text comes from
 * Res.bundle by a numeric key.
 */
package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbListBeanInfo extends BasicBeanInfo implements Serializable {
  /**
   * Shared by every instance and set by the first construction. It is not synchronized, so two
   * threads constructing at once may each run the lookup.
   */
  static Class cachedClass;
  
  public JdbListBeanInfo() {
    // The nested assignment stores the looked-up Class in both cachedClass and t, so later
    // constructions skip Class.forName.
    t = cachedClass == null ? (cachedClass = classForName(decrypt(""))) : cachedClass;
    e = new Object[][] { { decrypt(""), Boolean.FALSE } };
    // Each row holds a decoded name, a string from Res.bundle and two empty strings; some rows add
    // a null and further decoded strings. The first nineteen keys match, in order, those of the
    // other two classes. The bundle lookups run on every construction, not only the first.
    r = new String[][] { { decrypt(""), Res.bundle
            .getString(312), "", "" }, { decrypt(""), Res.bundle
            .getString(317), "", "" }, { decrypt(""), Res.bundle
            .getString(318), "", "" }, { decrypt(""), Res.bundle
            .getString(319), "", "" }, { decrypt(""), Res.bundle
            .getString(321), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(330), "", "" }, { decrypt(""), Res.bundle
            .getString(309), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(310), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(311), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(313), "", "" }, { decrypt(""), Res.bundle
            .getString(315), "", "", decrypt(""), decrypt("") }, { decrypt(""), Res.bundle
            .getString(316), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(322), "", "" }, { decrypt(""), Res.bundle
            .getString(323), "", "" }, { decrypt(""), Res.bundle
            .getString(325), "", "" }, { decrypt(""), Res.bundle
            .getString(326), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(327), "", "" }, { decrypt(""), Res.bundle
            .getString(328), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(329), "", "" }, { decrypt(""), Res.bundle
            .getString(164), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(165), "", "" }, { decrypt(""), Res.bundle
            .getString(166), "", "" }, { decrypt(""), Res.bundle
            .getString(324), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(167), "", "" }, { decrypt(""), Res.bundle
            .getString(170), "", "" }, { decrypt(""), Res.bundle
            .getString(171), "", "" }, { decrypt(""), Res.bundle
            .getString(172), "", "", decrypt("") }, { decrypt(""), Res.bundle
            .getString(173), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(175), "", "" }, { decrypt(""), Res.bundle
            .getString(331), "", "", decrypt("") }, { decrypt(""), Res.bundle
            .getString(332), "", "" }, { decrypt(""), Res.bundle
            .getString(282), "", "", decrypt("") }, { decrypt(""), Res.bundle
            .getString(176), "", "", null, decrypt(""), decrypt(""), 
            decrypt("") }, { decrypt(""), Res.bundle
            .getString(168), "", "" } };
  }
  
  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked Error, so the
   * constructor needs no throws clause; only the message is kept, not the cause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException classNotFoundException) {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    } 
  }
  
  // Reverses the XOR obfuscation applied to string constants.
  private static String decrypt(String text) {
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;
    while (index < length) {
      int key;
      // The key repeats every five characters: index 7 gives 7 % 5 = 2 and key 84, and index 10
      // wraps back to 71.
      switch (index % 5) {
        case 0:
          key = 71;
          break;
        case 1:
          key = 8;
          break;
        case 2:
          key = 84;
          break;
        case 3:
          key = 32;
          break;
        default:
          key = 101;
          break;
      }
      // XOR with the same key undoes itself: 'A' (65) at index 0 gives 65 ^ 71 = 6, and 6 ^ 71 =
      // 65.
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    return new String(chars);
  }
}
