/*
 * Abstract base for model events. It stores the source through DispatchableEvent and an ID cut to
 * its low four bits, and builds a description string that subclasses extend. The public static
 * guard field is shared by every event and multicaster in this package and changes which branches
 * their switches take.
 */
package com.borland.jbcl.model;

import com.borland.jb.util.DispatchableEvent;

import java.io.Serializable;

/**
 * Base class for matrix events that are dispatched by <code>MatrixModels</code>.
 *
 *
 * @see ListModel
 * @see TreeModel
 */
public abstract class ModelEvent
    extends DispatchableEvent
    implements Serializable
{
  // ---------------------------------------------------------------------------
  // public static fields
  //

  public static final int BASE_CONTENT_CHANGED = 0x00000001;
  /**
   * Subclass codes reuse these values as their low four bits.
   */
  public static final int BASE_STRUCTURE_CHANGED = 0x00000002;

  // ---------------------------------------------------------------------------
  // private (or package-protected) fields
  //

  private int id;
  /**
   * Static and mutable, so a single value applies to all instances and threads at once.
   */
  public static int guard;

  // ---------------------------------------------------------------------------
  // public constructors
  //

  public ModelEvent(Object src, int id)
  {
    super(src);
    // The mask keeps bits 0 to 3 only: 17 becomes 1 and 66 becomes 2.
    this.id = id & 0xF;
  }

  // ---------------------------------------------------------------------------
  // public instance methods
  //

  public int getID()
  {
    return id;
  }

  protected String describe()
  {
    String idDesc;

    // With guard at zero, each case picks one description; any ID other than 1 or 2 uses the
    // default.
    switch (id)
    {
      case BASE_STRUCTURE_CHANGED:
        idDesc = decodeString("");
        if (guard == 0) break;

      case BASE_CONTENT_CHANGED:
        idDesc = decodeString("");
        if (guard == 0) break;

      default:
        idDesc = decodeString("");
        if (guard == 0) break;
    }

    return decodeString("")+idDesc;
  }

  // ---------------------------------------------------------------------------
  // private (or inner-) class methods
  //

  private static String decodeString(String x)
  {
    // XORs each character with a five-character key chosen by position; an empty input gives an
    // empty output.
    char[] c = x.toCharArray();
    int s = c.length, a = 0;

    while (a < s) {
      c[a] = (char)(c[a] ^ (a % 5 == 0 ? 'N' : (a % 5 == 1 ? '~' : (a % 5 == 2 ? 'R' : (a % 5 == 3 ? '@' : '/')))));
      ++a;
    }

    return new String(c);
  }
}
