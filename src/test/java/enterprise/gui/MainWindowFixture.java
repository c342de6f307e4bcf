package enterprise.gui;

import static org.mockito.Mockito.mockStatic;

import enterprise.ProjectController;
import enterprise.dbase.Database;
import enterprise.handlers.ImageExporter;
import enterprise.zoom.NavNode;
import enterprise.zoom.PropertyStore;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomSettings;
import enterprise.zoom.ZoomUtils;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.mockito.MockedStatic;

/**
 * The main window as start-up builds it, behind the licence gate (no licence: edition 0).
 *
 * Where hidden strings stop the window, the fixture starts behind them: the tool bar, the menu
 * bar, the workspace and the arrow buttons load their icons through a class of hidden name
 * (MainToolBar.java:31, MainMenuBar.java:63, ZoomPanel2.java:150, ArrowButton.java:196; the
 * thumbnails of missing neighbours at ProjectController.java:1033), so the fixture names a class
 * in its place (the icon names are hidden too, so the icons stay empty); MainFrame.buildUi stops
 * at MainFrame.java:119, before it lays out the frame, so the fixture joins the parts behind it;
 * ProjectController's constructor stops at ProjectController.java:3714, so the fixture sets what
 * it sets. Message boxes are answered by the test and counted.
 */
class MainWindowFixture implements AutoCloseable {

	final MockedStatic<MessageDialog> dialogs;
	final List<String> messages = new ArrayList<>();
	int answer = MessageDialog.OK;
	final Properties admin = new Properties();
	final MainFrame frame;
	final ZoomPanel2 workspace;

