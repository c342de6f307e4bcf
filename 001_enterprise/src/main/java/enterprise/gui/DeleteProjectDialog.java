/*
 * Lets the user delete either one object of a project or a whole project. The constructor fills
 * the project and object combo boxes from the given names and ProjectController.getObjectList,
 * shows an image for the first object, then builds a GridBag layout and attaches listener objects.
 * onDelete checks the selection, closes the dialog, asks for confirmation through MessageDialog
 * and calls ProjectController's delete methods. The static ZoomPanel2.disabledFlag changes how
 * many items are loaded and which checks onDelete runs.
 */
package enterprise.gui;

import enterprise.ProjectController;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class DeleteProjectDialog extends JDialog {

  public DeleteProjectDialog() {
    // Delegates with no owner frame, an empty title, non-modal and an empty project array, so
    // populateProjects falls back to the combo's selection, which is null.
    this(null, "", false, new String[0]);
  }

  public DeleteProjectDialog(JFrame frame, String title, boolean modal, String projects[]) {
    super(frame, title, modal);
    owner = frame;
    // The combos are filled before initComponents attaches their action listeners, so adding items
    // here never reaches those listeners.
    populateProjects(projects);
    try
    {
      initComponents();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    pack();
    setLocationRelativeTo(frame);
  }

  void initComponents()
    throws Exception
  {
    contentPane.setLayout(mainLayout);
    projectLabel.setPreferredSize(new Dimension(100, 17));
    projectLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    projectLabel.setText(decodeString(""));
    objectLabel.setPreferredSize(new Dimension(100, 17));
    objectLabel.setHorizontalAlignment(SwingConstants.CENTER);
    objectLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    objectLabel.setText(decodeString(""));
    deleteButton.setMaximumSize(new Dimension(90, 16));
    deleteButton.setMinimumSize(new Dimension(90, 16));
    deleteButton.setPreferredSize(new Dimension(90, 16));
    deleteButton.setFocusPainted(false);
    deleteButton.setText(decodeString(""));
    deleteButton.addActionListener(new DeleteProjectOrObject$1(this));
    projectCombo.addActionListener(new DeleteProjectOrObject$2(this));
    objectCombo.addActionListener(new DeleteProjectOrObject$3(this));
    cancelButton.setAlignmentY(1.0F);
    cancelButton.setMaximumSize(new Dimension(90, 16));
    cancelButton.setMinimumSize(new Dimension(90, 16));
    cancelButton.setPreferredSize(new Dimension(90, 16));
    cancelButton.setText(decodeString(""));
    cancelButton.addActionListener(new DeleteProjectOrObject$4(this));
    titleLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
    titleLabel.setPreferredSize(new Dimension(125, 17));
    titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    projectCombo.setMinimumSize(new Dimension(152, 21));
    projectCombo.setPreferredSize(new Dimension(140, 21));
    projectCombo.setToolTipText(decodeString(""));
    imagePanel.setBackground(new Color(255, 255, 223));
    imagePanel.setMinimumSize(new Dimension(70, 70));
    imagePanel.setPreferredSize(new Dimension(70, 70));
    objectCombo.setMinimumSize(new Dimension(152, 21));
    objectCombo.setPreferredSize(new Dimension(140, 21));
    addKeyListener(new DeleteProjectOrObject$5(this));
    warningLabel.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    // The warning text is drawn in the dialog's background colour, so it blends into the
    // background.
    warningLabel.setForeground(getBackground());
    enableObjectBox.setText(decodeString(""));
    enableObjectBox.setHorizontalTextPosition(SwingConstants.LEADING);
    // The box is watched with a mouse listener, and onCheckBoxMouse reads isSelected at the moment
    // of the mouse event.
    enableObjectBox.addMouseListener(new DeleteProjectOrObject$6(this));
    contentPane.setMinimumSize(new Dimension(425, 210));
    contentPane.setPreferredSize(new Dimension(425, 210));
    // Anchor values are GridBagConstraints constants: 10 is CENTER, 17 WEST, 16 SOUTHWEST and 13
    // EAST, and fill 3 is VERTICAL. The right inset of -100 lets the image panel extend past its
    // cell.
    contentPane.add(imagePanel, new GridBagConstraints(2, 1, 1, 2, 0.0D, 0.0D, 10, 0, new Insets(30, 0, 0, -100), 0, 0));
    // The contentPane field is a separate panel placed inside the dialog's own content pane with a
    // constraint string, and warningLabel is added to that same outer pane.
    getContentPane().add(contentPane, decodeString(""));
    contentPane.add(projectLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(5, 19, 5, 5), 0, 0));
    contentPane.add(titleLabel, new GridBagConstraints(1, 0, 2, 1, 0.0D, 0.0D, 17, 0, new Insets(4, 10, 0, 0), 0, 0));
    contentPane.add(objectCombo, new GridBagConstraints(1, 3, 4, 1, 0.0D, 0.0D, 17, 0, new Insets(1, 8, 6, 46), 11, 0));
    contentPane.add(projectCombo, new GridBagConstraints(1, 2, 3, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 8, 1, 0), 9, 0));
    // The delete button takes extra vertical space through weighty 1.0, and an ipadx of -15 makes
    // it narrower than its preferred width. The cancel button also absorbs extra horizontal space
    // through weightx 1.0, with a right inset of 143.
    contentPane.add(deleteButton, new GridBagConstraints(1, 4, 1, 1, 0.0D, 1.0D, 16, 3, new Insets(24, 6, 30, 0), -15, 8));
    contentPane.add(cancelButton, new GridBagConstraints(2, 4, 1, 1, 1.0D, 1.0D, 16, 3, new Insets(24, 6, 30, 143), -5, -3));
    contentPane.add(objectLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 12, 5, 3), 0, 0));
    contentPane.add(enableObjectBox, new GridBagConstraints(1, 1, 3, 1, 0.0D, 0.0D, 16, 0, new Insets(20, 10, 0, 22), 8, 0));
    getContentPane().add(warningLabel, decodeString(""));
  }

  /**
   * Returns early and moves focus when the project name is null or empty, or when no objects are
   * listed and the box is unchecked. Otherwise it closes the dialog and runs the confirmation
   * flow.
   */
  private void onDelete(ActionEvent event)
  {
    boolean flag = ZoomPanel2.disabledFlag;
    String selectedProject = (String)projectCombo.getSelectedItem();
    String selectedObject = (String)objectCombo.getSelectedItem();
    // With the flag clear, the selections are copied into ProjectController only when no project
    // is open. With it set, projectPath is always overwritten by the selected object.
    if(!flag)
    {
      if(ProjectController.currentProject == null)
      {
        ProjectController.projectName = selectedProject;
        ProjectController.projectPath = selectedObject;
      }
    } else
    {
      ProjectController.projectPath = selectedObject;
    }
    String s = selectedProject;
    if(s == null)
    {
      projectCombo.requestFocus();
      return;
    }
    // i starts as the name length. In the flag-clear branch it is later reused as a 1/0 name-match
    // value, while with the flag set it still holds the length at the check further down.
    int i = s.length();
    if(!flag)
    {
      if(i <= 0)
      {
        projectCombo.requestFocus();
        return;
      }
      if(objectCombo.getItemCount() == 0 && !enableObjectBox.isSelected())
      {
        enableObjectBox.requestFocus();
        return;
      }
      // The dialog is disposed and the main frame's UI refreshed before any confirmation is shown,
      // so answering a question never brings this dialog back.
      dispose();
      SwingUtilities.updateComponentTreeUI(ProjectController.mainFrame);
      // An unchecked box means only the selected object is targeted.
      if(!enableObjectBox.isSelected())
      {
        // delete only the selected object
        if(selectedObject != null && ProjectController.projectPath.equalsIgnoreCase(selectedObject) && ProjectController.currentProject != null)
        {
          ProjectController.printMessage(decodeString(""), decodeString(""));
          ProjectController.deleteProjectOrObject();
          return;
        }
        // Message type 12 is passed. Only a result of 4 goes on to deletion, and any other result
        // just calls deleteProjectOrObject.
        int k = MessageDialog.display(ProjectController.mainFrame, String.valueOf((new StringBuffer(decodeString(""))).append(selectedObject).append(decodeString(""))), 12, decodeString(""));
        if(k != 4)
        {
          ProjectController.deleteProjectOrObject();
          return;
        }
        ProjectController.deleteThisObject(selectedProject, selectedObject);
        ProjectController.printMessage(String.valueOf((new StringBuffer(decodeString(""))).append(selectedObject).append(decodeString(""))), decodeString(""));
        // A count of exactly 1 leads to a second question about the whole project. Any other count
        // returns here without calling deleteProjectOrObject.
        if(objectCombo.getItemCount() != 1)
        {
          return;
        }
        k = MessageDialog.display(ProjectController.mainFrame, String.valueOf((new StringBuffer(decodeString(""))).append(selectedProject).append(decodeString(""))), 12, decodeString(""));
        if(k == 4)
        {
          ProjectController.deleteThisProject(selectedProject);
          ProjectController.deleteProjectOrObject();
          return;
        }
        ProjectController.deleteProjectOrObject();
        return;
      }
      // A checked box means the whole project is targeted, and i becomes 1 when the selected name
      // equals ProjectController.projectName ignoring case.
      i = ProjectController.projectName.equalsIgnoreCase(selectedProject) ? 1 : 0;
    }
    // With the flag set, i still holds the name length. Example: flag set, a five-letter name and
    // an open project give i = 5, so only the message is printed.
    if(i != 0 && ProjectController.currentProject != null)
    {
      ProjectController.printMessage(decodeString(""), decodeString(""));
      ProjectController.deleteProjectOrObject();
      return;
    }
    // This is the same confirmation with result 4 meaning go ahead, and deleteProjectOrObject runs
    // on both outcomes.
    i = MessageDialog.display(ProjectController.mainFrame, String.valueOf((new StringBuffer(decodeString(""))).append(selectedProject).append(decodeString(""))), 12, decodeString(""));
    if(i == 4)
    {
      ProjectController.deleteThisProject(selectedProject);
      ProjectController.printMessage(String.valueOf((new StringBuffer(decodeString(""))).append(selectedProject).append(decodeString(""))), decodeString(""));
      ProjectController.deleteProjectOrObject();
    } else
    {
      ProjectController.deleteProjectOrObject();
    }
  }

  private void onCancel(ActionEvent event)
  {
    dispose();
  }

  /**
   * With the flag clear, every name is added and the selection is the combo's current item, which
   * is the first name added. With the flag set, no names are added and projects[0] is used if
   * there is one.
   */
  private void populateProjects(String projects[]) {
    boolean flag = ZoomPanel2.disabledFlag;
    int i = 0;
    while(i < projects.length && !flag)
    {
      projectCombo.addItem(projects[i]);
      i++;
    }
    // projects are left over only when the flag stopped the loop; then the first of them is taken
    Object selected = i < projects.length ? projects[i] : projectCombo.getSelectedItem();
    String s = (String)selected;
    repaint();
    // With the flag set, the loop below stops after adding the first object.
    Object objects[] = ProjectController.getObjectList(s);
    objectCombo.removeAllItems();
    i = 0;
    while(i < objects.length)
    {
      objectCombo.addItem(objects[i]);
      i++;
      if(flag)
        break;
    }
    // An empty object list disables the combo. getItemAt(0) then returns null, and that null is
    // passed on to loadImageIcon.
    if(objectCombo.getItemCount() == 0)
    {
      objectCombo.setEnabled(false);
    }
    Image image = ProjectController.loadImageIcon(s, (String)objectCombo.getItemAt(0));
    repaint();
    imagePanel.setImage(image);
    repaint();
  }

  void onKeyPressed(KeyEvent event)
  {
    boolean flag = ZoomPanel2.disabledFlag;
    // Escape closes the dialog only while the flag is clear, and Enter is not handled here.
    if(!flag && event.getKeyChar() == 27)
    {
      dispose();
    }
  }

  void onCheckBoxMouse(MouseEvent event)
  {
    boolean flag = ZoomPanel2.disabledFlag;
    // A checked box with the flag clear disables the object combo, since onDelete then targets the
    // whole project. Every other case enables it.
    if(!flag && enableObjectBox.isSelected())
    {
      objectCombo.setEnabled(false);
      return;
    }
    objectCombo.setEnabled(true);
  }

  JPanel contentPane = new JPanel();
  GridBagLayout mainLayout = new GridBagLayout();
  GridBagLayout unusedLayout = new GridBagLayout();
  JLabel projectLabel = new JLabel();
  JLabel objectLabel = new JLabel();
  JComboBox projectCombo = new JComboBox<>();
  JComboBox objectCombo = new JComboBox<>();
  JButton deleteButton = new JButton();
  JButton cancelButton = new JButton();
  JLabel titleLabel = new JLabel();
  /**
   * The image panel is given this dialog. populateProjects sets its image before initComponents
   * sizes and places it.
   */
  DeleteProjectOrObject$ImagePanel imagePanel = new DeleteProjectOrObject$ImagePanel(this);
  JFrame owner;
  JLabel warningLabel = new JLabel();
  JCheckBox enableObjectBox = new JCheckBox();

  // XOR-decodes the string with a repeating five-value key
  static void invokeDelete(DeleteProjectDialog dialog, ActionEvent event) {
    dialog.onDelete(event);
  }

  static void invokeCancel(DeleteProjectDialog dialog, ActionEvent event) {
    dialog.onCancel(event);
  }

  private static String decodeString(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            // This uses the same XOR scheme as the settings dialog but with a different five-value
            // key. For example, index 6 uses 6 % 5 = 1 and key 103, and applying the method twice
            // returns the input.
            switch (i % 5)
            {
            case 0:
                key = 81;
                break;
            case 1:
                key = 103;
                break;
            case 2:
                key = 84;
                break;
            case 3:
                key = 102;
                break;
            default:
                key = 118;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

}
