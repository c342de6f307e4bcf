package com.borland.dbswing;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.Arrays;

/**
 * The base table. The tree holds no text for these strings, so its 347 entries, one for each
 * index its ResIndex names, stay empty.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[347];
    Arrays.fill(strings, "");
  }
}
