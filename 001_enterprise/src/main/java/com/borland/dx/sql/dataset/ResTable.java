package com.borland.dx.sql.dataset;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.Arrays;

/**
 * The base table. The tree holds no text for these strings, so its 8 entries, as many as the
 * indexes its callers read, stay empty.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[8];
    Arrays.fill(strings, "");
  }
}
