package enterprise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static org.mockito.Mockito.mock;

import enterprise.dbase.Database;
import enterprise.gui.ConfirmResetDialog;
import enterprise.gui.ConnectDialog;
import enterprise.gui.DataPanel;
import enterprise.gui.DatabaseQueryDialog;
import enterprise.gui.MainFrame;
import enterprise.gui.ProTableDialog;
import enterprise.gui.SearchFilterDialog;
import enterprise.gui.ZoomPanel2;
import enterprise.handlers.TableConfigHandler;
import enterprise.images.LoadableImage;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomSettings;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The database jobs as the GUI runs them, on H2 in memory, behind the licence gate (no licence:
 * edition 0) and behind the hidden strings that stop them. The main window cannot be built (its
 * resource class names are hidden), so the dialogs' owner is a frame of its class made without
 * its constructor. A job runs on its own thread, where its modal dialogs wait; the test works
 * them through their buttons and listeners.
 */
@Timeout(60)
class DatabaseJobsTest {
	@TempDir
	Path dir;
	private String url;
	private Thread job;
	private volatile Throwable failure;

	@BeforeEach
	void startUp(TestInfo test) throws Exception {
		ProjectController.checkEdition(new Properties());
		ProjectController.settings = new Properties();
		// every hidden settings key is "": the tag tables' format version is read under it as a
		// number (TableConfigHandler.java:335), so connecting stops there unless it holds one
		ProjectController.settings.setProperty("", "0");
		ProjectController.configManager = new TableConfigHandler(ProjectController.settings);
		MainFrame.configHandler = ProjectController.configManager;
		ProjectController.mainFrame = withoutConstructor(MainFrame.class, JFrame.class);
		ProjectController.mainFrame.progressBar = new JProgressBar();
		ProjectController.database = new Database();
		ProjectController.currentProject = null;
		// the work space cannot be built either (ZoomPanel2.java:150)
		ProjectController.workspace = mock(ZoomPanel2.class);
		ProjectController.workspace.workingSize = new Dimension(800, 600);
		url = "jdbc:h2:mem:" + test.getTestMethod().get().getName();
	}

	@AfterEach
	void tearDown() {
		ProjectController.disconnect();
		ProjectController.workspace = null;
		for (Window window : Window.getWindows())
			if (window instanceof Dialog)
				window.dispose();
	}

	@Test
	void connectsThroughTheConnectDialogAndDisconnects() throws Throwable {
		start(ProjectController::getFirstConnection);
		ConnectDialog dialog = await(ConnectDialog.class);
		type(dialog, url + ";IFEXISTS=TRUE", "sa", "pw");
		click(dialog, "okButton");
		answer(JOptionPane.OK_OPTION);
		finish();
		assertFalse(ProjectController.isConnected());
		assertTrue(ProjectController.database.errorMessage.contains("not found"), ProjectController.database.errorMessage);

		start(ProjectController::getFirstConnection);
		dialog = await(ConnectDialog.class);
		type(dialog, url, "sa", "pw");
		click(dialog, "okButton");
		finish();
		assertTrue(ProjectController.isConnected());
		assertTrue(ProjectController.database.isConnected(url, "sa", "pw"));
		ProjectController.disconnect();
		assertFalse(ProjectController.isConnected());
	}

	@Test
	void createsTheDefaultTablesFromTheTablesDialog() throws Throwable {
		assertTrue(ProjectController.getConnection(url, "sa", "pw"));
		assertFalse(ProjectController.database.isDefaultTablesCreated(Database.OBJECTS));
		start(ProjectController::createTables);
		ProTableDialog dialog = await(ProTableDialog.class);
		click(dialog, "connectButton");
		click(await(ConfirmResetDialog.class), "yesButton"); // connected already: it asks first
		click(dialog, "cancelButton");
		finish();
		for (String table : new String[] { Database.OBJECTS, Database.IMAGES, Database.VIEWS })
			assertTrue(ProjectController.database.isDefaultTablesCreated(table), table);
	}

	@Test
	void savingStoresNothingBeyondTheObjectLimit() throws Throwable {
		connectWithTables();
		store(1, "tour", "hall");
		ZoomSettings project = project("tour", "garden");
		ProjectController.setCountLimit(1);
		start(() -> assertEquals(-1, ProjectController.saveData()));
		assertTrue(answer(JOptionPane.OK_OPTION).contains("1"));
		finish();
		assertEquals(1, ProjectController.database.getCount());

		// an object already stored may be saved again at the limit (as any under it): the save first
		// puts the image's descriptor and tiles into the temporary folder, whose name is hidden, so
		// they lie where the image's id names them; it then looks for the default tables under a
		// hidden name (ProjectController.java:2445), does not find them and offers to make them
		project.mode = "hall";
		project.view.value = dir.resolve("photo").toString();
		project.view.image = new LoadableImage(new int[160 * 120], 160, 120, null);
		project.view.anchor = new ZoomBox(0, 0, 160, 120, 0);
		project.view.anchor.document = project.view;
		ProjectController.workspace.document = project.view;
		ProjectController.tableUpdater = mock(DataPanel.class);
		start(() -> assertEquals(1, ProjectController.saveData()));
		answer(JOptionPane.NO_OPTION);
		finish();
		assertTrue(new File(project.view.value + "photo0").isFile());

		// behind those stops the project gets the next id; its settings go to a table of hidden name
		// (ExportManager.java:399, 413), which is refused
		project.mode = "garden";
		assertFalse(ExportManager.saveData(new JProgressBar(), project, ProjectController.getImageArray(), new Object[0]));
		assertEquals("2", project.name);
		assertEquals(1, ProjectController.database.getCount());
	}

