package enterprise.gui;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import enterprise.ProjectController;
import enterprise.dbase.Database;
import enterprise.handlers.ImageExporter;
import enterprise.handlers.TableConfigHandler;
import enterprise.zoom.NavNode;
import enterprise.zoom.PropertyStore;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.Answers;
import org.mockito.stubbing.Answer;

import sun.reflect.ReflectionFactory;

/**
 * What start-up sets behind the licence gate (no licence: edition 0), and a user's hands: a
 * control's listener runs on a thread of its own (the dialogs are modal), the dialog it opens is
 * awaited, its fields are filled and its buttons pressed on the event thread. The main window, the
 * workspace and the arrow buttons load their images through classes of hidden names and cannot be
 * built: the main window is a bare frame whose own methods do nothing, the others are mocks.
 * Each test starts afresh, with a temporary folder, and ends with its windows closed.
 */
abstract class DialogFixture {
	@TempDir
	Path dir;

	@BeforeEach
	void startUp() throws Exception {
		start();
	}

	@AfterEach
	void closeUp() {
		ProjectController.disconnect();
		closeAll();
	}

	static void start() throws Exception {
		closeAll();
		ProjectController.checkEdition(new Properties());
		ProjectController.settings = new Properties();
		// every hidden setting key is "": the tag tables read their format version there as a number
		ProjectController.settings.setProperty("", "0");
		ProjectController.keyTypes = null;
		ProjectController.pendingDefaults = null;
		ProjectController.currentPath = null;
		ProjectController.configManager = new TableConfigHandler(ProjectController.settings);
		TableConfigHandler tags = ProjectController.configManager;
		ProjectController.tableUpdater = new DataPanel(tags.objectTable, tags.imageTable, tags.viewTable);
		ProjectController.mainFrame = mainWindow();
		ProjectController.mainFrame.progressBar = new JProgressBar();
		ProjectController.workspace = mock(ZoomPanel2.class);
		ProjectController.database = new Database();
		ProjectController.currentProject = null;
		ProjectController.projectName = null;
		ProjectController.projectPath = null;
		ProjectController.confirmExit = false;
		ProjectController.createdNew = false;
		ProjectController.exitRequested = false;
		ArrowButton[] buttons = new ArrowButton[13];
		for (int i = 0; i < buttons.length; i++)
			buttons[i] = mock(ArrowButton.class);
		set(ProjectController.class, null, "arrowButtons", buttons);
		set(ProjectController.class, null, "progressBar", ProjectController.mainFrame.progressBar);
	}

	/** The main window: a frame made by JFrame's constructor alone, whose MainFrame methods do nothing. */
	private static MainFrame mainWindow() throws Exception {
		Constructor<?> bare = ReflectionFactory.getReflectionFactory()
				.newConstructorForSerialization(MainFrame.class, JFrame.class.getDeclaredConstructor());
		Answer<?> frameOnly = call -> call.getMethod().getDeclaringClass() == MainFrame.class
				? Answers.RETURNS_DEFAULTS.answer(call) : call.callRealMethod();
		return mock(MainFrame.class, withSettings().spiedInstance(bare.newInstance()).defaultAnswer(frameOnly));
	}

	/**
	 * An open project "tour" with one image and its view. The folder of the projects is hidden
	 * (empty), so a project's name is its path: the project is the folder tour in the given one.
	 */
	static ZoomSettings project(Path dir) throws Exception {
		File source = picture(dir, "first.jpg");
		ZoomSettings project = new ZoomSettings();
		project.pattern = dir.resolve("tour").toString();
		project.mode = "hall";
		NavNode node = new NavNode();
		node.caption = project;
		node.image = ImageExporter.loadJPEG(source.getPath(), true);
		node.url = source.getName();
		node.size = new Dimension(node.image.getWidth(), node.image.getHeight());
		node.maxSize = new Dimension(320, 240);
		ZoomBox root = new ZoomBox(0, 0, 320, 240, 0);
		ZoomBox view = new ZoomBox(40, 20, 120, 90, 0);
		for (ZoomBox box : new ZoomBox[] { root, view }) {
			box.document = node;
			box.layout = project;
		}
		root.addChild(view);
		node.anchor = root;
		node.tooltip = view; // the selected view
		project.view = node;
		ProjectController.currentProject = project;
		ProjectController.projectName = project.pattern;
		ProjectController.projectPath = project.mode;
		ProjectController.workspace.document = node;
		ProjectController.setCurrentImage(node.image);
		PropertyStore.load(ImageExporter.getProjectDir() + project.pattern); // as makeNewTop does
		return project;
	}

