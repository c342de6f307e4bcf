package com.borland.dx.sql.dataset.cons;

import com.borland.jb.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * The strings of this package by index; the table for the default locale is picked from
 * {@link ResTable} and its locale variants.
 */
public class Res {
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle(ResTable.class.getName());
}
