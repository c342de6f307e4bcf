package com.borland.jbcl.control;

import com.borland.jbcl.util.ActionMulticaster;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * A general purpose ColorChooser.
 */
public class ColorChooser implements WindowListener, Serializable {
  
  public static final int SELECT_MODE = 1;
  public static final int PREVIEW_MODE = 8;
  
  // fields
  protected transient ActionMulticaster actionListeners =
      new ActionMulticaster();
  protected ColorChooserDialog dialog;
  protected Color value;
  protected Frame frame;
  protected String title;
  protected Component previousFocusOwner;
  protected int result;

  /**
   * Create a ColorChooser, specifying frame for dialogs, title, and initial
   * color value.
   * @param f The parent frame of dialogs
   * @param t The title of the color dialog
   * @param v The intitial color value
   */
  public ColorChooser(Frame f, String t, Color v) {
    super();
    frame = f;
    title = t;
    value = v;
    if(frame != null) {
      dialog = new ColorChooserDialog(f, t, v);
      dialog.addWindowListener(this);
      dialog.addActionListener(actionListeners);
    }
  }
  
  /**
   * Create a ColorChooser specifying frame for dialogs and title.
   * @param f The parent frame of dialogs
   * @param t The title of the color dialog
   */
  public ColorChooser(Frame f, String t) {
    this(f, t, null);
  }
  
  /**
   * Create a ColorChooser specifying frame for dialogs.
   * @param f The parent frame of dialogs
   */
  public ColorChooser(Frame f) {
    this(f, "", null);
  }
  
  /**
   * Create a ColorChooser.
   */
  public ColorChooser() {
    this(null, "", null);
  }
  
  /**
   * Sets the frame from which dialogs are opened.
   * @param f the frame
   */
  public void setFrame(Frame f) {
    frame = f;
  }
  
  /**
   * Gets the frame from which dialogs are opened.
   * @return the frame
   */
  public Frame getFrame() {
    return frame;
  }
  
  /**
   * Sets the title of the color dialog.
   * @param t The title of the color dialog
   * @see #getTitle
   */
  public void setTitle(String t) {
    title = t;
    if(dialog != null)
      dialog.setTitle(title);
  }
  
  /**
   * Returns the title of the color dialog.
   * @return the title
   * @see #setTitle
   */
  public String getTitle() {
    if(dialog != null)
      title = dialog.getTitle();
    return title;
  }
  
  /**
   * Sets color value of this ColorChooser, may be null.
   * @param c The value to set
   * @see #getValue
   */
  public void setValue(Color c) {
    value = c;
    if(dialog != null)
      dialog.setValue(value);
  }
  
  /**
   * Gets the color value of this ColorChooser.
   * @return The value of this ColorChooser
   * @see #setValue
   */
  public Color getValue() {
    if(dialog != null)
      value = dialog.getValue();
    return value;
  }
  
  /**
   * Sets the result of the chooser.
   * @param i result
   * @see #getResult
   */
  public void setResult(int i) {
    result = i;
    if(dialog != null)
      dialog.setResult(result);
  }
  
  /**
   * Returns the result of the chooser.
   * @return result
   * @see #setResult
   */
  public int getResult() {
    if(dialog != null)
      result = dialog.getResult();
    return result;
  } 
  
  /**
   * Same as setVisible(true).
   */
  public void show() {
    setVisible(true);
  }
  
  /**
   * Shows or hides the color chooser.
   * @param b Show or hide the dialog
   */
  public void setVisible(boolean b) {
    if(b) {
      if(dialog == null) {
        if(frame == null)
          throw new IllegalStateException(Res.bundle.getString(73));
        dialog = new ColorChooserDialog(frame, title, value);
        dialog.setResult(result);
        dialog.addWindowListener(this);
        dialog.addActionListener(actionListeners);
      }
      if(frame.isShowing())
        previousFocusOwner = frame.getFocusOwner();
      dialog.show();
    }
    else {
      if(dialog == null)
        return;
      dialog.setVisible(false);
    }
  }
  
  /**
   * Whether the chooser is visible.
   * @return if the dialog is visible
   */
  public boolean isVisible() {
    return dialog != null ? dialog.isVisible() : false;
  }
  
  /**
   * Adds a listener for the ActionEvents posted by this ColorChooser.
   * @param al The ActionListener
   * @see #removeActionListener
   */
  public void addActionListener(ActionListener al) {
    actionListeners.add(al);
  }
  
  /**
   * Removes a listener from receiving ActionEvents.
   * @param al the ActionListener
   * @see #addActionListener
   */
  public void removeActionListener(ActionListener al) {
    actionListeners.remove(al);
  }
  
 /**
  * This method is invoked when the color dialog is opened.
  * @param we the event
  */
  public void windowOpened(WindowEvent we) {
  }
  
 /**
  * This method is invoked when the color dialog is closing.
  * Captures the dialog's selected value and result codes.
  * @param we the event
  */
  public void windowClosing(WindowEvent we) {
    value = dialog.getValue();
    result = dialog.getResult();
  }
  
/**
 * This method is invoked when the color dialog is closed.
 * Captures the dialog's selected value and result codes.
 * @param we the event
 */
  public void windowClosed(WindowEvent we) {
    if(dialog != null) {
      value = dialog.getValue();
      result = dialog.getResult();
    }
    dialog = null;
    if(!frame.isShowing())
      return;
    if(previousFocusOwner != null)
      previousFocusOwner.requestFocus();
    else
      frame.requestFocus();
  }
  
 /**
  * Not implemented.
  * @param we the Window event
  */
  public void windowIconified(WindowEvent we) {
  }
  /**
   * Not implemented.
   * @param we the Window event
   */
  public void windowDeiconified(WindowEvent we) {
  }
  /**
   * Not implemented.
   * @param we the Window event
   */
  public void windowActivated(WindowEvent we) {
  }
  /**
   * Not implemented.
   * @param we the Window event
   */
  public void windowDeactivated(WindowEvent we) {
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    actionListeners = new ActionMulticaster();
  }
}
