/*
 * Shows a fixed-size dialog with a text editor and OK/Cancel buttons for editing column 1 of one
 * row in one of the three configuration tables held by ProjectController.configManager. Callers
 * load text with setText and must call setRowAndTableName before the user confirms, because onOk
 * and onEditorKey compare tableName to choose the view, object or image table and write at
 * rowIndex. After a confirm, ProjectController.updateTableModel is called with all three tables
 * and the dialog disposes itself. Construction also sets ProjectController.exitRequested to true.
 */
package enterprise.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.border.Border;

import enterprise.ProjectController;

public class TextEditDialog extends JDialog
{
    private JPanel contentPanel;
    JEditorPane editor = new JEditorPane();
    JToggleButton okButton = new JToggleButton();
    JToggleButton cancelButton = new JToggleButton();
    /**
     * Null until setRowAndTableName runs. A confirm before that throws NullPointerException at the
     * first equalsIgnoreCase call.
     */
    String tableName;
    int rowIndex;
    /**
     * Holds the string built by setText. This field is separate from the window title passed to
     * the constructor.
     */
    String title;
    Border focusBorder;
    Border normalBorder;

    public TextEditDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        // Set before initComponents, so it is set whether or not initialization succeeds.
        ProjectController.exitRequested = true;
        try
        {
            initComponents();
        } catch ( Exception ex )
        {
            ex.printStackTrace();
        }
        // Runs outside the try, so the dialog is packed even when initComponents throws.
        pack();
        setLocationRelativeTo(frame);
    }

    private void initComponents() throws Exception
    {
        // The focus border is 2 pixels wide in a UIManager color. The editor starts with the plain
        // line border.
        focusBorder = BorderFactory.createLineBorder(UIManager.getColor(unscramble("")), 2);
        normalBorder = BorderFactory.createLineBorder(ProjectController.defaultBorder);
        editor.setBorder(normalBorder);
        editor.setFont(new java.awt.Font(unscramble(""),
                Font.PLAIN, 14));
        editor.setVerifyInputWhenFocusTarget(false);
        // Positions are absolute inside the 610x350 panel. The editor sits at (5,3) and is
        // 600x293. Both buttons sit at y 315 and are 75 wide: OK at x 239, Cancel at x 324,
        // leaving a 10-pixel gap (239 + 75 = 314).
        editor.setBounds(new Rectangle(5, 3, 600, 293));
        editor.addKeyListener(new EditTextPanel$1(this)
        );

        setResizable(false);
        contentPanel = (JPanel)getContentPane();
        // With a null layout, positions come only from setBounds, and setResizable(false) keeps
        // those fixed bounds matching the window.
        contentPanel.setLayout(null);
        contentPanel.setBackground(ProjectController.PANEL_GRAY);
        contentPanel.setMinimumSize(new Dimension(610, 350));
        contentPanel.setPreferredSize(new Dimension(610, 350));
        // A second key listener goes on the dialog itself, separate from the editor's listener.
        addKeyListener(new EditTextPanel$2(this)
        );

        initHooks();
        okButton.setText(unscramble(""));
        okButton.setBounds(new Rectangle(239, 315, 75, 23));
        okButton.addActionListener(new EditTextPanel$3(this)
        );

        cancelButton.setText(unscramble(""));
        cancelButton.setBounds(new Rectangle(324, 315, 75, 23));
        cancelButton.addActionListener(new EditTextPanel$4(this)
        );

        contentPanel.add(editor, null);
        contentPanel.add(okButton, null);
        contentPanel.add(cancelButton, null);
        editor.requestFocus();
    }

    private void initHooks()
    {
    }

    public void setText(String text, String filename)
    {
        editor.setText(text);
        // Only stores prefix + filename + suffix in the field. It does not call setTitle.
        title = unscramble("") + filename + "";
    }

    void onCancel(ActionEvent actionEvent)
    {
        dispose();
    }

    void onOk(ActionEvent actionEvent)
    {
        // Carriage returns and line feeds become spaces, so the stored cell value is a single
        // line.
        String text = stripNewlines(editor.getText());
        // A match here writes the view table and returns early. Otherwise the else-if chain below
        // tries the object table and then the image table.
        if ( tableName.equalsIgnoreCase(unscramble("")) )
        {
            ProjectController.configManager.viewTable.setValueAt(text, rowIndex, 1);
                ProjectController.updateTableModel(ProjectController.configManager.objectTable, ProjectController.configManager.imageTable, ProjectController.configManager.viewTable);
                dispose();
                return;
        }
         if ( tableName.equalsIgnoreCase(unscramble("")) )
            ProjectController.configManager.objectTable.setValueAt(text, rowIndex, 1);
        else
        if ( tableName.equalsIgnoreCase(unscramble("")) )
            ProjectController.configManager.imageTable.setValueAt(text, rowIndex, 1);
            // This runs whether or not a name matched, so an unrecognized table name closes the
            // dialog without writing anything.
            ProjectController.updateTableModel(ProjectController.configManager.objectTable, ProjectController.configManager.imageTable, ProjectController.configManager.viewTable);
            dispose();
    }

    public void setRowAndTableName(String tableName, int rowIndex)
    {
        this.tableName = tableName;
        this.rowIndex = rowIndex;
    }

    void onEditorKey(KeyEvent keyEvent)
    {
        // The key char is compared with VK_ESCAPE and VK_ENTER, whose int values equal the ESC and
        // line-feed characters.
        if (keyEvent.getKeyChar() == KeyEvent.VK_ESCAPE)
        {
            dispose();
            return;
        }
        if (keyEvent.getKeyChar() == KeyEvent.VK_ENTER)
        {
            // Unlike onOk, this path writes the editor text without stripNewlines.
            String text = editor.getText();
            if (tableName.equalsIgnoreCase(unscramble("")))
            {
                ProjectController.configManager.viewTable.setValueAt(text, rowIndex, 1);
                ProjectController.updateTableModel(ProjectController.configManager.objectTable,
                        ProjectController.configManager.imageTable, ProjectController.configManager.viewTable);
                dispose();
                return;
            }
            if (tableName.equalsIgnoreCase(unscramble("")))
            {
                ProjectController.configManager.objectTable.setValueAt(text, rowIndex, 1);
                ProjectController.updateTableModel(ProjectController.configManager.objectTable, ProjectController.configManager.imageTable, ProjectController.configManager.viewTable);
                dispose();
                return;
            }
            // The image branch does not return, so it falls through to the shared update and
            // dispose below. That shared code also runs when no name matched.
            if (tableName.equalsIgnoreCase(unscramble("")))
            {
                ProjectController.configManager.imageTable.setValueAt(text, rowIndex, 1);
            }
            ProjectController.updateTableModel(ProjectController.configManager.objectTable, ProjectController.configManager.imageTable, ProjectController.configManager.viewTable);
            dispose();
        }
    }

    void onNewline(KeyEvent keyEvent)
    {
         // Reacts only to line feed. trim removes that newline along with any other leading or
         // trailing whitespace, and then a message is shown over the main frame.
         if (keyEvent.getKeyChar() != '\n')
             return;
        editor.setText(editor.getText().trim());
        MessageDialog.display(ProjectController.mainFrame, unscramble(""));
        }

    private String stripNewlines(String input)
    {
        // The output has the same length as the input, with each CR or LF replaced by a space
        // (32). For example, "a\r\nb" becomes "a  b", still 4 characters. A null input throws.
        char[] temp = new char[input.length()];

        for ( int i = 0; i < input.length(); ++i )
        {
            if (input.charAt(i) == '\n')
            {
                temp[i] = 32;
                continue;
            }
            if ( input.charAt(i) == '\r' )
            {
                temp[i] = 32;
                continue;
            }
            temp[i] = input.charAt(i);
        }
        return new String(temp);
    }

    // Decodes a string with a five-value rotating XOR key.
    private static String unscramble(String source)
    {
        // Uses the same scheme as the other dialog's helper but with different key values. Index 6
        // gives 6 % 5 = 1, so it uses the second value.
        char[] chars = source.toCharArray();
        for (int index = 0, length = chars.length; index < length; ++index)
            chars[index] ^= (index % 5) == 0 ? 0x00000070 :
                    (index % 5) == 1 ? 0x00000048 :
                    (index % 5) == 2 ? 0x0000005F :
                    (index % 5) == 3 ? 0x00000060 : 0x00000034;
        return new String(chars);
    }
}
