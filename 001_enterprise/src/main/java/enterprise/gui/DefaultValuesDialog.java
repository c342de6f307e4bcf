/*
 * Lets the user edit three default mouse values in text fields. The constructor lays out the
 * absolutely positioned components, then fills the fields from the shared PropertyStore.properties
 * map. saveAndClose passes the edited texts to ProjectController, writes them back into the same
 * map and saves it to a file under the project directory before disposing. Key presses and button
 * clicks reach the dialog through separate listener objects that each hold a reference to it, and
 * every displayed string passes through decodeString first.
 */
package enterprise.gui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;
import enterprise.gui.ZoomPanel2;
import enterprise.zoom.PropertyStore;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DefaultValuesDialog extends JDialog {

  public DefaultValuesDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    
    // Any exception from initComponents or loadValues is printed and swallowed. If initComponents
    // fails, loadValues is skipped, but the dialog is still packed and centred on the frame.
    try {
      
      initComponents();
      loadValues();

    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    pack();
    setLocationRelativeTo(frame);

  }

  private void initComponents() throws Exception {
    // The cast works because a JDialog's default content pane is a JPanel; if another kind of pane
    // were installed first, this cast would throw.
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(mainLayout);
    contentPane.setMinimumSize(new Dimension(88, 140));
    contentPane.setPreferredSize(new Dimension(430, 200));
    // The listener object gets this dialog so it can call back into it; closeOnKey is the key
    // handler defined below.
    this.addKeyListener(new DefaultValuesGUI$1(this));
    valueLabel.setToolTipText("");
    defaultMouseX.setPreferredSize(new Dimension(4, 15));
    defaultMouseY.setPreferredSize(new Dimension(4, 17));
    defaultMouseZ.setPreferredSize(new Dimension(4, 17));
    // XYConstraints take x, y, width and height, and a width or height of -1 keeps the component's
    // preferred size.
    contentPane.add(sidePanel, new XYConstraints(371, 65, -1, -1));
    contentPane.add(valuesPanel, new XYConstraints(132, 80, -1, -1));
    // The buttons are configured here, before they are placed on the content pane below.
    setupButtons();

    titleLabel.setText(decodeString(""));
    nameLabel.setText(decodeString(""));
    valueLabel.setText(decodeString(""));
    valuesPanel.setLayout(valuesLayout);
    sidePanel.setLayout(sideLayout);
    contentPane.add(imagePanel, new XYConstraints(9, 18, -1, -1));
    contentPane.add(cancelButton, new XYConstraints(205, 149, 71, 30));
    contentPane.add(titleLabel, new XYConstraints(25, 27, -1, 33));
    contentPane.add(defaultMouseX, new XYConstraints(131, 32, 277, 22));
    contentPane.add(defaultMouseY, new XYConstraints(131, 67, 277, 22));
    contentPane.add(nameLabel, new XYConstraints(25, 68, -1, 20));
    contentPane.add(valueLabel, new XYConstraints(25, 101, 87, 20));
    contentPane.add(defaultMouseZ, new XYConstraints(131, 102, 277, 22));
    contentPane.add(okButton, new XYConstraints(130, 149, 71, 30));
  }

  void loadValues() {
    // Each field shows the stored property unless that value matches the comparison string
    // case-insensitively, in which case a fallback string is shown. The property is looked up
    // twice, once for the test and once for the value.
    defaultMouseY.setText( !PropertyStore.properties.getProperty(decodeString("")).equalsIgnoreCase(decodeString("")) ? PropertyStore.properties.getProperty(decodeString("")) : decodeString(""));
    defaultMouseZ.setText( !PropertyStore.properties.getProperty(decodeString("")).equalsIgnoreCase(decodeString("")) ? PropertyStore.properties.getProperty(decodeString("")) : decodeString(""));
    defaultMouseX.setText( !PropertyStore.properties.getProperty(decodeString("")).equalsIgnoreCase(decodeString("")) ? PropertyStore.properties.getProperty(decodeString("")) : decodeString(""));
  }

  void saveAndClose(ActionEvent event) {

    // ProjectController is updated first, so it already holds the new values even if the later
    // save throws and skips dispose.
    ProjectController.setDefaultMouseValues(defaultMouseX.getText(), defaultMouseY.getText(), defaultMouseZ.getText());

    PropertyStore.properties.setProperty(decodeString(""), defaultMouseY.getText());
    PropertyStore.properties.setProperty(decodeString(""), defaultMouseX.getText());
    PropertyStore.properties.setProperty(decodeString(""), defaultMouseZ.getText());

    // The file path is the project directory string followed directly by the project name, with no
    // separator inserted here.
    PropertyStore.save(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(ImageExporter.getProjectDir())))).append(ProjectController.projectName).append(""))));
    // The dialog closes only after save returns.
    this.dispose();

  }

  private void setupButtons() {
      
    okButton.setPreferredSize(new Dimension(60, 15));
    okButton.setFocusPainted(false);
    okButton.setMargin(new Insets(1, 1, 1, 1));
    okButton.setText(decodeString(""));
    okButton.setBorder(BorderFactory.createRaisedBevelBorder());
    okButton.addActionListener(new DefaultValuesGUI$2(this));

    cancelButton.setPreferredSize(new Dimension(60, 15));
    cancelButton.setFocusPainted(false);
    cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
    cancelButton.setMargin(new Insets(1, 1, 1, 1));
    cancelButton.setText(decodeString(""));
    cancelButton.addActionListener(new DefaultValuesGUI$3(this));

  }

  void closeOnKey(KeyEvent event) {
    boolean flag = ZoomPanel2.disabledFlag;
    // Escape (char 27) always closes. Enter (char 10) closes only while ZoomPanel2.disabledFlag is
    // false. Neither path stores the field contents.
    if(event.getKeyChar() == 27 || !flag && event.getKeyChar() == 10 && !flag)
    {
      dispose();
    }
  }

  /**
   * Field initializers run before the constructor body, so every component below already exists
   * when initComponents runs. contentPane is the one exception and is assigned there.
   */
  private JPanel contentPane;
  private JLabel nameLabel = new JLabel();
  private JLabel titleLabel = new JLabel();
  private JLabel valueLabel = new JLabel();
  private JPanel sidePanel = new JPanel();
  private JButton cancelButton = new JButton();
  private JPanel valuesPanel = new JPanel();
  private JButton okButton = new JButton();
  XYLayout mainLayout = new XYLayout();
  XYLayout sideLayout = new XYLayout();
  XYLayout valuesLayout = new XYLayout();
  JTextField defaultMouseX = new JTextField();
  JTextField defaultMouseY = new JTextField();
  JTextField defaultMouseZ = new JTextField();
  JPanel imagePanel = new JPanel();

    // XOR-decodes the string with a repeating five-value key
    private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            // The key cycles with the character index, so index 7 uses 7 % 5 = 2 and key 2. XOR
            // with the same key undoes itself, so applying this twice returns the input, and the
            // output always has the input's length.
            switch (i % 5) {
            case 0:
                key = 68;
                break;
            case 1:
                key = 31;
                break;
            case 2:
                key = 2;
                break;
            case 3:
                key = 9;
                break;
            default:
                key = 76;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

}
