/*
 * Holds the display settings of one grid column and tells the registered PropertyChangeListeners
 * each time a setter runs. Each setter stores its value, then calls changed with the property
 * name. The event carries no old or new value, so a listener reads the new one from the getter.
 * The listener list is transient, so it is never serialized and is rebuilt after reading.
 */
package com.borland.jbcl.view;

import com.borland.jbcl.util.PropertyChangeMulticaster;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * How one column of a grid is shown: its caption, alignment (as in {@link TextItemPainter}),
 * colours and font; null colours and font leave the grid's own. The grid listens for changes.
 */
public class ColumnView implements Serializable {
  /**
   * This class reads these flags only in the copy constructor. Being non-transient, they are
   * serialized with the other settings.
   */
  protected boolean flag0;
  protected boolean flag1;
  protected boolean flag2;
  protected boolean flag3;
  protected boolean flag4;
  protected boolean flag5;
  protected boolean flag6;
  protected boolean flag7;
  protected boolean flag8;
  protected boolean flag9;
  protected boolean flag10;

  private String caption;
  private int alignment;
  private Color background;
  private Color foreground;
  private Font font;
  /**
   * It is transient, so readObject must create it anew. Without that, adding a listener to a
   * deserialized view would throw a NullPointerException.
   */
  private transient PropertyChangeMulticaster listeners = new PropertyChangeMulticaster();

  public ColumnView() {
  }

  /** A copy of the other view's settings. */
  public ColumnView(ColumnView other) {
    // Listeners are not copied: the copy keeps the empty multicaster from its own field
    // initializer.
    caption = other.caption;
    alignment = other.alignment;
    background = other.background;
    foreground = other.foreground;
    font = other.font;
    flag0 = other.flag0;
    flag1 = other.flag1;
    flag2 = other.flag2;
    flag3 = other.flag3;
    flag4 = other.flag4;
    flag5 = other.flag5;
    flag6 = other.flag6;
    flag7 = other.flag7;
    flag8 = other.flag8;
    flag9 = other.flag9;
    flag10 = other.flag10;
  }

  public String getCaption() {
    return caption;
  }

  public void setCaption(String caption) {
    this.caption = caption;
    changed("caption");
  }

  public int getAlignment() {
    return alignment;
  }

  public void setAlignment(int alignment) {
    this.alignment = alignment;
    changed("alignment");
  }

  public Color getBackground() {
    return background;
  }

  public void setBackground(Color background) {
    this.background = background;
    changed("background");
  }

  public Color getForeground() {
    return foreground;
  }

  public void setForeground(Color foreground) {
    this.foreground = foreground;
    changed("foreground");
  }

  public Font getFont() {
    return font;
  }

  public void setFont(Font font) {
    this.font = font;
    changed("font");
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    listeners.add(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    listeners.remove(listener);
  }

  private void changed(String property) {
    // Skips building the event when nobody listens. When someone does, the event fires even if the
    // new value equals the old one.
    if (listeners.hasListeners()) {
      // Old and new values are both null; the property name tells the listener which getter to
      // read.
      listeners.dispatch(new PropertyChangeEvent(this, property, null, null));
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    listeners = new PropertyChangeMulticaster();
  }
}
