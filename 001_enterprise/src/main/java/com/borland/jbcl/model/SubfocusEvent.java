/*
 * Abstract dispatchable event that records a subfocus change of a source component, with an id of
 * SUBFOCUS_ENTERED or SUBFOCUS_EXITED. describe picks a text label from the id, and every label
 * comes out of decryptString. Subclasses supply the dispatch to listeners.
 */
package com.borland.jbcl.model;

import com.borland.jb.util.DispatchableEvent;

import java.io.Serializable;

/**
 * SubfocusEvent conveys events for changes in subfocus
 *  status of a component
 */
public abstract class SubfocusEvent extends DispatchableEvent
  implements Serializable
{
  private int id;

  public static final int SUBFOCUS_ENTERED = 0x0001;
  public static final int SUBFOCUS_EXITED = 0x0002;

  /**
   * The id is stored as given, with no check against the two constants; describe handles any other
   * value in its default case.
   */
  public SubfocusEvent(Object source, int id) {
    super(source);
    this.id = id;
  }
  public int getID() { return id; }

/**
 * Gets a brief description of this event.
 */
protected String describe() {
  String s;
  // With guard at zero, ENTERED returns at once, EXITED breaks out to the shared text after the
  // switch, and any other id returns the default text.
  switch (id) {
    case SUBFOCUS_ENTERED:
      s = decryptString("");
      if (ModelEvent.guard == 0)
        return decryptString("") + s;
      // with guard set, continues like SUBFOCUS_EXITED
    case SUBFOCUS_EXITED:
      break;
    default:
      s = decryptString("");
      return decryptString("") + s;
  }
  s = decryptString("");
  if (ModelEvent.guard == 0)
    return decryptString("") + s;
  s = decryptString("");
  return decryptString("") + s;
}


/**
 * XORs each character with one of five fixed values chosen by its index modulo 5, so index 7 uses
 * the third value. Both branches do the same work, and applying the same steps twice gives back
 * the input.
 */
private static String decryptString(String enc) {
  char[] ca = enc.toCharArray();
  if (ca.length <= 1) {
    int i = 0;
    while (i < ca.length) {
      char cn = ca[i];
      switch (i % 5) {
        case 0:
          cn ^= 4;
          break;
        case 1:
          cn ^= 3;
          break;
        case 2:
          cn ^= 17;
          break;
        case 3:
          cn ^= 52;
          break;
        default:
          cn ^= 119;
      }
      ca[i] = cn;
      i++;
    }
    return new String(ca);
  } else {
    for (int i = 0; i < ca.length; i++) {
      char cn = ca[i];
      switch (i % 5) {
        case 0:
          cn ^= 4;
          break;
        case 1:
          cn ^= 3;
          break;
        case 2:
          cn ^= 17;
          break;
        case 3:
          cn ^= 52;
          break;
        default:
          cn ^= 119;
      }
      ca[i] = cn;
    }
    return new String(ca);
  }
}

}
