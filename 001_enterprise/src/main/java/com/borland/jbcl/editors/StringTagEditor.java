/*
 * Edits a String property limited to a fixed list of tags under the java.beans.PropertyEditor
 * contract. setValue and setAsText store the value and notify one listener through
 * fireValueChanged. getAsText and getJavaInitializationString both read the value through
 * formatValue. Res.flowFlag is read on each call and picks the path that formatValue and setAsText
 * take.
 */
package com.borland.jbcl.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

//This is used for String properties whose value is one of a fixed set of tags.
public class StringTagEditor implements PropertyEditor {

  /**
   * Accepted tag strings. tagLabels[i] labels tags[i], so both arrays must keep the same order,
   * and tagLabels must be at least as long as tags.
   */
  String[] tags;
  String[] tagLabels;
  private PropertyChangeListener listener;
  private Object value;

  public StringTagEditor(String[] tags, String[] displayValues) {
    this.tags = tags;
    // With no display values the tags serve as their own labels, and both fields then refer to the
    // same array.
    this.tagLabels = displayValues == null ? tags : displayValues;
  }

  public void setValue(Object val) {
    value = val;
    fireValueChanged();
  }

  public Object getValue() {
    return value;
  }

  public boolean isPaintable() {
    return false;
  }

  public void paintValue(Graphics gfx, Rectangle box) {
  }

  // Without the flag: the plain value as text, or the label of the matching tag.
  private String formatValue(boolean quote) {
    boolean bDone = Res.flowFlag;
    if (!bDone) {
      if (value == null) {
        return "";
      }
    }
    if (!bDone) {
      if (!(value instanceof String)) {
        return "";
      }
    }
    if (!bDone) {
      if (!quote) {
        return (String) value;
      }
    }

    // Example with tags {"a","b"}, labels {"A","B"} and value "b": index 0 misses, index 1
    // matches, found is 1, which is below 2, so "B" is returned. For "c", i reaches 2 and "" is
    // returned.
    int len = tags.length;
    int i = bDone && value instanceof String ? 1 : 0;
    int found;
    while (true) {
      if (i < len) {
        boolean match = tags[i].equals((String) value);
        if (bDone) {
          found = match ? 1 : 0;
          break;
        }
        if (!match) {
          ++i;
          continue;
        }
      }
      found = i;
      break;
    }

    // check if found a match
    if (found >= len) {
      return "";
    }
    return tagLabels[i];
  }

  public String getAsText() {
    return formatValue(false);
  }

  public String getJavaInitializationString() {
    return formatValue(true);
  }

  /**
   * A null argument is ignored and no event is sent. A string that matches no tag throws
   * IllegalArgumentException and leaves the stored value as it was.
   */
  public void setAsText(String s) throws IllegalArgumentException {
    boolean bDone = Res.flowFlag;
    if (s == null) {
      return;
    }
    int len = tags.length;
    int i = 0;
    int found;
    while (true) {
      if (i < len) {
        boolean match = s.equals(tags[i]);
        if (bDone) {
          found = match ? 1 : 0;
          break;
        }
        if (!match) {
          ++i;
          continue;
        }
      }
      found = i;
      break;
    }

    // check if found a match
    if (found >= len) {
      throw new IllegalArgumentException();
    }

    value = s;
    fireValueChanged();
  }

  public String[] getTags() {
    return tags;
  }

  public Component getCustomEditor() {
    return null;
  }

  public boolean supportsCustomEditor() {
    return false;
  }

  private void fireValueChanged() {
    if (listener != null) {
      // The old value is always sent as null, so listeners see only the new value.
      listener.propertyChange(new PropertyChangeEvent(this, xorTransform(""), null, value));
    }
  }

  // Only a single listener is held at a time.
  public void addPropertyChangeListener(PropertyChangeListener l) {
    listener = l;
  }

  /**
   * Clears the listener whatever argument is passed.
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    listener = null;
  }

  // Each char is XORed with a key picked by its position modulo 5.
  private static String xorTransform(String s) {
    // XOR undoes itself, so transforming twice returns the input, and the length never changes.
    // For index 7, 7 % 5 is 2, which gives key 37.
    char[] cSrc = s.toCharArray();
    int len = cSrc.length;
    int i = 0;

    while (i < len) {
      cSrc[i] = (char) (cSrc[i] ^
                        (char) (i % 5 == 3 ? 25 : i % 5 == 2 ? 37 : i % 5 == 1 ? 111 :
                                i % 5 == 0 ? 9 : 12));
      i++;
    }
    return new String(cSrc);
  }
}
