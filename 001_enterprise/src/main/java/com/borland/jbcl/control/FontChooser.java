package com.borland.jbcl.control;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A dialog to choose the family and size of a font, with OK and Cancel; OK makes the result 1.
 * The style of the font given is kept.
 */
public class FontChooser extends ButtonDialog {
  private JComboBox family = new JComboBox(
      GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
  private JSpinner size = new JSpinner(new SpinnerNumberModel(12, 1, 200, 1));
  private int style;

  public FontChooser(Frame frame, String title, Font value) {
    super(frame, title, null, 3);
    JPanel panel = new JPanel();
    panel.add(family);
    panel.add(size);
    setCenterPanel(panel);
    setValue(value);
    pack();
  }

  public void setValue(Font value) {
    if (value != null) {
      family.setSelectedItem(value.getFamily());
      size.setValue(value.getSize());
      style = value.getStyle();
    }
  }

  public Font getValue() {
    return new Font((String) family.getSelectedItem(), style, (Integer) size.getValue());
  }
}
