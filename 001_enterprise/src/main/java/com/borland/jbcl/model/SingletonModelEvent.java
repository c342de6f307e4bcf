/*
 * Carries a change to a singleton model's item; dispatch calls modelContentChanged whatever the
 * change id is.
 */
package com.borland.jbcl.model;

import java.util.EventListener;

/**
 * A change to the item of a {@link SingletonModel}.
 */
public class SingletonModelEvent extends ModelEvent {
  /**
   * Transient, so getModel returns null after deserialization.
   */
  private transient SingletonModel model;

  public SingletonModelEvent(SingletonModel model, int change) {
    super(model, change);
    this.model = model;
  }

  public SingletonModel getModel() {
    return model;
  }

  public void dispatch(EventListener listener) {
    ((SingletonModelListener) listener).modelContentChanged(this);
  }
}
