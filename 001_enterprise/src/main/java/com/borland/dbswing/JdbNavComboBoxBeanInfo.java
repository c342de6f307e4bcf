package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbNavComboBoxBeanInfo extends BasicBeanInfo implements Serializable {
  /**
   * Stays null until the first constructor call succeeds; if classForName throws, it stays null
   * and the next construction tries again.
   */
  static Class cachedClass;
  
  public JdbNavComboBoxBeanInfo() {
    // Whichever branch runs, t ends up holding the same Class that cachedClass holds.
    t = cachedClass == null ? (cachedClass = classForName(decrypt(""))) : cachedClass;
    // One row: a decoded name paired with Boolean.FALSE.
    e = new Object[][] { { decrypt(""), Boolean.FALSE } };
    // Nineteen rows at the start reuse the keys of the other two descriptor classes; after that
    // come keys such as 85, 124 and 154 to 163. Rows have four, five or six elements, and a null
    // fifth element appears before a decoded sixth.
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
            .getString(85), "", "" }, { decrypt(""), Res.bundle
            .getString(124), "", "" }, { decrypt(""), Res.bundle
            .getString(154), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(156), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(157), "", "" }, { decrypt(""), Res.bundle
            .getString(324), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(158), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(159), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(160), "", "" }, { decrypt(""), Res.bundle
            .getString(161), "", "" }, { decrypt(""), Res.bundle
            .getString(331), "", "", decrypt("") }, { decrypt(""), Res.bundle
            .getString(332), "", "" }, { decrypt(""), Res.bundle
            .getString(162), "", "" }, { decrypt(""), Res.bundle
            .getString(163), "", "" } };
  }
  
  /**
   * Turns the checked lookup failure into an Error so it can escape the constructor undeclared.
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
    // toCharArray hands back a fresh array, so the transform works on that copy.
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;
    while (index < length) {
      int key;
      // For this class the five keys are 10, 122, 81, 62 and 8; index 3 uses 62, so 'B' (66)
      // becomes 66 ^ 62 = 124.
      switch (index % 5) {
        case 0:
          key = 10;
          break;
        case 1:
          key = 122;
          break;
        case 2:
          key = 81;
          break;
        case 3:
          key = 62;
          break;
        default:
          key = 8;
          break;
      }
      // Applying the same key twice restores the character, so the loop both encodes and decodes.
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    return new String(chars);
  }
}
