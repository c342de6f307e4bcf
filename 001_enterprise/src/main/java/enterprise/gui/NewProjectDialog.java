/*
 * Builds a dialog where the user picks or types a project and an object, opens the ODBC, template
 * and FTP settings through ProjectController, and can reveal a hidden row for adding user object
 * tags. Listener objects built in the constructor pass key and button events to the handler
 * methods below, which work on the package-visible boxes. Confirming checks both names, then
 * disposes the dialog and writes the names and createdNew into ProjectController's static fields
 * before makeNewTop runs, so that call sees the new values.
 */
package enterprise.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import enterprise.ProjectController;

/**
 * Starts a new project: the project (an existing workspace or a new name) and the object in it,
 * with buttons for the ODBC, template and FTP settings and an input for a user object tag.
 * OK hands the names to ProjectController.makeNewTop, which asks for the first image.
 */
public class NewProjectDialog extends JDialog {
  /**
   * Package-visible so the static handlers can read them through the dialog they are given.
   */
  JComboBox projectBox = new JComboBox();
  JComboBox objectBox = new JComboBox();
  JTextField nameField = new JTextField(16);
  private JButton odbcButton = new JButton("ODBC");
  private JButton templateButton = new JButton("HTML");
  private JButton ftpButton = new JButton("FTP");
  private JButton tagButton = new JButton("+");
  private JButton addTagButton = new JButton("OK");
  private JButton okButton = new JButton("OK");
  private JButton cancelButton = new JButton("X");

  public NewProjectDialog(JFrame owner, String title, boolean modal, String[] workspaceDirs) {
    super(owner, title, modal);
    // A null workspaceDirs array leaves the project box empty instead of failing.
    for (int i = 0; workspaceDirs != null && i < workspaceDirs.length; i++)
      projectBox.addItem(workspaceDirs[i]);
    // Both boxes are editable so new names can be typed; confirmHandler reads the editor text, not
    // the selected item.
    projectBox.setEditable(true);
    objectBox.setEditable(true);
    projectBox.addActionListener(new NewTopDialog$2(this));
    projectBox.getEditor().getEditorComponent().addKeyListener(new NewTopDialog$7(this));
    objectBox.getEditor().getEditorComponent().addKeyListener(new NewTopDialog$8(this));
    nameField.addKeyListener(new NewTopDialog$1(this));
    odbcButton.addActionListener(new NewTopDialog$3(this));
    templateButton.addActionListener(new NewTopDialog$4(this));
    ftpButton.addActionListener(new NewTopDialog$5(this));
    tagButton.addActionListener(new NewTopDialog$9(this));
    addTagButton.addActionListener(new NewTopDialog$10(this));
    cancelButton.addActionListener(new NewTopDialog$11(this));
    okButton.addActionListener(new NewTopDialog$12(this));

    // Rows: project box and object box each span three columns, then the three settings buttons,
    // then the tag row, then OK and Cancel in columns 1 and 2.
    JPanel panel = new JPanel(new GridBagLayout());
    place(panel, projectBox, 0, 0, 3);
    place(panel, objectBox, 0, 1, 3);
    place(panel, odbcButton, 0, 2, 1);
    place(panel, templateButton, 1, 2, 1);
    place(panel, ftpButton, 2, 2, 1);
    place(panel, tagButton, 0, 3, 1);
    place(panel, nameField, 1, 3, 1);
    place(panel, addTagButton, 2, 3, 1);
    place(panel, okButton, 1, 4, 1);
    place(panel, cancelButton, 2, 4, 1);
    // The tag field and its OK button start hidden; showTagInput reveals them and packs again.
    nameField.setVisible(false);
    addTagButton.setVisible(false);
    getContentPane().add(panel);
    pack();
    setLocationRelativeTo(owner);
  }

  private static void place(JPanel panel, JComponent c, int x, int y, int width) {
    // Weight x 1.0 with HORIZONTAL fill stretches every component to its cell width, weight y 0
    // keeps the rows at their preferred height, and each cell has a 4 pixel margin.
    panel.add(c, new GridBagConstraints(x, y, width, 1, 1.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
  }

  public void setInProjectBox(String pattern) {
    projectBox.setSelectedItem(pattern);
  }

  void showTagInput(ActionEvent e) {
    nameField.setVisible(true);
    addTagButton.setVisible(true);
    // Packs again because the hidden components took no space in the first pack, so without this
    // the new row could be cut off.
    pack();
    nameField.requestFocus();
  }

  /** Adds the tag typed in nameField as a user object tag. */
  void addTag(ActionEvent e) {
    String tag = nameField.getText().trim();
    // Blank input and tags that isObjectTag already reports are skipped; an accepted tag is passed
    // as both of the first two arguments, with an empty third. The field is cleared in every case.
    if (tag.length() > 0 && !ProjectController.isObjectTag(tag))
      ProjectController.addUserObjectRow(tag, tag, "");
    nameField.setText("");
  }

  void onTagKeyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      addTag(null);
  }

  void onKeyPress(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      objectBox.requestFocus();
  }

  void onKeyReleased(KeyEvent e) {
    // Enter confirms on key release, while onKeyPress reacts to the press of the same key by
    // moving focus.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      confirmHandler(this, null);
  }

  static void confOdbcHandler(NewProjectDialog dialog, ActionEvent e) {
    ProjectController.confODBC();
  }

  static void chooseTemplateHandler(NewProjectDialog dialog, ActionEvent e) {
    ProjectController.chooseTemplate();
  }

  static void ftpSettingsHandler(NewProjectDialog dialog, ActionEvent e) {
    ProjectController.ftpSettings();
  }

  static void cancelHandler(NewProjectDialog dialog, ActionEvent e) {
    dialog.dispose();
  }

  /**
   * Takes the project and object names, refusing empty names and objects the project already
   * has, and starts the new project.
   */
  static void confirmHandler(NewProjectDialog dialog, ActionEvent e) {
    // The editor's item is read so that text typed but not yet committed to the box still counts.
    String project = ("" + dialog.projectBox.getEditor().getItem()).trim();
    String object = ("" + dialog.objectBox.getEditor().getItem()).trim();
    if (project.length() == 0) {
      dialog.projectBox.requestFocus();
      return;
    }
    // An empty object name, or one that checkExistence reports as already in the project, sends
    // focus back to the object box and keeps the dialog open.
    if (object.length() == 0 || ProjectController.checkExistence(project, object)) {
      dialog.objectBox.requestFocus();
      return;
    }
    dialog.dispose();
    // The object name is stored in projectPath.
    ProjectController.projectName = project;
    ProjectController.projectPath = object;
    ProjectController.createdNew = true;
    ProjectController.makeNewTop();
  }
}