	static File picture(Path dir, String name) throws Exception {
		BufferedImage picture = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics g = picture.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 80, 120);
		File file = dir.resolve(name).toFile();
		ImageIO.write(picture, "jpg", file);
		return file;
	}

	/** Runs a control's listener as the user's click would, on its own thread. */
	static CompletableFuture<Void> use(Runnable control) {
		return CompletableFuture.runAsync(() -> {
			try {
				control.run();
			} catch (RuntimeException | Error e) {
				e.printStackTrace(); // shown when the dialog awaited does not come
				throw e;
			}
		});
	}

	/** The showing window of the given type, once a control has opened it. */
	static <T extends Window> T await(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 600; i++) { // up to 30 s
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " opened");
	}

	/** The component of the given type shown in a dialog, once a control has opened it. */
	static <T extends Component> T awaitIn(Class<T> type) throws Exception {
		for (int i = 0; i < 600; i++) { // up to 30 s
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog) {
					Component c = ((JDialog) w).getContentPane().getComponent(0);
					if (type.isInstance(c)) {
						// let the dialog's own "shown" event run first: a JOptionPane resets its value there
						Thread.sleep(100);
						SwingUtilities.invokeAndWait(() -> {
						});
						return type.cast(c);
					}
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " opened");
	}

	/** Runs an action on the event thread; returns once it is done or has opened a modal window. */
	static void act(Runnable action) throws Exception {
		SwingUtilities.invokeLater(action);
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	static void press(AbstractButton button) throws Exception {
		act(button::doClick);
	}

	/** Presses a button of the named field of a dialog. */
	static void press(Object dialog, String button) throws Exception {
		press((AbstractButton) get(dialog, button));
	}

	/** Clicks a component at the point given, as the mouse would. */
	static void click(Component c, int x, int y, int count) throws Exception {
		act(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, x,
				y, count, false, MouseEvent.BUTTON1)));
	}

	/** Fills the database and user of a connect dialog. */
	static void fill(ConnectDialog dialog, String database) throws Exception {
		JTextField name = get(dialog, "nameField");
		JTextField user = get(dialog, "userField");
		onEdt(() -> {
			name.setText(database);
			user.setText("sa");
		});
	}

	/** Connects through the connect dialog that a control has opened. */
	static void connect(String database) throws Exception {
		ConnectDialog dialog = await(ConnectDialog.class);
		fill(dialog, database);
		press(dialog, "okButton");
	}

	/** Chooses a file in an open file chooser and approves it. */
	static void choose(File file) throws Exception {
		JFileChooser chooser = awaitIn(JFileChooser.class);
		act(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		for (int i = 0; i < 250 && chooser.isShowing(); i++) // then the code after its modal loop runs
			Thread.sleep(20);
		act(() -> {
		});
	}

	/** Answers the open message box with the button of the given label key ("OptionPane.yesButtonText"...). */
	static String answer(String labelKey) throws Exception {
		JOptionPane pane = awaitIn(JOptionPane.class);
		String message = "" + pane.getMessage();
		press(button(pane, UIManager.getString(labelKey)));
		return message;
	}

	/** The button of the given text in a container. */
	static AbstractButton button(Container c, String text) {
		return find(c, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** The first component of the given type in a container that passes the test. */
	static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child)))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Closes what a test left open, which also ends the modal loops its controls wait in; on the
	 * event thread, where no dispose waits on another.
	 */
	static void closeAll() {
		CountDownLatch closed = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog)
					w.dispose();
			closed.countDown();
		});
		try {
			closed.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) throws Exception {
		return (T) field(owner.getClass(), name).get(owner);
	}

	static void set(Class<?> type, Object owner, String name, Object value) throws Exception {
		field(type, name).set(owner, value);
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		for (Class<?> c = type; c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		throw new NoSuchFieldException(name);
	}
}
