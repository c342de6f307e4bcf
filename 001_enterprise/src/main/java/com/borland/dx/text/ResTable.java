package com.borland.dx.text;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.Arrays;

/**
 * The base table. The tree holds no text for these strings, so its 9 entries, as many as the
 * indexes its callers read, stay empty.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[9];
    Arrays.fill(strings, "");
  }
}
