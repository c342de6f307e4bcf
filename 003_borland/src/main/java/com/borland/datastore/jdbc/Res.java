package com.borland.datastore.jdbc;

import com.borland.jb.util.StringArrayResourceBundle;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The driver's messages by number, the same numbers as DatastoreSQLException's SQL states; the
 * table for the default locale is picked from {@link ResTable} and its locale variants.
 */
class Res {
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle(ResTable.class.getName());

  static String getMessage(int index) {
    return bundle.getString(index);
  }

  static String format(int index, Object arg) {
    return MessageFormat.format(getMessage(index), arg);
  }

  static String format(int index, Object arg1, Object arg2) {
    return MessageFormat.format(getMessage(index), arg1, arg2);
  }
}
