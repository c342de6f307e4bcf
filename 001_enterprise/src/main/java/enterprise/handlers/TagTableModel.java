/*
 * Presents configured tags as a two-column table: column 0 shows each tag's display name, and
 * column 1 shows and edits the value the project controller keeps for that tag in its image
 * values. Rows come from parallel Vectors (tags, types, displayNames) that updateDefinition
 * extends, skipping tags already present regardless of case. Cell reads go to
 * ProjectController.getImageValues, and edits go to setImageValues as one-entry maps. Nothing but
 * the tag definitions is held here.
 */
package enterprise.handlers;

import enterprise.ProjectController;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TagTableModel extends AbstractTableModel {

    /**
     * Row i is tags[i], types[i] and displayNames[i]; all three must change together at the same
     * index.
     */
    public Vector tags = new Vector();
    public Vector types = new Vector();
    public Vector descriptions = new Vector();
    public Vector displayNames = new Vector();

    public void removeAllElements() {
        tags.removeAllElements();
        types.removeAllElements();
        descriptions.removeAllElements();
        displayNames.removeAllElements();
    }

    /**
     * The clone gets fresh Vectors with the same element references, so adding or removing rows on
     * it leaves this model unchanged.
     */
    public TagTableModel doClone() {
        TagTableModel u = new TagTableModel();
        for (int i = 0; i < tags.size(); i++) {
            u.tags.addElement(tags.get(i));
        }
        for (int i = 0; i < types.size(); i++) {
            u.types.addElement(types.get(i));
        }
        for (int i = 0; i < displayNames.size(); i++) {
            u.displayNames.addElement(displayNames.get(i));
        }
        for (int i = 0; i < descriptions.size(); i++) {
            u.descriptions.addElement(descriptions.get(i));
        }
        return u;
    }

    /**
     * An out-of-range row or a null entry returns an empty string instead of throwing or returning
     * null.
     */
    public String getTag(int row) {
        if (row < tags.size() && row >= 0) {
            if (tags.elementAt(row) != null) {
                return (String) tags.elementAt(row);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Adds each incoming tag with the type and display name at the same index. Tags already
     * present, compared ignoring case, are skipped, including repeats earlier in the same call,
     * since containsTag sees newly added tags; for example, "Lamp" then "LAMP" adds only "Lamp". A
     * null argument makes the call do nothing.
     */
    public void updateDefinition(Vector displayNames, Vector tags, Vector types) {
        if (displayNames == null || tags == null || types == null)
            return;
        for (int i = 0; i < tags.size(); i++) {
            boolean exists = containsTag((String) tags.get(i));
            if (!exists) {
                this.types.add(types.elementAt(i));
                this.displayNames.add(displayNames.elementAt(i));
                this.tags.add(tags.elementAt(i));
            }
        }
    }

    private boolean containsTag(String tag) {
        for (int i = 0; i < this.tags.size(); i++) {
            String uTag = (String) this.tags.get(i);
            if (uTag.equalsIgnoreCase(tag))
                return true;
        }
        return false;
    }

    public int getColumnCount() {
        return 2;
    }

    public int getRowCount() {
        return tags.size();
    }

    /**
     * Only column 0, the display name, is read-only; every other column accepts edits.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == 0)
            return false;
        return true;
    }

    public Object getValueAt(int row, int column) {
        // The pair (-1, -1) is a special request answered with a decoded constant rather than a
        // cell.
        if (row == -1 && column == -1) {
        	return decodeString("");
        }
        if (row >= tags.size() || row < 0)
            return "";
        if (column == 0)
            return " " + (String) displayNames.get(row) + "";
        // The value is looked up live in the controller's image values, keyed by the row's tag.
        return ProjectController.getImageValues().get(tags.get(row));
    }

    /**
     * The tag must be present, since indexOf returns -1 otherwise and Vector.get(-1) throws; the
     * type is returned lower-cased.
     */
    public String getType(String tag) {
        int index = this.tags.indexOf(tag);
        String type = (String) this.types.get(index);
        return type.toLowerCase();
    }

    public String getType(int index) {
        if (index > tags.size() || index < 0)
            return "";
        String type = (String) types.get(index);
        return type.toLowerCase();
    }

    /**
     * Stores the edited value under the row's tag by passing a one-entry map to the controller;
     * the column is ignored.
     */
    public void setValueAt(Object value, int row, int column) {
        HashMap m = new HashMap();
        m.put(tags.get(row), value);
        ProjectController.setImageValues(m);
    }

    /**
     * Each removal is guarded by its own Vector's size, since the lists may differ in length;
     * descriptions is left unchanged.
     */
    public void removeTagEntry(String tag) {
        int index = tags.indexOf(tag);
        if (index >= 0) {
            if (index < tags.size())
                tags.removeElementAt(index);
            if (index < displayNames.size())
                displayNames.removeElementAt(index);
            if (index < types.size())
                types.removeElementAt(index);
        }
    }

    // XORs each character with a five-character repeating key
    private static String decodeString(String event) {
		char[] event_chars = event.toCharArray();
		int i = 0;
		while (i < event_chars.length) {
			char f;
			switch (i % 5) {
				case 0 :
					f = 'n';
					break;
				case 1 :
					f = '~';
					break;
				case 2 :
					f = 'O';
					break;
				case 3 :
					f = '(';
					break;
				default :
					f = '.';
					break;
			}
			event_chars[i] = (char) (event_chars[i] ^ f);
			i++;
		}
		return new String(event_chars);
	}
    
}
