package enterprise.gui;

import static org.junit.jupiter.api.Assertions.*;

import enterprise.ProjectController;
import enterprise.handlers.TableConfigHandler;

import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The dialogs that edit tags and their values. */
class TagDialogsTest extends DialogFixture {
	/**
	 * The tag editor of the editions below enterprise (no licence): a tag without a name is refused,
	 * object and image tags are added on their tabs, connect makes the default tables, and connecting
	 * again asks before it makes them again and saves the project.
	 */
	@Test
	void proTableDialogAddsTagsAndMakesTheDefaultTables() throws Exception {
		project(dir);
		TableConfigHandler tags = ProjectController.configManager;
		CompletableFuture<Void> control = use(() -> new MenuPanel$21().actionPerformed(null));
		ProTableDialog dialog = await(ProTableDialog.class);
		JTextField name = get(dialog, "nameField");
		JTextField tag = get(dialog, "tagField");
		onEdt(() -> name.setText("Owner"));
		press(dialog, "sqlButton"); // add
		assertEquals(0, tags.userObjects.getRowCount());

		onEdt(() -> tag.setText("owner"));
		press(dialog, "sqlButton");
		assertTrue(ProjectController.isObjectTag("owner"));
		assertEquals("", name.getText());

		JTabbedPane tabs = get(dialog, "tabs");
		onEdt(() -> {
			tabs.setSelectedIndex(1);
			name.setText("Place");
			tag.setText("place");
		});
		press(dialog, "sqlButton");
		assertTrue(ProjectController.isImageTag("place"));
		assertFalse(ProjectController.isObjectTag("place"));

		press(dialog, "connectButton");
		connect("jdbc:h2:mem:protags");
		assertTrue(ProjectController.database.isDefaultTablesCreated("OBJECTS"));
		ProjectController.database.executeSQL("DROP TABLE OBJECTS", null);
		press(dialog, "connectButton");
		press(await(ConfirmResetDialog.class), "yesButton");
		assertTrue(ProjectController.database.isDefaultTablesCreated("OBJECTS"));

		press(dialog, "cancelButton");
		control.get(10, TimeUnit.SECONDS);
	}

	/** A tag given a new text under the same name replaces the old one; a setting of that name's value stays. */
	@Test
	void proTableDialogUpdatesATagAndKeepsOtherSettings() throws Exception {
		keepFormatVersion();
		CompletableFuture<Void> control = use(() -> new MenuPanel$21().actionPerformed(null));
		ProTableDialog dialog = await(ProTableDialog.class);
		JTextField name = get(dialog, "nameField");
		JTextField tag = get(dialog, "tagField");
		JTable table = get(dialog, "dataTable");
		onEdt(() -> {
			table.createDefaultColumnsFromModel(); // the dialog hides a column by a hidden name: here the first
			name.setText("Owner");
			tag.setText("owner");
		});
		press(dialog, "sqlButton");
		ProjectController.setProperty("user", "Owner"); // a setting under a key of its own
		onEdt(() -> {
			table.setRowSelectionInterval(0, 0);
			name.setText("Owner");
			tag.setText("holder");
		});
		press(dialog, "updateButton");
		assertTrue(ProjectController.isObjectTag("holder"));
		assertFalse(ProjectController.isObjectTag("owner"));
		assertEquals("Owner", ProjectController.getProperties().getProperty("user"));
		press(dialog, "cancelButton");
		control.get(10, TimeUnit.SECONDS);
	}

	/**
	 * A delete clears the settings and fills them again, and the tag tables then read their format
	 * version under a hidden key with a hidden default: the settings keep it as a default here.
	 */
	private static void keepFormatVersion() {
		Properties defaults = new Properties();
		defaults.setProperty("", "0");
		ProjectController.configManager.properties = ProjectController.settings = new Properties(defaults);
	}

