/*
 * Builds a dialog that resets a table-configuration handler's view, image and object tables from
 * its default tables and removes a fixed set of tag keys from all three. It then shows the result
 * in a DataPanel inside a scroll pane, with two buttons below. The constructor runs in a set
 * order: reset and prune, then ProjectController.updateTableModel, then the DataPanel, then
 * layout, so the panel is built on the pruned tables. onSave disposes the window and then asks
 * ProjectController to rebuild its hash map, while onCancel only disposes.
 */
package enterprise.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import enterprise.ProjectController;
import enterprise.handlers.TableConfigHandler;

public class DefaultValuesDialog2 extends JDialog
{
    DataPanel tableView;
    JButton cancelButton = new JButton();
    JButton saveButton = new JButton();
    JPanel contentPanel = new JPanel();
    Container contentPane;
    GridBagLayout layout = new GridBagLayout();
    /**
     * Shared with the caller. removeInvalidTagEntries reassigns its three table fields, so the
     * caller's handler holds the pruned tables after construction.
     */
    TableConfigHandler handler;
    JScrollPane scrollPane = new JScrollPane();

    public DefaultValuesDialog2(Frame parent, String title, boolean isModal, TableConfigHandler handler)
    {
        super(parent, title, isModal);

        this.handler = handler;
        // Must come before updateTableModel and the DataPanel, because both read the handler table
        // fields that this call replaces.
        removeInvalidTagEntries();
        ProjectController.updateTableModel(handler.objectTable, handler.imageTable, handler.viewTable);
        // Has to be set before initComponents, which adds tableView to the scroll pane's viewport.
        tableView = new DataPanel(handler.objectTable, handler.imageTable, handler.viewTable);

        // A layout failure is only printed. pack is then skipped, but the dialog is still
        // positioned and constructed.
        try
        {
            initComponents();
            pack();
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
        setLocationRelativeTo(parent);
    }

    public DefaultValuesDialog2(TableConfigHandler handler)
    {
        // The delegated constructor has already pruned the tables and laid out the window, with no
        // parent, an empty title and no modality.
        this(null, "", false, handler);

        // Repeats the reset and refresh and builds a fresh DataPanel. Adding it to the viewport
        // replaces the panel placed there by initComponents, because a JViewport holds a single
        // view.
        removeInvalidTagEntries();
        ProjectController.updateTableModel(handler.objectTable, handler.imageTable, handler.viewTable);
        tableView = new DataPanel(handler.objectTable, handler.imageTable, handler.viewTable);
        scrollPane.getViewport().add(tableView);
    }

    /**
     * Uses a two-column grid. Row 0 holds the scroll pane spanning both columns (fill BOTH, anchor
     * CENTER). Row 1 holds cancel in column 0 (CENTER) and save in column 1 (anchor EAST). Every
     * cell has 10-pixel insets.
     */
    void initComponents() throws Exception
    {
        contentPane = getContentPane();
        contentPanel.setLayout(layout);
        cancelButton.setFont(new java.awt.Font(unscramble(""), Font.PLAIN, 11));
        // Minimum, maximum and preferred sizes are all 70x16, so with fill NONE each button keeps
        // that size.
        cancelButton.setMaximumSize(new Dimension(70, 16));
        cancelButton.setMinimumSize(new Dimension(70, 16));
        cancelButton.setPreferredSize(new Dimension(70, 16));
        cancelButton.setText(unscramble(""));
        // The listener object is constructed with this dialog.
        cancelButton.addActionListener(new EditDefaultValues$2(this)
                );

        saveButton.setFont(new java.awt.Font(unscramble(""), Font.PLAIN, 11));
        saveButton.setMaximumSize(new Dimension(70, 16));
        saveButton.setMinimumSize(new Dimension(70, 16));
        saveButton.setPreferredSize(new Dimension(70, 16));
        saveButton.setText(unscramble(""));
        saveButton.addActionListener(new EditDefaultValues$1(this)
                );

        // This preferred size is what pack uses to size the table area.
        scrollPane.setPreferredSize(new Dimension(350, 300));
        scrollPane.getViewport().add(tableView);
        contentPanel.add(scrollPane, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, 10, 1, new Insets(10, 10, 10, 10), 0, 0));
        contentPanel.add(cancelButton, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(10, 10, 10, 10), 0, 0));
        contentPanel.add(saveButton, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 13, 0, new Insets(10, 10, 10, 10), 0, 0));
        contentPane.add(contentPanel);
    }

    void onCancel(ActionEvent e)
    {
        dispose();
    }

    void onSave(ActionEvent e)
    {
        // The window is closed before the controller rebuilds its map.
        dispose();
        ProjectController.createHashMap();
    }

    private void removeInvalidTagEntries()
    {
        // The working tables come from doClone on the defaults, so every construction starts again
        // from the default tables before any keys are removed.
        handler.viewTable = handler.defaultViewTable.doClone();
        handler.imageTable = handler.defaultImageTable.doClone();
        handler.objectTable = handler.defaultObjectTable.doClone();
        handler.updateObjectTableDefinition();
        handler.updateImageTableDefinition();
        handler.updateViewTableDefinition();
        // Properties serves only as a set of keys, and the values are never read. A key put twice
        // is stored once, so propertyNames yields each distinct key once.
        Properties invalidProps = new Properties();

        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");
        invalidProps.put(unscramble(""), "");

        Enumeration properties = invalidProps.propertyNames();

        while ( properties.hasMoreElements() )
        {
            // Every key put above is a String returned by unscramble, so the cast holds.
            String key = (String)properties.nextElement();
            handler.viewTable.removeTagEntry(key);
            handler.imageTable.removeTagEntry(key);
            handler.objectTable.removeTagEntry(key);
        }
    }

    // Decodes a string with a five-value rotating XOR key.
    private static String unscramble(String source)
    {
        // Works in place on a char array, XORing each char with the key value picked by index % 5.
        // For example, indexes 0, 5 and 10 use the first value and index 7 uses the third. Length
        // is unchanged, and applying the method twice restores the input.
        char[] chars = source.toCharArray();
        for (int index = 0, length = chars.length; index < length; ++index)
            chars[index] ^= (index % 5) == 0 ? 0x00000073 :
                    (index % 5) == 1 ? 0x0000006E :
                    (index % 5) == 2 ? 0x00000015 :
                    (index % 5) == 3 ? 0x0000002C : 0x00000039;
        return new String(chars);
    }
}
