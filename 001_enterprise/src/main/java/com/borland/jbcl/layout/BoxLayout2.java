/*
 * Wraps javax.swing.BoxLayout in a layout that can be built without a container. The Swing layout
 * is created by ensureDelegate from the first container passed to a sizing or layout call, using
 * the stored axis, which defaults to X_AXIS. Changing the axis discards that delegate so the next
 * call rebuilds it.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

public class BoxLayout2 implements
	      LayoutManager2,
	      java.io.Serializable
{
  javax.swing.BoxLayout delegate;
  int axis = javax.swing.BoxLayout.X_AXIS;

  public BoxLayout2() {
  }
  public BoxLayout2(Container target, int axis) {
    this.axis = axis;
    delegate = new javax.swing.BoxLayout(target, axis);
  }
  public int getAxis() {
    return axis;
  }
  /**
   * Only an actual change of axis drops the delegate; setting the current axis again keeps it.
   */
  public void setAxis(int axis) {
    if (axis != this.axis) {
      delegate = null;
      this.axis = axis;
    }
  }
  /**
   * javax.swing.BoxLayout rejects any container other than the one it was built for, so an
   * instance serves one container until the delegate is rebuilt.
   */
  void ensureDelegate(Container parent) {
    if (delegate == null) {
      delegate = new javax.swing.BoxLayout(parent, axis);
    }
  }
  public void addLayoutComponent(Component component,Object constraints) {
    // Only invalidates the parent so it is laid out again. Any exception, such as when the
    // component has no parent yet, is ignored.
    try {component.getParent().invalidate();} catch (Exception e) {}
  }
  public Dimension maximumLayoutSize(Container target) {
    ensureDelegate(target);
    return delegate.maximumLayoutSize(target);
  }
  public float getLayoutAlignmentX(Container target) {
    ensureDelegate(target);
    return delegate.getLayoutAlignmentX(target);
  }
  public float getLayoutAlignmentY(Container target) {
    ensureDelegate(target);
    return delegate.getLayoutAlignmentY(target);
  }
  public void invalidateLayout(Container target) {
    ensureDelegate(target);
    delegate.invalidateLayout(target);
  }
  public void addLayoutComponent(String name,Component component) {
    try {component.getParent().invalidate();} catch (Exception e) {}
  }
  public void removeLayoutComponent(Component component) {
    try {component.getParent().invalidate();} catch (Exception e) {}
  }
  public Dimension preferredLayoutSize(Container target) {
    ensureDelegate(target);
    return delegate.preferredLayoutSize(target);
  }
  public Dimension minimumLayoutSize(Container target) {
    ensureDelegate(target);
    return delegate.minimumLayoutSize(target);
  }
  public void layoutContainer(Container target) {
    ensureDelegate(target);
    delegate.layoutContainer(target);
  }
}
