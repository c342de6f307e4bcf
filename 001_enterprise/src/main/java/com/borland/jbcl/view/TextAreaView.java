package com.borland.jbcl.view;

import com.borland.jbcl.model.SingletonModel;
import com.borland.jbcl.model.SingletonModelEvent;
import com.borland.jbcl.model.SingletonModelListener;
import com.borland.jbcl.model.SingletonModelMulticaster;
import com.borland.jbcl.model.WritableSingletonModel;

import java.awt.AWTEvent;
import java.awt.TextArea;
import java.awt.event.FocusEvent;
import java.awt.event.TextEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * A text area that shows the item of a {@link SingletonModel} as text. Text that is typed is
 * written to the model when the area loses the focus (or when a subclass commits it); text set
 * with {@link #setText} goes to the model at once. The area can be edited only where the model can
 * be set.
 */
public class TextAreaView extends TextArea
    implements SingletonModelView, SingletonModelListener, Serializable {
  protected transient SingletonModel model;
  protected transient WritableSingletonModel writeModel;
  /** Set when text was typed that is not in the model yet. */
  protected boolean modified;
  /** The text last shown from the model. */
  private transient String shown = "";
  private transient SingletonModelMulticaster multicaster = new SingletonModelMulticaster();

  public TextAreaView() {
    enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK | AWTEvent.TEXT_EVENT_MASK);
  }

  /** The text differs from what the model gave it: the user changed it. */
  protected void processTextEvent(TextEvent e) {
    modified = !super.getText().equals(shown);
    super.processTextEvent(e);
  }

  public SingletonModel getModel() {
    return model;
  }

  public void setModel(SingletonModel model) {
    if (this.model != null) {
      this.model.removeModelListener(this);
      this.model.removeModelListener(multicaster);
    }
    this.model = model;
    writeModel = model instanceof WritableSingletonModel ? (WritableSingletonModel) model : null;
    if (model != null) {
      model.addModelListener(this);
      model.addModelListener(multicaster);
    }
    setEditable(writeModel != null && writeModel.canSet(false));
    showFormattedValue();
  }

  public WritableSingletonModel getWriteModel() {
    return writeModel;
  }

  /** Listens to the model through the view. */
  public void addModelListener(SingletonModelListener listener) {
    multicaster.add(listener);
  }

  public void removeModelListener(SingletonModelListener listener) {
    multicaster.remove(listener);
  }

  public void modelContentChanged(SingletonModelEvent event) {
    showFormattedValue();
  }

  /** Shows the model's item as text. */
  protected void showFormattedValue() {
    Object data = model == null ? null : model.get();
    showText(data == null ? "" : data.toString());
  }

  /** Shows the text without writing it to the model. */
  protected void showText(String text) {
    shown = text;
    super.setText(text);
    modified = false;
  }

  /**
   * Writes the text to the model and shows the model's item, or only shows the text if the model
   * cannot be set.
   */
  public void setText(String text) {
    if (writeModel != null && writeModel.canSet(true)) {
      writeModel.set(text);
      showFormattedValue();
    } else {
      showText(text);
    }
  }

  /** Writes the typed text to the model. */
  protected void commitText() {
    if (writeModel != null && writeModel.canSet(true)) {
      writeModel.set(super.getText());
      modified = false;
    }
  }

  protected void processFocusEvent(FocusEvent e) {
    if (e.getID() == FocusEvent.FOCUS_LOST && modified) {
      commitText();
    }
    super.processFocusEvent(e);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    multicaster = new SingletonModelMulticaster();
  }
}
