/*
 * A JTable that shows tag/value pairs, choosing each cell's editor and renderer from the row's
 * tag. The tag comes from ProjectController.getTag, keyed by the model's value at (-1, -1).
 * Editors are withheld when no project is open and for two tags, which leaves those rows
 * read-only. Starting an edit on some tags also notifies ProjectController as a side effect.
 * Renderers and the two looked-up classes are static, so every table instance shares them. String
 * constants are stored encoded and passed through decodeString at each use.
 */
package enterprise.gui;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import enterprise.ProjectController;

/** Class for a table whose contents should be specified like a
 *  dictionary.
 *
 */
public class ValueTable extends JTable {


    /**
     * Kept so the tag lookups can read the key at (-1, -1), a cell outside the normal row range
     * that the model must answer.
     */
    private TableModel model;


    private static final DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();


    private static final ComboBoxRenderer comboRenderer = new ComboBoxRenderer();


    /**
     * Public and static, and also wrapped by checkCellEditor, so one component both draws and
     * edits these cells in every table.
     */
    public static final CheckBoxRenderer checkRenderer = new CheckBoxRenderer();


    public static final CheckBoxRenderer checkRendererAlt = new CheckBoxRenderer();


    private static int rowCounter = 0;

    /**
     * Its renderer and owning table are set in the constructor, before any edit can use it.
     */
    private ColorBox comboEditor = new ColorBox();

    private DefaultCellEditor comboCellEditor = new DefaultCellEditor(comboEditor);

    private DefaultCellEditor checkCellEditorAlt = new DefaultCellEditor(checkRendererAlt);

    private DefaultCellEditor checkCellEditor = new DefaultCellEditor(checkRenderer);

    /**
     * Separate instances for three tags, each used only in column 1.
     */
    private TextRenderer noteRenderer = new TextRenderer();

    private TextRenderer linkRenderer = new TextRenderer();

    private TextRenderer dateRenderer = new TextRenderer();

    private String s[] = {decodeString(""), decodeString("")};


    /**
     * Creates a new ValueTable object.
     *
     * @param tablemodel the model holding the tags and values
     */
    public ValueTable(TableModel tablemodel) {
        super(tablemodel);
        model = tablemodel;
        setRowHeight(22);
        comboEditor.setRenderer(comboRenderer);
        comboEditor.setTable(this);

        addNotify();
    }


    /**
     * Gets the cellEditor attribute of the ValueTable object.
     *
     * @return The cellEditor value.
     */
    public TableCellEditor getCellEditor(int row, int col) {
        // Returning null makes JTable refuse to start editing, so with no open project no cell is
        // editable.
        if (ProjectController.currentProject == null) {
            return null;
        }

        // Get the tag
        String tag = ProjectController.getTag((String)model.getValueAt(-1, -1), row);

        // These two tags get no editor, so their rows stay read-only.
        if (tag.equalsIgnoreCase(decodeString("")) || tag.equalsIgnoreCase(decodeString(""))) {
            return null;
        } else if (tag.equalsIgnoreCase(decodeString(""))) {
            return comboCellEditor;
        } else {
            // These side effects run whenever JTable asks for an editor, which is when editing
            // starts, not when a value actually changes.
            if (tag.equalsIgnoreCase(decodeString(""))
                    || tag.equalsIgnoreCase(decodeString(""))) {

                // Editing these two tags clears flagZ and marks every view as not saved to tmp.
                ProjectController.flagZ = false;

                ProjectController.setAllViewsSavedToTmpStatus(false);
            }

            if (tag.equalsIgnoreCase(decodeString(""))) {
                ProjectController.valueEdited();
            }

            if (tag.equalsIgnoreCase(decodeString(""))
                    || tag.equalsIgnoreCase(decodeString(""))
                    || tag.equalsIgnoreCase(decodeString(""))) {
                // The class is looked up by name only once, then reused from cachedEditorClass by
                // all tables.
                return super.getDefaultEditor(((cachedEditorClass != null)
                    ? cachedEditorClass
                    : (cachedEditorClass = loadClass(decodeString("")))));
            } else if (tag.equalsIgnoreCase(decodeString(""))) {
                ProjectController.valueEdited();

                return checkCellEditor;
            } else if (tag.equalsIgnoreCase(decodeString(""))) {
                ProjectController.valueEdited();

                return checkCellEditorAlt;
            } else {
                // Otherwise the editor follows the runtime class of column 1; an Integer, for
                // example, gets JTable's Number editor through its superclass lookup.
                if (getValueAt(row, 1) != null) {
                    return super.getDefaultEditor(getValueAt(row, 1).getClass());
                } else {
                    // A null value has no class to go by, so the class loaded by name into
                    // cachedValueClass is used instead.
                    return super.getDefaultEditor(((cachedValueClass != null)
                        ? cachedValueClass
                        : (cachedValueClass = loadClass(decodeString("")))));
                }
            }
        }
    }


    /**
     * Gets the cellRenderer attribute of the ValueTable object.
     *
     * @return The cellRenderer value.
     */
    public TableCellRenderer getCellRenderer(int row, int col) {
        // Get the tag
        String tag = ProjectController.getTag((String)model.getValueAt(-1, -1), row);

        // Special renderers apply only to column 1, so column 0 always uses defaultRenderer.
        if (tag.equalsIgnoreCase(decodeString("")) && col == 1) {
            return dateRenderer;
        } else if (tag.equalsIgnoreCase(decodeString("")) && col == 1) {
            return noteRenderer;
        } else if (tag.equalsIgnoreCase(decodeString("")) && col == 1) {
            return linkRenderer;
        } else if (tag.equalsIgnoreCase(decodeString("")) && col == 1
                && ProjectController.currentProject != null) {
            // This shared static renderer is changed on every call, so the change reaches all
            // tables.
            checkRendererAlt.setAlignmentX(5.0F);

            return checkRendererAlt;
        } else if (tag.equalsIgnoreCase(decodeString("")) && col == 1
                && ProjectController.currentProject != null) {
            checkRenderer.setAlignmentX(5.0F);

            return checkRenderer;
        } else {
            return defaultRenderer;
        }
    }

    // Classes looked up by name for the default editors, cached after the first lookup.

    static Class cachedEditorClass;

    static Class cachedValueClass;


    /**
     * Helper method to load a class.
     *
     * @param name the fully qualified class name
     * @return The class value.
     */
    static Class loadClass(String name) {
        // ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError, which
        // getCellEditor passes on to its caller.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // XORs each character with a repeating five-value key.
    private static String decodeString(String key1) {
      char[] c = key1.toCharArray();
      int keyLength = c.length;
      int cnt = 0;
      while (cnt < keyLength) {
        int key;
        // cnt % 5 cycles through five key values, so position 5 reuses the key from position 0.
        switch (cnt % 5) {
          case 0:
            key = 7;
            break;
          case 1:
            key = 96;
            break;
          case 2:
            key = 30;
            break;
          case 3:
            key = 98;
            break;
          default:
            key = 25;
            break;
        }
        // XOR undoes itself, so running the result through again gives back the input; for
        // example, 'A' (65) at position 0 becomes 65 ^ 7 = 70, 'F'.
        c[cnt] = (char) (c[cnt] ^ key);
        cnt++;
      }
      return new String(c);
    }
}
