package enterprise.gui;

import static enterprise.gui.MainWindowFixture.get;
import static enterprise.gui.MainWindowFixture.image;
import static enterprise.gui.MainWindowFixture.opens;
import static enterprise.gui.MainWindowFixture.view;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import enterprise.ProjectController;
import enterprise.handlers.TableConfigHandler;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomBox;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tag tables of the data panel (TablePanel and ValueTable with GeneralTable$N). The panel adds
 * its tabs under a hidden BorderLayout constraint (DataPanel.java:125), so they are not shown; the
 * tables are driven as they stand.
 */
class TagTablesTest {

	@TempDir
	Path dir;

	MainWindowFixture app;
	NavNode first;
	DataPanel data;
	ValueTable images;

	@BeforeEach
	void open() throws Exception {
		app = new MainWindowFixture();
		first = image(dir, "first", Color.red);
		app.open(first);
		// a user tag in the object table and one in the image table: the built-in tags have hidden
		// names, so they are left out and these are the first rows
		TableConfigHandler tags = ProjectController.configManager;
		tags.addUserObjectRow("Floor", "floor", "text");
		tags.updateObjectTableDefinition();
		tags.addUserImageRow("Lens", "lens", "text");
		tags.updateImageTableDefinition();
		HashMap<String, String> values = new HashMap<>();
		values.put("lens", "wide");
		ProjectController.setImageValues(values);
		data = (DataPanel) get(app.frame, "dataPanel");
		images = (ValueTable) get(data.secondTable, "table");
		ProjectController.updateTables();
	}

	@AfterEach
	void close() throws Exception {
		app.close();
	}

	@Test
	void aValueIsEditedInItsCell() {
		// (every table picks its editor by the object table's tag of the row, as the tables' names are
		// hidden: ValueTable.java:80; the project's values keep no user tag: ZoomSettings.java:54)
		assertEquals("wide", images.getValueAt(0, 1));
		assertTrue(images.editCellAt(0, 1));
		((JTextField) images.getEditorComponent()).setText("tele");
		images.getCellEditor().stopCellEditing();
		assertEquals("tele", ProjectController.getImageValues().get("lens"));
		assertEquals("tele", images.getValueAt(0, 1));
	}

	@Test
	void aPanelOfTwoTablesMarksTheTabChosen() throws Exception {
		TableConfigHandler tags = ProjectController.configManager;
		DataPanel two = new DataPanel(tags.objectTable, tags.viewTable);
		two.tabs.addChangeListener(new DataPanel$3(two)); // as the fixture does, behind DataPanel.java:125
		two.tabs.setSelectedIndex(1);
		assertEquals(ProjectController.PANEL_GRAY, two.tabs.getBackgroundAt(1));
		two.tabs.setSelectedIndex(0);
		assertEquals(ProjectController.PANEL_GRAY, two.tabs.getBackgroundAt(0));
		assertEquals(ProjectController.LIGHT_GRAY, two.tabs.getBackgroundAt(1));
		// new models reach the two tables it has
		two.updateTableModel(tags.imageTable, null, tags.objectTable);
		assertEquals(tags.objectTable, ((JTable) get(two.thirdTable, "table")).getModel());
	}

	@Test
	void aReleaseIsToldAndAnEntryIsNot() {
		ProjectController.released = false;
		MainWindowFixture.send(images, new MouseEvent(images, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
		assertFalse(ProjectController.released);
		MainWindowFixture.send(images, new MouseEvent(images, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		assertTrue(ProjectController.released);
	}

	private void click(int row, int modifiers, int clicks) {
		Rectangle cell = images.getCellRect(row, 1, true);
		MainWindowFixture.send(images, new MouseEvent(images, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), modifiers,
				cell.x + 2, cell.y + 2, clicks, false, modifiers == InputEvent.BUTTON3_DOWN_MASK ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
	}

	@Test
	void aDoubleOrRightClickOpensTheTextEditorOnTheValue() throws Exception {
		// the editor opens on the value that the view shown in the workspace holds for the row's tag
		// (the object table's, as above); here a view zoomed into with a click
		ZoomBox door = view(first.anchor, 10, 10, 40, 30);
		door.getValues().put("floor", "oak");
		app.click(new Point(30, 25), MouseEvent.BUTTON1);
		ProjectController.exitRequested = false;
		TextEditDialog editor = opens(TextEditDialog.class, () -> click(0, 0, 2));
		assertEquals("oak", editor.editor.getText());
		assertEquals("oak", opens(TextEditDialog.class, () -> click(0, InputEvent.BUTTON3_DOWN_MASK, 1)).editor.getText());
		assertNull(opens(TextEditDialog.class, () -> click(0, 0, 1)));
	}
}
