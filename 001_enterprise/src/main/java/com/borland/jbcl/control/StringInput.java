/*
 * A bean-style facade around a modal-style text prompt. It keeps its own copies of title, value
 * and result and forwards them to a StringInputDialog while one exists. The dialog is created in
 * the constructor only when a frame is given, otherwise at the first setVisible(true). When the
 * dialog closes, the window callbacks copy its value and result back and drop it, so the next show
 * builds a fresh dialog. Action listeners are recorded locally so that each new dialog gets all of
 * them.
 */
package com.borland.jbcl.control;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Vector;

public class StringInput implements WindowListener, Serializable {

  /**
   * Every listener ever added and not removed, kept so a dialog built later in setVisible can be
   * given all of them. It is transient, so readObject must recreate it after deserialization.
   */
  protected transient Vector actionListeners = new Vector();

  public static final int OK_BUTTON = 1;
  public static final int CANCEL_BUTTON = 8;

  protected int result;
  protected String value;
  protected String title;
  protected Frame frame;
  protected StringInputDialog dialog;

  public StringInput(Frame frame, String title, String value) {
    this.frame = frame;
    this.title = title;
    this.value = value;
    // With no frame there is no dialog yet, and the getters and setters work only on the cached
    // fields until setVisible creates one.
    if(frame != null) {
      dialog = new StringInputDialog(frame, title, value);
      dialog.addWindowListener(this);
    }
  }

  public StringInput(Frame frame, String title) {
    this(frame, title, "");
  }

  public StringInput(Frame frame) {
    this(frame, "", "");
  }

  public StringInput() {
    this(null, "", "");
  }

  public void setFrame(Frame f){frame = f;}
  public Frame getFrame(){return frame;}

  public void setTitle(String t){title = t;}
  public String getTitle(){return title;}

  public void setValue(String v){
    value = v;
    if(dialog != null) dialog.setValue(value);
  }

  public String getValue(){
    // While a dialog exists, its live text wins over the cached copy. After the dialog closes, the
    // copy saved in windowClosed is returned.
    if(dialog != null) value = dialog.getValue();
    return value;
  }

  public void setResult(int r){
    result = r;
    if(dialog != null)dialog.setResult(result);
  }

  public int getResult(){
    if(dialog != null) result = dialog.getResult();
    return result;
  }


  public void show(){
    setVisible(true);
  }

  public void setVisible(boolean b) {
    if(b) {
      // A dialog is rebuilt after each close because windowClosed sets dialog to null. The cached
      // result and the full listener list are pushed into the new dialog before it is shown.
      // Without a frame no dialog can be made, so an IllegalStateException is thrown.
      if(dialog == null) {
        if(frame == null)
          throw new IllegalStateException(Res.bundle.getString(73));
        dialog = new StringInputDialog(frame, title, value);
        dialog.setResult(result);
        dialog.addWindowListener(this);

        // add the listeners, also those added while an earlier dialog showed
        for(int i = 0; i < actionListeners.size(); i++) {
          dialog.addActionListener((ActionListener)(actionListeners.elementAt(i)));
        }
      }
      dialog.setVisible(true);
    }
    else {
      if(dialog != null) dialog.setVisible(false);
    }
  }

  public boolean isVisible() {
    return dialog != null ? dialog.isVisible() : false;
  }

  public void addActionListener(ActionListener a){
    // The listener is attached to the current dialog and also stored, so it survives later
    // dialogs. Adding the same listener twice stores it twice, and removeElement drops only one
    // copy.
    if(dialog != null)dialog.addActionListener(a); actionListeners.addElement(a);
  }

  public void removeActionListener(ActionListener a){
    if(dialog != null)dialog.removeActionListener(a); actionListeners.removeElement(a);
  }

  public void windowOpened(WindowEvent e) {
  }

  public void windowClosing(WindowEvent e) {
    value = dialog.getValue();
    result = dialog.getResult();
  }

  /**
   * Saves the dialog's final value and result, then forgets the dialog so the next show starts
   * fresh. Focus goes back to the frame's focus owner if the frame is on screen, or else to the
   * frame itself.
   */
  public void windowClosed(WindowEvent e) {
    if(dialog != null) {
      value = dialog.getValue();
      result = dialog.getResult();
    }
    dialog = null;
    if(!frame.isShowing()) return;
    if(frame.getFocusOwner() != null) frame.getFocusOwner().requestFocus();
    else frame.requestFocus();
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowDeactivated(WindowEvent e) {
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // Restores the non-transient fields and starts with an empty listener list, because listeners
    // are not serialized.
    in.defaultReadObject();
    actionListeners = new Vector();
  }

}
