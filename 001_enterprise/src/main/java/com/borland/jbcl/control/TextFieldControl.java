package com.borland.jbcl.control;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnAware;
import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.model.SingletonDataSetManager;
import com.borland.jbcl.model.SingletonModelEvent;
import com.borland.jbcl.model.SingletonModelListener;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.Serializable;

import javax.swing.JTextField;

/**
 * A text field that shows one column of a data set's current row, and follows the data set from
 * row to row. Text that is typed is written to the column on Enter, or when the field loses the
 * focus. The data set is opened when the field is bound to it.
 */
public class TextFieldControl extends JTextField
    implements ColumnAware, SingletonModelListener, Serializable {
  private DataSet dataSet;
  private String columnName;
  private transient SingletonDataSetManager model;
  /**
   * Set when the text only locates rows rather than editing the column: then the field can be
   * typed in even where the column cannot be set.
   */
  protected boolean locateOnly;

  public DataSet getDataSet() {
    return dataSet;
  }

  public void setDataSet(DataSet dataSet) {
    this.dataSet = dataSet;
    bind();
  }

  public String getColumnName() {
    return columnName;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
    bind();
  }

  private void bind() {
    if (model != null) {
      model.removeModelListener(this);
      model = null;
    }
    if (dataSet != null && columnName != null) {
      if (!dataSet.isOpen()) {
        dataSet.open();
      }
      Column column = dataSet.hasColumn(columnName);
      if (column != null) {
        model = new SingletonDataSetManager(dataSet, column, this);
        model.addModelListener(this);
      }
    }
    setEditable(locateOnly || canSet(false));
    updateText();
  }

  /** Whether the column can be set now; startEdit lets the data set prepare for the change. */
  public boolean canSet(boolean startEdit) {
    return model != null && model.canSet(startEdit);
  }

  public void modelContentChanged(SingletonModelEvent event) {
    updateText();
  }

  /** Shows the column's value in the current row. */
  protected void updateText() {
    setText(model == null ? "" : model.get().toString());
  }

  /** Writes the text to the column. */
  protected void postText() {
    if (canSet(true)) {
      model.set(getText());
    }
  }

  protected void processKeyEvent(KeyEvent e) {
    super.processKeyEvent(e);
    if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ENTER) {
      postText();
    }
  }

  protected void processFocusEvent(FocusEvent e) {
    if (e.getID() == FocusEvent.FOCUS_LOST && model != null
        && !getText().equals(model.get().toString())) {
      postText();
    }
    super.processFocusEvent(e);
  }
}
