package com.borland.jbcl.control;

import java.awt.Color;
import java.awt.Frame;

import javax.swing.JColorChooser;

/**
 * A dialog to choose a colour, with OK and Cancel; OK makes the result 1.
 */
public class ColorChooserDialog extends ButtonDialog {
  private JColorChooser chooser = new JColorChooser();

  public ColorChooserDialog(Frame frame, String title, Color value) {
    super(frame, title, null, 3);
    setCenterPanel(chooser);
    setValue(value);
    pack();
  }

  /** Shows the colour as the one chosen; null leaves the choice as it is. */
  public void setValue(Color value) {
    if (value != null) {
      chooser.setColor(value);
    }
  }

  public Color getValue() {
    return chooser.getColor();
  }
}
