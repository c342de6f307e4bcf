package com.borland.jbcl.control;

import com.borland.jbcl.util.ActionMulticaster;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A modal dialog with a panel in its centre and a row of buttons under it. The button set is a sum
 * of OK (1), CANCEL (2), YES (4) and NO (8), shown in the order OK, YES, NO, CANCEL, with Swing's
 * labels unless others are set. Pressing a button makes its value the result, tells the action
 * listeners (with the button's label as the command) and closes the dialog.
 */
public class ButtonDialog extends JDialog {
  private static final int[] BUTTONS = {1, 4, 8, 2};
  private static final String[] LABEL_KEYS = {"OptionPane.okButtonText",
      "OptionPane.yesButtonText", "OptionPane.noButtonText", "OptionPane.cancelButtonText"};

  private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
  private Component centerPanel;
  private int buttonSet;
  private String[] labels;
  private int result;
  private transient ActionMulticaster actionListeners = new ActionMulticaster();

  public ButtonDialog(Frame frame, String title, Component centerPanel, int buttonSet) {
    super(frame, title, true);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    setCenterPanel(centerPanel);
    setButtonSet(buttonSet);
  }

  public void setCenterPanel(Component panel) {
    if (centerPanel != null) {
      getContentPane().remove(centerPanel);
    }
    centerPanel = panel;
    if (panel != null) {
      getContentPane().add(panel, BorderLayout.CENTER);
    }
  }

  public int getButtonSet() {
    return buttonSet;
  }

  public void setButtonSet(int buttonSet) {
    this.buttonSet = buttonSet;
    labels = null;
    makeButtons();
  }

  /** The labels of the buttons shown, in their order. */
  public String[] getLabels() {
    String[] current = new String[buttonPanel.getComponentCount()];
    for (int i = 0; i < current.length; i++) {
      current[i] = ((JButton) buttonPanel.getComponent(i)).getText();
    }
    return current;
  }

  /** Sets the labels of the buttons shown, in their order; missing ones keep Swing's. */
  public void setLabels(String[] labels) {
    this.labels = labels.clone();
    makeButtons();
  }

  public int getResult() {
    return result;
  }

  public void setResult(int result) {
    this.result = result;
  }

  public void addActionListener(ActionListener listener) {
    actionListeners.add(listener);
  }

  public void removeActionListener(ActionListener listener) {
    actionListeners.remove(listener);
  }

  private void makeButtons() {
    buttonPanel.removeAll();
    int shown = 0;
    for (int i = 0; i < BUTTONS.length; i++) {
      if ((buttonSet & BUTTONS[i]) == 0) {
        continue;
      }
      final int value = BUTTONS[i];
      String label = labels != null && shown < labels.length ? labels[shown]
          : UIManager.getString(LABEL_KEYS[i], getLocale());
      final JButton button = new JButton(label);
      button.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          pressed(value, button.getText());
        }
      });
      if (shown++ == 0) {
        getRootPane().setDefaultButton(button);
      }
      buttonPanel.add(button);
    }
    buttonPanel.revalidate();
  }

  private void pressed(int value, String label) {
    result = value;
    actionListeners.dispatch(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label));
    dispose();
  }
}
