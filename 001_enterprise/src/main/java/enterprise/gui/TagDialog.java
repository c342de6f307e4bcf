/*
 * A modal Swing dialog for adding, updating and removing user tags in three categories (objects,
 * images, views), chosen by tab and listed in a table backed by the models of the shared
 * TableConfigHandler. The constructor builds the table on the object model, and initComponents
 * styles each widget through small init methods before placing everything with GridBagLayout.
 * addTag and removeTag edit the category model and the project controller's rows, and updateTag is
 * built only from those two calls. Removal also filters matching entries out of the controller's
 * property maps and several value maps, then stores the snapshot config. Most methods read
 * ZoomPanel2.disabledFlag into a local and branch on it.
 */
package enterprise.gui;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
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

/**
 * Holds the widgets as fields built at field initialisation, so the init methods only configure
 * and wire them. The static access methods at the end give other classes in the package a way to
 * call the private actions and read the private fields.
 */
public class TagDialog
    extends JDialog
{
  private JLabel keyLabel = new JLabel();
  private JLabel nameLabel = new JLabel();
  private JLabel valueLabel = new JLabel();
  private JTextField keyField = new JTextField();
  private JTextField nameField = new JTextField();
  private JTextField valueField = new JTextField();
  private JButton addButton = new JButton();
  private JButton deleteButton = new JButton();
  private JButton cancelButton = new JButton();
  private JButton updateButton = new JButton();
  private JButton clearButton = new JButton();
  private JButton refreshButton = new JButton();
  private JButton sqlButton = new JButton();
  private JTable tagTable;
  private JScrollPane tableScroll;
  private GridBagLayout layout = new GridBagLayout();
  private JPanel mainPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  private JPanel actionPanel = new JPanel();
  private JComboBox tagTypeCombo = new JComboBox();
  private JTabbedPane tabs = new JTabbedPane();
  private JPanel objectPanel = new JPanel();
  private JPanel imagePanel = new JPanel();
  private JPanel viewPanel = new JPanel();
  /**
   * Kept for closeDialog, which casts it to MainFrame, and as the parent of the TextDialog windows
   * opened by the show methods.
   */
  private JFrame owner;
  /**
   * Each of these three strings is copied into a static TableConfigHandler field by the matching
   * show method before it builds its message.
   */
  private String objectTags;
  private String imageTags;
  private String viewTags;
  /**
   * Captured once, when the dialog is constructed; its userObjects, userImages and userViews
   * models are the ones swapped into tagTable.
   */
  private enterprise.handlers.TableConfigHandler handler = enterprise.ProjectController.configManager;
  private boolean modified = false;
  private Vector tagList = new Vector();

  public TagDialog (JFrame owner, String title, boolean modal)
  {
    // Passes true, so the dialog is modal whatever the modal argument says.
    super(owner, title, true);
    // The table starts on the object-tag model; addTag and removeTag later swap in the image or
    // view model with setModel.
    tagTable = new JTable(handler.userObjects);
    tagTable.setUI(new BasicTableUI());
    this.owner = owner;
    // A failure inside initComponents is only printed, so the dialog is still packed and shown,
    // possibly with some widgets left unconfigured.
    try
    {
      initComponents();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    // pack runs after every component is added so that their preferred sizes set the window size;
    // only then is the window centred over the owner.
    pack();
    setLocationRelativeTo(owner);
    tagTable.updateUI();
  }

  private void initComponents()
      throws Exception
  {
    boolean alt=ZoomPanel2.disabledFlag;
    getContentPane().setLayout(this.layout);
    if (!alt)
    {
      getContentPane().setBackground(enterprise.ProjectController.PANEL_GRAY);
      // The non-alternate title depends on isEnterprise; the alternate mode always takes the title
      // from the else branch.
      setTitle((enterprise.ProjectController.isEnterprise()) ? decryptString("") : (decryptString("")));
    }
    else
    {
      setTitle(decryptString(""));
    }
    // The three step methods have empty bodies, so these calls currently change nothing.
    initStepC();
    initStepD();
    initStepE();
    initAddButton();
    initDeleteButton();
    initCancelButton();
    initUpdateButton();
    initClearButton();
    initSqlButton();
    initLabels();
    initTextFields();
    initTagTypes();
    initTabs();
    // initButtonPanels places the already configured buttons; which ones reach actionPanel depends
    // on the alternate flag and on isEnterprise.
    initButtonPanels();
    tagTable.setBackground(enterprise.ProjectController.PANEL_GRAY);
    tagTable.setMinimumSize(new Dimension(10, 50));
    tagTable.setGridColor(Color.white);
    tagTable.addMouseListener(new TableDialog$1(this));
    mainPanel.setBackground(enterprise.ProjectController.PANEL_GRAY);
    tabs.setBackground(enterprise.ProjectController.PANEL_GRAY);
    // The scroll pane wraps the table after the table is styled, and its viewport gets the same
    // grey so that empty space below the rows matches.
    tableScroll = new JScrollPane(tagTable);
    tableScroll.getViewport().setBackground(enterprise.ProjectController.PANEL_GRAY);
    tableScroll.setPreferredSize(new Dimension(454, 175));
    refreshButton.setBorder(BorderFactory.createRaisedBevelBorder());
    // Grid rows: 0 tabs, 1 to 3 label, field and combo rows, 4 buttonPanel, 5 table, 6
    // actionPanel. Anchor 17 is GridBagConstraints.WEST and 10 is CENTER; fill 0, 1 and 2 are
    // NONE, BOTH and HORIZONTAL.
    getContentPane().add(this.keyLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 10, 5, 5), 0, 0));
    getContentPane().add(this.nameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 11, 5, 5), 0, 0));
    getContentPane().add(this.valueLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 14, 5, 5), 0, 0));
    getContentPane().add(this.nameField, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 10, 1, new Insets(5, 5, 5, 5), 0, 0));
    getContentPane().add(this.keyField, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(5, 5, 5, 5), 0, 0));
    getContentPane().add(this.valueField, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(5, 5, 5, 5), 0, 0));
    getContentPane().add(this.tagTypeCombo, new GridBagConstraints(2, 3, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(5, 5, 5, 5), 0, 0));
    // The table is the only cell with vertical weight, so extra height from resizing goes to it.
    getContentPane().add(this.tableScroll, new GridBagConstraints(0, 5, 3, 1, 1.0D, 1.0D, 10, 1, new Insets(3, 5, 5, 5), 0, 0));
    // mainPanel spans the same cells as the labels and fields; because it is added after them,
    // Swing paints it beneath them, and it serves as a grey backdrop.
    getContentPane().add(this.mainPanel, new GridBagConstraints(0, 1, 3, 3, 1.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    // An internal pad of 100 widens the tabs and -39 shrinks their height, so little more than the
    // tab strip shows; the tab panels themselves hold nothing.
    getContentPane().add(this.tabs, new GridBagConstraints(0, 0, 3, 1, 0.0D, 0.0D, 10, 2, new Insets(0, 0, 0, 0), 100, -39));
    getContentPane().add(this.buttonPanel, new GridBagConstraints(0, 4, 3, 1, 0.0D, 0.0D, 10, 2, new Insets(0, 0, 4, 0), 0, 1));
    getContentPane().add(this.actionPanel, new GridBagConstraints(0, 6, 3, 1, 1.0D, 0.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
    tagTable.updateUI();
  }

  /**
   * Builds the multi-line prompt for connectAndReset by appending decoded pieces in order; six of
   * them are followed by an explicit newline.
   */
  private String buildInfoText()
  {
    StringBuffer info = new StringBuffer();
    info.append(decryptString(""));
    info.append(decryptString("").concat("\n"));
    info.append(decryptString("").concat("\n"));
    info.append(decryptString("").concat("\n"));
    info.append(decryptString("").concat("\n"));
    info.append(decryptString("").concat("\n"));
    info.append(decryptString("").concat("\n"));
    info.append(decryptString(""));
    info.append(decryptString(""));
    info.append(decryptString(""));
    info.append(decryptString(""));
    return info.toString();
  }

  /**
   * Asks for confirmation first; if the MessageDialog returns 8 the method stops, and nothing is
   * connected or created. Otherwise it tries to create the default tables, reports the result, and
   * always disconnects at the end.
   */
  private void connectAndReset(ActionEvent event)
  {
    boolean alt=ZoomPanel2.disabledFlag;
    MessageDialog mdlg = new MessageDialog();
    if (mdlg.display(enterprise.ProjectController.mainFrame, buildInfoText(), 12, decryptString("")) == 8)
      return;
    // Starts empty so that, when the tables are not created, the check below finds nothing to
    // print.
    String state = "";
    // getFirstConnection is called before isConnected and its result is logged; the tables are
    // created if either of the two is true.
    boolean test = enterprise.ProjectController.getFirstConnection();
    enterprise.zoom.ZoomUtils.debug(decryptString("").concat(String.valueOf(String.valueOf(test))), decryptString(""));
    if (!alt)
    {
      if ((!enterprise.ProjectController.isConnected()) && (!test))
      {
        enterprise.zoom.ZoomUtils.debug(decryptString(""), decryptString(""));
      }
      else
      {
        state = enterprise.ProjectController.createDefaultTables();
        enterprise.zoom.ZoomUtils.debug(decryptString("").concat(String.valueOf(String.valueOf(state))), decryptString(""));
      }
    }
    else
    {
      enterprise.zoom.ZoomUtils.debug(decryptString(""), decryptString(""));
    }
    // x and y first compare state with the empty string, then are reassigned and passed as the two
    // arguments of the final debug call.
    String x = state;
    String y = "";
    if (!alt)
    {
      if (!x.equals(y))
        enterprise.ProjectController.printMessage(state, decryptString(""));
      x = decryptString("");
      y = decryptString("");
    }
    enterprise.zoom.ZoomUtils.debug(x, y);
    // Reached on every path past the confirmation prompt, including when no tables were created.
    enterprise.ProjectController.disconnect();
  }

  /**
   * The three step methods below are empty; initComponents still calls them first, before the
   * buttons are built.
   */
  private void initStepC()
  {
  }

  private void initStepD()
  {
  }

  private void initStepE()
  {
  }

  /**
   * All buttons follow one pattern: fixed preferred size, plain 11-point font, raised bevel
   * border, small margin, decoded label, then one action listener. The main row buttons are 90
   * wide and the action row buttons are 120 wide.
   */
  private void initAddButton()
  {
    addButton.setPreferredSize(new Dimension(90, 25));
    addButton.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    addButton.setBorder(BorderFactory.createRaisedBevelBorder());
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setText(decryptString(""));
    addButton.addActionListener(new TableDialog$2(this));
  }

  private void initDeleteButton()
  {
    deleteButton.setPreferredSize(new Dimension(90, 25));
    deleteButton.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    deleteButton.setBorder(BorderFactory.createRaisedBevelBorder());
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setText(decryptString(""));
    deleteButton.addActionListener(new TableDialog$3(this));
  }

  private void initCancelButton()
  {
    cancelButton.setPreferredSize(new Dimension(90, 25));
    cancelButton.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
    cancelButton.setMargin(new Insets(0, 0, 0, 0));
    cancelButton.setText(decryptString(""));
    cancelButton.addActionListener(new TableDialog$4(this));
  }

  /**
   * keyLabel gets no preferred size, unlike the other two labels, so its layout width comes from
   * its text.
   */
  private void initLabels()
  {
    keyLabel.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    keyLabel.setMaximumSize(new Dimension(120, 16));
    keyLabel.setMinimumSize(new Dimension(120, 16));
    keyLabel.setText(decryptString(""));
    nameLabel.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    nameLabel.setMaximumSize(new Dimension(120, 16));
    nameLabel.setMinimumSize(new Dimension(120, 16));
    nameLabel.setPreferredSize(new Dimension(120, 16));
    nameLabel.setText(decryptString(""));
    valueLabel.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    valueLabel.setMaximumSize(new Dimension(120, 16));
    valueLabel.setMinimumSize(new Dimension(120, 16));
    valueLabel.setPreferredSize(new Dimension(120, 16));
    valueLabel.setText(decryptString(""));
  }

  /**
   * Each field's minimum height (21) is larger than its preferred height (17); GridBagLayout falls
   * back to the minimum only when space runs short.
   */
  private void initTextFields()
  {
    keyField.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    keyField.setMinimumSize(new Dimension(226, 21));
    keyField.setPreferredSize(new Dimension(226, 17));
    nameField.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    nameField.setMinimumSize(new Dimension(226, 21));
    nameField.setPreferredSize(new Dimension(226, 17));
    valueField.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    valueField.setMinimumSize(new Dimension(226, 21));
    valueField.setPreferredSize(new Dimension(226, 17));
  }

  private void initUpdateButton()
  {
    updateButton.setPreferredSize(new Dimension(120, 25));
    updateButton.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    updateButton.setBorder(BorderFactory.createRaisedBevelBorder());
    updateButton.setMargin(new Insets(0, 0, 0, 0));
    updateButton.setText(decryptString(""));
    updateButton.addActionListener(new TableDialog$5(this));
  }

  private void initClearButton()
  {
    clearButton.setPreferredSize(new Dimension(120, 25));
    clearButton.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    clearButton.setBorder(BorderFactory.createRaisedBevelBorder());
    clearButton.setMargin(new Insets(0, 0, 0, 0));
    clearButton.setText(decryptString(""));
    clearButton.addActionListener(new TableDialog$6(this));
  }

  private void initSqlButton()
  {
    sqlButton.setPreferredSize(new Dimension(120, 25));
    sqlButton.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    sqlButton.setBorder(BorderFactory.createRaisedBevelBorder());
    // The SQL button keeps a one-pixel margin, where the others use zero.
    sqlButton.setMargin(new Insets(1, 1, 1, 1));
    sqlButton.setText(decryptString(""));
    sqlButton.addActionListener(new TableDialog$7(this));
  }

  /**
   * The three tab panels are empty; selecting a tab only drives the change listener and the tab
   * index that addTag and removeTag read.
   */
  private void initTabs()
  {
    objectPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 5));
    objectPanel.setBackground(enterprise.ProjectController.PANEL_GRAY);
    imagePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
    imagePanel.setBackground(enterprise.ProjectController.PANEL_GRAY);
    viewPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
    viewPanel.setBackground(enterprise.ProjectController.PANEL_GRAY);
    tabs.add(objectPanel, decryptString(""));
    tabs.add(imagePanel, decryptString(""));
    tabs.add(viewPanel, decryptString(""));
    tabs.addChangeListener(new TableDialog$8(this));
  }

  /**
   * buttonPanel always holds cancel, add and delete in that order. actionPanel holds only clear in
   * the alternate mode; outside it, clear alone when not enterprise (the early return skips the
   * last line), or update, SQL and clear when enterprise.
   */
  private void initButtonPanels()
  {
    boolean alt=ZoomPanel2.disabledFlag;
    buttonPanel.setPreferredSize(new Dimension(384, 35));
    buttonPanel.add(cancelButton, 0);
    buttonPanel.add(addButton, 1);
    buttonPanel.add(deleteButton, 2);
    // A fixed RGB grey is used here, not PANEL_GRAY like the other panels.
    actionPanel.setBackground(new Color(212, 208, 200));
    if (!alt)
    {
      if (!enterprise.ProjectController.isEnterprise())
      {
        actionPanel.add(clearButton, 0);
        return;
      }
      actionPanel.add(updateButton, 0);
      actionPanel.add(sqlButton, 1);
    }
    actionPanel.add(clearButton);
  }

  /**
   * The item listener is attached before the items are added; adding the first item to an empty
   * combo selects it, so onTypeChanged may run during initialisation and put that item's text into
   * valueField.
   */
  private void initTagTypes()
  {
    tagTypeCombo.setFont(new Font(decryptString(""), Font.PLAIN, 11));
    tagTypeCombo.setMinimumSize(new Dimension(110, 21));
    tagTypeCombo.setPreferredSize(new Dimension(110, 21));
    tagTypeCombo.addItemListener(new TableDialog$9(this));
    tagTypeCombo.addItem(decryptString(""));
    tagTypeCombo.addItem(decryptString(""));
    tagTypeCombo.addItem(decryptString(""));
    tagTypeCombo.addItem(decryptString(""));
    tagTypeCombo.addItem(decryptString(""));
    tagTypeCombo.addItem(decryptString(""));
    tagTypeCombo.addItem(decryptString(""));
    tagTypeCombo.addItem(decryptString(""));
  }

  /**
   * Delegates to the controller, which opens the SQL tool.
   */
  private void launchSql(ActionEvent event)
  {
    enterprise.ProjectController.launchSQL();
  }

  /**
   * Builds a header, then one line per tag with its description, and a trailer. tags and
   * descriptions are read by the same index, so descriptions needs at least as many entries as
   * tags. In the alternate mode it returns after the first entry, without the trailer.
   */
  private String describeTags()
  {
    boolean alt=ZoomPanel2.disabledFlag;
    String tags = String.valueOf(String.valueOf(new StringBuffer(decryptString("")).append(decryptString("")).append(decryptString("")))).concat(decryptString(""));
    int i = 0;
    for (; i < handler.userObjects.tags.size(); i++)
    {
      tags = String.valueOf(String.valueOf(tags)).concat(String.valueOf(String.valueOf(new StringBuffer(decryptString("")).append(handler.userObjects.tags.get(i)).append(" ").append(handler.userObjects.descriptions.get(i)))));
      if(alt)
        return tags;
    }
    tags = String.valueOf(String.valueOf(tags)).concat(decryptString(""));
    return tags;
  }

  /**
   * Outside the alternate mode the loop appends every tag, adds the trailer, and then either shows
   * the whole list in a modal TextDialog and returns (when there are tags) or prints a single
   * decoded message (when there are none). In the alternate mode, with tags, the loop stops after
   * the first entry, shows the dialog and still prints a message; with no tags it prints the
   * header plus trailer.
   */
  private void showObjectTags()
  {
    boolean alt=ZoomPanel2.disabledFlag;
    // This static field is set before the message is built, even when no dialog is shown.
    enterprise.handlers.TableConfigHandler.defaultOwner = objectTags;
    String message = String.valueOf(String.valueOf(new StringBuffer(decryptString("")).append(decryptString("")).append(decryptString("")))).concat(decryptString(""));
    String result;
    int i = 0;
    while (true)
    {
      if(i < handler.userObjects.tags.size())
      {
        message = String.valueOf(String.valueOf(message)).concat(String.valueOf(String.valueOf(new StringBuffer(decryptString("")).append(handler.userObjects.tags.get(i)).append(" ").append(handler.userObjects.descriptions.get(i)))));
        i++;
        if(!alt)
          continue;
      }
      else
      {
        // The trailer is appended once, when the index passes the last tag; message is then
        // replaced with it so that the dialog shows the finished text.
        result = String.valueOf(String.valueOf(message)).concat(decryptString(""));
        if(alt)
          break;
        message = result;
      }
      // This check is reached right after the else branch above, or in the alternate mode right
      // after the first entry.
      if(handler.userObjects.tags.size() > 0)
      {
        Dialog dialog = new TextDialog(owner, decryptString(""), message);
        dialog.setModal(true);
        dialog.show();
        if(!alt)
          return;
      }
      result = decryptString("");
      break;
    }
    enterprise.ProjectController.printMessage(result);
  }

  /**
   * Same flow as showObjectTags, but over handler.userImages, with one more header piece, and it
   * writes imageTags into the static defaultNote.
   */
  private void showImageTags()
  {
    boolean alt=ZoomPanel2.disabledFlag;
    enterprise.handlers.TableConfigHandler.defaultNote = imageTags;
    String message = String.valueOf(String.valueOf(new StringBuffer(decryptString("")).append(decryptString("")).append(decryptString("")))).concat(decryptString(""));
    message = String.valueOf(String.valueOf(message)).concat(decryptString(""));
    String result;
    int i = 0;
    while (true)
    {
      if(i < handler.userImages.tags.size())
      {
        message = String.valueOf(String.valueOf(message)).concat(String.valueOf(String.valueOf(new StringBuffer(decryptString("")).append(handler.userImages.tags.get(i)).append(" ").append(handler.userImages.descriptions.get(i)))));
        i++;
        if(!alt)
          continue;
      }
      else
      {
        result = String.valueOf(String.valueOf(message)).concat(decryptString(""));
        if(alt)
          break;
        message = result;
      }
      if(handler.userImages.tags.size() > 0)
      {
        Dialog dialog = new TextDialog(owner, decryptString(""), message);
        dialog.setModal(true);
        dialog.show();
        if(!alt)
          return;
      }
      result = decryptString("");
      break;
    }
    enterprise.ProjectController.printMessage(result);
  }

  /**
   * Same flow again over handler.userViews, with two extra header pieces, writing viewTags into
   * the static currentProject field.
   */
  private void showViewTags()
  {
    boolean alt=ZoomPanel2.disabledFlag;
    enterprise.handlers.TableConfigHandler.currentProject = viewTags;
    String message = String.valueOf(String.valueOf(new StringBuffer(decryptString("")).append(decryptString("")).append(decryptString("")))).concat(decryptString(""));
    message = String.valueOf(String.valueOf(message)).concat(decryptString(""));
    message = String.valueOf(String.valueOf(message)).concat(decryptString(""));
    String result;
    int i = 0;
    while (true)
    {
      if(i < handler.userViews.tags.size())
      {
        message = String.valueOf(String.valueOf(message)).concat(String.valueOf(String.valueOf(new StringBuffer(decryptString("")).append(handler.userViews.tags.get(i)).append(" ").append(handler.userViews.descriptions.get(i)))));
        i++;
        if(!alt)
          continue;
      }
      else
      {
        result = String.valueOf(String.valueOf(message)).concat(decryptString(""));
        if(alt)
          break;
        message = result;
      }
      if(handler.userViews.tags.size() > 0)
      {
        Dialog dialog = new TextDialog(owner, decryptString(""), message);
        dialog.setModal(true);
        dialog.show();
        if(!alt)
          return;
      }
      result = decryptString("");
      break;
    }
    enterprise.ProjectController.printMessage(result);
  }

  /**
   * Copies the chosen type name into valueField unless it equals one particular decoded entry,
   * compared ignoring case; that entry leaves the field as it is.
   */
  private void onTypeChanged(ItemEvent event)
  {
    if (!((String) tagTypeCombo.getSelectedItem()).equalsIgnoreCase(decryptString("")))
      valueField.setText((String) tagTypeCombo.getSelectedItem());
  }

  /**
   * setSelectedIndex(0) fires the item listener only when another entry was selected, and then
   * valueField may be refilled with the first entry's text right after being cleared.
   */
  private void clearFields()
  {
    nameField.setText("");
    keyField.setText("");
    valueField.setText("");
    tagTypeCombo.setSelectedIndex(0);
  }

  /**
   * Removes the selected row's tag. Columns are read as 0 name, 1 tag and 2 key; the tag is
   * removed from the Tag registry, from the current tab's model and controller rows, and then from
   * the properties and several value maps. Each model change is followed by clearFields and a
   * table refresh.
   */
  private void removeTag()
  {
    boolean alt=ZoomPanel2.disabledFlag;
    int rowNum = tagTable.getSelectedRow();
    // Only the non-alternate mode returns when no row is selected.
    if((rowNum < 0)&&(!alt)) return;
    if(rowNum >= tagTable.getRowCount()) return;
    String nameValue = (String) tagTable.getValueAt(rowNum, 0);
    String tagValue = (String) tagTable.getValueAt(rowNum, 1);
    String keyValue = (String) tagTable.getValueAt(rowNum, 2);
    // The Tag registry is updated before the category check below, so it drops the tag even when
    // the current tab's test rejects it.
    enterprise.zoom.Tag.removeTagByTag(tagValue);
    int currentTab = tabs.getSelectedIndex();
    if(alt)
    {
      // The alternate mode touches only the view category, and only for one-character tags.
      if(tagValue.length() == 1)
      {
        enterprise.ProjectController.removeUserViewRow(tagValue);
        handler.userViews.removeTagEntry(tagValue);
        tagTable.setModel(handler.userViews);
      }
      clearFields();
      tagTable.updateUI();
    }
    else if(tagValue.length() > 0)
    {
      // Each tab removes the row only if the controller says the tag belongs to that category; the
      // fields are cleared either way.
      if(currentTab == 0)
      {
        if(enterprise.ProjectController.isObjectTag(tagValue))
        {
          enterprise.ProjectController.removeUserObjectRow(tagValue);
          handler.userObjects.removeTagEntry(tagValue);
          tagTable.setModel(handler.userObjects);
        }
      }
      else if(currentTab == 1)
      {
        if(enterprise.ProjectController.isImageTag(tagValue))
        {
          enterprise.ProjectController.removeUserImageRow(tagValue);
          handler.userImages.removeTagEntry(tagValue);
          tagTable.setModel(handler.userImages);
        }
      }
      else if(currentTab == 2)
      {
        if(enterprise.ProjectController.isViewTag(tagValue))
        {
          enterprise.ProjectController.removeUserViewRow(tagValue);
          handler.userViews.removeTagEntry(tagValue);
          tagTable.setModel(handler.userViews);
        }
      }
      clearFields();
      tagTable.updateUI();
    }
    // Values and keys are paired by array index, which relies on values() and keySet() iterating
    // the map in the same order, as standard maps do when nothing changes between the calls.
    Object[] tmpKeys = enterprise.ProjectController.getProperties().values().toArray();
    Object[] tmpKeys2 = enterprise.ProjectController.getProperties().keySet().toArray();
    // in the alternate mode nothing is cleaned up while entries remain
    if(alt && tmpKeys.length > 0)
      return;
    // Three filtering passes drop any entry whose key equals the row's tag, then its name, then
    // its key. For example {a:1, b:2, c:3} with tag a, name b and key z ends as {c:3}.
    HashMap tmpProps = new HashMap();
    int i = 0;
    for (; i < tmpKeys.length; i++)
    {
      Object key = tmpKeys2[i];
      if (!key.equals(tagValue))
        tmpProps.put(tmpKeys2[i], tmpKeys[i]);
    }
    tmpKeys = tmpProps.values().toArray();
    tmpKeys2 = tmpProps.keySet().toArray();
    tmpProps = new HashMap();
    i = 0;
    for (; i < tmpKeys.length; i++)
    {
      Object key = tmpKeys2[i];
      if (!key.equals(nameValue))
        tmpProps.put(tmpKeys2[i], tmpKeys[i]);
    }
    tmpKeys = tmpProps.values().toArray();
    tmpKeys2 = tmpProps.keySet().toArray();
    tmpProps = new HashMap();
    i = 0;
    for (; i < tmpKeys.length; i++)
    {
      Object key = tmpKeys2[i];
      if (!key.equals(keyValue)) {
        tmpProps.put(tmpKeys2[i], tmpKeys[i]);
      }
    }
    // All three maps are cleared before the refill; afterwards settings refers to the same map as
    // getProperties, and configManager.properties is not refilled here.
    enterprise.ProjectController.getProperties().clear();
    enterprise.ProjectController.settings.clear();
    enterprise.ProjectController.configManager.properties.clear();
    enterprise.ProjectController.getProperties().putAll(tmpProps);
    enterprise.ProjectController.settings = enterprise.ProjectController.getProperties();
    // The snapshot is stored after the maps have been rebuilt, so it holds the filtered
    // properties.
    enterprise.ProjectController.storeSnapshotConfig();
    // Looping over an array copy of the keys lets the map be changed inside the loop without a
    // concurrent modification error; the same scheme repeats for each map below.
    tmpKeys = enterprise.ProjectController.currentProject.getUserValues().keySet().toArray();
    if(alt && tmpKeys.length > 0)
      return;
    i = 0;
    for (; i < tmpKeys.length; i++)
    {
      Object value = tmpKeys[i];
      if (value.equals(tagValue))
        enterprise.ProjectController.currentProject.getUserValues().remove(tagValue);
    }
    tmpKeys = enterprise.ProjectController.currentProject.getValues().keySet().toArray();
    if(alt && tmpKeys.length > 0)
      return;
    i = 0;
    for (; i < tmpKeys.length; i++)
    {
      Object value = tmpKeys[i];
      if (value.equals(tagValue))
        enterprise.ProjectController.currentProject.getValues().remove(tagValue);
    }
    // The same removal is applied to the tooltip's maps and then to the document's maps, six maps
    // in all counting the project's two.
    tmpKeys = enterprise.ProjectController.workspace.document.tooltip.getUserValues().keySet().toArray();
    if(alt && tmpKeys.length > 0)
      return;
    i = 0;
    for (; i < tmpKeys.length; i++)
    {
      Object value = tmpKeys[i];
      if (value.equals(tagValue))
        enterprise.ProjectController.workspace.document.tooltip.getUserValues().remove(tagValue);
    }
    tmpKeys = enterprise.ProjectController.workspace.document.tooltip.getValues().keySet().toArray();
    if(alt && tmpKeys.length > 0)
      return;
    i = 0;
    for (; i < tmpKeys.length; i++)
    {
      Object value = tmpKeys[i];
      if (value.equals(tagValue))
        enterprise.ProjectController.workspace.document.tooltip.getValues().remove(tagValue);
    }
    tmpKeys = enterprise.ProjectController.workspace.document.getUserValues().keySet().toArray();
    if(alt && tmpKeys.length > 0)
      return;
    i = 0;
    for (; i < tmpKeys.length; i++)
    {
      Object value = tmpKeys[i];
      if (value.equals(tagValue))
        enterprise.ProjectController.workspace.document.getUserValues().remove(tagValue);
    }
    tmpKeys = enterprise.ProjectController.workspace.document.getValues().keySet().toArray();
    if(alt && tmpKeys.length > 0)
      return;
    i = 0;
    for (; i < tmpKeys.length; i++) {
      Object value = tmpKeys[i];
      if (value.equals(tagValue)) {
        enterprise.ProjectController.workspace.document.getValues().remove(tagValue);
      }
    }
    // Refreshes the status tags and redraws the whole main frame so that the removal shows
    // everywhere.
    enterprise.ProjectController.getStatusTags();
    SwingUtilities.updateComponentTreeUI(enterprise.ProjectController.mainFrame);
  }

  /**
   * Reads the three fields into fresh strings, validates them, adds the row to the current tab's
   * category if the name is not already there, registers a Tag, and clears the fields. Every path
   * that does not leave early ends by refreshing the status tags and the main frame.
   */
  private void addTag()
  {
    boolean alt = ZoomPanel2.disabledFlag;
    String name = new StringBuffer().append(nameField.getText()).toString();
    String key = new StringBuffer().append(keyField.getText()).toString();
    String value = new StringBuffer().append(valueField.getText()).toString();
    int tabIndex = 0;
    boolean proceed;
    // The alternate mode skips the space check and the focus handling and proceeds whenever the
    // first character is nonzero.
    if (alt && name.length() > 0)
    {
      proceed = name.charAt(0) > 0;
    }
    else
    {
      // The loop moves on past non-space characters; the first space shows a message and aborts
      // the add.
      for (int i = 0; i < name.length(); i++)
      {
        if (name.charAt(i) != ' ')
          continue;
        MessageDialog.display(enterprise.ProjectController.mainFrame, decryptString(""), 1);
        return;
      }
      // Each empty field takes focus in turn, so the last empty one wins: with name and key empty
      // and value filled, keyField ends with the focus.
      if (name == null || name.length() <= 0)
        nameField.requestFocus();
      if (key == null || key.length() <= 0)
        keyField.requestFocus();
      if (alt)
      {
        proceed = value.length() > 0;
      }
      else
      {
        if (value == null || value.length() <= 0)
          valueField.requestFocus();
        // The tab index is read only here, so in the alternate mode it stays 0 and the category
        // block below is skipped anyway.
        tabIndex = tabs.getSelectedIndex();
        proceed = name.length() > 0;
      }
    }
    if (proceed)
    {
      // An empty key (or, outside the alternate mode, an empty value) aborts after the refresh,
      // and the fields keep their text.
      if ((key.length() <= 0) || ((!alt) && (value.length() <= 0))) {
        enterprise.ProjectController.getStatusTags();
        SwingUtilities.updateComponentTreeUI(enterprise.ProjectController.mainFrame);
        return;
      }
      // Stays empty when the category already holds the name or the tab index is not 0 to 2; the
      // Tag is still built below with the empty value.
      String tagValue = "";
      if (!alt)
      {
        if (tabIndex == 0)
        {
          if (!enterprise.ProjectController.isObjectTag(name))
          {
            enterprise.ProjectController.addUserObjectRow(key, name, value);
            tagTable.setModel(handler.userObjects);
            tagValue = decryptString("");
          }
        }
        else if (tabIndex == 1)
        {
          if (!enterprise.ProjectController.isImageTag(name))
          {
            enterprise.ProjectController.addUserImageRow(key, name, value);
            tagTable.setModel(handler.userImages);
            tagValue = decryptString("");
          }
        }
        else if (tabIndex == 2)
        {
          if (!enterprise.ProjectController.isViewTag(name))
          {
            enterprise.ProjectController.addUserViewRow(key, name, value);
            tagTable.setModel(handler.userViews);
            tagValue = decryptString("");
          }
        }
      }
      enterprise.zoom.Tag t = new enterprise.zoom.Tag(tagValue, key, name, value);
      if (alt || t.getName() != null) {
        enterprise.zoom.Tag.addTag(t);
      } else if (t.getTag() != null) {
        enterprise.zoom.Tag.addTag(t);
      }
      // Clearing happens only on the proceed path, so rejected input stays in the fields for
      // correction.
      clearFields();
      tagTable.updateUI();
    }
    enterprise.ProjectController.getStatusTags();
    SwingUtilities.updateComponentTreeUI(enterprise.ProjectController.mainFrame);
  }

  /**
   * Replaces the selected row with the field contents using only addTag and removeTag. Outside the
   * alternate mode it needs a selected row, a name with no spaces and all three fields filled, and
   * does nothing when the fields already match the row.
   */
  private void updateTag(ActionEvent event)
  {
    boolean alt = ZoomPanel2.disabledFlag;
    String name = new StringBuffer().append(nameField.getText()).toString();
    String key = new StringBuffer().append(keyField.getText()).toString();
    String value = new StringBuffer().append(valueField.getText()).toString();
    int rowNum = tagTable.getSelectedRow();
    if (alt)
    {
      // the alternate mode checks only the character at the row index
      int check = (rowNum < name.length()) ? name.charAt(rowNum) : (name.equalsIgnoreCase("") ? 1 : 0);
      // For example, row 2 with name "ab" gives a check of 0 and goes on, while an empty name
      // gives 1 and returns.
      if (check != 0)
        return;
      if (name.equals(tagTable.getValueAt(rowNum, 1)))
      {
        addTag();
        removeTag();
        return;
      }
      // removeTag clears the fields, so they are restored before the adds; then the sequence adds
      // twice and removes once.
      removeTag();
      nameField.setText(name);
      keyField.setText(key);
      valueField.setText(value);
      addTag();
      addTag();
      removeTag();
      return;
    }
    if (rowNum < 0)
    {
      return;
    }
    for (int i = 0; i < name.length(); i++)
    {
      if (name.charAt(i) == ' ')
      {
        MessageDialog.display(enterprise.ProjectController.mainFrame, decryptString(""), 1);
        return;
      }
    }
    // Any empty field makes the update a silent no-op, with no focus move or message, unlike
    // addTag.
    if (name.equalsIgnoreCase("") || key.equalsIgnoreCase("") || value.equalsIgnoreCase(""))
    {
      return;
    }
    // Here name is compared with column 1 and key with column 0, while removeTag reads column 0 as
    // the name and column 1 as the tag.
    if (name.equals(tagTable.getValueAt(rowNum, 1))
        && key.equals(tagTable.getValueAt(rowNum, 0))
        && value.equals(tagTable.getValueAt(rowNum, 2)))
    {
      return;
    }
    // When key and value match the row, the new entry is added first and the selected row is
    // removed after it; addTag clears the fields, but removeTag works from the selected row.
    if (key.equals(tagTable.getValueAt(rowNum, 0)) && value.equals(tagTable.getValueAt(rowNum, 2)))
    {
      addTag();
      removeTag();
      return;
    }
    // removeTag empties the fields through clearFields, so they are refilled from the saved
    // strings before addTag reads them.
    removeTag();
    nameField.setText(name);
    keyField.setText(key);
    valueField.setText(value);
    addTag();
  }

  /**
   * The owner must be a MainFrame or the cast fails before dispose; the main frame is raised
   * before this dialog goes away.
   */
  private void closeDialog(ActionEvent event)
  {
    ((MainFrame) owner).toFront();
    dispose();
  }

  /**
   * Each static access method below forwards to one private method or returns one private field of
   * the given dialog, with nothing else done.
   */
  static void accessCloseDialog(TagDialog dialog, ActionEvent event)
  {
    dialog.closeDialog(event);
  }

  static void accessUpdateTag(TagDialog dialog, ActionEvent event)
  {
    dialog.updateTag(event);
  }

  static void accessAddTag(TagDialog dialog)
  {
    dialog.addTag();
  }

  static void accessRemoveTag(TagDialog dialog)
  {
    dialog.removeTag();
  }

  static void accessClearFields(TagDialog dialog)
  {
    dialog.clearFields();
  }

  static void accessOnTypeChanged(TagDialog dialog, ItemEvent event)
  {
    dialog.onTypeChanged(event);
  }

  static void accessLaunchSql(TagDialog dialog, ActionEvent event)
  {
    dialog.launchSql(event);
  }

  static void accessConnectAndReset(TagDialog dialog, ActionEvent event)
  {
    dialog.connectAndReset(event);
  }

  static enterprise.handlers.TableConfigHandler accessHandler(TagDialog dialog)
  {
    return dialog.handler;
  }

  static JTabbedPane accessTabs(TagDialog dialog)
  {
    return dialog.tabs;
  }

  static JTable accessTagTable(TagDialog dialog)
  {
    return dialog.tagTable;
  }

  static JTextField accessValueField(TagDialog dialog)
  {
    return dialog.valueField;
  }

  static JTextField accessNameField(TagDialog dialog)
  {
    return dialog.nameField;
  }

  static JTextField accessKeyField(TagDialog dialog)
  {
    return dialog.keyField;
  }

  /**
   * Combines each character with a key entry chosen by its position modulo 5; running the result
   * through again gives back the input, and the output is as long as the input.
   */
  private static String decryptString(String encryptedString)
  {
      // XOR with a repeating five-value key
      char[] pass = encryptedString.toCharArray();
      int i = 0;
      while (i < pass.length) {
          pass[i] = (char)(pass[i] ^
                  (i % 5 == 0 ? 0x04 :
                   i % 5 == 1 ? 0x66 :
                   i % 5 == 2 ? 0x73 :
                   i % 5 == 3 ? 0x26 :
                   0x4f));
          i++;
      }
      return new String(pass);
  }
}
