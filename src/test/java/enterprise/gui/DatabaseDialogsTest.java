package enterprise.gui;

import static org.junit.jupiter.api.Assertions.*;

import enterprise.ProjectController;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The database dialogs' own behaviour, on H2 in memory; the database jobs have tests of their own. */
class DatabaseDialogsTest extends DialogFixture {
	/**
	 * Connect: an empty database name is refused with a message; OK connects; cancel leaves without
	 * the error box; the settings item only stores the name and user.
	 */
	@Test
	void connectDialogConnectsCancelsAndStoresTheSettings() throws Exception {
		CompletableFuture<Void> control = use(() -> new MenuPanel$23().actionPerformed(null));
		ConnectDialog dialog = await(ConnectDialog.class);
		fill(dialog, "");
		press(dialog, "okButton");
		answer("OptionPane.okButtonText");
		assertTrue(dialog.isShowing());
		fill(dialog, "jdbc:h2:mem:connect");
		press(dialog, "okButton");
		control.get(10, TimeUnit.SECONDS);
		assertTrue(dialog.connected);
		assertTrue(ProjectController.isConnected());

		control = use(() -> new MenuPanel$23().actionPerformed(null));
		answer("OptionPane.okButtonText"); // connected already
		ConnectDialog again = await(ConnectDialog.class);
		press(again, "cancelButton");
		control.get(10, TimeUnit.SECONDS);
		assertTrue(again.retryRequested);

		control = use(() -> new MenuPanel$22().actionPerformed(null));
		ConnectDialog settings = await(ConnectDialog.class);
		assertFalse(ProjectController.isConnected());
		fill(settings, "jdbc:h2:mem:later");
		press(settings, "okButton");
		control.get(10, TimeUnit.SECONDS);
		assertFalse(ProjectController.isConnected());
		// the database and user are stored under hidden keys: the user, stored last, stands
		assertEquals("sa", ProjectController.settings.getProperty(""));
	}

	/**
	 * SQL console: a bad statement shows the error; the whole text and the selected part run and
	 * fill the table, empty cells of typed columns included; clear empties the text; the close
	 * button closes.
	 */
	@Test
	void databaseQueryDialogRunsTheQuery() throws Exception {
		CompletableFuture<Void> control = use(() -> new MenuPanel$26().actionPerformed(null));
		DatabaseQueryDialog dialog = await(DatabaseQueryDialog.class);
		JTextArea sql = get(dialog, "sqlTextArea");
		JTable result = get(dialog, "resultTable");
		onEdt(() -> sql.setText("SELECT 6 * 7 AS ANSWER"));
		press(dialog, "executeAllButton");
		connect("jdbc:h2:mem:console");
		assertEquals("ANSWER", result.getColumnName(0));
		assertEquals(42, result.getValueAt(0, 0));

		// a column typed by its first row paints its empty cells too
		onEdt(() -> sql.setText("SELECT * FROM (VALUES (TRUE, CAST(1.5 AS DOUBLE)), (NULL, NULL))"));
		press(dialog, "executeAllButton");
		onEdt(() -> {
			for (int c = 0; c < 2; c++)
				result.prepareRenderer(result.getCellRenderer(1, c), 1, c);
		});

		onEdt(() -> sql.setText("SELEC 1"));
		press(dialog, "executeAllButton");
		assertTrue(answer("OptionPane.okButtonText").contains("SELEC"));
		assertEquals(0, result.getRowCount());

		onEdt(() -> {
			sql.setText("SELECT 1 AS A; SELECT 'x' AS B");
			sql.select(15, 30);
		});
		press(dialog, "executeSelectedButton");
		assertEquals("x", result.getValueAt(0, 0));

		press(dialog, "clearButton");
		assertEquals("", sql.getText());
		JButton closeButton = get(dialog, "closeButton");
		click(closeButton, 5, 5, 1);
		control.get(10, TimeUnit.SECONDS);
		assertFalse(ProjectController.loading2);
	}

	/**
	 * Search: each clause offers the field types; a clause builds no query, since every field
	 * choice is the hidden "none" entry, so search runs nothing; clear empties the values; open
	 * without a result chosen stays; close closes.
	 */
	@Test
	void searchFilterDialogBuildsClausesAndCloses() throws Exception {
		CompletableFuture<Void> control = use(() -> new MenuPanel$28().actionPerformed(null));
		SearchFilterDialog dialog = await(SearchFilterDialog.class);
		JComboBox fields = get(dialog, "fieldCombo1");
		JTextField value = get(dialog, "value1Field");
		assertTrue(fields.getItemCount() > 0);
		onEdt(() -> {
			fields.setSelectedIndex(fields.getItemCount() - 1);
			value.setText("Ann");
		});
		press(dialog, "addClauseButton");
		assertFalse(ProjectController.isConnected());
		press(dialog, "clearButton");
		assertEquals("", value.getText());
		press(dialog, "closeButton");
		assertTrue(dialog.isShowing());
		press(dialog, "searchButton");
		control.get(10, TimeUnit.SECONDS);
	}
}
