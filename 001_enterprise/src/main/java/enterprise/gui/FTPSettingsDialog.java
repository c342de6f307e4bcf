/*
 * Edits five connection values (host, port, path, user, password) that are read from and written
 * back to ProjectController properties. The constructor lays out the absolutely positioned
 * components, then fills the fields through loadSettings. The OK button's listener or the Enter
 * key checks the port as an integer, writes each field back with setProperty, collects the same
 * values in a new map assigned to ProjectController.keyTypes, calls storeSnapshotConfig and
 * closes. Every property key, label and message comes from decodeString, which XORs each character
 * with a repeating five-value key.
 */
package enterprise.gui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import enterprise.ProjectController;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Dialog for editing the FTP settings used for snapshots.
 */
public class FTPSettingsDialog extends JDialog {

    /**
     * The dialog's own content pane, cast to JPanel in initComponents; every component is added to
     * it under the XYLayout.
     */
    private JPanel contentPanel;
    private JLabel portLabel = new JLabel();
    private JTextField portField = new JTextField();
    private JTextField hostField = new JTextField();
    private JLabel hostLabel = new JLabel();
    private JTextField userField = new JTextField();
    private JLabel userLabel = new JLabel();
    private JTextField pathField = new JTextField();
    private JLabel pathLabel = new JLabel();
    private JPasswordField passwordField = new JPasswordField();
    private JLabel passwordLabel = new JLabel();
    private JButton cancelButton = new JButton();
    private JButton okButton = new JButton();
    XYLayout layout = new XYLayout();
    /**
     * Drawn with no border and no filled content area, and placed in the top-left 36x23 corner of
     * the panel.
     */
    JButton hiddenButton = new JButton();

