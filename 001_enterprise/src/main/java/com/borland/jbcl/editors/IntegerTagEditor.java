package com.borland.jbcl.editors;

import java.beans.PropertyEditorSupport;

/**
 * An editor for an int property that takes one of a fixed set of values, each shown by a label
 * and written in Java source by its own initialisation string.
 */
public class IntegerTagEditor extends PropertyEditorSupport {
  private final int[] values;
  private final String[] labels;
  private final String[] javaInitStrings;

  public IntegerTagEditor(int[] values, String[] labels, String[] javaInitStrings) {
    this.values = values;
    this.labels = labels;
    this.javaInitStrings = javaInitStrings;
  }

  /** The position of the current value among the values, or -1. */
  private int indexOfValue() {
    Object value = getValue();
    if (value instanceof Integer) {
      for (int i = 0; i < values.length; i++) {
        if (values[i] == ((Integer) value).intValue()) {
          return i;
        }
      }
    }
    return -1;
  }

  public String[] getTags() {
    return labels;
  }

  public String getAsText() {
    int index = indexOfValue();
    return index < 0 ? "" : labels[index];
  }

  public void setAsText(String text) throws IllegalArgumentException {
    for (int i = 0; i < labels.length; i++) {
      if (labels[i].equals(text)) {
        setValue(Integer.valueOf(values[i]));
        return;
      }
    }
    throw new IllegalArgumentException(text);
  }

  public String getJavaInitializationString() {
    int index = indexOfValue();
    return index < 0 ? String.valueOf(getValue()) : javaInitStrings[index];
  }
}
