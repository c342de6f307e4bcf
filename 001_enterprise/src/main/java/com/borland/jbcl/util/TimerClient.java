package com.borland.jbcl.util;

/**
 * Told by {@link Timer} each time one of its timers comes due.
 */
public interface TimerClient {
  void timerEvent(int id);
}
