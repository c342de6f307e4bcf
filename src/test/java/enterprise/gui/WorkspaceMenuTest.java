/*
 * Drives the workspace's right-click menu on one opened image that holds two views, door and
 * window, through MainWindowFixture. Each step right-clicks a point to open the menu, then presses
 * an item found by its listener class through pick. Results are read from the anchor's children
 * list and from the image's tooltip, which a left click into a view sets to that view.
 */
package enterprise.gui;

import static enterprise.gui.MainWindowFixture.control;
import static enterprise.gui.MainWindowFixture.image;
import static enterprise.gui.MainWindowFixture.view;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import enterprise.ProjectController;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomBox;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Path;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The workspace's right-click menu (ZoomPanelMenu with ZoomPanelMenu$6...$14). */
class WorkspaceMenuTest {

	@TempDir
	Path dir;

	MainWindowFixture app;
	NavNode first;
	ZoomBox door, window;

	@BeforeEach
	void open() throws Exception {
		app = new MainWindowFixture();
		first = image(dir, "first", Color.red);
		app.open(first);
		// door spans 100..180 by 100..160 and window 20..60 by 20..50, so a right-click at (20,20)
		// hits only window, one at (5,5) or (200,20) hits neither, and (100,100) hits door's upper
		// corner.
		door = view(first.anchor, 100, 100, 80, 60);
		window = view(first.anchor, 20, 20, 40, 30);
	}

	@AfterEach
	void close() throws Exception {
		app.close();
	}

	/** Picks the item of the workspace's menu that carries the listener; it must be showing. */
	private void pick(Class<? extends MouseListener> listener) {
		// The item is looked up on the popup panel by the class of its mouse listener; the
		// visibility check makes a press on a menu that never opened fail with that listener's
		// name.
		AbstractButton item = control(ZoomPanel2.startPanel, listener);
		assertTrue(item.isVisible() && ZoomPanel2.startPanel.isVisible(), listener.getName());
		// Only a press is sent, with no release or click, so the item must act on the press, and
		// afterwards the menu must have hidden itself.
		MainWindowFixture.send(item, new MouseEvent(item, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
		assertFalse(ZoomPanel2.startPanel.isVisible());
	}

	@Test
	void aViewsMenuPutsItToTheBackAndFrontCopiesItAndRemovesIt() throws Exception {
		// window was added after door yet starts first in children, so the two reorder items are
		// seen by where window ends up.
		assertSame(window, first.anchor.children.get(0));
		// Each step opens the menu again, because pick requires it to close after every press.
		app.click(new Point(20, 20), MouseEvent.BUTTON3);
		pick(ZoomPanelMenu$11.class);
		assertSame(window, first.anchor.children.getLast());
		app.click(new Point(20, 20), MouseEvent.BUTTON3);
		pick(ZoomPanelMenu$10.class);
		assertSame(window, first.anchor.children.getFirst());

		// copy from the view's menu; the menu of the empty image then offers to paste it
		app.click(new Point(100, 100), MouseEvent.BUTTON3);
		pick(ZoomPanelMenu$12.class);
		app.click(new Point(200, 20), MouseEvent.BUTTON3);
		// This is the first right-click since the copy; the second test checks that the same item
		// is disabled before anything is copied.
		assertTrue(control(ZoomPanel2.startPanel, ZoomPanelMenu$13.class).isEnabled());
		pick(ZoomPanelMenu$13.class);
		assertEquals(3, first.anchor.children.size());
		ZoomBox pasted = (ZoomBox) first.anchor.children.getFirst();
		// The paste lands at the right-click's x of 200 plus 12, the same shift of 12 the keyboard
		// paste adds, keeps door's width of 80, and as the newest view sits first in children.
		assertEquals(212, pasted.originX, 0.5);
		assertEquals(80, pasted.width, 0.5);

		// remove: as with the Delete key, the renumbering behind it stops on hidden keys (ZoomBox.java:579)
		app.click(new Point(20, 20), MouseEvent.BUTTON3);
		ProjectController.exitRequested = false;
		pick(ZoomPanelMenu$14.class);
		assertFalse(first.anchor.children.contains(window));
		// Three views less window leave door and the pasted copy.
		assertEquals(2, first.anchor.children.size());
	}

	@Test
	void theImagesMenuShowsTheTopViewDeletesAllViewsAndTakesASnapshot() throws Exception {
		// (140,130) lies inside door, so the left click zooms into it, and (5,5) lies outside both
		// views, so the right-click opens the menu of the image itself.
		app.click(new Point(140, 130), MouseEvent.BUTTON1);
		assertSame(door, first.tooltip);
		app.click(new Point(5, 5), MouseEvent.BUTTON3);
		assertFalse(control(ZoomPanel2.startPanel, ZoomPanelMenu$13.class).isEnabled());
		pick(ZoomPanelMenu$6.class);
		assertSame(first.anchor, first.tooltip);

		app.click(new Point(5, 5), MouseEvent.BUTTON3);
		assertNotNull(MainWindowFixture.opens(SnapshotSaveDialog.class, () -> pick(ZoomPanelMenu$7.class)));

		// delete all views asks first
		app.answer = MessageDialog.NO;
		app.click(new Point(5, 5), MouseEvent.BUTTON3);
		pick(ZoomPanelMenu$8.class);
		// With the answer NO both views stay.
		assertEquals(2, first.anchor.children.size());
		app.answer = MessageDialog.YES;
		app.click(new Point(5, 5), MouseEvent.BUTTON3);
		ProjectController.exitRequested = false; // the renumbering stops on hidden keys (ZoomBox.java:579)
		pick(ZoomPanelMenu$8.class);
		assertTrue(first.anchor.children.isEmpty());
		// With every view gone, the tooltip stays on the anchor.
		assertSame(first.anchor, first.tooltip);
	}
}
