package com.borland.jb.util;

import java.util.EventListener;

/**
 * An event that is first offered to a listener, which may refuse it, before it is dispatched.
 */
public interface VetoableDispatch {
  void vetoableDispatch(EventListener listener) throws VetoException;
}
