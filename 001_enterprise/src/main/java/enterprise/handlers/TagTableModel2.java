/*
 * Backs a two-column Swing table with four parallel vectors, where row i is the i-th entry of
 * tags, types, labels and extras. Column 0 shows the row's label and is read-only. Column 1 reads
 * the tag's value from ProjectController's current view values, and edits are written back through
 * ProjectController.setViewValues. updateDefinition merges new tag definitions, matching tags
 * without regard to case. extras is cleared and cloned but is never changed by updateDefinition or
 * removeTagEntry.
 */
package enterprise.handlers;

import enterprise.ProjectController;
import enterprise.gui.ColorLabel;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TagTableModel2 extends AbstractTableModel {

    /**
     * Row order is the position in tags, and types, labels and extras are read at that same index.
     */
    public Vector tags = new Vector();
    public Vector types = new Vector();
    public Vector extras = new Vector();
    public Vector labels = new Vector();

    public void removeAllElements() {
        tags.removeAllElements();
        types.removeAllElements();
        extras.removeAllElements();
        labels.removeAllElements();
    }

    /**
     * Only element references are copied, so the clone's vectors can grow or shrink on their own
     * while still sharing the stored objects.
     */
    public TagTableModel2 doClone() {
        TagTableModel2 n_model = new TagTableModel2();

        for (int i = 0; i < tags.size(); i++) {
            n_model.tags.addElement(tags.get(i));
        }
        for (int i = 0; i < types.size(); i++) {
            n_model.types.addElement(types.get(i));
        }
        for (int i = 0; i < labels.size(); i++) {
            n_model.labels.addElement(labels.get(i));
        }
        for (int i = 0; i < extras.size(); i++) {
            n_model.extras.addElement(extras.get(i));
        }
        return n_model;
    }

    /**
     * An out-of-range index or a null entry gives an empty string instead of an exception.
     */
    public String getTag(int i) {
        if (i >= tags.size() || i < 0) {
            return "";
        }

        if (tags.elementAt(i) != null)
            return (String) tags.elementAt(i);
        else
            return "";
    }

    /**
     * Nothing happens if any argument is null. All three vectors are read at the same index, so
     * label_vec and type_vec must be at least as long as tag_vec. If "Name" is already stored, an
     * incoming "NAME" is skipped along with its label and type.
     */
    public void updateDefinition(Vector label_vec, Vector tag_vec, Vector type_vec) {

        if (label_vec == null) return;

        if (tag_vec == null) return;

        if (type_vec == null) return;

        for (int i = 0; i < tag_vec.size(); i++) {
            if (!containsTag((String) tag_vec.get(i))) {
                //not found, add entry
                types.add(type_vec.elementAt(i));
                labels.add(label_vec.elementAt(i));
                tags.add(tag_vec.elementAt(i));
            }
        }
    }

    /**
     * Every stored tag must be a non-null String, because equalsIgnoreCase is called on it.
     */
    private boolean containsTag(String tag_s) {

        boolean temp = false;
        for (int k = 0; k < tags.size(); k++) {

            String str = (String) tags.get(k);
            temp = str.equalsIgnoreCase(tag_s);

            if (temp) {
                return true;
            }
        }
        // Reached only when no stored tag matched, including when tags is empty, so temp is false
        // here.
        return temp;
    }

    public int getColumnCount() {
        return 2;
    }

    public int getRowCount() {
        return tags.size();
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {

        if (columnIndex == 0) return false;

        return true;
    }

    public Object getValueAt(int r, int c) {
        // The pair (-1, -1) is answered from unscrambleString rather than from the row data.
        if (r == -1 && c == -1) {
            return unscrambleString("");
        }

        if (r >= tags.size() || r < 0) {
            return "";
        }
        if (c == 0) {
            // The leading space pads the label in the displayed cell.
            return " " + (String) labels.get(r);
        }

        return ProjectController.getCurViewValues().get(tags.get(r));
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        // Plain values are stored unchanged under the row's tag. A ColorLabel is stored as the
        // decimal string of its packed RGB int, so opaque pure red (0xFFFF0000) becomes "-65536".
        if (!(aValue instanceof ColorLabel)) {
            ProjectController.configManager.getViewTag(rowIndex);
            HashMap map = new HashMap();
            map.put(tags.get(rowIndex), aValue);
            ProjectController.setViewValues(map);
        }//end if colorlabel
        else {
            String rgb = String.valueOf(((ColorLabel) aValue).color.getRGB());
            HashMap map = new HashMap();
            map.put((String) tags.get(rowIndex), rgb);
            ProjectController.setViewValues(map);
        }
    }//end setValueAt

    /**
     * The lookup is exact and case-sensitive, unlike containsTag. An absent tag makes indexOf
     * return -1, and types.get(-1) then throws ArrayIndexOutOfBoundsException.
     */
    public String getType(String tag) {
        return ((String) types.get(tags.indexOf(tag))).toLowerCase();
    }//end get type

    /**
     * Bounds are checked against tags, and the type is returned in lower case.
     */
    public String getType(int i) {
        if (i >= tags.size() || i < 0) {
            return "";
        }
        return ((String) types.get(i)).toLowerCase();
    }//end get type

    public void removeTagEntry(String tag) {

        // The match is exact, and each size check below keeps removal safe for a vector shorter
        // than tags.
        int del = tags.indexOf(tag);

        if (del < 0) return;

        if (del < tags.size()) {
            tags.removeElementAt(del);
        }
        if (del < labels.size()) {
            labels.removeElementAt(del);
        }
        if (del < types.size()) {
            types.removeElementAt(del);
        }
    }

    // Decodes an XOR-obfuscated string constant.
    private static String unscrambleString(String line) {

        char[] buf = line.toCharArray();

        // Each char is XORed with one of five key values chosen by its position, so the same call
        // applied twice gives back the input.
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (char) (buf[i] ^ (char) switch (i % 5) {
                case 0 -> 0x4f;
                case 1 -> 0x12;
                case 2 -> 0x38;
                case 3 -> 0x14;
                default -> 0xb;
            });
        }
        return new String(buf);
    }
}//TableModel