	MainWindowFixture() throws Exception {
		dialogs = mockStatic(MessageDialog.class, call -> {
			messages.add((String) call.getArgument(1));
			return answer;
		});
		ProjectController.currentProject = null;
		ProjectController.exitRequested = false;
		ProjectController.confirmExit = true;
		ProjectController.autoSync = false;
		ProjectController.chaining = false;
		ProjectController.zoomBox = null;
		ProjectController.checkEdition(new Properties());
		ProjectController.settings = new Properties();
		MainToolBar.resourceClass = MainFrame.class;
		MainMenuBar.resourceClass = MainFrame.class;
		ZoomPanel2.resourceClass = MainFrame.class;
		ArrowButton.classCache = MainFrame.class;
		setStatic(ProjectController.class, "resourceClass", MainFrame.class);
		frame = new MainFrame(ProjectController.settings, admin);
		workspace = ProjectController.workspace;
		// what ProjectController's constructor sets
		ProjectController.mainFrame = frame;
		ProjectController.configManager = MainFrame.configHandler;
		ProjectController.database = new Database();
		setStatic(ProjectController.class, "arrowButtons", frame.getArrowButtons());
		setStatic(ProjectController.class, "progressBar", frame.progressBar);
		// behind the stop in buildUi, the parts are joined as it joins them: the frame's keys, the tabs
		// (workspace, then preview; the navigation tab is the enterprise edition's), the split pane
		frame.addKeyListener(new MainFrame_KeyAdapter());
		MainFrame.tabs = new JTabbedPane();
		MainFrame.tabs.add(MainFrame.zoomPanel);
		MainFrame.tabs.add(frame.appletPanel);
		MainFrame.tabs.addChangeListener(new MainFrame_tabsStateListener(frame));
		// (the data panel stops likewise at DataPanel.java:125, before it takes its tabs)
		DataPanel data = (DataPanel) get(frame, "dataPanel");
		data.add(data.tabs);
		data.tabs.addChangeListener(new DataPanel$3(data));
		MainFrame.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, data, MainFrame.tabs);
		MainFrame.splitPane.addComponentListener(new MainFrame_SplitPane_ComponentAdapter());
		MainFrame.splitPane.setDividerLocation(200);
		frame.getContentPane().add(MainFrame.splitPane);
		frame.setSize(1000, 600);
		// the frame throws on every window event (MainFrame.java:225, TableConfigHandler.java:335), which
		// leaves the focus manager in disorder for later windows; so it does not take the focus
		frame.setFocusableWindowState(false);
		// the menu bar sets exitRequested, which has every read of a view's values renumber all views;
		// that stops on the views' hidden value keys (ZoomBox.java:579), so the fixture starts behind it
		ProjectController.exitRequested = false;
		messages.clear();
	}

	@Override
	public void close() throws Exception {
		dialogs.close();
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
		ProjectController.currentProject = null;
		MainToolBar.resourceClass = MainMenuBar.resourceClass = ZoomPanel2.resourceClass = ArrowButton.classCache = null;
		setStatic(ProjectController.class, "resourceClass", null);
		MainFrame.splitPane = null;
	}

	/** Waits until the events queued so far have been handled. */
	static void idle() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	static Object get(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The first button under the container (menus and pop-ups included) that carries a listener of the given class. */
	static AbstractButton control(Object root, Class<? extends EventListener> listener) {
		List<AbstractButton> found = new ArrayList<>();
		collect(root, found);
		for (AbstractButton button : found) {
			List<EventListener> all = new ArrayList<>(Arrays.asList(button.getActionListeners()));
			all.addAll(Arrays.asList(button.getMouseListeners()));
			for (EventListener each : all)
				if (listener.isInstance(each))
					return button;
		}
		throw new AssertionError("no control carries " + listener.getName());
	}

	private static void collect(Object node, List<AbstractButton> found) {
		if (node instanceof AbstractButton)
			found.add((AbstractButton) node);
		if (node instanceof JMenu)
			collect(((JMenu) node).getPopupMenu(), found);
		else if (node instanceof JPopupMenu)
			for (MenuElement each : ((JPopupMenu) node).getSubElements())
				collect(each, found);
		else if (node instanceof Container)
			for (Component each : ((Container) node).getComponents())
				collect(each, found);
	}

	/** Runs the action; the windows of the given type that it opens are closed, and the first is returned. */
	static <T extends Window> T opens(Class<T> type, Runnable action) throws Exception {
		List<T> seen = new java.util.concurrent.CopyOnWriteArrayList<>();
		Thread watcher = new Thread(() -> {
			while (true) {
				for (Window window : Window.getWindows())
					if (type.isInstance(window) && window.isShowing()) { // again while it shows
						if (!seen.contains(window))
							seen.add(type.cast(window));
						SwingUtilities.invokeLater(window::dispose);
					}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		watcher.setDaemon(true);
		watcher.start();
		action.run();
		for (int i = 0; i < 25 && seen.isEmpty(); i++)
			Thread.sleep(20);
		watcher.interrupt();
		return seen.isEmpty() ? null : seen.get(0);
	}

	/** Sends a synthetic event to the component, on this thread, as the event queue would. */
	static void send(Component target, AWTEvent event) {
		target.dispatchEvent(event);
	}

	/** An image of 320 x 240, left half in the given colour, loaded as the editor loads images. */
	static NavNode image(Path dir, String name, Color left) throws Exception {
		BufferedImage picture = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics g = picture.getGraphics();
		g.setColor(left);
		g.fillRect(0, 0, 160, 240);
		g.setColor(Color.white);
		g.fillRect(160, 0, 160, 240);
		File source = dir.resolve(name + ".jpg").toFile();
		ImageIO.write(picture, "jpg", source);
		NavNode node = new NavNode();
		node.image = ImageExporter.loadJPEG(source.getPath(), true);
		node.url = source.getName();
		node.note = source.getPath();
		node.value = ZoomUtils.hashSourceImage(node.image, 320, 240);
		node.size = new Dimension(320, 240);
		node.maxSize = new Dimension(320, 240);
		node.scale = 0.75f;
		node.anchor = new ZoomBox(0, 0, 320, 240, 0);
		node.anchor.document = node;
		node.tooltip = node.anchor;
		return node;
	}

	/** Opens a project whose start image is the given one, shown in the workspace. */
	ZoomSettings open(NavNode start) throws Exception {
		ZoomSettings project = new ZoomSettings();
		project.pattern = start.note;
		project.mode = "hall";
		project.name = "1";
		project.view = start;
		start.locked = true;
		start.caption = project;
		start.anchor.layout = project;
		ProjectController.currentProject = project;
		PropertyStore.load(ImageExporter.getProjectDir() + project.pattern);
		workspace.document = start;
		SwingUtilities.invokeAndWait(() -> {
			frame.setVisible(true);
			frame.validate();
			workspace.this_componentResized(null);
		});
		// as opening a project ends: the thumbnail buttons are marked loaded and show the neighbours
		for (int i = 0; i < 4; i++)
			frame.getArrowButtons()[i].setImageLoaded();
		ProjectController.showTop();
		idle();
		ProjectController.exitRequested = false;
		messages.clear();
		return project;
	}

	static ZoomBox view(ZoomBox parent, float x, float y, float w, float h) {
		ZoomBox view = new ZoomBox(x, y, w, h, 0);
		view.document = parent.document;
		view.layout = parent.layout;
		parent.addChild(view);
		return view;
	}

	// mouse and keys on the workspace, at points of the image shown

	void mouse(int id, Point at, int button) {
		Point origin = ZoomPanel2.getOrigin(workspace);
		int down = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		int modifiers = id == MouseEvent.MOUSE_RELEASED ? 0 : down;
		send(workspace, new MouseEvent(workspace, id, System.currentTimeMillis(), modifiers,
				origin.x + at.x, origin.y + at.y, 1, false, id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : button));
	}

	/** Presses at the first point, waits past the click time, drags through the others and lets go at the last. */
	void drag(Point... path) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, path[0], MouseEvent.BUTTON1);
		Thread.sleep(250);
		for (int i = 1; i < path.length; i++)
			mouse(MouseEvent.MOUSE_DRAGGED, path[i], MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, path[path.length - 1], MouseEvent.BUTTON1);
	}

	void key(int id, int code, int modifiers) {
		send(workspace, new KeyEvent(workspace, id, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	/** A press and release within the click time (200 ms); the events queued before (which may collect garbage) go first. */
	void click(Point at, int button) throws Exception {
		idle();
		mouse(MouseEvent.MOUSE_PRESSED, at, button);
		mouse(MouseEvent.MOUSE_RELEASED, at, button);
	}

	void type(int code) {
		key(KeyEvent.KEY_PRESSED, code, 0);
		key(KeyEvent.KEY_RELEASED, code, 0);
	}
}
