package com.borland.jbcl.model;

/**
 * A list of items that views show and listen to.
 */
public interface VectorModel {
  Object get(int index);

  int getCount();

  /** The index of the item, or -1. */
  int find(Object data);

  void addModelListener(VectorModelListener listener);

  void removeModelListener(VectorModelListener listener);
}
