/*
 * Offers the five java.sql.Connection transaction isolation levels as tags of an IntegerTagEditor.
 * The constructor hands the superclass three things: the level constants, labels that loadLabels
 * reads from Res.bundle, and a string array built with xorTransform. All three are ordered so that
 * index i describes the same level.
 */
package com.borland.jbcl.editors;

public class TransactionIsolationEditor
    extends IntegerTagEditor {
  static int[] isolationValues = {
      java.sql.Connection.TRANSACTION_NONE,
      java.sql.Connection.TRANSACTION_READ_UNCOMMITTED,
      java.sql.Connection.TRANSACTION_READ_COMMITTED,
      java.sql.Connection.TRANSACTION_REPEATABLE_READ,
      java.sql.Connection.TRANSACTION_SERIALIZABLE
  };

  static String[] isolationLabels = {xorTransform(""),
      xorTransform(""),
      xorTransform(""),
      xorTransform(""),
      xorTransform("")
  };
  static String[] labelCache = null;

  public TransactionIsolationEditor() {
    super(isolationValues, loadLabels(), isolationLabels);
  }

  static String[] loadLabels() {
    // The array is filled on the first call only, and later editors reuse it. Bundle entries 3 to
    // 7 are therefore read once, and they line up with isolationValues by index.
    if (labelCache == null) {
      labelCache = new String[isolationLabels.length];
      labelCache[0] = Res.bundle.getString(3);
      labelCache[1] = Res.bundle.getString(4);
      labelCache[2] = Res.bundle.getString(5);
      labelCache[3] = Res.bundle.getString(6);
      labelCache[4] = Res.bundle.getString(7);
    }
    return labelCache;
  }

  // Each char is XORed with a key picked by its position modulo 5.
  private static String xorTransform(String s) {
    char[] cSrc = s.toCharArray();
    int len = cSrc.length;
    int i = 0;

    while (i < len) {
      cSrc[i] = (char) (cSrc[i] ^
                        (char) (i % 5 == 3 ? 54 : i % 5 == 2 ? 70 : i % 5 == 1 ? 17 :
                                i % 5 == 0 ? 70 : 118));
      i++;
    }
    return new String(cSrc);
  }

}
