/*
 * Lists table names as a single-column, scrollable set of checkboxes, and stores which of them are
 * unticked. Each box starts in the matching checkedStates entry, and names found in selectedTables
 * are shown in bold. The OK adapter and the Enter key both walk the checkbox panel. They put a key
 * for each unticked box, taken from a prefix of its text, into a Properties object, pass it to
 * ProjectController.storeTableDispProp, and close the dialog. Escape or Cancel closes the dialog
 * without storing anything.
 */
package enterprise.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import enterprise.ProjectController;

public class CustomTableDialog extends JDialog {
    JPanel mainPanel = new JPanel();
    BorderLayout borderLayout = new BorderLayout();
    JScrollPane scrollPane = new JScrollPane();
    JPanel checkBoxPanel = new JPanel();
    /**
     * labels and checkedStates are parallel arrays: initComponents reads checkedStates at each
     * label index. A shorter checkedStates throws ArrayIndexOutOfBoundsException, which the
     * constructor catches and prints.
     */
    String[] labels;
    /**
     * Used only to decide which boxes get a bold font. The dialog never changes it.
     */
    Vector selectedItems;
    boolean[] checkedStates;
    GridLayout gridLayout = new GridLayout();
    public JButton okButton = new JButton(decode(""));
    public JButton cancelButton = new JButton(decode(""));
    GridBagLayout gridBagLayout = new GridBagLayout();

    /**
     * The grid gets one column and one row per label, so 12 tables give a 12x1 grid with a
     * full-width row for each box. A null allTables fails on labels.length before the try block.
     */
    public CustomTableDialog(Frame frame, String title, boolean modal, String[] allTables, boolean[] checkedStates, Vector selectedTables) {
        super(frame, title, modal);
        this.selectedItems = selectedTables;
        this.labels = allTables;
        this.checkedStates = checkedStates;
        this.gridLayout.setColumns(1);
        this.gridLayout.setRows(this.labels.length);
        setResizable(false);
        try {
            initComponents();
            pack();
        }
        catch(Exception ie) {
            ie.printStackTrace();
        }
        setLocationRelativeTo(frame);
    }
    void initComponents() throws Exception {
        this.checkBoxPanel.setLayout(this.gridLayout);
        int i;
        for(i = 0; i < this.labels.length; i++) {
            JComponent cb = new JCheckBox(this.labels[i], this.checkedStates[i]);
            // Adding at index i keeps the panel's component order the same as the order of labels.
            this.checkBoxPanel.add(cb, i);
            if(this.selectedItems.contains(this.labels[i]))
                cb.setFont(new Font(decode(""), Font.BOLD, 12));
        }
        this.scrollPane.getViewport().setBackground(Color.white);
        this.scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        this.scrollPane.setMinimumSize(new Dimension(250, 280));
        this.scrollPane.setPreferredSize(new Dimension(330, 380));
        this.okButton.setMaximumSize(new Dimension(43, 21));
        this.okButton.setMinimumSize(new Dimension(80, 15));
        this.okButton.setFocusPainted(false);
        this.cancelButton.setMinimumSize(new Dimension(80, 15));
        this.cancelButton.setFocusPainted(false);
        // Escape and Enter presses are handled in handleKeyPress.
        this.addKeyListener(new CustomTableDialog$1(this));
        this.mainPanel.setBackground(ProjectController.PANEL_GRAY);
        // Places the checkbox panel in the viewport, so a long list scrolls inside the 330x380
        // preferred area.
        this.scrollPane.getViewport().add(this.checkBoxPanel,1);
        this.okButton.setPreferredSize(new Dimension(80, 15));
        this.cancelButton.setPreferredSize(new Dimension(80, 15));
        this.okButton.setBorder(BorderFactory.createRaisedBevelBorder());
        this.cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
        this.okButton.addActionListener(new CustomTableDialog$2(this));
        this.cancelButton.addActionListener(new CustomTableDialog$3(this));
        this.mainPanel.setLayout(this.gridBagLayout);
        this.mainPanel.setPreferredSize(new Dimension(400, 500));
        this.checkBoxPanel.setBackground(ProjectController.PANEL_GRAY);
        // The scroll pane spans both columns of row 0. OK and Cancel share row 1 in columns 0 and
        // 1, and each has weightx 1.0, so extra width is split between them.
        this.mainPanel.add(this.okButton, new GridBagConstraints(0, 1, 1, 2, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 50, 8, 39), 0, 13));
        this.mainPanel.add(this.cancelButton, new GridBagConstraints(1, 1, 1, 2, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 7, 7, 53), 0, 14));
        this.mainPanel.add(this.scrollPane, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 3, 10, 5), 36, 15));
        this.getContentPane().add(this.mainPanel);
        this.okButton.setVisible(true);
        this.cancelButton.setVisible(true);
        this.okButton.repaint();
        this.cancelButton.repaint();
    }
    /**
     * Compares getKeyChar with VK constants. The characters for Escape and Enter have the codes 27
     * and 10, which equal VK_ESCAPE and VK_ENTER. Escape disposes the dialog. Enter repeats the OK
     * button's collection and store.
     */
    void handleKeyPress(KeyEvent ke) {
        char keycode = ke.getKeyChar();
        if(keycode == KeyEvent.VK_ESCAPE) {
            dispose();
        }
        if(keycode == KeyEvent.VK_ENTER) {
            // Only unticked boxes add a key, so ticked tables are absent from the stored set.
            // Boxes whose text gives the same prefix collapse into one key.
            Properties selectedTables = new Properties();
            Component[] comps = this.checkBoxPanel.getComponents();
            JCheckBox jcb = null;
            for(int i = 0; i < comps.length; i++) {
                if (comps[i] instanceof JCheckBox) {
                    jcb = (JCheckBox) comps[i];
                    String text;
                    if (!jcb.isSelected())
                        selectedTables.setProperty((text=jcb.getText()).substring(0, text.indexOf(""))
                                , "");
                }
            }
            ProjectController.storeTableDispProp(selectedTables);
            dispose();
        }
    }
    /**
     * Same position-keyed XOR scheme as the other dialogs, with its own five values.
     */
    private static String decode(String str) {
      char c[] = str.toCharArray();
      for(int i = 0, n = c.length; i < n; i++) {
        switch(i % 5) {
          case 0:
            c[i] = (char)(c[i] ^ 0x6f);
            break;
          case 1:
            c[i] = (char)(c[i] ^ 0x37);
            break;
          case 2:
            c[i] = (char)(c[i] ^ 0x6d);
            break;
          case 3:
            c[i] = (char)(c[i] ^ 0x5c);
            break;
          default:
            c[i] = (char)(c[i] ^ 0x1b);
            break;
        }
      }
      return new String(c);
    }
}

