package com.borland.jb.util;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * A resource bundle whose entries are a table of strings addressed by index. Subclasses fill the
 * table in their constructor, under either of its two names, {@code strings} or {@code a}; the
 * keys of the bundle are the indexes written as text.
 */
public class StringArrayResourceBundle extends ResourceBundle {
  /** Flags that the rest of the library reads and bumps; they stay 0 in a normal run. */
  public static int c;
  public static int counter;
  public static int toggleFlag;

  protected String[] strings;
  protected String[] a;

  private String[] table() {
    return strings != null ? strings : a;
  }

  public String getString(int index) {
    return table()[index];
  }

  public String format(int index, String arg) {
    return format(index, new String[] {arg});
  }

  public String format(int index, String arg1, String arg2) {
    return format(index, new String[] {arg1, arg2});
  }

  public String format(int index, String arg1, String arg2, String arg3) {
    return format(index, new String[] {arg1, arg2, arg3});
  }

  public String format(int index, String[] args) {
    return MessageFormat.format(getString(index), (Object[]) args);
  }

  protected Object handleGetObject(String key) {
    try {
      int index = Integer.parseInt(key);
      String[] entries = table();
      return index >= 0 && index < entries.length ? entries[index] : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  public Enumeration<String> getKeys() {
    String[] keys = new String[table().length];
    for (int i = 0; i < keys.length; i++) {
      keys[i] = String.valueOf(i);
    }
    return Collections.enumeration(java.util.Arrays.asList(keys));
  }
}
