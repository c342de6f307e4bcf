/*
 * Shows log output in a top-level Swing window by hosting a LogPanel and forwarding each log
 * listener call to it. The constructor sets a 657 by 100 size, clamps it to the screen, places the
 * window and sets its icon, but does not show it. The window becomes visible only when
 * logInitiated runs, which also sets the title from the given properties. logClosing lets the
 * panel react first and then disposes the window.
 */
package enterprise.log;

import com.borland.jb.util.StringArrayResourceBundle;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class LogFrame extends JFrame implements LogListener {

  private static final String titleKey = decodeString("");
  private static final String defaultTitle = decodeString("");
  /**
   * The panel that displays entries; each listener call on the frame is passed on to it.
   */
  private LogPanel logPanel = new LogPanel();

public LogFrame() {
  super();
  int debugCount = LogManager.abort;
  setSize(657, 100);

  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

  setIconImage((new javax.swing.ImageIcon(loadClass(decodeString("")).getResource(decodeString("")))).getImage());

  Dimension size = getSize();
  if (size.height > screenSize.height)
    size.height = screenSize.height;
  if (size.width > screenSize.width)
    size.width = screenSize.width;
  // Centres horizontally and sits 300 pixels above the vertical centre: on a 1920 by 1080 screen
  // the 657 by 100 window lands at x = (1920 - 657) / 2 = 631 and y = (1080 - 100 - 600) / 2 =
  // 190.
  setLocation((screenSize.width - size.width)/2, (screenSize.height - size.height - 600)/2);

  setContentPane(logPanel);
  if (debugCount != 0) {
    int count = StringArrayResourceBundle.c;
    count++;
    StringArrayResourceBundle.c = count;
  }
}
public void logClosing() {
  // The panel's own handler also looks up its enclosing LogFrame and disposes it.
  logPanel.logClosing();
  dispose();
}
public void logEntryReceived(Object sender, String message, Object parameter) {
  logPanel.logEntryReceived(sender, message, parameter);
}
public void logInitiated(Properties props) {
  logPanel.logInitiated(props);
  // The title falls back to defaultTitle when the key is absent, and the window is shown only once
  // logging has started.
  setTitle( props.getProperty(decodeString(""), defaultTitle));
  setVisible(true);
}
  /**
   * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError so the
   * lookup can be used inline in the constructor's icon expression.
   */
  static Class loadClass(String name) {
    try {
        return Class.forName(name);
    } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

    // XOR-decodes an obfuscated string constant.
    private static String decodeString(String key) {
      char[] array = key.toCharArray();
      int len = array.length;
      int i = 0;
      while (i < len) {
        char xorKey;
        // The key repeats every five characters by index, and because XOR is its own inverse,
        // applying the method twice restores the input; the length never changes.
        switch (i % 5) {
        case 0:
          xorKey = '[';
          break;

        case 1:
          xorKey = ']';
          break;

        case 2:
          xorKey = '(';
          break;

        case 3:
          xorKey = 'T';
          break;

        default:
          xorKey = '+';
          break;
        }
        array[i] = (char) (array[i] ^ xorKey);
        i++;
      }

      return new String(array);
    }

}