/**
 * Collects a key for each unticked checkbox, in panel order, stores the set through
 * ProjectController and closes the dialog. Non-checkbox components in the panel are skipped.
 */
class CustomTableDialog_okButton_actionAdapter implements java.awt.event.ActionListener {
    CustomTableDialog adaptee;

    CustomTableDialog_okButton_actionAdapter(CustomTableDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        Properties selectedTables = new Properties();
        Component[] comps = this.adaptee.checkBoxPanel.getComponents();
        JCheckBox jcb = null;
        String tableName = null;
        for(int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof JCheckBox) {
                jcb = (JCheckBox) comps[i];
                if (!jcb.isSelected()) {
                    tableName = jcb.getText();
                    selectedTables.setProperty(tableName.substring(0,tableName.indexOf(""))
                            , "");
                    continue;
                }
            }
        }
        ProjectController.storeTableDispProp(selectedTables);
        adaptee.dispose();
    }
}

/**
 * Closes the dialog without storing anything.
 */
class CustomTableDialog_cancelButton_actionAdapter implements java.awt.event.ActionListener {
    CustomTableDialog adaptee;

    CustomTableDialog_cancelButton_actionAdapter(CustomTableDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.dispose();
    }
}

/**
 * Sends key presses on the dialog to handleKeyPress.
 */
class CustomTableDialog_this_keyAdapter extends KeyAdapter {
    CustomTableDialog adaptee;

    CustomTableDialog_this_keyAdapter(CustomTableDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void keyPressed(KeyEvent e) {
        adaptee.handleKeyPress(e);
    }
}
