/*
 * Shows a dialog that collects a database name, user and password, prefilled from the constructor
 * arguments, and on confirmation checks them and hands them to ProjectController. The constructor
 * stores the initial values, builds the form with absolute XYLayout coordinates, and then copies
 * the values into the fields. handleConnect reads the fields back, may open a connection, and
 * records the name and user both as properties and as a pending defaults map. After the dialog
 * closes, callers read the public connected and statusMessage fields. Label, button and message
 * texts, and property keys, pass through a private decode helper.
 */
package enterprise.gui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import enterprise.ProjectController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ConnectDialog extends JDialog {
  /**
   * Set true only after a successful connection on the connectImmediately path, so it stays false
   * after a cancel, a rejected input or a failed connection.
   */
  public boolean connected = false;
  public boolean retryRequested = false;
  /**
   * Assigned only when connectImmediately is on, with one text for success and another for
   * failure; otherwise it stays null.
   */
  public String statusMessage;
  private JPanel contentPanel;
  private JTextField nameField = new JTextField();
  private JPasswordField passwordField = new JPasswordField();
  private JTextField userField = new JTextField();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private JLabel passwordLabel = new JLabel();
  private JLabel userLabel = new JLabel();
  private JLabel messageLabel = new JLabel();
  /**
   * These three hold the constructor values until populateFields copies them into the fields.
   * handleConnect later overwrites them with what the user typed.
   */
  private String initialName;
  private String initialUser;
  private String initialPassword;
  XYLayout layout = new XYLayout();
  /**
   * When true, handleConnect opens the connection itself and reports the outcome. When false, it
   * only saves the entered values.
   */
  private boolean connectImmediately;

  /**
   * populateFields must run after initComponents so that setText reaches fields that are already
   * configured. An exception while building is printed, and the dialog is still packed and centred
   * over frame.
   */
  public ConnectDialog(JFrame frame, String title, boolean modal, String dbName, String userName, String password, boolean connectImmediately) {
    super(frame, title, modal);
    this.initialName = dbName;
    this.initialUser = userName;
    this.initialPassword = password;
    this.connectImmediately = connectImmediately;
    try {
      initComponents();
      populateFields();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    pack();
    setLocationRelativeTo(frame);
  }
  /**
   * Fields sit at x=113 with width 197 and are stacked 30 pixels apart (y 29, 59, 89). The buttons
   * share y=127, with Cancel at x=189, which is OK's 113 plus its width of 74 plus a 2-pixel gap.
   */
  private void initComponents() throws Exception {
    passwordField.setText("");
    messageLabel.setText(decode(""));
    nameField.setBorder(BorderFactory.createLoweredBevelBorder());
    nameField.setMinimumSize(new Dimension(4, 17));
    nameField.setPreferredSize(new Dimension(91, 15));
    initOkButton();
    initCancelButton();
    passwordLabel.setText(decode(""));
    passwordField.setPreferredSize(new Dimension(91, 17));
    passwordField.setBorder(BorderFactory.createLoweredBevelBorder());
    userLabel.setText(decode(""));
    userField.setBorder(BorderFactory.createLoweredBevelBorder());
    userField.setPreferredSize(new Dimension(91, 17));
    // The cast relies on the dialog's default content pane, which Swing's root pane creates as a
    // JPanel.
    this.contentPanel = (JPanel)getContentPane();
    this.contentPanel.setBackground(new Color(204,204,204));
    this.contentPanel.setMinimumSize(new Dimension(300, 150));
    this.contentPanel.setLayout(this.layout);
    this.contentPanel.setPreferredSize(new Dimension(335, 175));
    this.contentPanel.add(this.nameField, new XYConstraints(113, 29, 197, 22));
    this.contentPanel.add(this.userField, new XYConstraints(113, 59, 197, 22));
    this.contentPanel.add(this.passwordField, new XYConstraints(113, 89, 197, 22));
    this.contentPanel.add(this.okButton, new XYConstraints(113, 127, 74, 30));
    this.contentPanel.add(this.messageLabel, new XYConstraints(15, 17, -1, 41));
    this.contentPanel.add(this.userLabel, new XYConstraints(15, 53, 60, 34));
    this.contentPanel.add(this.passwordLabel, new XYConstraints(15, 81, 76, 38));
    this.contentPanel.add(this.cancelButton, new XYConstraints(189, 127, 74, 30));
    pack();
  }

  void populateFields() {
    this.nameField.setText(this.initialName);
    this.passwordField.setText(this.initialPassword);
    this.userField.setText(this.initialUser);
  }
  /**
   * Filling of the content area is turned off so that the opaque gray background and raised bevel
   * border form the visible face of the button.
   */
  private void initCancelButton() {
    this.cancelButton.setBackground(new Color(204,204,204));
    this.cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
    this.cancelButton.setMaximumSize(new Dimension(60, 15));
    this.cancelButton.setMinimumSize(new Dimension(60, 15));
    this.cancelButton.setOpaque(true);
    this.cancelButton.setPreferredSize(new Dimension(60, 15));
    this.cancelButton.setContentAreaFilled(false);
    this.cancelButton.setFocusPainted(false);
    this.cancelButton.setMargin(new Insets(1, 1, 1, 1));
    this.cancelButton.setMnemonic('0');
    this.cancelButton.setText(decode(""));
    this.cancelButton.addActionListener(new ConnectDialog$1(this));
  }
  private void initOkButton() {
    this.okButton.setBackground(new Color(204,204,204));
    this.okButton.setBorder(BorderFactory.createRaisedBevelBorder());
    this.okButton.setMaximumSize(new Dimension(60, 15));
    this.okButton.setMinimumSize(new Dimension(60, 15));
    this.okButton.setOpaque(true);
    this.okButton.setPreferredSize(new Dimension(70, 25));
    this.okButton.setContentAreaFilled(false);
    this.okButton.setFocusPainted(false);
    this.okButton.setMargin(new Insets(1, 1, 1, 1));
    this.okButton.setText(decode(""));
    this.okButton.addActionListener(new ConnectDialog$2(this));
  }
  /**
   * Trace: a name field holding "  prod " becomes "prod". A name that is empty after trimming
   * prints a message, puts focus back on the name field and returns with the dialog still open.
   * The password is not trimmed, so spaces in it are kept.
   */
  void handleConnect(ActionEvent ae) {
    this.retryRequested = false;
    this.initialName = this.nameField.getText().trim();
    this.initialUser = this.userField.getText().trim();
    this.initialPassword = new String(this.passwordField.getPassword());
    // Runs before validation, so the config is stored even when the input is then rejected.
    ProjectController.storeSnapshotConfig();
    if(this.initialName == null || this.initialName.equals("")) {
      ProjectController.printMessage(decode(""));
      this.nameField.requestFocus();
      return;
    }
    if(this.initialUser == null) {
      ProjectController.printMessage(decode(""));
      this.userField.requestFocus();
      return;
    }
    if(this.initialPassword == null) {
      ProjectController.printMessage(decode(""));
      this.passwordField.requestFocus();
      return;
    }
    // On success it sets connected, stores the config and disposes, then falls through to record
    // the properties. On failure it disposes and returns without recording anything.
    if(this.connectImmediately) {
      if(ProjectController.getConnection(this.initialName, this.initialUser, this.initialPassword)) {
        this.statusMessage = decode("");
        ProjectController.storeSnapshotConfig();
        connected = true;
        dispose();
      } else {
        this.statusMessage = decode("");
        connected = false;
        dispose();
        return;
      }
    }
    // Refreshes the UI delegates of the main frame's whole component tree before the dialog
    // closes.
    SwingUtilities.updateComponentTreeUI(ProjectController.mainFrame);
    dispose();
    // The stored values come straight from the fields without trimming, unlike initialName and
    // initialUser. The new map replaces any earlier pendingDefaults.
    HashMap defaults = new HashMap();
    ProjectController.setProperty(decode(""), this.nameField.getText());
    ProjectController.setProperty(decode(""), this.userField.getText());
    defaults.put(decode(""), this.nameField.getText());
    defaults.put(decode(""), this.userField.getText());
    ProjectController.pendingDefaults = defaults;
    ProjectController.storeSnapshotConfig();
    dispose();
  }
  /**
   * XORs each character with one of five fixed values chosen by its index modulo 5, so indexes 0
   * and 5 use the same value. Because XOR undoes itself, applying the method twice returns the
   * input.
   */
  private static String decode(String str) {
    char c[] = str.toCharArray();
    for(int i = 0, n = c.length; i < n; i++) {
      switch(i % 5) {
        case 0:
          c[i] = (char)(c[i] ^ 0x41);
          break;
        case 1:
          c[i] = (char)(c[i] ^ 0x43);
          break;
        case 2:
          c[i] = (char)(c[i] ^ 0x64);
          break;
        case 3:
          c[i] = (char)(c[i] ^ 0x7f);
          break;
        default:
          c[i] = (char)(c[i] ^ 0x7e);
          break;
      }
    }
    return new String(c);
  }
}

/**
 * Forwards an action event to handleConnect.
 */
class ConnectDialog_okButton_actionAdapter implements java.awt.event.ActionListener {
  ConnectDialog adaptee;

  ConnectDialog_okButton_actionAdapter(ConnectDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    this.adaptee.handleConnect(e);
  }
}

/**
 * Closes the dialog without reading the fields, so connected stays false.
 */
class ConnectDialog_cancelButton_actionAdapter implements java.awt.event.ActionListener {
  ConnectDialog adaptee;

  ConnectDialog_cancelButton_actionAdapter(ConnectDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    this.adaptee.dispose();
  }
}
