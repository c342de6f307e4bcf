/*
 * A button dialog whose centre area is a StringInputPanel with one text field. Its value is read
 * from and written to that field directly.
 */
package com.borland.jbcl.control;

import java.awt.Frame;
import java.io.Serializable;

public class StringInputDialog extends ButtonDialog implements Serializable {

  StringInputPanel panel = new StringInputPanel();
  private String defaultValue;

  public StringInputDialog(Frame frame, String title, String value) {
    super(frame, title, null, 9);
    super.setCenterPanel(panel);
    defaultValue = value;
    // The initial text is applied through setValue, so it is already fully selected when the
    // dialog opens.
    setValue(value);
  }

  public StringInputDialog(Frame frame, String title) {
    this(frame, title, "");
  }

  public StringInputDialog(Frame frame) {
    this(frame, "", "");
  }

  public void setValue(String value){
    // Selecting the whole text lets the user's first keystroke replace it. A null value clears the
    // field instead of being passed to setText.
    if(value != null) {
      panel.input.setText(value);
      panel.input.setSelectionStart(0);
      panel.input.setSelectionEnd(value.length());
    }
    else panel.input.setText("");
  }

  public String getValue(){
    return panel.input.getText();
  }
}