	@Test
	void loadsAProjectById() throws Throwable {
		start(() -> ProjectController.doFetch(1));
		answer(JOptionPane.OK_OPTION);
		finish();

		connectWithTables();
		store(1, "tour", "hall");
		ZoomSettings current = project("tour", "garden");
		ProjectController.doFetch(2);
		assertSame(current, ProjectController.currentProject);
		// the stored object is found, but getTopDB reads its parts under hidden keys
		// (ExportManager.java:578-580) and gets no settings
		NullPointerException stop = assertThrows(NullPointerException.class, () -> ProjectController.doFetch(1));
		assertEquals("getTopDB", stop.getStackTrace()[0].getMethodName());
		assertSame(current, ProjectController.currentProject);
	}

	@Test
	void viewBoundsAreDecodedAsTheyWereEncoded() throws Exception {
		// the code is read under a hidden key (ExportManager.java:716) that the view fills with its
		// image's id, so this view hands its code under that key; the bounds have six digits each,
		// as the padding of createViewValues is hidden too
		ZoomBox view = new ZoomBox(1234.5f, 2345.25f, 3456.75f, 4567.5f, -123.456);
		view.document = new NavNode();
		ProjectController.createViewValues(view, 1);
		ZoomBox loaded = new ZoomBox(0, 0, 0, 0, 0) {
			public HashMap getValues() {
				HashMap values = new HashMap();
				values.put("", view.viewTag);
				return values;
			}
		};
		Method decode = ExportManager.class.getDeclaredMethod("decodeViewBounds", ZoomBox.class, int.class);
		decode.setAccessible(true);
		decode.invoke(null, loaded, 800);
		assertEquals(1234.5f, loaded.originX, 0.01f);
		assertEquals(2345.25f, loaded.originY, 0.01f);
		assertEquals(3456.75f, loaded.width, 0.01f);
		assertEquals(4567.5f, loaded.height, 0.01f);
		assertEquals(-123.456, loaded.angle, 0.002);
	}

