/*
 * Places each visible child of a container at an absolute rectangle stored for it, offset by the
 * container's insets. Constraints arrive through the two-argument addLayoutComponent and stay in
 * constraintsByComponent until removeLayoutComponent. Components without constraints fall back to
 * the all-zero defaultConstraints. getConstraintBounds resolves each rectangle, filling a
 * non-positive width or height from the component's preferred or minimum size. layoutContainer and
 * computeLayoutSize both rely on it. When XYConstraints.guard is set, layoutContainer moves
 * nothing and computeLayoutSize skips measuring.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

public class XYLayout implements LayoutManager2, java.io.Serializable
{
  private static final long serialVersionUID = 200L;

//
// Fields.
//

  Hashtable constraintsByComponent = new Hashtable();

  /**
   * Shared instance that is only read, so a component without constraints sits at the top-left
   * inside the insets at its preferred or minimum size.
   */
  static final XYConstraints defaultConstraints = new XYConstraints();

//
// Constructors.
//

  public XYLayout()
  {
  }

  /**
   * A width or height of zero or less leaves that dimension to be measured from the children in
   * computeLayoutSize.
   */
  public XYLayout(int inWidth, int inHeight)
  {
    width = inWidth;
    height = inHeight;
  }

//
// Properties.
//

  int width;

  public int getWidth()
  {
    return width;
  }

  public void setWidth(int inWidth)
  {
    width = inWidth;
  }

  int height;

  public int getHeight()
  {
    return height;
  }

  public void setHeight(int inHeight)
  {
    height = inHeight;
  }

//
// Methods.
//

  public String toString()
  {
    return new StringBuffer().append(decodeString("")).append(width).append(decodeString("")).append(height).append("").toString();
  }

  /**
   * Same position-keyed XOR scheme as the other decoders in this package, with its own five key
   * characters.
   */
  private static String decodeString(String s) {
    char[] buf = s.toCharArray();
    for (int i = 0, n = buf.length; i < n; i++)
      buf[i] ^= i % 5 == 0 ? 'j' : i % 5 == 1 ? 'z' : i % 5 == 2 ? '\u0015' : i % 5 == 3 ? '\u0017' : '*';
    return new String(buf);
  }

  /**
   * Constraints given as strings are ignored, so components added this way use the default
   * constraints.
   */
  public void addLayoutComponent(String inConstraints, Component inComp)
  {
  }

  public void removeLayoutComponent(Component inComp)
  {
    // Drops the stored constraints so the Hashtable no longer holds the removed component.
    constraintsByComponent.remove(inComp);
  }

  public Dimension preferredLayoutSize(Container inParent)
  {
    return computeLayoutSize(inParent,true);
  }

  public Dimension minimumLayoutSize(Container inParent)
  {
    return computeLayoutSize(inParent,false);
  }

  public void layoutContainer(Container inParent)
  {
    boolean useCommas = XYConstraints.guard;
    Insets insets = inParent.getInsets();

    for (int i=0, iter=inParent.getComponentCount(); i<iter; i++)
    {
      Component comp = inParent.getComponent(i);
      // With the guard flag set the loop ends at the first component, so no child is moved or
      // resized.
      if (useCommas) break;
      if (comp.isVisible())
      {
        Rectangle bounds = getConstraintBounds(comp,true);
        // Constraint coordinates are relative to the area inside the insets, so the insets are
        // added here.
        comp.setBounds(insets.left+bounds.x, insets.top+bounds.y, bounds.width, bounds.height);
      }
    }
  }

  public void addLayoutComponent(Component inComp, Object inConstraints)
  {
    // Any other constraint type, including null, is ignored and leaves an earlier entry for the
    // component in place.
    if (inConstraints instanceof XYConstraints)
      constraintsByComponent.put(inComp, inConstraints);
  }

  public Dimension maximumLayoutSize(Container inTarget)
  {
    return new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container inTarget)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container inTarget)
  {
    return 0.5f;
  }

  /**
   * Nothing is cached; sizes are recomputed on every call.
   */
  public void invalidateLayout(Container inTarget)
  {
  }

//
// internals
//

  Rectangle getConstraintBounds(Component inComp, boolean inPreferred)
  {
    XYConstraints constraints = (XYConstraints) constraintsByComponent.get(inComp);
    if (constraints == null)
      constraints = defaultConstraints;

    Rectangle bounds = new Rectangle(constraints.x,constraints.y,constraints.width,constraints.height);
    // Example: constraints (10, 20, 0, 30) with a preferred size of 80x25 give bounds (10, 20, 80,
    // 30); the size is fetched only when at least one dimension is not positive.
    if (bounds.width <= 0 || bounds.height <= 0)
    {
      Dimension size = inPreferred ? inComp.getPreferredSize() :
                                     inComp.getMinimumSize();
      if (bounds.width <= 0)
        bounds.width = size.width;
      if (bounds.height <= 0)
        bounds.height = size.height;
    }

    return bounds;
  }

  Dimension computeLayoutSize(Container inParent, boolean inPreferred)
  {
    boolean useCommas = XYConstraints.guard;
    Dimension minSize = new Dimension(0,0);

    // Example: new XYLayout(200, 0) measures every visible child to get the height but still
    // reports a width of 200.
    boolean checkEach = width <= 0 || height <= 0;

    // components are only measured when a fixed width or height is missing
    for (int i=0, iter=useCommas ? width : checkEach ? inParent.getComponentCount() : 0; i<iter; i++)
    {
      Component comp = inParent.getComponent(i);
      if (useCommas) break;
      if (!comp.isVisible())
        continue;

      Rectangle bounds = getConstraintBounds(comp,inPreferred);
      // Extent is each child's far edge, so a child at x=50 with width 30 needs 80; starting from
      // zero keeps negative coordinates from making the result negative.
      minSize.width = Math.max(minSize.width, bounds.x+bounds.width);
      minSize.height = Math.max(minSize.height,bounds.y+bounds.height);
    }

    // with the guard flag set, only the height is fixed, and only when a width is given
    if (!useCommas && width > 0)
      minSize.width = width;
    if ((useCommas ? width : height) > 0)
      minSize.height = height;

    // Insets are added after the fixed sizes, so a fixed width of 200 with left and right insets
    // of 5 reports 210.
    Insets insets = inParent.getInsets();
    minSize.width += insets.left + insets.right;
    minSize.height += insets.top + insets.bottom;

    return minSize;
  }
}
