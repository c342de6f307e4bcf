/*
 * Serves as a base for row-and-column models: it gives default lookup, sizing and edit answers,
 * and owns the listener list that the protected fire methods notify. Subclasses supply the row and
 * column counts and get, and call a fire method after changing their data. Cell events carry a
 * full location, while row and column events fill the unused coordinate with -1. Every fire method
 * dispatches only while events are enabled and a listener is registered, and the listener list is
 * rebuilt after deserialization.
 */
package com.borland.jbcl.model;

import com.borland.jb.util.EventMulticaster;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public abstract class AbstractMatrixModel implements MatrixModel, Serializable {
  /**
   * Transient, so listeners are never serialized; readObject replaces it after loading.
   */
  private transient EventMulticaster listeners = new EventMulticaster();
  private boolean eventsEnabled = true;

  public AbstractMatrixModel() {
  }

  /**
   * Recreates the multicaster, which would otherwise be null after loading and make add or
   * dispatch throw NullPointerException.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    listeners = new EventMulticaster();
  }

  /**
   * The default does no search and returns null for any obj.
   */
  public MatrixLocation find(Object obj) {
    return null;
  }

  public void touched(int row, int col) {
    fireItemTouched(row, col);
  }

  public boolean isVariableRows() {
    return true;
  }
  public boolean isVariableColumns() {
    return true;
  }

  /**
   * The default allows every edit, whatever the row, col or column flag.
   */
  public boolean canSet(int row, int col, boolean column) {
    return true;
  }

  public void addModelListener(MatrixModelListener listener) {
    listeners.add(listener);
  }

  public void removeModelListener(MatrixModelListener listener) {
    listeners.remove(listener);
  }

  /**
   * Acts only on a real change. Events fired while disabled are dropped, so re-enabling sends one
   * structure-changed event.
   */
  public void enableModelEvents(boolean enabled) {
    if (eventsEnabled != enabled) {
      eventsEnabled = enabled;
      if (eventsEnabled)
        fireStructureChanged();
    }
  }

  public abstract int getColumnCount();
  public abstract int getRowCount();

  public abstract Object get(int row, int col);

  protected void fireModelChanged() {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new MatrixModelEvent(this, MatrixModelEvent.CONTENT_CHANGED));
  }
  protected void fireStructureChanged() {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new MatrixModelEvent(this, MatrixModelEvent.STRUCTURE_CHANGED));
  }
  /**
   * Each fire method builds its event and MatrixLocation only after the check, so nothing is
   * allocated when nobody listens.
   */
  protected void fireItemChanged(int row, int col) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new MatrixModelEvent(this, 17, new MatrixLocation(row,col)));
  }
  protected void fireItemTouched(int row, int col) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new MatrixModelEvent(this, 33, new MatrixLocation(row,col)));
  }

  /**
   * Row events put -1 in the column; for example, fireRowInserted(3) dispatches a location of row
   * 3, column -1.
   */
  protected void fireRowInserted(int row) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new MatrixModelEvent(this, 18, new MatrixLocation(row, -1)));
  }
  protected void fireRowRemoved(int row) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new MatrixModelEvent(this, 34, new MatrixLocation(row, -1)));
  }
  protected void fireRowChanged(int row) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new MatrixModelEvent(this, 49, new MatrixLocation(row, -1)));
  }

  /**
   * Column events put -1 in the row instead, so fireColumnInserted(2) carries row -1, column 2.
   */
  protected void fireColumnInserted(int col) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new MatrixModelEvent(this, 50, new MatrixLocation(-1, col)));
  }
  protected void fireColumnChanged(int col) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new MatrixModelEvent(this, 65, new MatrixLocation(-1, col)));
  }
  protected void fireColumnRemoved(int col) {
    if (eventsEnabled && listeners.hasListeners())
      listeners.dispatch(new MatrixModelEvent(this, 66, new MatrixLocation(-1, col)));
  }

}