    /**
     * Any exception from building or loading is printed and swallowed, so the dialog is still
     * packed and placed with whatever was set up before the failure; pack runs before
     * setLocationRelativeTo so the placement uses the final size.
     */
    public FTPSettingsDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);

        try {
            initComponents();
            loadSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * The 400x265 preferred size is what pack() uses to size the dialog.
     */
    private void initComponents() throws Exception {
        contentPanel = (JPanel) getContentPane();
        contentPanel.setLayout(layout);
        contentPanel.setPreferredSize(new Dimension(400, 265));

        // The listener is registered on the dialog window itself, so key presses reach it only
        // while the dialog holds focus.
        addKeyListener(new FTPSettingsDialog$1(this));
        configureButtons();

        pathLabel.setText(decodeString("")); //$NON-NLS-1$
        passwordLabel.setText(decodeString("")); //$NON-NLS-1$
        hostLabel.setText(decodeString("")); //$NON-NLS-1$
        portLabel.setText(decodeString("")); //$NON-NLS-1$
        userLabel.setText(decodeString("")); //$NON-NLS-1$
        hostField.setBorder(BorderFactory.createLoweredBevelBorder());
        userField.setBorder(BorderFactory.createLoweredBevelBorder());
        pathField.setBorder(BorderFactory.createLoweredBevelBorder());
        passwordField.setBorder(BorderFactory.createLoweredBevelBorder());
        portField.setBorder(BorderFactory.createLoweredBevelBorder());
        hostField.setPreferredSize(new Dimension(250, 17));
        userField.setPreferredSize(new Dimension(250, 17));
        passwordField.setPreferredSize(new Dimension(250, 17));
        pathField.setPreferredSize(new Dimension(250, 17));
        portField.setPreferredSize(new Dimension(250, 17));

        hiddenButton.setBorder(null);
        hiddenButton.setBorderPainted(false);
        hiddenButton.setContentAreaFilled(false);
        hiddenButton.addActionListener(new FTPSettingsDialog$2(this));
        // Labels sit at x=23 and fields at x=116 with width 255, so fields end at x=371 inside the
        // 400-wide panel; field rows step about 32 pixels (40, 72, 105, 137, 169).
        contentPanel.add(hostLabel, new XYConstraints(23, 40, -1, 26));
        contentPanel.add(hostField, new XYConstraints(116, 40, 255, 25));
        contentPanel.add(portField, new XYConstraints(116, 72, 255, 25));
        contentPanel.add(userField, new XYConstraints(116, 105, 255, 25));
        contentPanel.add(pathField, new XYConstraints(116, 137, 255, 25));
        contentPanel.add(passwordField, new XYConstraints(116, 169, 255, 25));
        contentPanel.add(portLabel, new XYConstraints(23, 65, -1, 38));
        contentPanel.add(userLabel, new XYConstraints(23, 97, -1, 41));
        contentPanel.add(passwordLabel, new XYConstraints(23, 168, -1, 28));
        contentPanel.add(pathLabel, new XYConstraints(23, 140, -1, 19));
        // OK spans x=116 to 183, and Cancel starts two pixels later at 185.
        contentPanel.add(okButton, new XYConstraints(116, 212, 67, 31));
        contentPanel.add(hiddenButton, new XYConstraints(0, 0, 36, 23));
        contentPanel.add(cancelButton, new XYConstraints(185, 212, 67, 31));
    }

    /**
     * Each field gets its property value unless that value equals a second decoded string,
     * ignoring case, in which case the field is blanked. The getProperty result is dereferenced
     * directly, so if it returns null a NullPointerException reaches the constructor's catch and
     * the remaining fields stay unset.
     */
    void loadSettings() {
        hostField.setText((!ProjectController.getProperty(decodeString("")).equalsIgnoreCase(decodeString(""))) ? //$NON-NLS-1$ //$NON-NLS-2$
                ProjectController.getProperty(decodeString("")) : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        portField.setText((!ProjectController.getProperty(decodeString("")).equalsIgnoreCase(decodeString(""))) ? //$NON-NLS-1$ //$NON-NLS-2$
                ProjectController.getProperty(decodeString("")) : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        pathField.setText((!ProjectController.getProperty(decodeString("")).equalsIgnoreCase(decodeString(""))) ? //$NON-NLS-1$ //$NON-NLS-2$
                ProjectController.getProperty(decodeString("")) : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        userField.setText((!ProjectController.getProperty(decodeString("")).equalsIgnoreCase(decodeString(""))) ? //$NON-NLS-1$ //$NON-NLS-2$
                ProjectController.getProperty(decodeString("")) : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        passwordField.setText((!ProjectController.getProperty(decodeString("")).equalsIgnoreCase(decodeString(""))) ? //$NON-NLS-1$ //$NON-NLS-2$
                ProjectController.getProperty(decodeString("")) : ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * Integer.valueOf rejects empty text, spaces or letters, for example " 21" or "21a"; the
     * message is printed and the method returns with the dialog still open and nothing saved. The
     * finally block moves focus to the port field on both paths.
     */
    void onOkAction(ActionEvent e) {
        int port = 0;
        boolean exception = false;

        try {
            port = Integer.valueOf(portField.getText()).intValue();
        } catch (Exception ex) {
            exception = true;
            ProjectController.printMessage(decodeString("")); //$NON-NLS-1$
            return;
        } finally {
            portField.requestFocus();
        }
        // A new map is built on every call and replaces ProjectController.keyTypes as a whole;
        // nothing is merged with earlier values.
        HashMap keyTypes = null;
        String key_path = ""; //$NON-NLS-1$
        keyTypes = new HashMap();
        // Empty host text is written as an empty string; any other text is written unchanged.
        ProjectController.setProperty(decodeString(""), hostField.getText().equalsIgnoreCase( //$NON-NLS-1$
                "") ? "" : hostField.getText()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // The property gets the parsed number, while the map below gets the raw text, so "+21" or
        // "021" is stored as "21" here but kept as typed in keyTypes.
        ProjectController.setProperty(decodeString(""), String.valueOf(port)); //$NON-NLS-1$
        ProjectController.setProperty(decodeString(""), pathField.getText()); //$NON-NLS-1$
        ProjectController.setProperty(decodeString(""), userField.getText()); //$NON-NLS-1$
        // The password's char array is turned into a String and stored as plain text.
        ProjectController.setProperty(decodeString(""), new //$NON-NLS-1$
                String(passwordField.getPassword())); //$NON-NLS-1$
        keyTypes.put(decodeString(""), hostField.getText()); //$NON-NLS-1$
        keyTypes.put(decodeString(""), portField.getText()); //$NON-NLS-1$
        keyTypes.put(decodeString(""), pathField.getText()); //$NON-NLS-1$
        keyTypes.put(decodeString(""), userField.getText().equalsIgnoreCase( //$NON-NLS-1$
                "") ? "" : userField.getText()); //$NON-NLS-1$ //$NON-NLS-2$
        keyTypes.put(decodeString(""), //$NON-NLS-1$
                new String(passwordField.getPassword()));
        // The map is assigned before storeSnapshotConfig is called.
        ProjectController.keyTypes = keyTypes;
        ProjectController.storeSnapshotConfig();
        // The flag is set only on the path that returns early, so once the port parses it is still
        // false and the dialog is disposed.
        if (!exception) {
            dispose();
        }
    }

    /**
     * Both buttons get a 70x30 preferred size, a raised bevel and 1-pixel margins; their click
     * handling lives in the FTPSettingsDialog$3 and FTPSettingsDialog$4 listeners.
     */
    private void configureButtons() {
        okButton.setPreferredSize(new Dimension(70, 30));
        okButton.setMargin(new Insets(1, 1, 1, 1));
        okButton.setText(decodeString("")); //$NON-NLS-1$
        okButton.setBorder(BorderFactory.createRaisedBevelBorder());
        okButton.addActionListener(new FTPSettingsDialog$3(this));
        cancelButton.setPreferredSize(new Dimension(70, 30));
        cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
        cancelButton.setMargin(new Insets(1, 1, 1, 1));
        cancelButton.setText(decodeString("")); //$NON-NLS-1$
        cancelButton.addActionListener(new FTPSettingsDialog$4(this));
    }

    /**
     * getKeyChar is compared with the VK_ESCAPE (27) and VK_ENTER (10) key codes, which match the
     * escape and newline characters. Escape closes without saving, and any other key except Enter
     * is ignored. The remaining steps repeat onOkAction line for line, so a change to one must be
     * copied to the other.
     */
    void onKeyPressed(KeyEvent e) {
        if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
            dispose();
            return;
        }
        if (e.getKeyChar() != KeyEvent.VK_ENTER) {
            return;
        }
        int port = 0;
        boolean exception = false;

        try {
            port = Integer.valueOf(portField.getText()).intValue();
        } catch (Exception ex) {
            exception = true;
            ProjectController.printMessage(decodeString("")); //$NON-NLS-1$
            return;
        } finally {
            portField.requestFocus();
        }
        HashMap keyTypes = null;
        String key_path = ""; //$NON-NLS-1$
        keyTypes = new HashMap();
        ProjectController.setProperty(decodeString(""), hostField.getText().equalsIgnoreCase( //$NON-NLS-1$
                "") ? "" : hostField.getText()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        ProjectController.setProperty(decodeString(""), String.valueOf(port)); //$NON-NLS-1$
        ProjectController.setProperty(decodeString(""), pathField.getText()); //$NON-NLS-1$
        ProjectController.setProperty(decodeString(""), userField.getText()); //$NON-NLS-1$
        ProjectController.setProperty(decodeString(""), new //$NON-NLS-1$
                String(passwordField.getPassword())); //$NON-NLS-1$
        keyTypes.put(decodeString(""), hostField.getText()); //$NON-NLS-1$
        keyTypes.put(decodeString(""), portField.getText()); //$NON-NLS-1$
        keyTypes.put(decodeString(""), pathField.getText()); //$NON-NLS-1$
        keyTypes.put(decodeString(""), userField.getText().equalsIgnoreCase( //$NON-NLS-1$
                "") ? "" : userField.getText()); //$NON-NLS-1$ //$NON-NLS-2$
        keyTypes.put(decodeString(""), //$NON-NLS-1$
                new String(passwordField.getPassword()));
        ProjectController.keyTypes = keyTypes;
        ProjectController.storeSnapshotConfig();
        if (!exception) {
            dispose();
        }
    }

    /**
     * Delegates to ProjectController.startLove without using the event.
     */
    void onHiddenAction(ActionEvent e) {
        ProjectController.startLove();
    }

    /**
     * @algorithm = XOR
     */
    private static String decodeString(final String text) {
        // Each character is XORed with one of five values chosen by its index mod 5; index 7, for
        // example, uses the third value (0x3e). The output has the same length as the input, and
        // because XOR reverses itself, applying the method twice returns the original text.
        char[] chars = text.toCharArray();
        int todo = chars.length;
        int done = 0;
        char ch;
        int val;
        while (done < todo) {
            val = 0;
            switch (done % 5) {
                case 0:
                    val = 0x44;
                    break;
                case 1:
                    val = 0x3d;
                    break;
                case 2:
                    val = 0x3e;
                    break;
                case 3:
                    val = 0x64;
                    break;
                default:
                    val = 0x43;
            }
            ch = chars[done];
            chars[done] = (char) (ch ^ val);
            done++;
        }
        return new String(chars);
    }
}