	@Test
	void searchesTheTagsAndOpensAResult() throws Throwable {
		connectWithTables();
		store(1, "tour", "hall");
		store(2, "tower", "yard");
		start(ProjectController::doFetch);
		SearchFilterDialog dialog = await(SearchFilterDialog.class);
		JTable results = part(dialog, "resultTable");
		// every field choice is the hidden "none" entry and the query's texts are hidden
		// (SearchFilterDialog.java:462-609), so the search button runs nothing
		click(dialog, "addClauseButton");
		onScreen(() -> assertEquals(0, results.getRowCount()));

		// behind that stop: the queries it would build, a bad one and a like clause on a text tag
		Method runQuery = SearchFilterDialog.class.getDeclaredMethod("runQuery", String.class);
		runQuery.setAccessible(true);
		SwingUtilities.invokeLater(() -> {
			try {
				runQuery.invoke(dialog, "SELECT OBJECT_ID FROM NOWHERE");
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		assertTrue(answer(JOptionPane.OK_OPTION).contains("NOWHERE"));
		onScreen(() -> runQuery.invoke(dialog, "SELECT OBJECT_ID, PATTERN FROM OBJECTS WHERE PATTERN LIKE 'tow%'"));
		assertEquals(1, results.getRowCount());
		assertEquals("PATTERN", results.getColumnName(1));
		assertEquals("tower", results.getValueAt(0, 1));

		// a clause takes its value as a parameter, so a value with a quote in it is found as typed
		store(3, "Bob's", "hall");
		Method clause = SearchFilterDialog.class.getDeclaredMethod("buildFilterClause", String.class, String.class, String.class);
		clause.setAccessible(true);
		String where = (String) clause.invoke(dialog, "PATTERN", "", "Bob's");
		SwingUtilities.invokeLater(() -> {
			try {
				runQuery.invoke(dialog, "SELECT OBJECT_ID, PATTERN FROM OBJECTS WHERE PATTERN = " + where);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		onScreen(() -> assertEquals("Bob's", results.getValueAt(0, 1)));

		// opening the selected result closes the dialog and loads that object, which stops in getTopDB
		results.setRowSelectionInterval(0, 0);
		ActionListener open = ((AbstractButton) part(dialog, "closeButton")).getActionListeners()[0];
		NullPointerException stop = assertThrows(NullPointerException.class, () -> open.actionPerformed(null));
		assertEquals("getTopDB", stop.getStackTrace()[0].getMethodName());
		finish();
	}

	@Test
	void runsStatementsInTheSqlConsole() throws Throwable {
		connectWithTables();
		store(1, "tour", "hall");
		store(2, "tower", "yard");
		start(ProjectController::launchSQL);
		DatabaseQueryDialog dialog = await(DatabaseQueryDialog.class);
		JTextComponent sql = part(dialog, "sqlTextArea");
		JTable results = part(dialog, "resultTable");
		onScreen(() -> sql.setText("SELECT OBJECT_ID, PATTERN FROM OBJECTS ORDER BY OBJECT_ID"));
		click(dialog, "executeAllButton");
		onScreen(() -> {
			assertEquals(2, results.getRowCount());
			assertEquals("PATTERN", results.getColumnName(1));
			assertEquals(2, results.getValueAt(1, 0));
			assertEquals("tower", results.getValueAt(1, 1));
		});

		// the selection alone
		onScreen(() -> {
			sql.setText("SELECT MODE FROM OBJECTS WHERE OBJECT_ID = 1\nSELECT FROM");
			sql.select(0, sql.getText().indexOf('\n'));
		});
		click(dialog, "executeSelectedButton");
		onScreen(() -> assertEquals("hall", results.getValueAt(0, 0)));

		// a bad statement is shown as an error
		onScreen(() -> sql.setText("SELECT FROM"));
		click(dialog, "executeAllButton");
		assertTrue(answer(JOptionPane.OK_OPTION).contains("SELECT FROM"));

		// the mark that tells a query from other statements is hidden (DatabaseQueryDialog.java:174,
		// 176): every statement is run as a query, so deleting an object is refused, not done
		onScreen(() -> sql.setText("DELETE FROM OBJECTS WHERE OBJECT_ID = 1"));
		click(dialog, "executeAllButton");
		answer(JOptionPane.OK_OPTION);
		assertEquals(2, ProjectController.database.getCount());
		onScreen(dialog::dispose);
		finish();
	}

	private void connectWithTables() {
		assertTrue(ProjectController.getConnection(url, "sa", "pw"));
		assertEquals("", ProjectController.createDefaultTables());
	}

	/** An object as a save stores it. */
	private static void store(int id, String pattern, String mode) {
		Vector values = new Vector(Arrays.asList(id, pattern, mode));
		assertTrue(ProjectController.database.executeSQL("INSERT INTO OBJECTS (OBJECT_ID, PATTERN, MODE) VALUES (?, ?, ?)", values));
	}

	/** The current project: one image. */
	private static ZoomSettings project(String pattern, String mode) {
		ZoomSettings project = new ZoomSettings();
		project.pattern = pattern;
		project.mode = mode;
		project.view = new NavNode();
		project.view.caption = project;
		project.view.url = "photo.jpg";
		project.view.size = new Dimension(160, 120);
		ProjectController.currentProject = project;
		return project;
	}

	private interface Step {
		void run() throws Exception;
	}

	/** Runs a job of the GUI on its own thread: its modal dialogs wait there. */
	private void start(Runnable action) {
		failure = null;
		job = new Thread(() -> {
			try {
				action.run();
			} catch (Throwable e) {
				failure = e;
			}
		});
		job.start();
	}

	private void finish() throws Throwable {
		job.join(20000);
		assertFalse(job.isAlive(), "the job still waits");
		if (failure != null)
			throw failure;
	}

	/** Runs a step on the event thread, once the steps queued before it are done. */
	private static void onScreen(Step step) throws Throwable {
		Throwable[] thrown = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Throwable e) {
				thrown[0] = e;
			}
		});
		if (thrown[0] != null)
			throw thrown[0];
	}

	private static <T extends Window> T await(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			for (Window window : Window.getWindows())
				if (type.isInstance(window) && window.isShowing())
					return type.cast(window);
			Thread.sleep(50);
		}
		return fail(type.getSimpleName() + " did not open");
	}

	/** Answers the next message box with this option and returns its text. */
	private String answer(int option) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing()
						&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
					SwingUtilities.invokeLater(() -> pane.setValue(option));
					while (window.isShowing())
						Thread.sleep(20);
					return String.valueOf(pane.getMessage());
				}
			Thread.sleep(50);
		}
		return fail("no message box", failure);
	}

	private static void type(ConnectDialog dialog, String name, String user, String password) throws Throwable {
		onScreen(() -> {
			((JTextComponent) part(dialog, "nameField")).setText(name);
			((JTextComponent) part(dialog, "userField")).setText(user);
			((JTextComponent) part(dialog, "passwordField")).setText(password);
		});
	}

	/** Presses a button of a dialog (its parts stand outside the dialog where a hidden layout constraint stopped it). */
	private static void click(Object dialog, String button) throws Exception {
		AbstractButton pressed = part(dialog, button);
		SwingUtilities.invokeLater(pressed::doClick);
	}

	@SuppressWarnings("unchecked")
	private static <T> T part(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	@SuppressWarnings("unchecked")
	private static <T> T withoutConstructor(Class<T> type, Class<?> base) throws Exception {
		return (T) sun.reflect.ReflectionFactory.getReflectionFactory()
				.newConstructorForSerialization(type, base.getDeclaredConstructor()).newInstance();
	}
}
