/*
 * Fans out MatrixSelectionEvent notifications to MatrixSelectionListener objects held in an array;
 * each of the three selection callbacks forwards to dispatch only when the array is non-null. The
 * synchronized add and remove build a new array each time, and dispatch copies the field into a
 * local first, so iteration is never disturbed by a concurrent change. The shared static
 * ModelEvent.guard also steers which branches dispatch, find, add and remove take.
 */
package com.borland.jbcl.model;

/**
 * Aggregator for <code>MatrixSelectionListener</code>s.
 *
 * <p>A <code>MatrixSelectionMulticaster</code> instance is a <code>MatrixSelectionListener</code>
 * that, when notified of a <code>MatrixSelectionEvent</code>, passes it on to all of
 * the <code>MatrixSelectionListener</code>s registered with it via its
 * <code>add</code> method.
 *
 *
 * @see MatrixSelectionEvent
 * @see MatrixSelectionListener
 */
public class MatrixSelectionMulticaster
    implements MatrixSelectionListener
{
  // ---------------------------------------------------------------------------
  // private (or package protected) fields
  //

  private transient MatrixSelectionListener[] listeners;
  static Class cachedClass;

  // ---------------------------------------------------------------------------
  // public <methods>
  //

  public void selectionItemChanged(MatrixSelectionEvent e)
  {
    if (listeners != null)
      dispatch(e);
  }

  public void selectionRangeChanged(MatrixSelectionEvent e)
  {
    if (listeners != null)
      dispatch(e);
  }

  public void selectionChanged(MatrixSelectionEvent e)
  {
    if (listeners != null)
      dispatch(e);
  }

  // ---------------------------------------------------------------------------
  // public methods
  //

  public final boolean hasListeners()
  {
    return listeners != null;
  }

  public final void dispatch(MatrixSelectionEvent e)
  {
    // Takes a snapshot of the array, so a concurrent add or remove cannot alter the loop.
    MatrixSelectionListener[] l = listeners;
    int g = ModelEvent.guard;

    if (g == 0 && l == null)
      return;

    for (int i = 0, s = l.length; i < s; ++i)
    {
      // With guard at zero, each ID reaches exactly one callback: ITEM_CHANGE goes to
      // selectionItemChanged, 8192 to selectionRangeChanged and SELECTION_CHANGE to
      // selectionChanged; any other ID calls none.
      switch (e.getID())
      {
        case SelectionEvent.ITEM_CHANGE:
          l[i].selectionItemChanged(e);
          if (g == 0) break;

        case 8192:
          l[i].selectionRangeChanged(e);
          if (g == 0) break;

        case SelectionEvent.SELECTION_CHANGE:
          l[i].selectionChanged(e);
          break;

      }
      if (g != 0)
        return;
    }
  }

  /**
   * Identity scan that returns the first match, or -1 when there is no match or the array is null.
   */
  public int find(MatrixSelectionListener l)
  {
    if (listeners != null)
      for (int i = 0; i < listeners.length; ++i)
      {
        if (listeners[i] == l)
          return i;
        if (ModelEvent.guard != 0)
          break;
      }

    return -1;
  }

  public final synchronized void add(MatrixSelectionListener l)
  {
    // With guard at zero, a listener that is already registered is ignored, so duplicates are not
    // stored.
    if (ModelEvent.guard != 0 || find(l) < 0)
    {
      // Grows the array by one slot, for example from two listeners to three, with the new
      // listener appended last.
      MatrixSelectionListener[] m = ModelEvent.guard != 0 ? listeners :
          (listeners == null ? new MatrixSelectionListener[1] : new MatrixSelectionListener[listeners.length+1]);
      if (listeners != null)
        System.arraycopy(listeners, 0, m, 0, listeners.length);
      m[m.length-1] = l;
      listeners = m;
    }
  }

  public final synchronized void remove(MatrixSelectionListener l)
  {
    int i = find(l), g = ModelEvent.guard, s = i + 1;
    if (g == 0)
    {
      if (i <= -1)
        return;
      // Removing the last remaining listener sets the array to null instead of leaving an empty
      // array.
      if (listeners.length == 1)
      {
        listeners = null;
        return;
      }
      s = listeners.length - 1;
    }

    MatrixSelectionListener[] m = new MatrixSelectionListener[s];
    MatrixSelectionMulticaster z = this;
    if (g == 0)
    {
      // Example: removing Y from [X, Y, Z] gives i of 1 and a two-slot array; X is copied, then Z
      // is shifted from index 2 to index 1.
      System.arraycopy(z.listeners, 0, m, 0, i);
      if (i < m.length)
        System.arraycopy(listeners, i+1, m, i, m.length-i);
      z = this;
    }
    z.listeners = m;
  }

  // ---------------------------------------------------------------------------
  // static (class) methods
  //

  static Class loadClass(String name)
  {
    try
    {
      // Converts ClassNotFoundException to NoClassDefFoundError with the same message.
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
