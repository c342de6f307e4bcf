/*
 * Maps classes to the ItemPainter and ItemEditor used for values of those classes, plus a default
 * pair stored under a null class. A lookup first tries the exact runtime class of the value, then
 * scans the registered classes for one the value is an instance of, and falls back to the default.
 * The singleton, vector, matrix and graph view overloads ignore their position arguments and call
 * the two-argument lookups. The tables are transient and written by hand, with only Serializable
 * entries kept and the defaults stored in a separate table.
 */
package com.borland.jbcl.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class TypedViewManager
                      implements SingletonViewManager,VectorViewManager,MatrixViewManager,
                                 GraphViewManager,java.io.Serializable
{
 private static final long serialVersionUID = 200L;

 public TypedViewManager() {
}

 /**
  * A null class sets the default, and a null painter or editor leaves that side unchanged.
  * Registering a class again replaces its entry, because Hashtable.put overwrites.
  */
 public boolean add(Class _class,ItemPainter p,ItemEditor e) {
  if (ModelEvent.guard == 0 && p!=null)
  if (_class==null) defaultPainter=p;
  else painters.put(_class,p);
  if (ModelEvent.guard == 0 && e!=null)
  if (_class==null) defaultEditor=e;
  else editors.put(_class,e);
  return true;
 }

 /**
  * col is not used, and the result depends only on the value's class. A null model makes getClass
  * throw, and the catch then prints the error and returns null.
  */
 public ItemPainter getPainter(Object model,int col) {
  Class _class=null;
  try {
   ItemPainter p=(ItemPainter)painters.get(_class=model.getClass());
   if (ModelEvent.guard == 0 && p==null) {
    // No exact match, so the first registered class that accepts the value wins. Hashtable key
    // order is unspecified, so with both Number and Object registered, an Integer may get either
    // painter.
    Enumeration e=painters.keys();
    do {
     if (e.hasMoreElements()== false) return defaultPainter;
     _class=(Class)e.nextElement();
    } while(_class.isInstance(model)== false);
    p=(ItemPainter)painters.get(_class);
   }
   return p;
  } catch(Exception e) {
   System.err.println(e);
   return null;
  }
 }

 public ItemEditor getEditor(Object model,int col) {
  Class _class=null;
  try {
   // Same search as getPainter: exact class, then any instance match, then defaultEditor; null on
   // any exception.
   ItemEditor ed=(ItemEditor)editors.get(_class=model.getClass()); // first, check for exact type
   if (ModelEvent.guard == 0 && ed==null) {
    Enumeration e=editors.keys();
    do {
     if (e.hasMoreElements()== false) return defaultEditor;
     _class=(Class)e.nextElement();
    } while(_class.isInstance(model)== false);
    ed=(ItemEditor)editors.get(_class);
   }
   return ed;
  } catch(Exception e) {
   System.err.println(e);
   return null;
  }
 }


 /**
  * The position arguments are dropped; the int passed on ends up as the unused col.
  */
 public ItemPainter getPainter(int col,Object model,int y) {
  return getPainter(model,y);
 }

 public ItemEditor getEditor(int col,Object model,int y) {
  return getEditor(model,y);
 }

 public ItemPainter getPainter(int col,int fontstyle,Object model,int row) {
  return getPainter(model,row);
 }

 public ItemEditor getEditor(int col,int fontstyle,Object model,int y) {
  return getEditor(model,y);
 }

 public ItemPainter getPainter(GraphLocation location,Object model,int x) {
  return getPainter(model,x);
 }

 public ItemEditor getEditor(GraphLocation location,Object model,int x) {
  return getEditor(model,x);
 }

/**
 * Transient because writeObject and readObject write and read these fields themselves.
 */
transient Hashtable painters=new Hashtable();
transient Hashtable editors=new Hashtable();
transient ItemPainter defaultPainter;
transient ItemEditor defaultEditor;

private void writeObject (ObjectOutputStream oos) throws IOException {
 oos.defaultWriteObject();
 // copies, so that what the stream leaves out stays in the live manager
 Hashtable painters=(Hashtable)this.painters.clone();
 Hashtable editors=(Hashtable)this.editors.clone();
 Hashtable serializableObjectTable=new Hashtable(8);
 // Store the default painter and editor first
 boolean serializable=defaultPainter instanceof Serializable;
 if (ModelEvent.guard == 0) {
 if (serializable)
 serializableObjectTable.put(decryptString(""),defaultPainter);
 serializable=defaultEditor instanceof Serializable;
 }
 if (serializable)
 serializableObjectTable.put(decryptString(""),defaultEditor);
 Enumeration e=painters.keys();
 Hashtable nextTable=editors;
 // Entries are removed from the cloned table, so the live painters keep their non-Serializable
 // entries.
 while (e.hasMoreElements()) { // Remove any non-Serializable objects
  Object obj=e.nextElement();
  if (ModelEvent.guard != 0) { nextTable=painters; break; }
  if (!(painters.get(obj) instanceof Serializable))
  painters.remove(obj);
 }
 e=nextTable.keys();
 while (e.hasMoreElements()) { // Remove any non-Serializable objects
  Object obj=e.nextElement();
  if (ModelEvent.guard != 0) return;
  if (!(editors.get(obj) instanceof Serializable))
  editors.remove(obj);
 }
 // The write order of side table, painters, editors must match the read order in readObject.
 oos.writeObject(serializableObjectTable);
 oos.writeObject(painters);
 oos.writeObject(editors);
}

private void readObject (ObjectInputStream ois)
 throws ClassNotFoundException, IOException {
 ois.defaultReadObject();
 Hashtable serializableObjectTable=(Hashtable)ois.readObject();
 // Read out the default painter and editor first
 Object painter=serializableObjectTable.get(decryptString(""));
 // The instanceof check also covers a missing key, where get returns null and the default stays
 // null.
 if (painter instanceof ItemPainter)
 defaultPainter=(ItemPainter)painter;
 Object editor=serializableObjectTable.get(decryptString(""));
 if (editor instanceof ItemEditor)
 defaultEditor=(ItemEditor)editor;
 // Replaces the tables built by the field initializers, which deserialization does not run for
 // this class anyway.
 painters=(Hashtable)ois.readObject();
 editors=(Hashtable)ois.readObject();
}




/**
 * Same per-position XOR over five fixed values as in the other classes, with a different set of
 * values.
 */
private static String decryptString(String enc) {
  char[] ca = enc.toCharArray();
  if (ca.length <= 1) {
    int i = 0;
    while (i < ca.length) {
      char cn = ca[i];
      switch (i % 5) {
        case 0:
          cn ^= 112;
          break;
        case 1:
          cn ^= 116;
          break;
        case 2:
          cn ^= 29;
          break;
        case 3:
          cn ^= 82;
          break;
        default:
          cn ^= 126;
      }
      ca[i++] = cn;
    }
    return new String(ca);
  } else {
    for (int i = 0; i < ca.length;) {
      char cn = ca[i];
      switch (i % 5) {
        case 0:
          cn ^= 112;
          break;
        case 1:
          cn ^= 116;
          break;
        case 2:
          cn ^= 29;
          break;
        case 3:
          cn ^= 82;
          break;
        default:
          cn ^= 126;
      }
      ca[i++] = cn;
    }
    return new String(ca);
  }

}
}
