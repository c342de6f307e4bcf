package com.borland.dbswing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JdbNavFieldBeanInfo extends BasicBeanInfo implements Serializable {
  /**
   * Shared by all instances; after the first successful construction every later one reuses it,
   * and the lookup is not guarded against concurrent first calls.
   */
  static Class cachedClass;
  
  public JdbNavFieldBeanInfo() {
    // Assigning t from the cache means Class.forName and decrypt run only while cachedClass is
    // still null.
    t = cachedClass == null ? (cachedClass = classForName(decrypt(""))) : cachedClass;
    e = new Object[][] { { decrypt(""), Boolean.FALSE } };
    // The rows begin with the same nineteen resource keys, in the same order, as the other two
    // classes, and end with keys such as 331, 332 and 228. Several rows carry six elements with a
    // null fifth element and two decoded strings. Each construction calls Res.bundle.getString
    // once for each row.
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
            .getString(117), "", "", null, decrypt(""), decrypt("") }, { decrypt(""), Res.bundle
            .getString(118), "", "" }, { decrypt(""), Res.bundle
            .getString(119), "", "" }, { decrypt(""), Res.bundle
            .getString(122), "", "" }, { decrypt(""), Res.bundle
            .getString(123), "", "", null, decrypt("") }, { decrypt(""), Res.bundle
            .getString(124), "", "" }, { decrypt(""), Res.bundle
            .getString(126), "", "" }, { decrypt(""), Res.bundle
            .getString(129), "", "", null, decrypt(""), decrypt("") }, { decrypt(""), Res.bundle
            .getString(130), "", "", null, decrypt(""), decrypt("") }, { decrypt(""), Res.bundle
            .getString(95), "", "" }, { decrypt(""), Res.bundle
            .getString(134), "", "" }, { decrypt(""), Res.bundle
            .getString(135), "", "" }, { decrypt(""), Res.bundle
            .getString(136), "", "" }, { decrypt(""), Res.bundle
            .getString(137), "", "" }, { decrypt(""), Res.bundle
            .getString(103), "", "" }, { decrypt(""), Res.bundle
            .getString(120), "", "" }, { decrypt(""), Res.bundle
            .getString(92), "", "", decrypt("") }, { decrypt(""), Res.bundle
            .getString(133), "", "" }, { decrypt(""), Res.bundle
            .getString(331), "", "", decrypt("") }, { decrypt(""), Res.bundle
            .getString(332), "", "" }, { decrypt(""), Res.bundle
            .getString(228), "", "" } };
  }
  
  /**
   * Only the exception message is passed on; the original ClassNotFoundException is not attached
   * as a cause.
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
    // A fresh array from toCharArray is changed in place and then wrapped in a new String.
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;
    while (index < length) {
      int key;
      // This class uses keys 55, 100, 92, 61 and 88; index 9 gives 9 % 5 = 4, which falls to the
      // default and uses 88.
      switch (index % 5) {
        case 0:
          key = 55;
          break;
        case 1:
          key = 100;
          break;
        case 2:
          key = 92;
          break;
        case 3:
          key = 61;
          break;
        default:
          key = 88;
          break;
      }
      // The cast keeps the result a char; since every key is below 128, only the low seven bits
      // can change.
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    return new String(chars);
  }
}
