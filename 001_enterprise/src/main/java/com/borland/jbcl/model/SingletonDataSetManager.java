package com.borland.jbcl.model;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.Variant;

import java.awt.Component;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * The value of one column in the current row of a data set, as a singleton model. Its item is a
 * {@link Variant}; it changes when the data set moves or its rows change. While the model has
 * listeners it listens to the data set.
 */
public class SingletonDataSetManager
    implements WritableSingletonModel, DataChangeListener, NavigationListener, Serializable {
  private DataSet dataSet;
  private Column column;
  private Component component;
  private boolean eventsEnabled = true;
  private transient SingletonModelMulticaster listeners = new SingletonModelMulticaster();

  /** The component is the one that shows the value; failures are reported for it. */
  public SingletonDataSetManager(DataSet dataSet, Column column, Component component) {
    this.dataSet = dataSet;
    this.column = column;
    this.component = component;
  }

  public Object get() {
    Variant value = new Variant();
    value.setVariant(dataSet.getVariantStorage(column.getColumnName()));
    return value;
  }

  /** Calculated columns cannot be set; the data set starts its edit when the value is set. */
  public boolean canSet(boolean startEdit) {
    return dataSet.isOpen() && column.isResolvable();
  }

  /** Sets a Variant as it is, anything else as its text, which the column converts. */
  public void set(Object data) {
    Variant value;
    if (data instanceof Variant) {
      value = (Variant) data;
    } else {
      value = new Variant();
      if (data == null) {
        value.setAssignedNull();
      } else {
        value.setString(data.toString());
      }
    }
    try {
      dataSet.setVariant(column.getColumnName(), value);
    } catch (DataSetException e) {
      DataSetModel.handleException(dataSet, component, e);
    }
  }

  /** The data set keeps no mark of a value looked at. */
  public void touched() {
  }

  public void enableModelEvents(boolean enable) {
    if (eventsEnabled != enable) {
      eventsEnabled = enable;
      fireContentChanged();
    }
  }

  public void addModelListener(SingletonModelListener listener) {
    if (!listeners.hasListeners()) {
      dataSet.addDataChangeListener(this);
      dataSet.addNavigationListener(this);
    }
    listeners.add(listener);
  }

  public void removeModelListener(SingletonModelListener listener) {
    listeners.remove(listener);
    if (!listeners.hasListeners()) {
      dataSet.removeDataChangeListener(this);
      dataSet.removeNavigationListener(this);
    }
  }

  public void dataChanged(DataChangeEvent event) {
    fireContentChanged();
  }

  public void navigated(NavigationEvent event) {
    fireContentChanged();
  }

  private void fireContentChanged() {
    if (eventsEnabled && listeners.hasListeners()) {
      listeners.dispatch(new SingletonModelEvent(this, ModelEvent.BASE_CONTENT_CHANGED));
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    listeners = new SingletonModelMulticaster();
  }
}
