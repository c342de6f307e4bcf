/*
 * Shows the user-defined object, image and view tags in a modal table dialog and lets the user
 * add, change and remove them. The selected tab decides two things: which of the three table
 * models from the shared TableConfigHandler the table shows, and which category saveEntry and
 * deleteSelected act on. onUpdate is built from deleteSelected and saveEntry, which read the
 * selected row and the two text fields. Deleting a tag also strips it and its description from the
 * shared settings map and from the value maps of the current project, the workspace document and
 * its tooltip. The static helpers near the end give other code in the package access to the
 * private fields and handlers.
 */
package enterprise.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTableUI;

import enterprise.ProjectController;
import enterprise.handlers.TableConfigHandler;
import enterprise.zoom.Tag;

/**
 *
 * <p>Title: ProTableDialog</p>
 *
 * <p>Description: Displays the user defined object, image and view tags in a
 * JTable and lets the user add, update and remove them.</p>
 *
 */
public class ProTableDialog extends JDialog {
  private JScrollPane tableScrollPane;
  private JLabel nameLabel = new JLabel();
  private JLabel tagLabel = new JLabel();
  /**
   * nameField holds the description, which is table column 0, and tagField holds the tag, column
   * 1; saveEntry and onUpdate read them into locals named desc and name respectively.
   */
  private JTextField nameField = new JTextField();
  private JTextField tagField = new JTextField();
  private JButton updateButton = new JButton();
  private JButton removeButton = new JButton();
  private JButton connectButton = new JButton();
  private JButton sqlButton = new JButton();
  private JButton cancelButton = new JButton();
  private JTable dataTable;
  private GridBagLayout contentLayout = new GridBagLayout();
  private JPanel buttonPanel = new JPanel();
  private JPanel actionPanel = new JPanel();
  private JTabbedPane tabs = new JTabbedPane();
  private JPanel objectPanel = new JPanel();
  private JPanel imagePanel = new JPanel();
  private JPanel viewPanel = new JPanel();
  /**
   * Used to centre the dialog and by onCancel, which casts it to MainFrame, so the frame passed in
   * must be a MainFrame.
   */
  private JFrame owner;
  /**
   * The same TableConfigHandler object that ProjectController holds statically, so rows added or
   * removed through these models are the ones the rest of the program sees.
   */
  private TableConfigHandler tableModels = ProjectController.configManager;