	/**
	 * The tag editor of the enterprise edition, which only a licence shows from the menu: a name
	 * with a space is refused; a tag is added, taken into the fields by a click on its row, and
	 * removed; the tabs switch the tables; the close button closes.
	 */
	@Test
	void tagDialogAddsTakesAndRemovesTags() throws Exception {
		TableConfigHandler tags = ProjectController.configManager;
		CompletableFuture<Void> control = use(() -> new TagDialog(ProjectController.mainFrame, "", true).show());
		TagDialog dialog = await(TagDialog.class);
		JTextField name = TagDialog.accessNameField(dialog);
		JTextField key = TagDialog.accessKeyField(dialog);
		JTextField value = TagDialog.accessValueField(dialog);
		onEdt(() -> {
			name.setText("the owner");
			key.setText("Owner");
			value.setText("text");
		});
		press(dialog, "cancelButton");
		answer("OptionPane.okButtonText"); // no spaces in a tag's name
		assertEquals(0, tags.userObjects.getRowCount());

		onEdt(() -> name.setText("owner"));
		press(dialog, "cancelButton");
		assertTrue(ProjectController.isObjectTag("owner"));
		assertEquals("", name.getText());

		JTable table = TagDialog.accessTagTable(dialog);
		onEdt(() -> table.setRowSelectionInterval(0, 0));
		click(table, 5, 5, 1);
		assertEquals("owner", name.getText());
		assertEquals("Owner", key.getText());
		assertEquals("text", value.getText());
		press(dialog, "deleteButton");
		assertFalse(ProjectController.isObjectTag("owner"));

		onEdt(() -> TagDialog.accessTabs(dialog).setSelectedIndex(2));
		assertSame(tags.userViews, table.getModel());
		press(dialog, "clearButton");
		control.get(10, TimeUnit.SECONDS);
	}

	/** Under the disabled flag the tag editor is built whole. */
	@Test
	void tagDialogIsBuiltUnderTheDisabledFlag() throws Exception {
		ZoomPanel2.disabledFlag = true;
		try {
			onEdt(() -> {
				TagDialog dialog = new TagDialog(ProjectController.mainFrame, "", true);
				assertSame(dialog, SwingUtilities.getWindowAncestor(TagDialog.accessTagTable(dialog)));
				dialog.dispose();
			});
		} finally {
			ZoomPanel2.disabledFlag = false;
		}
	}

	/** A tag removed in the enterprise tag editor leaves settings of its texts' values as they were. */
	@Test
	void tagDialogRemovesATagAndKeepsOtherSettings() throws Exception {
		keepFormatVersion();
		CompletableFuture<Void> control = use(() -> new TagDialog(ProjectController.mainFrame, "", true).show());
		TagDialog dialog = await(TagDialog.class);
		onEdt(() -> {
			TagDialog.accessNameField(dialog).setText("owner");
			TagDialog.accessKeyField(dialog).setText("Owner");
			TagDialog.accessValueField(dialog).setText("text");
		});
		press(dialog, "cancelButton"); // add
		ProjectController.setProperty("user", "Owner"); // settings under keys of their own
		ProjectController.setProperty("path", "owner");
		onEdt(() -> TagDialog.accessTagTable(dialog).setRowSelectionInterval(0, 0));
		press(dialog, "deleteButton");
		assertFalse(ProjectController.isObjectTag("owner"));
		assertEquals("Owner", ProjectController.getProperties().getProperty("user"));
		assertEquals("owner", ProjectController.getProperties().getProperty("path"));
		press(dialog, "clearButton");
		control.get(10, TimeUnit.SECONDS);
	}

