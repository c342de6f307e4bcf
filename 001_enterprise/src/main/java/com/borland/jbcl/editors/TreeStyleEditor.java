/*
 * Offers two integer styles, 1 and 2, through IntegerTagEditor. They are labelled with Res.bundle
 * entries 74 and 75 and paired by index with two strings built by xorTransform. The bundle is read
 * again each time an editor is constructed, since nothing is cached.
 */
package com.borland.jbcl.editors;

public class TreeStyleEditor
    extends IntegerTagEditor {
  public TreeStyleEditor() {
    super(new int[] {
          1, 2
    }, new String[] {
          Res.bundle.getString(74), Res.bundle.getString(75)
    }, new String[] {
          xorTransform(""),
          xorTransform("")
    });
  }

  // Each char is XORed with a key picked by its position modulo 5.
  private static String xorTransform(String s) {
    char[] cSrc = s.toCharArray();
    int len = cSrc.length;
    int i = 0;

    while (i < len) {
      cSrc[i] = (char) (cSrc[i] ^
                        (char) (i % 5 == 3 ? 22 : i % 5 == 2 ? 34 : i % 5 == 1 ? 126 :
                                i % 5 == 0 ? 51 : 19));
      i++;
    }
    return new String(cSrc);
  }

}
