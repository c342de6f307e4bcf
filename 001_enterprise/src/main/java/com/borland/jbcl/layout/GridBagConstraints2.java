package com.borland.jbcl.layout;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.Serializable;

public class GridBagConstraints2 extends GridBagConstraints implements Serializable{
  public GridBagConstraints2(
    int gridX, int gridY,
    int gridWidth, int gridHeight,
    double weightX, double weightY,
    int anchor, int fill,
    Insets insets, int ipadX, int ipadY)
  {
    this.gridx = gridX;
    this.gridy = gridY;
    this.gridwidth = gridWidth;
    this.gridheight = gridHeight;
    this.fill = fill;
    this.ipadx = ipadX;
    this.ipady = ipadY;
    this.insets = insets;
    this.anchor = anchor;
    this.weightx = weightX;
    this.weighty = weightY;
  }
  public String toString() {
    return String.valueOf(new StringBuffer(decodeString("")).append(gridx).append(",").append(gridy).append(",").append(gridwidth).append(",").append(gridheight));
  }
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
            code = (char)(code ^ '0');
            break;
            case 1:
            code = (char)(code ^ '\u007f');
            break;
            case 2:
            code = (char)(code ^ 'W');
            break;
            case 3:
            code = (char)(code ^ '\u007f');
            break;
            default:
            code = (char)(code ^ '\u0005');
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
