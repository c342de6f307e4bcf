package com.borland.jbcl.model;

/**
 * A single item that views show and listen to.
 */
public interface SingletonModel {
  Object get();

  void addModelListener(SingletonModelListener listener);

  void removeModelListener(SingletonModelListener listener);
}
