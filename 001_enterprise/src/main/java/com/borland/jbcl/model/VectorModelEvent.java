/*
 * Change event for a VectorModel that carries a change code and an optional location index.
 * dispatch sends CONTENT_CHANGED to modelContentChanged and STRUCTURE_CHANGED to
 * modelStructureChanged, and other codes call no listener method. describe builds a text from the
 * parent's description, the model, a label for the change and the location. The model is transient
 * and written by hand, so a model that is not Serializable is sent as null.
 */
package com.borland.jbcl.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.EventListener;

/**
 * Event representing a change to a VectorModel.
 * @see VectorModelListener
 *
 */
public class VectorModelEvent extends ModelEvent
 implements java.io.Serializable
{
 private static final long serialVersionUID = 200L;
 public static final int CONTENT_CHANGED = 0x0001;
 public static final int STRUCTURE_CHANGED = 0x0002;
 /**
  * The element codes share their low digit with CONTENT_CHANGED (0x0011, 0x0021) or
  * STRUCTURE_CHANGED (0x0012, 0x0022), but dispatch compares exact values, so they reach no
  * listener through it.
  */
 public static final int ELEMENT_ADDED = 0x0011;
 public static final int ELEMENT_REMOVED = 0x0021;
 public static final int ELEMENT_ADDED_RANGE = 0x0012;
 public static final int ELEMENT_REMOVED_RANGE = 0x0022;

 private transient VectorModel model;
 private int change;
 private int location;

 /**
  * The change code is passed to the superclass and also kept in change; describe uses change,
  * while dispatch uses getID.
  */
 public VectorModelEvent(VectorModel m,int t) {
  super(m,t);
  model=m;
  change=t;
 }

 /**
  * Without this constructor location keeps the int default of 0.
  */
 public VectorModelEvent(VectorModel m,int type,int where) {
  this(m,type);
  location=where;
 }

 public VectorModel getModel() { return model; }
 public int getChange() { return change; }
 public int getLocation() { return location; }

 public void dispatch(EventListener listener) {
  switch (getID()) {
   case CONTENT_CHANGED:
    ((VectorModelListener)listener).modelContentChanged(this);
    // With guard at zero a content change stops here; otherwise it falls through to
    // modelStructureChanged as well.
    if (ModelEvent.guard == 0) break;
   case STRUCTURE_CHANGED: ((VectorModelListener)listener).modelStructureChanged(this); break;
   default: break;
  }
 }

 protected String describe() {
  String s;
  // with guard set, every case falls through to the default text
  switch (change) {
   case CONTENT_CHANGED: s=decryptString(""); if (ModelEvent.guard == 0) break;
   case STRUCTURE_CHANGED: s=decryptString(""); if (ModelEvent.guard == 0) break;
   case ELEMENT_ADDED: s=decryptString(""); if (ModelEvent.guard == 0) break;
   case ELEMENT_REMOVED: s=decryptString(""); if (ModelEvent.guard == 0) break;
   case ELEMENT_ADDED_RANGE: s=decryptString(""); if (ModelEvent.guard == 0) break;
   case ELEMENT_REMOVED_RANGE: s=decryptString(""); if (ModelEvent.guard == 0) break;
   default: s=decryptString(""); break;
  }
  // String.valueOf turns a null parent description into the text "null" instead of throwing.
  return new StringBuffer(String.valueOf(super.describe()))
   .append(decryptString("")).append(model)
   .append(decryptString(""))
   .append(s)
   .append(decryptString("")).append(location).toString();
 }

 private void writeObject (ObjectOutputStream oos) throws IOException {
  oos.defaultWriteObject();
  // A non-Serializable model is written as null, so the stream does not fail on it.
  oos.writeObject(model instanceof Serializable?model:(Object)null);
 }
 private void readObject(ObjectInputStream ois)
  throws ClassNotFoundException, IOException
 {
  ois.defaultReadObject();
  Object m=ois.readObject();
  // The instanceof check leaves model null when null or a non-VectorModel was read.
  if (m instanceof VectorModel)
  model=(VectorModel)m;
 }



/**
 * Same per-position XOR over five fixed values as the other classes, with its own set of values.
 */
private static String decryptString(String enc) {
  char[] ca = enc.toCharArray();
  if (ca.length <= 1) {
    int i = 0;
    while (i < ca.length) {
      char cn = ca[i];
      switch (i % 5) {
        case 0:
          cn ^= 70;
          break;
        case 1:
          cn ^= 5;
          break;
        case 2:
          cn ^= 17;
          break;
        case 3:
          cn ^= 125;
          break;
        default:
          cn ^= 23;
      }
      ca[i++] = cn;
    }
    return new String(ca);
  } else {
    for (int i = 0; i < ca.length;) {
      char cn = ca[i];
      switch (i % 5) {
        case 0:
          cn ^= 70;
          break;
        case 1:
          cn ^= 5;
          break;
        case 2:
          cn ^= 17;
          break;
        case 3:
          cn ^= 125;
          break;
        default:
          cn ^= 23;
      }
      ca[i++] = cn;
    }
    return new String(ca);
  }

}
}
