/*
 * Supplies the French default-value label as the single entry of this string array resource
 * bundle.
 */
package com.borland.dbswing.editors;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable_fr extends StringArrayResourceBundle {

  public ResTable_fr () {
    // The contents.
    strings = new String[] {
      "<d\u00E9faut>", // Default
    };
  }
}
