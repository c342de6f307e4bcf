/*
 * Offers three integer states, -1, 1 and 0, through IntegerTagEditor. Each is paired by index with
 * a label from loadLabels and with an entry of triStateLabelKeys.
 */
package com.borland.jbcl.editors;

public class TriStateEditor
    extends IntegerTagEditor {
  static int[] triStateValues = {
      -1, 1, 0
  };

  static String[] triStateLabelKeys = {xorTransform(""),
      xorTransform(""),
      xorTransform("")
  };
  static String[] labelCache = null;

  public TriStateEditor() {
    super(triStateValues, loadLabels(), triStateLabelKeys);
  }

  static String[] loadLabels() {
    // The labels are built once with xorTransform rather than read from the resource bundle. Every
    // later instance shares the cached array.
    if (labelCache == null) {
      labelCache = new String[triStateLabelKeys.length];
      labelCache[0] = xorTransform("");
      labelCache[1] = xorTransform("");
      labelCache[2] = xorTransform("");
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
                        (char) (i % 5 == 3 ? 58 : i % 5 == 2 ? 59 : i % 5 == 1 ? 70 :
                                i % 5 == 0 ? 41 : 54));
      i++;
    }
    return new String(cSrc);
  }

}
