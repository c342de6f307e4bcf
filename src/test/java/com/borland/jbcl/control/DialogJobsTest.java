/*
 * Drives dialogs and controls of the jbcl control package against one real Swing frame, which is
 * opened on the event thread before all tests and disposed after them. Dialogs that block in
 * setVisible or show are worked by whenShown, which starts a polling thread before the dialog
 * opens and queues an action on the event thread once a window of the wanted class is showing.
 * That action uses find to walk the component tree to the button or colour chooser it needs. Other
 * tests expect construction to fail, or switch the look and feel and restore it.
 */
package com.borland.jbcl.control;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DialogJobsTest {
  /**
   * Parent for every dialog and the host for the combo box; it lives for the whole class.
   */
  static JFrame frame;

  @BeforeAll
  static void openFrame() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      frame = new JFrame("jobs");
      frame.setSize(300, 200);
      frame.setVisible(true);
    });
  }

  @AfterAll
  static void closeFrame() throws Exception {
    SwingUtilities.invokeAndWait(() -> frame.dispose());
  }

  /** Once a dialog of the type shows, works on it on the event thread, e.g. clicks a button. */
  static void whenShown(Class<? extends Window> type, Consumer<Window> action) {
    // Polls up to 200 times at 50 ms, about ten seconds, and then gives up without acting.
    Thread driver = new Thread(() -> {
      for (int i = 0; i < 200; i++) {
        for (Window window : Window.getWindows()) {
          if (type.isInstance(window) && window.isShowing()) {
            // The first matching window gets the action, and the driver then ends.
            SwingUtilities.invokeLater(() -> action.accept(window));
            return;
          }
        }
        try {
          Thread.sleep(50);
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    // As a daemon thread, a driver still polling after a failed test does not keep the JVM
    // running.
    driver.setDaemon(true);
    driver.start();
  }

  /**
   * Depth-first search that returns the first component of the type, or null if there is none. A
   * non-null text is compared with a JButton label, so it only suits button lookups.
   */
  static <T extends Component> T find(Container container, Class<T> type, String text) {
    for (Component child : container.getComponents()) {
      if (type.isInstance(child)
          && (text == null || text.equals(((JButton) child).getText()))) {
        return type.cast(child);
      }
      if (child instanceof Container) {
        T found = find((Container) child, type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  void messageStopsAtItsHiddenConstraintWhileItsButtonDialogAsksAndAnswers() {
    // MessageDialog.java:45 adds the message under a hidden BorderLayout constraint.
    assertThrows(IllegalArgumentException.class, () -> new Message(frame, "Save", "Save it?"));

    // A null message with the YES_NO_CANCEL set gives three buttons, labelled with the option pane
    // texts for the dialog's locale.
    ButtonDialog dialog = new ButtonDialog(frame, "Save", null, Message.YES_NO_CANCEL);
    List<String> heard = new ArrayList<>();
    dialog.addActionListener(e -> heard.add(e.getActionCommand()));
    String no = UIManager.getString("OptionPane.noButtonText", dialog.getLocale());
    assertArrayEquals(new String[] {UIManager.getString("OptionPane.yesButtonText",
        dialog.getLocale()), no, UIManager.getString("OptionPane.cancelButtonText",
        dialog.getLocale())}, dialog.getLabels());
    dialog.pack();
    // The driver must start first, because setVisible returns only after the click has closed the
    // dialog.
    whenShown(ButtonDialog.class,
        window -> find((Container) window, JButton.class, no).doClick());
    dialog.setVisible(true);
    // Clicking No gives NO_BUTTON, and one action event whose command is that button's label.
    assertEquals(Message.NO_BUTTON, dialog.getResult());
    assertEquals(List.of(no), heard);
  }

  @Test
  void stringInputStopsAtItsHiddenConstraint() {
    // StringInputPanel.java:17 places its spacers under hidden BorderLayout constraints.
    assertThrows(IllegalArgumentException.class, () -> new StringInput(frame, "Name", "Ann"));
  }

  @Test
  void colorChooserReturnsTheColourChosenAndTellsItsListeners() {
    ColorChooser chooser = new ColorChooser(frame, "Colour", Color.RED);
    List<String> heard = new ArrayList<>();
    chooser.addActionListener(e -> heard.add(e.getActionCommand()));
    String ok = UIManager.getString("OptionPane.okButtonText", frame.getLocale());
    // Blue is set in the embedded chooser before OK is clicked, so the value read back comes from
    // the pane and not from the initial red.
    whenShown(ColorChooserDialog.class, window -> {
      find((Container) window, JColorChooser.class, null).setColor(Color.BLUE);
      find((Container) window, JButton.class, ok).doClick();
    });
    chooser.show();
    assertEquals(1, chooser.getResult());
    assertEquals(Color.BLUE, chooser.getValue());
    assertEquals(List.of(ok), heard);
  }

  @Test
  void groupBoxAndTabsetStopAtTheHiddenClassThatBeanPanelProbes() {
    // BeanPanel's static initialiser loads a class by a hidden (empty) name.
    assertThrows(LinkageError.class, () -> new GroupBox("Options"));
    assertThrows(LinkageError.class, TabsetControl::new);
  }

  @Test
  void lookAndFeelComboBoxSwitchesTheLookAndFeel() throws Exception {
    // Records the current look and feel so it can be restored. The target is Metal if Nimbus is
    // current, and Nimbus otherwise.
    String original = UIManager.getLookAndFeel().getName();
    LookAndFeelComboBox box = new LookAndFeelComboBox();
    String[] seen = new String[2];
    // The whole switch runs on the event thread, with the box added to the frame first. The box's
    // first selection must name the current look and feel.
    SwingUtilities.invokeAndWait(() -> {
      frame.getContentPane().add(box);
      frame.validate();
      seen[0] = (String) box.getSelectedItem();
      box.setSelectedItem(original.equals("Nimbus") ? "Metal" : "Nimbus");
      seen[1] = UIManager.getLookAndFeel().getName();
      // Switching back in the same task leaves later tests with the original look and feel.
      box.setSelectedItem(original);
      frame.getContentPane().remove(box);
    });
    assertEquals(original, seen[0]);
    assertEquals(original.equals("Nimbus") ? "Metal" : "Nimbus", seen[1]);
    assertEquals(original, UIManager.getLookAndFeel().getName());
  }
}
