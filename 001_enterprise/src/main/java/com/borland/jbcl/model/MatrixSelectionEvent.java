package com.borland.jbcl.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.EventListener;

/**
 * <code>SelectionEvent</code> that is dispatched when matrix selection changes.
 *
 *
 * @see MatrixSelection
 * @see MatrixSelectionListener
 */
public class MatrixSelectionEvent
    extends SelectionEvent
    implements Serializable
{
  // ---------------------------------------------------------------------------
  // private (or package-protected) fields
  //

  private static final long serialVersionUID = 200L;
  private transient MatrixSelection selection;
  private MatrixLocation location;
  private MatrixLocation rangeStart;
  private MatrixLocation rangeEnd;

  // ---------------------------------------------------------------------------
  // public constructors
  //

  public MatrixSelectionEvent(MatrixSelection selection, int id)
  {
    super(selection, id);
    this.selection = selection;
  }

  public MatrixSelectionEvent(MatrixSelection selection, int id, MatrixLocation location)
  {
    this(selection, id);
    this.location = location;
    this.rangeEnd = this.rangeStart = location;
  }

  public MatrixSelectionEvent(MatrixSelection selection, int id, MatrixLocation rangeStart, MatrixLocation rangeEnd)
  {
    this(selection, id);
    this.location = this.rangeStart = rangeStart;
    this.rangeEnd = rangeEnd;
  }

  // ---------------------------------------------------------------------------
  // public instance methods
  //

  public MatrixSelection getSelection()
  {
    return selection;
  }

  public MatrixLocation getLocation()
  {
    return location;
  }

  public MatrixLocation getRangeStart()
  {
    return rangeStart;
  }

  public MatrixLocation getRangeEnd()
  {
    return rangeEnd;
  }

  public void dispatch(EventListener listener)
  {
    int guard = ModelEvent.guard;
    switch (getID())
    {
      case ITEM_CHANGE:
        ((MatrixSelectionListener) listener).selectionItemChanged(this);
        if (guard == 0) break;

      case 8192:
        ((MatrixSelectionListener) listener).selectionRangeChanged(this);
        if (guard == 0) break;

      case SELECTION_CHANGE:
        ((MatrixSelectionListener) listener).selectionChanged(this);
        break;
    }
  }

  protected String describe()
  {
    return super.describe()+decodeString("")+selection+decodeString("")+location+decodeString("")+rangeStart+decodeString("")+rangeEnd;

  }

  // ---------------------------------------------------------------------------
  // private (or inner-) class instance methods
  //

  private void writeObject(ObjectOutputStream out)
    throws IOException
  {
    out.defaultWriteObject();
    out.writeObject((selection instanceof Serializable) ? selection : null);
  }

  private void readObject(ObjectInputStream in)
    throws ClassNotFoundException, IOException
  {
    in.defaultReadObject();
    Object obj = in.readObject();
    if (obj instanceof MatrixSelection)
      selection = (MatrixSelection) obj;
  }

  private static String decodeString(String x)
  {
    char[] c = x.toCharArray();
    int s = c.length, a = 0;

    while (a < s) {
      c[a] = (char)(c[a] ^ (a % 5 == 0 ? 'e' : (a % 5 == 1 ? '\u0003' : (a % 5 == 2 ? '\u007F' : (a % 5 == 3 ? 'u' : '\u001F')))));
      ++a;
    }

    return new String(c);
  }
}
