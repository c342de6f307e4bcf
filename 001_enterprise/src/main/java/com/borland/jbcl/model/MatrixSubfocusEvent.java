package com.borland.jbcl.model;

import com.borland.jb.util.VetoException;
import com.borland.jb.util.VetoableDispatch;

import java.io.Serializable;
import java.util.EventListener;

/**
 * <code>SubfocusEvent</code> that is <i>vetoable</i> and dispatched when
 * a matrix component's subfocus row and column indices <i>change</i>.
 *
 *
 * @see SubfocusSupport
 * @see MatrixSubfocusListener
 */
public class MatrixSubfocusEvent
    extends SubfocusEvent
    implements VetoableDispatch, Serializable
{
  // ---------------------------------------------------------------------------
  // private (or package-protected) fields
  //

  private MatrixLocation location;

  // ---------------------------------------------------------------------------
  // public constructors
  //

  public MatrixSubfocusEvent(Object source, int id, MatrixLocation location)
  {
    super(source, id);
    this.location = new MatrixLocation(location);
  }

  // ---------------------------------------------------------------------------
  // public instance methods
  //

  public MatrixLocation getLocation()
  {
    return location;
  }

  public void vetoableDispatch(EventListener listener)
      throws VetoException
  {
    ((MatrixSubfocusListener) listener).subfocusChanging(this);
  }

  public void dispatch(EventListener listener)
  {
    ((MatrixSubfocusListener) listener).subfocusChanged(this);
  }

  protected String describe()
  {
    return super.describe()+decodeString("")+location;

  }

  // ---------------------------------------------------------------------------
  // private (or inner-) class instance methods
  //

  private static String decodeString(String x)
  {
    char[] c = x.toCharArray();
    int s = c.length, a = 0;

    while (a < s) {
      c[a] = (char)(c[a] ^ (a % 5 == 0 ? '"' : (a % 5 == 1 ? 'Y' : (a % 5 == 2 ? '\\' : (a % 5 == 3 ? '0' : 'x')))));
      ++a;
    }

    return new String(c);
  }
}
