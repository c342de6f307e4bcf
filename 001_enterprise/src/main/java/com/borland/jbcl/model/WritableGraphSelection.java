/*
 * A graph selection that can be changed: callers replace, add or remove locations, clear it all,
 * or switch its selection events on and off.
 */
package com.borland.jbcl.model;

/**
 * A {@link GraphSelection} that can be changed.
 */
public interface WritableGraphSelection extends GraphSelection {
  void set(GraphLocation[] locations);

  void add(GraphLocation location);

  void add(GraphLocation[] locations);

  void remove(GraphLocation location);

  void remove(GraphLocation[] locations);

  void removeAll();

  void enableSelectionEvents(boolean enable);
}
