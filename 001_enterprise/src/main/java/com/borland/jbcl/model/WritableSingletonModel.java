package com.borland.jbcl.model;

/**
 * A {@link SingletonModel} whose item can be set.
 */
public interface WritableSingletonModel extends SingletonModel {
  /** Whether the item can be set now; startEdit asks the model to prepare for the change. */
  boolean canSet(boolean startEdit);

  void set(Object data);

  /** Tells the model that the item was looked at or worked on without a change. */
  void touched();

  void enableModelEvents(boolean enable);
}
