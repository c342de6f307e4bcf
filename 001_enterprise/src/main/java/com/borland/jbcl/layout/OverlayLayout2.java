/*
 * Wraps javax.swing.OverlayLayout so it can be built without a container. The Swing layout is
 * created by ensureDelegate from the first container passed to any sizing or layout call and
 * reused afterwards, while adding or removing a component only invalidates that component's
 * parent.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

public class OverlayLayout2 implements
	      LayoutManager2,
	      java.io.Serializable
{
  javax.swing.OverlayLayout delegate;
  public OverlayLayout2() {
  }
  public OverlayLayout2(Container target) {
    delegate = new javax.swing.OverlayLayout(target);
  }
  /**
   * The delegate is bound to the container it was built with, and javax.swing.OverlayLayout
   * rejects any other, so an instance serves one container.
   */
  void ensureDelegate(Container parent) {
    if (delegate == null) {
      delegate = new javax.swing.OverlayLayout(parent);
    }
  }
  public void addLayoutComponent(Component component,Object constraints) {
    // Any exception here, for instance from a component with no parent, is swallowed, so adding a
    // component never fails.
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
