package com.borland.jbcl.view;

import com.borland.jbcl.model.SingletonModel;
import com.borland.jbcl.model.SingletonModelEvent;
import com.borland.jbcl.model.SingletonModelListener;
import com.borland.jbcl.model.SingletonModelMulticaster;
import com.borland.jbcl.model.WritableSingletonModel;

import java.awt.Dimension;
import java.awt.Label;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A <i>view</i> that acts as a label Component showing the current value
 * of a SingletonModel.
 */
public class LabelView extends Label implements SingletonModelView, SingletonModelListener, Serializable {
  private static final long serialVersionUID = 200L;

  private transient SingletonModel model;
  private transient WritableSingletonModel writeModel;
  private boolean readOnly;
  private boolean autoSync = true;
  private transient SingletonModelMulticaster multicaster = new SingletonModelMulticaster();

  public SingletonModel getModel() {
    return model;
  }

  public void setModel(SingletonModel model) {
    if (this.model != null) {
      this.model.removeModelListener(this);
      this.model.removeModelListener(multicaster);
    }

    this.model = model;
    this.writeModel = this.model instanceof WritableSingletonModel ?
        (WritableSingletonModel)this.model : null;

    if (this.model != null) {
      this.model.addModelListener(this);
      this.model.addModelListener(multicaster);

      refreshFromModel();
    }
  }

  public WritableSingletonModel getWriteModel() {
    if (readOnly)
      return null;
    return writeModel;
  }

  public void addModelListener(SingletonModelListener listener) {
    multicaster.add(listener);
  }

  public void removeModelListener(SingletonModelListener listener) {
    multicaster.remove(listener);
  }

  /**
   * Determines whether the value can be changed, based on both the
   * <i>readOnly</i> property and the state of the model.
   * @return <code>true</code> if value cannot be changed;
   *	     <code>false</code> if it can
   */
  public boolean isReadOnly() {
    return this.readOnly ? true : writeModel == null;
  }

  /**
   * Sets the readOnly state of the component.
   * @param readOnly the new state
   */
  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public void setText(String text) {
    if (!isReadOnly() && writeModel.canSet(true))
      writeModel.set(text);
  }

  /**
   * Copies data from the model into the component.
   */
  protected void refreshFromModel() {
    if (model != null) {
      Object value = model.get();
      super.setText(value != null ? value.toString() : "");
    }
  }

  /**
   * Copies data from the Component to the model.
   */
  protected void pushToModel() {
    if (writeModel != null && writeModel.canSet(true)) {
      String text = super.getText();
      writeModel.set(text);
    }
  }

  public void modelContentChanged(SingletonModelEvent evt) {
    refreshFromModel();
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    if (size.width < 2)
      size.width = 100;
    return size;
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
    out.writeObject(model instanceof Serializable ? model : null);
  }

  private void readObject(ObjectInputStream in) throws
      ClassNotFoundException, IOException {
    in.defaultReadObject();
    multicaster = new SingletonModelMulticaster();

    Object value = in.readObject();
    if (value instanceof SingletonModel) {
      model = (SingletonModel)value;
      model.addModelListener(this);
      model.addModelListener(multicaster);
    }

    if (model instanceof WritableSingletonModel) {
      writeModel = (WritableSingletonModel)model;
    }
  }
}
