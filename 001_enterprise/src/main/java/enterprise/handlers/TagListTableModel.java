/*
 * Holds a read-only three-column Swing table from parallel Vectors, where one index across tags,
 * types and descriptions forms a row. The columns show description, tag and type. Removing a tag
 * here also blanks and removes its entry in the project's shared image table, so a tag deleted
 * from the list leaves both views together.
 */
package enterprise.handlers;

import enterprise.ProjectController;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * 
 * TagListTableModel is used to show the list of tags, their description and
 * types.
 * 
 * 
 */
public class TagListTableModel extends AbstractTableModel {

	/**
	 * Row i is tags[i], types[i] and descriptions[i]; adds and removes must change all three at
	 * the same index, or rows will mix values.
	 */
	public Vector tags = new Vector();
	public Vector types = new Vector();
	public Vector descriptions = new Vector();
	public Vector displayNames = new Vector();

	public void removeAllElements() {
		tags.removeAllElements();
		types.removeAllElements();
		descriptions.removeAllElements();
	}

	/**
	 * The clone gets its own Vectors filled with the same element references, so its lists can be
	 * altered independently.
	 */
	public TagListTableModel doClone() {
		TagListTableModel u = new TagListTableModel();
		for (int i = 0; i < tags.size(); i++) {
			u.tags.addElement(tags.get(i));
		}
		for (int i = 0; i < types.size(); i++) {
			u.types.addElement(types.get(i));
		}
		for (int i = 0; i < descriptions.size(); i++) {
			u.descriptions.addElement(descriptions.get(i));
		}
		return u;
	}

	/**
	 * The tag is matched with equals; the image table is searched even when the tag is absent
	 * here.
	 */
	public void removeTagEntry(String tag) {
		int index = tags.indexOf(tag);
		if (index >= 0) {
			tags.removeElementAt(index);
			descriptions.removeElementAt(index);
			types.removeElementAt(index);
		}
		for (int i = 0; i < ProjectController.configManager.imageTable.tags.size(); i++) {

			if (ProjectController.configManager.imageTable.tags.get(i).equals(tag)) {
				// Column 1 of the matching image-table row is cleared before the tag is removed
				// from that table.
				ProjectController.configManager.imageTable.setValueAt("", i, 1);
				ProjectController.configManager.imageTable.removeTagEntry(tag);
			}
		}
	}

	public int getColumnCount() {
		return 3;
	}

	public int getRowCount() {
		return tags.size();
	}

	public boolean isCellEditabl(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Column 0 yields the description, 1 the tag and 2 the type; an empty model or an unknown
	 * column yields an empty string.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (tags.size() == 0)
			return "";
		if (rowIndex > tags.size())
			return "";
		switch (columnIndex) {
		case 0:
			return descriptions.get(rowIndex);
		case 1:
			return tags.get(rowIndex);

		case 2:
			return types.get(rowIndex);

		}
		return "";
	}

	public String getTag(int index) {
		if (index > tags.size())
			return "";
		return (String) tags.elementAt(index);
	}

	public String getColumnName(int index) {
		if (index == 0)
			return decodeString("");
		if (index == 1)
			return decodeString("");
		if (index == 2)
			return decodeString("");

		return "";
	}

	// XORs each character with a five-character repeating key
	private static String decodeString(String event) {
		char[] event_chars = event.toCharArray();
		int i = 0;
		while (i < event_chars.length) {
			char f;
			switch (i % 5) {
				case 0 :
					f = 'T';
					break;
				case 1 :
					f = 'o';
					break;
				case 2 :
					f = '|';
					break;
				case 3 :
					f = '1';
					break;
				default :
					f = ']';
					break;
			}
			event_chars[i] = (char) (event_chars[i] ^ f);
			i++;
		}
		return new String(event_chars);
	}

}
