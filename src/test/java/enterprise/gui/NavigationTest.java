package enterprise.gui;

import static enterprise.gui.MainWindowFixture.control;
import static enterprise.gui.MainWindowFixture.image;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;
import enterprise.zoom.NavNode;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Path;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The navigation tab's arrow buttons (ArrowButton with ZoomButton$1) and their menus. The tab is
 * shown in the enterprise edition only (MainFrame.java:138); behind the licence gate (edition 0)
 * its panel is shown in a window of the test, and a plain click on a button is refused.
 */
class NavigationTest {

	@TempDir
	Path dir;

	MainWindowFixture app;
	ArrowButton[] buttons;
	NavNode first, right, below;

	@BeforeEach
	void open() throws Exception {
		app = new MainWindowFixture();
		first = image(dir, "first", Color.red);
		right = image(dir, "right", Color.green);
		below = image(dir, "below", Color.blue);
		first.right = right;
		right.left = first;
		first.bottom = below;
		below.top = first;
		app.open(first);
		ZoomPanel arrows = (ZoomPanel) MainWindowFixture.get(app.frame, "arrowPanel");
		SwingUtilities.invokeAndWait(() -> {
			JFrame navigation = new JFrame();
			navigation.add(arrows);
			navigation.pack();
			navigation.setVisible(true);
		});
		buttons = app.frame.getArrowButtons();
	}

	@AfterEach
	void close() throws Exception {
		app.close();
	}

	private void press(ArrowButton button, int modifiers, int clicks) {
		MainWindowFixture.send(button, new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				modifiers, 10, 10, clicks, false, modifiers == InputEvent.BUTTON3_DOWN_MASK ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
	}

	/** Opens the button's menu with a right click and picks the item that carries the listener. */
	private void pick(ArrowButton button, Class<? extends MouseListener> listener) {
		press(button, InputEvent.BUTTON3_DOWN_MASK, 1);
		assertTrue(button.menuItem.isVisible());
		AbstractButton item = control(button.menuItem, listener);
		MainWindowFixture.send(item, new MouseEvent(item, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
		assertFalse(button.menuItem.isVisible());
	}

	@Test
	void aClickOnAThumbnailIsForTheEnterpriseEdition() {
		press(buttons[1], InputEvent.BUTTON1_DOWN_MASK, 1);
		assertEquals(1, app.messages.size());
		assertSame(first, app.workspace.document);
	}

	@Test
	void aThumbnailsMenuMovesToItsImageAndBackToTheTop() {
		assertTrue(buttons[1].active);
		pick(buttons[1], ZoomPanelMenu$16.class);
		assertSame(right, app.workspace.document);
		assertSame(first, right.left);
		pick(buttons[3], ZoomPanelMenu$2.class);
		assertSame(first, app.workspace.document);
	}

	@Test
	void aThumbnailsMenuSetsAnImageAsTopAndDeletesOneAfterAsking() {
		// the menus number the thumbnails from the right (ProjectController.setAsTop, deleteImage)
		pick(buttons[0], ZoomPanelMenu$9.class);
		assertSame(right, ProjectController.currentProject.view);
		assertTrue(right.locked);
		assertFalse(first.locked);

		// the image below is no longer counted as loaded once it is deleted
		int loaded = Collections.frequency(ImageExporter.loadedUrls, below.note);
		app.answer = MessageDialog.NO;
		pick(buttons[1], ZoomPanelMenu$15.class);
		assertEquals(loaded, Collections.frequency(ImageExporter.loadedUrls, below.note));
		app.answer = MessageDialog.YES;
		pick(buttons[1], ZoomPanelMenu$15.class);
		assertEquals(loaded - 1, Collections.frequency(ImageExporter.loadedUrls, below.note));
		assertSame(right, first.right);
	}

	@Test
	void aThumbnailsMenuChangesItsImageThroughAFileChooser() throws Exception {
		app.answer = MessageDialog.YES;
		assertNotNull(MainWindowFixture.opens(JDialog.class,
				() -> pick(buttons[1], ZoomPanelMenu$1.class)));
		assertSame(right, first.right);
	}

	@Test
	void theMenusChainTheRowAndTheColumn() {
		pick(buttons[0], ZoomPanelMenu$4.class);
		assertTrue(first.horizontalChained);
		pick(buttons[1], ZoomPanelMenu$5.class);
		assertTrue(first.verticalChained);
		pick(buttons[0], ZoomPanelMenu$4.class);
		assertFalse(first.horizontalChained);
		// the current image's menu chains both ways
		pick(buttons[4], ZoomPanelMenu$3.class);
		assertTrue(first.horizontalChained && first.verticalChained);
	}

	@Test
	void aDoubleClickOnAThumbnailShowsTheWorkspaceTab() throws Exception {
		// the preview tab saves the open project, then reads the viewer's parameters by hidden marks,
		// which never ends (HtmlParameters.java:57-68), so it is chosen before the project is opened
		ProjectController.currentProject = null;
		MainFrame.tabs.setSelectedIndex(1);
		ProjectController.currentProject = first.caption;
		first.tooltip = null;
		press(buttons[1], InputEvent.BUTTON1_DOWN_MASK, 2);
		assertEquals(0, MainFrame.tabs.getSelectedIndex());
		assertSame(first.anchor, first.tooltip);
		assertTrue(app.messages.isEmpty());
	}
}
