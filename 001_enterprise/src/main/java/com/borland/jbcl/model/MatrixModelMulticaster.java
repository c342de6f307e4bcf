/*
 * Fans out MatrixModelEvent notifications to MatrixModelListener objects held in an array. The
 * synchronized add and remove replace the array with a new one instead of editing it, and dispatch
 * reads the field once into a local, so a dispatch in progress keeps the array it started with. A
 * null array means there are no listeners; both callbacks and hasListeners check for this. The
 * shared static ModelEvent.guard also steers dispatch, find, add and remove.
 */
package com.borland.jbcl.model;

/**
 * Aggregator for <code>MatrixModelListener</code>s.
 *
 * <p>A <code>MatrixModelMulticaster</code> instance is a <code>MatrixModelListener</code>
 * that, when notified of a <code>MatrixModelEvent</code>, passes it on to all of
 * the <code>MatrixModelListener</code>s registered with it via its
 * <code>add</code> method.
 *
 *
 * @see MatrixModelEvent
 * @see MatrixModelListener
 */
public class MatrixModelMulticaster
    implements MatrixModelListener
{
  // ---------------------------------------------------------------------------
  // private (or package protected) fields
  //

  private transient MatrixModelListener[] listeners;
  static Class cachedClass;

  // ---------------------------------------------------------------------------
  // public <methods>
  //

  public void modelContentChanged(MatrixModelEvent e)
  {
    if (listeners != null)
      dispatch(e);
  }

  public void modelStructureChanged(MatrixModelEvent e)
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

  public final void dispatch(MatrixModelEvent e)
  {
    // Takes a snapshot of the array, so a concurrent add or remove cannot change its length during
    // the loop.
    MatrixModelListener[] l = listeners;
    int g = ModelEvent.guard;

    if (g == 0 && l == null)
      return;

    for (int i = 0, s = l.length; i < s; ++i)
    {
      switch (e.getID())
      {
        // getID is masked to four bits, so every content code, for example 49, arrives here as 1.
        case MatrixModelEvent.CONTENT_CHANGED:
          l[i].modelContentChanged(e);
          if (g != 0)
            l[i].modelStructureChanged(e);
          break;

        case MatrixModelEvent.STRUCTURE_CHANGED:
          l[i].modelStructureChanged(e);
          break;

      }
      if (g != 0)
        return;
    }
  }

  /**
   * Compares by identity, not equals, and returns the first matching index, or -1 when there is no
   * match or no listeners.
   */
  public int find(MatrixModelListener l)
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

  public final synchronized void add(MatrixModelListener l)
  {
    // With guard at zero, a listener that is already present by identity is not added a second
    // time.
    if (ModelEvent.guard != 0 || find(l) < 0)
    {
      // Grows the array by one slot: from null to one slot, or for example from three listeners to
      // four, with the new listener placed last.
      MatrixModelListener[] m = ModelEvent.guard != 0 ? listeners :
          (listeners == null ? new MatrixModelListener[1] : new MatrixModelListener[listeners.length+1]);
      if (listeners != null)
        System.arraycopy(listeners, 0, m, 0, listeners.length);
      m[m.length-1] = l;
      listeners = m;
    }
  }

  public final synchronized void remove(MatrixModelListener l)
  {
    int i = find(l), g = ModelEvent.guard, s = i + 1;
    if (g == 0)
    {
      if (i <= -1)
        return;
      // Removing the only listener resets the array to null, so hasListeners returns false and the
      // callbacks skip dispatch.
      if (listeners.length == 1)
      {
        listeners = null;
        return;
      }
      s = listeners.length - 1;
    }

    MatrixModelListener[] m = new MatrixModelListener[s];
    MatrixModelMulticaster z = this;
    if (g == 0)
    {
      // Example: removing B from [A, B, C] gives i of 1 and a two-slot array; A is copied first,
      // then C is copied from index 2 to index 1.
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
      // A missing class is rethrown as NoClassDefFoundError with the same message.
      return Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