	/** Shown tags: a box for each tag; OK with all of them ticked keeps every row and closes. */
	@Test
	void customTableDialogListsTheTagsAndKeepsThoseTicked() throws Exception {
		project(dir);
		ProjectController.addUserObjectRow("Owner", "owner", "");
		int rows = ProjectController.configManager.objectTable.getRowCount();
		use(() -> new MenuPanel$25().actionPerformed(null));
		CustomTableDialog dialog = await(CustomTableDialog.class);
		assertEquals(ProjectController.getAllTags().length, dialog.checkBoxPanel.getComponentCount());
		press(dialog.okButton);
		assertFalse(dialog.isShowing());
		assertEquals(rows, ProjectController.configManager.objectTable.getRowCount());
		assertTrue(ProjectController.isObjectTag("owner"));
	}

	/** Mouse defaults: OK puts the three values into the project's file. */
	@Test
	void defaultValuesDialogStoresTheThreeValues() throws Exception {
		project(dir);
		CompletableFuture<Void> control = use(() -> new MenuPanel$32().actionPerformed(null));
		DefaultValuesDialog dialog = await(DefaultValuesDialog.class);
		onEdt(() -> {
			dialog.defaultMouseX.setText("cursor");
			dialog.defaultMouseY.setText("zoom");
			dialog.defaultMouseZ.setText("page");
		});
		press(dialog, "okButton");
		control.get(10, TimeUnit.SECONDS);
		java.util.Properties stored = new java.util.Properties();
		try (java.io.Reader in = java.nio.file.Files.newBufferedReader(dir.resolve("tour"))) {
			stored.load(in);
		}
		// the three keys are hidden, so the last value stands for all of them
		assertEquals("page", stored.getProperty(""));
	}

	/** Default tag values: a value edited in the dialog's image table goes to the image on save; cancel closes. */
	@Test
	void defaultValuesDialog2KeepsTheEditedValues() throws Exception {
		project(dir);
		ProjectController.addUserImageRow("Place", "place", "");
		CompletableFuture<Void> control = use(ProjectController::editDefaultValues);
		DefaultValuesDialog2 dialog = await(DefaultValuesDialog2.class);
		JTable values = get(dialog.tableView.secondTable, "table");
		onEdt(() -> values.setValueAt("Rome", 0, 1));
		press(dialog.saveButton);
		control.get(10, TimeUnit.SECONDS);
		assertEquals("Rome", ProjectController.workspace.document.getValues().get("place"));

		control = use(ProjectController::editDefaultValues);
		press(await(DefaultValuesDialog2.class).cancelButton);
		control.get(10, TimeUnit.SECONDS);
	}

	/** The dialog made from the handler alone shows the handler's tables: a tag added while it is open is edited there. */
	@Test
	void defaultValuesDialog2OfTheHandlerShowsItsTables() throws Exception {
		project(dir);
		DefaultValuesDialog2[] dialog = new DefaultValuesDialog2[1];
		onEdt(() -> dialog[0] = new DefaultValuesDialog2(ProjectController.configManager));
		ProjectController.addUserImageRow("Place", "place", "");
		JTable values = get(((DataPanel) dialog[0].scrollPane.getViewport().getView()).secondTable, "table");
		assertEquals(1, values.getRowCount());
		onEdt(() -> values.setValueAt("Rome", 0, 1));
		press(dialog[0].saveButton);
		assertEquals("Rome", ProjectController.workspace.document.getValues().get("place"));
	}

	/** A double click on a user tag's row opens the text editor; OK writes the text into the tables. */
	@Test
	void textEditDialogWritesTheText() throws Exception {
		project(dir);
		ProjectController.addUserObjectRow("Owner", "owner", "");
		ProjectController.addUserViewRow("Caption", "caption", "");
		JTable table = get(ProjectController.tableUpdater.firstTable, "table");
		click(table, 5, 5, 2);
		TextEditDialog editor = await(TextEditDialog.class);
		onEdt(() -> editor.editor.setText("Ann"));
		press(editor.okButton);
		// the tables' names are hidden, so the first test, that of the view table, takes the text
		assertEquals("Ann", ProjectController.workspace.document.tooltip.getValues().get("caption"));
	}
}
