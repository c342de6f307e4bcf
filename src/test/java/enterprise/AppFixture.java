package enterprise;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import enterprise.gui.ArrowButton;
import enterprise.gui.DataPanel;
import enterprise.gui.MainFrame;
import enterprise.gui.MainMenuBar;
import enterprise.gui.MessageDialog;
import enterprise.gui.ZoomPanel2;
import enterprise.handlers.TableConfigHandler;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomSettings;

import java.awt.Dimension;
import java.lang.reflect.Field;
import java.util.Properties;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;

import org.mockito.MockedStatic;

/**
 * The statics that start-up sets, behind the licence gate (no licence: edition 0). The main
 * window, the workspace and the arrow buttons load their images through classes of hidden name
 * and cannot be built, so they are mocks; message dialogs are answered by the test.
 */
public class AppFixture implements AutoCloseable {

	public final MockedStatic<MessageDialog> dialogs = mockStatic(MessageDialog.class);
	public final ArrowButton[] buttons = new ArrowButton[5];

	/** Opens the fixture with every question answered by the given button. */
	public AppFixture(int answer) throws Exception {
		answer(answer);
		ProjectController.checkEdition(new Properties());
		ProjectController.settings = new Properties();
		ProjectController.configManager = new TableConfigHandler(ProjectController.settings);
		TableConfigHandler tags = ProjectController.configManager;
		ProjectController.tableUpdater = new DataPanel(tags.objectTable, tags.imageTable, tags.viewTable);
		ProjectController.mainFrame = mock(MainFrame.class);
		ProjectController.mainFrame.progressBar = new JProgressBar();
		MainMenuBar menu = mock(MainMenuBar.class);
		menu.stateItem = new JCheckBoxMenuItem();
		when(ProjectController.mainFrame.getMenuPanel()).thenReturn(menu);
		MainFrame.splitPane = new JSplitPane();
		ProjectController.workspace = mock(ZoomPanel2.class);
		ProjectController.workspace.workingSize = new Dimension(400, 300);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = mock(ArrowButton.class);
			buttons[i].chainIndicator = new ArrowButton.ChainIndicator();
		}
		// the constructor takes them from the main window
		set("arrowButtons", buttons);
		set("progressBar", ProjectController.mainFrame.progressBar);
		ProjectController.exitRequested = false;
		ProjectController.currentProject = null;
		ProjectController.autoSync = false;
	}

	public void answer(int button) {
		dialogs.when(() -> MessageDialog.display(any(), any())).thenReturn(MessageDialog.OK);
		dialogs.when(() -> MessageDialog.display(any(), any(), anyInt())).thenReturn(button);
		dialogs.when(() -> MessageDialog.display(any(), any(), any(String.class))).thenReturn(MessageDialog.OK);
		dialogs.when(() -> MessageDialog.display(any(), any(), anyInt(), any())).thenReturn(button);
	}

	private static void set(String name, Object value) throws Exception {
		Field field = ProjectController.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * A project whose start image is the given one, shown in the workspace. Its name is a folder:
	 * the folders the program writes to are named by hidden strings, so they are relative to the
	 * working directory, and a project name that is a full path keeps them in that folder.
	 */
	public static ZoomSettings project(NavNode start, String folder) {
		ZoomSettings project = new ZoomSettings();
		project.pattern = folder;
		project.mode = "hall";
		project.name = "1";
		project.view = start;
		start.locked = true;
		ProjectController.currentProject = project;
		ProjectController.workspace.document = start;
		return project;
	}

	/** An image of 400 x 300 with its root view. */
	public static NavNode image(String id) {
		NavNode node = new NavNode();
		node.value = id;
		node.url = id + ".jpg";
		node.size = new Dimension(400, 300);
		node.maxSize = new Dimension(400, 300);
		node.anchor = new ZoomBox(0, 0, 400, 300, 0);
		node.anchor.document = node;
		node.tooltip = node.anchor;
		return node;
	}

	public static void right(NavNode left, NavNode right) {
		left.right = right;
		right.left = left;
	}

	public static void below(NavNode top, NavNode bottom) {
		top.bottom = bottom;
		bottom.top = top;
	}

	@Override
	public void close() {
		dialogs.close();
	}
}
