package enterprise.gui;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Shows a longer text, such as the list of user tags, in a dialog of its own. */
public class TextDialog extends JDialog {

  public TextDialog(JFrame owner, String title, String text) {
    super(owner, title);
    JTextArea area = new JTextArea(text);
    area.setEditable(false);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);
    setSize(400, 300);
    setLocationRelativeTo(owner);
  }
}
