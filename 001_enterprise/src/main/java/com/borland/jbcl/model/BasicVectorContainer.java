/*
 * Keeps a list of items in a Vector and reports each change by index through the fire methods of
 * AbstractVectorModel, after the Vector has changed.
 */
package com.borland.jbcl.model;

import java.util.Vector;

/**
 * A list of items held in memory.
 */
public class BasicVectorContainer extends AbstractVectorModel {
  private Vector items = new Vector();

  public Object get(int index) {
    return items.elementAt(index);
  }

  public int getCount() {
    return items.size();
  }

  public int find(Object data) {
    return items.indexOf(data);
  }

  public void set(int index, Object data) {
    items.setElementAt(data, index);
    fireItemChanged(index);
  }

  public void addItem(Object data) {
    items.addElement(data);
    // The new item is last, so its index is the size minus one: after the third add, that is 2.
    fireItemAdded(items.size() - 1);
  }

  public void remove(int index) {
    items.removeElementAt(index);
    fireItemRemoved(index);
  }
}