  /**
   * The dialog is always created modal whatever the modal argument says; the table starts on the
   * user object model, matching tab index 0.
   */
  public ProTableDialog(JFrame frame, String title, boolean modal) {
    super(frame, title, true);
    dataTable = new JTable(tableModels.userObjects);
    dataTable.setUI(new BasicTableUI());
    this.owner = frame;
    // An exception from initLayout is only printed, so the dialog is still packed and positioned
    // with whatever was built before the failure.
    try {
      initLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    pack();
    setLocationRelativeTo(owner);
    dataTable.updateUI();
  }

  private void initLayout() throws Exception {
    // The static flag is read once here; every branch below tests this local copy.
    boolean flag = ZoomPanel2.disabledFlag;
    if (!flag) {
      if (!ProjectController.isEnterprise())
        sqlButton.setVisible(false);
      // removeColumn hides a column in the view only, and JTable.getValueAt takes view indexes, so
      // the columns 0 and 1 read elsewhere are the first two columns still visible.
      dataTable.removeColumn(dataTable.getColumn(decrypt("")));
      if (flag)
        setTitle(decrypt(""));
      getContentPane().setLayout(contentLayout);

    }
    if (ProjectController.isEnterprise()) {
      setTitle(decrypt(""));
      if (flag)
        setTitle(decrypt(""));
    }
    else
      setTitle(decrypt(""));

    // Buttons must be configured before initButtonPanels adds them, and the table is styled before
    // it is wrapped in the scroll pane below.
    initUpdateButton();
    initRemoveButton();
    initConnectButton();
    initAddButton();
    initCancelButton();
    initLabels();
    initFields();
    initHook();
    initTabs();
    initButtonPanels();
    dataTable.setBackground(new Color(212, 208, 200));
    dataTable.setMinimumSize(new Dimension(10, 50));
    dataTable.setGridColor(Color.white);
    // The listener object is given this dialog so it can reach the private state through the
    // static helpers at the end of the class.
    dataTable.addMouseListener(new ProTableDialog$1(this));
    tabs.setBackground(new Color(212, 208, 200));
    tableScrollPane = new JScrollPane(dataTable);
    tableScrollPane.setViewportBorder(BorderFactory.createEtchedBorder());
    tableScrollPane.setPreferredSize(new Dimension(454, 190));
    tabs.setToolTipText("");
    // Grid rows from top to bottom: tabs at 0, description label and field at 1, tag label and
    // field at 2, the row buttons at 3, the table at 4 and the action buttons at 5.
    this.getContentPane().add(nameLabel,
                              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 13, 5, 0), 7, 1));
    this.getContentPane().add(tagLabel,
                              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 11, 16, 5), 4, 0));
    this.getContentPane().add(tagField,
                              new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 12, 5), 0, 0));
    // The only cell with a vertical weight, so the table takes up any extra height when the dialog
    // is resized.
    this.getContentPane().add(tableScrollPane,
                              new GridBagConstraints(0, 4, 3, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    // The negative internal padding of -40 shrinks the tab strip, whose panels hold no components;
    // the tabs act only as a category selector.
    this.getContentPane().add(tabs,
                              new GridBagConstraints(0, 0, 3, 1, 0, 0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 100, -40));

    this.getContentPane().add(buttonPanel,
                              new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(actionPanel,
                              new GridBagConstraints(0, 5, 3, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(nameField,
                              new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(16, 5, 9, 5), 0, 0));
    dataTable.updateUI();
  }

  void onConnect(ActionEvent e) {
    boolean flag = ZoomPanel2.disabledFlag;
    // With the flag clear and a connection already open, the method shows the confirm dialog and
    // returns, so createDefaultTables runs here only after getFirstConnection has opened a first
    // connection.
    if (!flag) {
      if (ProjectController.isConnected()) {
        // connected already: the default tables are made again and the project saved on Yes
        new ConfirmResetDialog(decrypt(""), decrypt(""));
        if (!flag) {
          return;
        }
      }
      ProjectController.getFirstConnection();
    }
    ProjectController.createDefaultTables();
  }

  /**
   * All five buttons get the same 90 by 25 raised-bevel look with no focus ring and no margin;
   * only the text and the listener differ.
   */
  private void initUpdateButton() {
    updateButton.setPreferredSize(new Dimension(90, 25));
    updateButton.setFocusPainted(false);
    updateButton.setFont(new Font(decrypt(""), Font.PLAIN, 11));
    updateButton.setBorder(BorderFactory.createRaisedBevelBorder());
    updateButton.setMargin(new Insets(0, 0, 0, 0));
    updateButton.setText(decrypt(""));
    updateButton.addActionListener(new ProTableDialog$2(this));
  }

  private void initRemoveButton() {
    removeButton.setPreferredSize(new Dimension(90, 25));
    removeButton.setFocusPainted(false);
    removeButton.setFont(new Font(decrypt(""), Font.PLAIN, 11));
    removeButton.setBorder(BorderFactory.createRaisedBevelBorder());
    removeButton.setMargin(new Insets(0, 0, 0, 0));
    removeButton.setText(decrypt(""));
    removeButton.addActionListener(new ProTableDialog$3(this));
  }

  private void initConnectButton() {
    connectButton.setPreferredSize(new Dimension(90, 25));
    connectButton.setFocusPainted(false);
    connectButton.setFont(new Font(decrypt(""), Font.PLAIN, 11));
    connectButton.setBorder(BorderFactory.createRaisedBevelBorder());
    connectButton.setMargin(new Insets(0, 0, 0, 0));
    connectButton.setText(decrypt(""));
    connectButton.addActionListener(new ProTableDialog$5(this));
  }

  private void initLabels() {
    nameLabel.setFont(new Font(decrypt(""), Font.PLAIN, 11));
    nameLabel.setMaximumSize(new Dimension(120, 16));
    nameLabel.setMinimumSize(new Dimension(120, 16));
    nameLabel.setText(decrypt(""));
    tagLabel.setFont(new Font(decrypt(""), Font.PLAIN, 11));
    tagLabel.setMaximumSize(new Dimension(120, 16));
    tagLabel.setMinimumSize(new Dimension(120, 16));
    tagLabel.setPreferredSize(new Dimension(120, 16));
    tagLabel.setText(decrypt(""));
  }

  private void initFields() {
    nameField.setFont(new Font(decrypt(""), Font.PLAIN, 11));
    nameField.setMinimumSize(new Dimension(226, 21));
    nameField.setPreferredSize(new Dimension(226, 17));
    tagField.setFont(new Font(decrypt(""), Font.PLAIN, 11));
    tagField.setMinimumSize(new Dimension(226, 21));
    tagField.setPreferredSize(new Dimension(226, 17));
  }

  private void initAddButton() {
    sqlButton.setPreferredSize(new Dimension(90, 25));
    sqlButton.setFocusPainted(false);
    sqlButton.setFont(new Font(decrypt(""), Font.PLAIN, 11));
    sqlButton.setBorder(BorderFactory.createRaisedBevelBorder());
    sqlButton.setMargin(new Insets(0, 0, 0, 0));
    sqlButton.setText(decrypt(""));
    sqlButton.addActionListener(new ProTableDialog$4(this));
  }

  private void initCancelButton() {
    cancelButton.setPreferredSize(new Dimension(90, 25));
    cancelButton.setFocusPainted(false);
    cancelButton.setFont(new Font(decrypt(""), Font.PLAIN, 11));
    cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
    cancelButton.setMargin(new Insets(0, 0, 0, 0));
    cancelButton.setText(decrypt(""));
    cancelButton.addActionListener(new ProTableDialog$6(this));
  }

  /**
   * The order of the three add calls fixes the tab indexes: 0 for objects, 1 for images and 2 for
   * views, which saveEntry and deleteSelected rely on.
   */
  private void initTabs() {
    objectPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 5));
    imagePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
    imagePanel.setBackground(new Color(212, 208, 200));
    viewPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
    viewPanel.setBackground(new Color(212, 208, 200));
    tabs.add(objectPanel, decrypt(""));
    tabs.add(imagePanel, decrypt(""));
    tabs.add(viewPanel, decrypt(""));
    tabs.addChangeListener(new ProTableDialog$7(this));
  }

  private void initButtonPanels() {
    boolean flag = ZoomPanel2.disabledFlag;
    buttonPanel.setBackground(new Color(212, 208, 200));
    // The explicit indexes fix the left-to-right order: connect, update, remove.
    buttonPanel.add(connectButton, 0);
    buttonPanel.add(updateButton, 1);
    buttonPanel.add(removeButton, 2);
    actionPanel.setBackground(new Color(212, 208, 200));
    // With the flag clear, the enterprise edition gets only Cancel at position 0 and returns;
    // other editions get the SQL button at 0 and Cancel at 1.
    if (!flag) {
      if (ProjectController.isEnterprise()) {
        actionPanel.add(cancelButton, 0);
        if (!flag) {
          return;
        }
      }
      actionPanel.add(sqlButton, 0);
    }
    actionPanel.add(cancelButton, 1);
  }

  private void initHook() {
  }

  private void onLaunchSql(ActionEvent e) {
    ProjectController.launchSQL();
  }

  /**
   * Called after each save and delete; onUpdate relies on deleteSelected clearing the fields and
   * refills them before saving.
   */
  private void clearFields() {
    tagField.setText("");
    nameField.setText("");
  }

  /**
   * Removes the selected row's tag everywhere it is kept, then rebuilds the settings map without
   * the tag and the description keys and refreshes the main frame.
   */
  private void deleteSelected() {
    boolean flag = ZoomPanel2.disabledFlag;
    int rval = dataTable.getSelectedRow();
    if (!flag) {
      // No selection gives -1, so the method returns before reading any cell.
      if (rval < 0)
        return;
    }
    if (rval >= dataTable.getRowCount())
      return;
    // Column 0 holds the description and column 1 the tag, both read as view columns.
    String desc = (String) dataTable.getValueAt(rval, 0);
    String tag = (String) dataTable.getValueAt(rval, 1);
    // Removes the tag from the Tag registry before the tab-specific checks run.
    Tag.removeTagByTag(tag);
    int n = tabs.getSelectedIndex();
    // m first holds the tag length so an empty tag skips the table work; it is then reused for the
    // tab index.
    int m = tag.length();
    if (!flag) {
      if (m > 0) {

    // Each branch removes the row only if the tag belongs to the selected tab's category, then
    // puts that model back on the table so the view shows the changed data.
    m = n;
    if (!flag) {
      if (m == 0) {
        if (ProjectController.isObjectTag(tag)) {
          ProjectController.removeUserObjectRow(tag);
          tableModels.userObjects.removeTagEntry(tag);
          dataTable.setModel(tableModels.userObjects);
        }
      }
    }
    if (!flag) {
      if (m == 1) {
        if (ProjectController.isImageTag(tag)) {
          ProjectController.removeUserImageRow(tag);
          tableModels.userImages.removeTagEntry(tag);
          dataTable.setModel(tableModels.userImages);
        }
      }
    }
    if (!flag) {
      if (m == 2) {
        if (ProjectController.isViewTag(tag)) {
          ProjectController.removeUserViewRow(tag);
          tableModels.userViews.removeTagEntry(tag);
          dataTable.setModel(tableModels.userViews);
        }
      }
    }
    clearFields();
    dataTable.updateUI();
      }
    }
    //First delete the actual ProjectController.settings value.
    Object[] tmpVals = ProjectController.getProperties().values().toArray();
    Object[] tmpKeys = ProjectController.getProperties().keySet().toArray();
    HashMap tmpSettings = new HashMap();
    // With the flag clear, each entry whose key differs from the tag is copied into tmpSettings.
    for (int i = 0; i < tmpVals.length; i++) {
      Object key = tmpKeys[i];
      if (!flag) {
        if (!key.equals(tag)) {

      if (!flag) {
        if (!flag) {
          tmpSettings.put(tmpKeys[i], tmpVals[i]);
        }
      }
      }
      if (!flag) {
        continue;
      }
      }
      break;
    }
    // A second pass drops the description key too: from {A=1, B=2, C=3}, with tag B and
    // description C, the first pass keeps A and C and this pass keeps only A.
    tmpVals = tmpSettings.values().toArray();
    tmpKeys = tmpSettings.keySet().toArray();
    tmpSettings = new HashMap();
    for (int i = 0; i < tmpVals.length; i++) {
      Object key = tmpKeys[i];
      if (!flag) {
        if (!key.equals(desc)) {

      if (!flag) {
        if (!flag) {
          tmpSettings.put(tmpKeys[i], tmpVals[i]);
        }
      }
      }
      if (!flag) {
        continue;
      }
      }
      break;
    }
    // All three maps are emptied before the filtered entries are put back, and settings is then
    // pointed at the properties map, so afterwards both names refer to one map.
    ProjectController.getProperties().clear();
    ProjectController.settings.clear();
    ProjectController.configManager.properties.clear();
    ProjectController.getProperties().putAll(tmpSettings);
    ProjectController.settings = ProjectController.getProperties();
    // Each loop walks a copied key array, so removing from the live map inside the loop does not
    // disturb the iteration.
    tmpVals = ProjectController.currentProject.getUserValues().keySet().toArray();
    for (int i = 0; i < tmpVals.length; i++) {
      Object val = tmpVals[i];
      if (!flag) {
        if (val.equals(tag)) {
          ProjectController.currentProject.getUserValues().remove(tag);
        }
      }
      if (!flag) {
        continue;
      }
      break;
    }
    tmpVals = ProjectController.currentProject.getValues().keySet().toArray();
    for (int i = 0; i < tmpVals.length; i++) {
      Object val = tmpVals[i];
      if (!flag) {
        if (val.equals(tag)) {
          ProjectController.currentProject.getValues().remove(tag);
        }
      }
      if (!flag) {
        continue;
      }
      break;
    }
    tmpVals = ProjectController.workspace.document.tooltip.getUserValues().keySet().toArray();
    for (int i = 0; i < tmpVals.length; i++) {
      Object val = tmpVals[i];
      if (!flag) {
        if (val.equals(tag)) {
          ProjectController.workspace.document.tooltip.getUserValues().remove(tag);
        }
      }
      if (!flag) {
        continue;
      }
      break;
    }
    tmpVals = ProjectController.workspace.document.tooltip.getValues().keySet().toArray();
    for (int i = 0; i < tmpVals.length; i++) {
      Object val = tmpVals[i];
      if (!flag) {
        if (val.equals(tag)) {
          ProjectController.workspace.document.tooltip.getValues().remove(tag);
        }
      }
      if (!flag) {
        continue;
      }
      break;
    }
    tmpVals = ProjectController.workspace.document.getUserValues().keySet().toArray();
    for (int i = 0; i < tmpVals.length; i++) {
      Object val = tmpVals[i];
      if (!flag) {
        if (val.equals(tag)) {
          ProjectController.workspace.document.getUserValues().remove(tag);
        }
      }
      if (!flag) {
        continue;
      }
      break;
    }
    tmpVals = ProjectController.workspace.document.getValues().keySet().toArray();
    for (int i = 0; i < tmpVals.length; i++) {
      Object val = tmpVals[i];
      if (!flag) {
        if (val.equals(tag)) {
          ProjectController.workspace.document.getValues().remove(tag);
        }
      }
      if (!flag) {
        continue;
      }
      break;
    }
    // Recomputes the status tags and repaints the whole main frame so the removal shows outside
    // this dialog.
    ProjectController.getStatusTags();
    SwingUtilities.updateComponentTreeUI(ProjectController.mainFrame);
  }

  private void saveEntry() {
    // The empty-string prefix means the fields are never null, so only the length checks below can
    // fail.
    String name = "" + tagField.getText();
    String desc = "" + nameField.getText();
    if (name == null || name.length() <= 0)
      tagField.requestFocus();
    if (desc == null || desc.length() <= 0)
      nameField.requestFocus();
    // The selected tab chooses the category: 0 objects, 1 images, 2 views.
    int n = tabs.getSelectedIndex();
    String type = decrypt("");
    // Nothing is stored unless both fields are non-empty; an empty field only receives focus.
    if (name.length() > 0 && desc.length() > 0) {
      Tag prop = null;
      String style = "";
      if (n == 0) {
        // A row is added only when the tag is not already in that category; otherwise style keeps
        // its initial value.
        if (!ProjectController.isObjectTag(name)) {
          ProjectController.addUserObjectRow(desc, name, type);
          dataTable.setModel(tableModels.userObjects);
          style = decrypt("");
        }
      }
      if (n == 1) {
        if (!ProjectController.isImageTag(name)) {
          ProjectController.addUserImageRow(desc, name, type);
          dataTable.setModel(tableModels.userImages);
          style = decrypt("");
        }
      }
      if (n == 2) {
        if (!ProjectController.isViewTag(name)) {
          ProjectController.addUserViewRow(desc, name, type);
          dataTable.setModel(tableModels.userViews);
          style = decrypt("");
        }
      }
      // The Tag is built and registered even when the row was not added because the tag already
      // existed.
      prop = new Tag(style, desc, name, type);
      if (prop.getName() != null || prop.getTag() != null)
        Tag.addTag(prop);
      clearFields();
      dataTable.updateUI();
    }
    // Status tags and the main frame are refreshed even when nothing was saved.
    ProjectController.getStatusTags();
    SwingUtilities.updateComponentTreeUI(ProjectController.mainFrame);
  }

  /**
   * Replaces the selected row with the field contents by combining deleteSelected and saveEntry.
   */
  void onUpdate(ActionEvent e) {
    boolean flag = ZoomPanel2.disabledFlag;
    String name = "" + tagField.getText();
    String desc = "" + nameField.getText();
    int rval = dataTable.getSelectedRow();
    // With the flag clear, the method returns if there is no selection, either field is empty, or
    // both fields equal the selected row.
    if (!flag) {
      if (rval < 0)
        return;
      if (name.equalsIgnoreCase(""))
        return;
      if (desc.equalsIgnoreCase(""))
        return;
      if (name.equals(dataTable.getValueAt(rval, 1))) {
        if (desc.equals(dataTable.getValueAt(rval, 0)))
          return;
      }
    }
    // When the description changed, the old row is deleted first. Because deleteSelected clears
    // both fields, they are refilled before saveEntry reads them.
    if (!desc.equals(dataTable.getValueAt(rval, 0))) {
      deleteSelected();
      tagField.setText(name);
      nameField.setText(desc);
      saveEntry();
      if (!flag) {
        return;
      }
    }
    // Only the tag changed: saveEntry runs first, while the fields still hold the new values, and
    // deleteSelected then removes the old row.
    saveEntry();
    deleteSelected();
  }

  /**
   * Brings the owner frame forward before disposing, so the owner must be a MainFrame or the cast
   * fails.
   */
  void onCancel(ActionEvent e) {
    ((MainFrame) owner).toFront();
    dispose();
  }

  /**
   * These static helpers give other code in the package access to the private fields and handlers.
   */
  static JTable tableOf(ProTableDialog dialog) {
    return dialog.dataTable;
  }

  static JTextField tagFieldOf(ProTableDialog dialog) {
    return dialog.tagField;
  }

  static JTextField nameFieldOf(ProTableDialog dialog) {
    return dialog.nameField;
  }

  static JTabbedPane tabsOf(ProTableDialog dialog) {
    return dialog.tabs;
  }

  static TableConfigHandler tableModelsOf(ProTableDialog dialog) {
    return dialog.tableModels;
  }

  static void updateFrom(ProTableDialog dialog, ActionEvent e) {
    dialog.onUpdate(e);
  }

  static void deleteFrom(ProTableDialog dialog) {
    dialog.deleteSelected();
  }

  static void saveFrom(ProTableDialog dialog) {
    dialog.saveEntry();
  }

  static void connectFrom(ProTableDialog dialog, ActionEvent e) {
    dialog.onConnect(e);
  }

  static void cancelFrom(ProTableDialog dialog, ActionEvent e) {
    dialog.onCancel(e);
  }

  static void clearFrom(ProTableDialog dialog) {
    dialog.clearFields();
  }

  // XORs each character with a repeating five-value key.
  private static String decrypt(String e) {
    char[] x = e.toCharArray();
    int n = x.length;
    int i = 0;
    while (i < n) {
      char c = x[i];
      int key;
      // The key is chosen by position modulo 5, and XOR is its own inverse, so applying the method
      // twice returns the input; the length is unchanged.
      switch (i % 5) {
        case 0:
          key = 37;
          break;
        case 1:
          key = 127;
          break;
        case 2:
          key = 64;
          break;
        case 3:
          key = 82;
          break;
        default:
          key = 10;
      }
      x[i] = (char) (c ^ key);
      ++i;
    }
    return new String(x);
  }
}
