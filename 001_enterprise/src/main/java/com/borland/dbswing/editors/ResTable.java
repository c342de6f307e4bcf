package com.borland.dbswing.editors;

import com.borland.jb.util.StringArrayResourceBundle;

/**
 * The English strings, the base of the locale variants; their text is the one the French table
 * gives beside each entry.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[] {
      "Default",
    };
  }
}
