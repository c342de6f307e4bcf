/*
 * Event that carries a matrix model, an integer change code and an optional cell location, and is
 * handed to MatrixModelListener objects through dispatch. The constructor passes the change code
 * to ModelEvent, which keeps only its low four bits as the ID. As a result, dispatch sends every
 * row, column and cell code to one of the two base handlers, while getChange and describe still
 * see the full code. The model reference is transient, so the custom serialization hooks write and
 * read it separately.
 */
package com.borland.jbcl.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.EventListener;

/**
 * <code>ModelEvent</code> that is dispatched when matrix data changes or moves.
 *
 *
 * @see MatrixModel
 * @see MatrixModelListener
 */
public class MatrixModelEvent
    extends ModelEvent
    implements Serializable
{
  // ---------------------------------------------------------------------------
  // public static fields
  //

  private static final long serialVersionUID = 200L;

  public static final int CONTENT_CHANGED = BASE_CONTENT_CHANGED;
  public static final int STRUCTURE_CHANGED = BASE_STRUCTURE_CHANGED;
  /**
   * The detailed codes keep the base kind in their low four bits: 17, 33, 49 and 65 all mask to 1
   * (content), and 18, 34, 50 and 66 mask to 2 (structure).
   */
  public static final int CONTENT_ROW_CHANGED = 17;
  public static final int CONTENT_COLUMN_CHANGED = 33;
  public static final int CONTENT_ROW_COLUMN_CHANGED = 49;
  public static final int CONTENT_CELL_CHANGED = 65;
  public static final int STRUCTURE_ROW_CHANGED = 18;
  public static final int STRUCTURE_COLUMN_CHANGED = 34;
  public static final int STRUCTURE_ROW_COLUMN_CHANGED = 50;
  public static final int STRUCTURE_CELL_CHANGED = 66;

  // ---------------------------------------------------------------------------
  // private (or package-protected) fields
  //

  private transient MatrixModel model;
  private MatrixLocation location;
  /**
   * Holds the full, unmasked change code; getID returns only its low four bits.
   */
  private int change;

  // ---------------------------------------------------------------------------
  // public constructors
  //

  public MatrixModelEvent(MatrixModel model, int change)
  {
    super(model, change);
    this.model = model;
    this.change = change;
  }

  /**
   * Sets the same fields as the two-argument form plus the location; the two-argument form leaves
   * location null.
   */
  public MatrixModelEvent(MatrixModel model, int change, MatrixLocation location)
  {
    this(model, change);
    this.location = location;
  }

  // ---------------------------------------------------------------------------
  // public instance methods
  //

  public MatrixModel getModel()
  {
    return model;
  }

  public int getChange()
  {
    return change;
  }

  public MatrixLocation getLocation()
  {
    return location;
  }

  /**
   * Switches on the masked ID, so CONTENT_ROW_CHANGED (17) reaches modelContentChanged because 17
   * & 0xF is 1. With guard at zero, a content event calls only modelContentChanged, and an ID that
   * is neither 1 nor 2 calls nothing.
   */
  public void dispatch(EventListener listener)
  {
    switch (getID())
    {
      case CONTENT_CHANGED:
        ((MatrixModelListener) listener).modelContentChanged(this);
        if (ModelEvent.guard == 0) return;

      case STRUCTURE_CHANGED:
        ((MatrixModelListener) listener).modelStructureChanged(this);
        break;
    }
  }

  protected String describe()
  {
    String changeSpec;

    // Switches on the unmasked change code, unlike dispatch, so each group of detailed codes
    // selects its own text here.
    switch (change)
    {
      case CONTENT_CHANGED:
        changeSpec = decodeString2("");
        if (ModelEvent.guard == 0) break;

      case STRUCTURE_CHANGED:
        changeSpec = decodeString2("");
        if (ModelEvent.guard == 0) break;

      case CONTENT_ROW_CHANGED:
      case CONTENT_COLUMN_CHANGED:
      case CONTENT_ROW_COLUMN_CHANGED:
      case CONTENT_CELL_CHANGED:
        changeSpec = decodeString2("");
        if (ModelEvent.guard == 0) break;

      case STRUCTURE_ROW_CHANGED:
      case STRUCTURE_COLUMN_CHANGED:
      case STRUCTURE_ROW_COLUMN_CHANGED:
      case STRUCTURE_CELL_CHANGED:
        changeSpec = decodeString2("");
        if (ModelEvent.guard == 0) break;

      default:
        changeSpec = decodeString2("");
        if (ModelEvent.guard == 0) break;
    }

    // The model and location are joined by string concatenation, so a null model or location
    // appears as "null".
    return super.describe()+decodeString2("")+model+decodeString2("")+changeSpec+decodeString2("")+location;

  }

  // ---------------------------------------------------------------------------
  // private (or inner-) class instance methods
  //

  private void writeObject(ObjectOutputStream out)
    throws IOException
  {
    out.defaultWriteObject();
    // A model that is not Serializable is written as null, so writing the event does not fail on
    // it.
    out.writeObject((model instanceof Serializable) ? model : null);
  }

  private void readObject(ObjectInputStream in)
    throws ClassNotFoundException, IOException
  {
    in.defaultReadObject();
    Object obj = in.readObject();
    // Anything other than a MatrixModel, including null, leaves model null after reading.
    if (obj instanceof MatrixModel)
      model = (MatrixModel) obj;
  }

  /**
   * XORs each character with one of five key characters chosen by its position modulo 5; an empty
   * input gives an empty result.
   */
  private static String decodeString2(String x)
  {
    char[] c = x.toCharArray();
    int s = c.length, a = 0;

    while (a < s) {
      c[a] = (char)(c[a] ^ (a % 5 == 0 ? 'l' : (a % 5 == 1 ? '\r' : (a % 5 == 2 ? 'C' : (a % 5 == 3 ? '1' : '\u0018')))));
      ++a;
    }

    return new String(c);
  }
}
