package com.borland.jbcl.layout;

import java.io.Serializable;

public class PaneConstraints implements Serializable{
  public static final String LEFT_PANE   = "";
  public static final String RIGHT_PANE  = "";
  public static final String TOP_PANE    = "";
  public static final String BOTTOM_PANE = "";
  public static final String CENTER_PANE = "";
  public PaneConstraints() {
  }
  public PaneConstraints(String a, String b, String c, float wt) {
    first = a;
    second = b;
    third = c;
    weight = wt;
  }
  public String toString() {
    return String.valueOf(new StringBuffer(String.valueOf(first)).append(decodeString("")).append(second).append("").append(third).append(decodeString("")).append(weight));
  }
  public String first;
  public String second;
  public String third = decodeString("");
  public float weight = 0.5f;
  // Reverses the XOR obfuscation applied to string literals.
  private static String decodeString(String str) {
    char[] cs = str.toCharArray();
    int i = 0;
    int j = cs.length == 1 ? 0 : 1;
    while (true) {
      if (j != 0) {
        if (i >= cs.length) return new String(cs);
        j = 0;
      } else {
        int counter = i;
        char[] decodedcs = cs;
        while (true) {
          char code = decodedcs[counter];
          switch (i % 5) {
            case 0:
            code = (char)(code ^ '\u0012');
            break;
            case 1:
            code = (char)(code ^ '~');
            break;
            case 2:
            code = (char)(code ^ '^');
            break;
            case 3:
            code = (char)(code ^ '\u000b');
            break;
            default:
            code = (char)(code ^ '\u0011');
          }
          decodedcs[counter] = code;
          i++;
          if (cs.length != 0) break;
          decodedcs = cs;
          counter = cs.length;
        }
        j = 1;
      }
    }
  }
}
