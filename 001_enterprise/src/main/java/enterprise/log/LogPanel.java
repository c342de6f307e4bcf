/*
 * Displays log entries as lines in a read-only text area inside a scroll pane. It can run on its
 * own or inside a LogFrame. Each received entry is appended, optionally prefixed with the sender's
 * class name. On closing it finds and disposes the enclosing frame.
 */
package enterprise.log;

import com.borland.jb.util.StringArrayResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class LogPanel extends JPanel implements LogListener {

  private JTextArea logArea;

public LogPanel() {
  super(new BorderLayout());
  int debugCount = LogManager.abort;
  setBorder(new EmptyBorder(5, 0, 0, 0));

  // Not editable so the log cannot be altered by the user; the 5 by 5 size is only the preferred
  // starting size.
  logArea = new JTextArea(5, 5);
  logArea.setEditable(false);
  logArea.setFont(new Font(decodeString(""), Font.BOLD, 9));
  logArea.setMargin(new Insets(5, 5, 5, 5));
  logArea.setBackground(Color.white);
  logArea.setForeground(Color.darkGray);

  // The scroll pane lets the log grow past the visible area, and the second argument is the
  // BorderLayout constraint.
  add(new JScrollPane(logArea), decodeString(""));
  if (StringArrayResourceBundle.c != 0) {
    debugCount++;
    LogManager.abort = debugCount;
  }
}
public void logClosing() {
  // The panel sits inside the frame's root pane, so look up the enclosing frame.
  LogFrame frame = (LogFrame) SwingUtilities.getAncestorOfClass(LogFrame.class, this);
  if (frame != null) {
    frame.dispose();
  }
}
public void logEntryReceived(Object sender, String message, Object param) {

  // Entries with a null sender are written without the class-name prefix.
  if (sender != null) {
    logArea.append(sender.getClass().getName() + decodeString(""));
  }
  // The trailing newline keeps each entry on its own line.
  logArea.append(message+"\n");
}
/**
 * Nothing to prepare here; the frame handles the title and visibility.
 */
public void logInitiated(Properties props) { }
  // XOR-decodes an obfuscated string constant.
  private static String decodeString(String key) {
    char[] array = key.toCharArray();
    int len = array.length;
    int i = 0;
    while (i < len) {
      char xorKey;
      switch (i % 5) {
      case 0:
        xorKey = '%';
        break;

      case 1:
        xorKey = 'l';
        break;

      case 2:
        xorKey = 'F';
        break;

      case 3:
        xorKey = '\\';
        break;

      default:
        xorKey = 'X';
        break;
      }
      array[i] = (char) (array[i] ^ xorKey);
      i++;
    }

    return new String(array);
  }

}
