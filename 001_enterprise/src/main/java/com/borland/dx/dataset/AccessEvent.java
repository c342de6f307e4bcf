package com.borland.dx.dataset;

import com.borland.jb.util.ExceptionChain;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Tells that a data set was opened. A listener that fails appends its exception, and the data set
 * raises them together once every listener was told.
 */
public class AccessEvent extends EventObject implements DispatchEvent {
  public static final int OPEN = 1;

  private final int id;
  private ExceptionChain chain;

  public AccessEvent(Object source, int id) {
    super(source);
    this.id = id;
  }

  public final int getID() {
    return id;
  }

  public final void appendException(Exception exception) {
    if (chain == null) {
      chain = new ExceptionChain();
    }
    chain.append(exception);
  }

  final ExceptionChain getExceptionChain() {
    return chain;
  }

  public void dxDispatch(EventListener listener) {
    ((AccessListener) listener).accessChange(this);
  }
}
