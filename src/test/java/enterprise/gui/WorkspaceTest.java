package enterprise.gui;

import static enterprise.gui.MainWindowFixture.image;
import static enterprise.gui.MainWindowFixture.view;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import enterprise.ProjectController;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomBox;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The workspace (ZoomPanel2 with ZoomPanel$1...$6): views drawn, sized, turned and moved with the mouse and keys. */
class WorkspaceTest {

	@TempDir
	Path dir;

	MainWindowFixture app;
	ZoomPanel2 panel;
	NavNode first;
	Point origin;

	@BeforeEach
	void open() throws Exception {
		app = new MainWindowFixture();
		panel = app.workspace;
		first = image(dir, "first", Color.red);
		app.open(first);
		origin = ZoomPanel2.getOrigin(panel);
	}

	@AfterEach
	void close() throws Exception {
		app.close();
	}

	private void mouse(int id, Point at, int button) {
		int down = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		int modifiers = id == MouseEvent.MOUSE_RELEASED ? 0 : down;
		MainWindowFixture.send(panel, new MouseEvent(panel, id, System.currentTimeMillis(), modifiers,
				origin.x + at.x, origin.y + at.y, 1, false, id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : button));
	}

	/** Presses at the first point, waits past the click time, drags through the others and lets go at the last. */
	private void drag(Point... path) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, path[0], MouseEvent.BUTTON1);
		Thread.sleep(250);
		for (int i = 1; i < path.length; i++)
			mouse(MouseEvent.MOUSE_DRAGGED, path[i], MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, path[path.length - 1], MouseEvent.BUTTON1);
	}

	private void key(int id, int code, int modifiers) {
		MainWindowFixture.send(panel, new KeyEvent(panel, id, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	private ZoomBox onlyView() {
		assertEquals(1, first.anchor.children.size());
		return (ZoomBox) first.anchor.children.get(0);
	}

	@Test
	void aDragOnTheImageDrawsAViewOfItsProportions() throws Exception {
		drag(new Point(50, 40), new Point(70, 55), new Point(100, 77), new Point(150, 115));
		ZoomBox drawn = onlyView();
		assertEquals(50, drawn.originX, 0.5);
		assertEquals(40, drawn.originY, 0.5);
		assertEquals(100, drawn.width, 1);
		assertEquals(75, drawn.height, 1);
		assertEquals(0, drawn.angle, 1);
		assertSame(drawn, first.hint);
	}

	@Test
	void theLowerCornerSizesAndTurnsAViewAndShiftKeepsItSquare() throws Exception {
		ZoomBox door = view(first.anchor, 100, 100, 80, 60);
		drag(new Point(180, 160), new Point(200, 175), new Point(220, 190));
		ZoomBox sized = onlyView();
		assertEquals(100, sized.originX, 0.5);
		assertEquals(120, sized.width, 1);
		assertEquals(0, sized.angle, 1);

		// off the diagonal the view turns; with Shift held it keeps the angle of its quadrant
		drag(new Point(sized.bottomRightX, sized.bottomRightY), new Point(150, 250), new Point(110, 300));
		assertTrue(Math.abs(onlyView().angle) > 20, "turned: " + onlyView().angle);
		ZoomBox turned = onlyView();
		mouse(MouseEvent.MOUSE_PRESSED, new Point(turned.bottomRightX, turned.bottomRightY), MouseEvent.BUTTON1);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT, InputEvent.SHIFT_DOWN_MASK);
		mouse(MouseEvent.MOUSE_DRAGGED, new Point(250, 230), MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_RELEASED, new Point(250, 230), MouseEvent.BUTTON1);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_SHIFT, 0);
		assertEquals(0, onlyView().angle, 0.01);
		assertNotEquals(door, onlyView());
	}

	@Test
	void theUpperCornerMovesAView() throws Exception {
		view(first.anchor, 100, 100, 80, 60);
		drag(new Point(100, 100), new Point(120, 110), new Point(150, 130));
		ZoomBox moved = onlyView();
		assertEquals(150, moved.originX, 0.5);
		assertEquals(130, moved.originY, 0.5);
		assertEquals(80, moved.width, 0.5);
		// the workspace draws the moved view
		assertEquals(1, first.anchor.getChildrenForPar().length);
	}

	private void click(Point at, int button) {
		mouse(MouseEvent.MOUSE_PRESSED, at, button);
		mouse(MouseEvent.MOUSE_RELEASED, at, button);
	}

	private void type(int code) {
		key(KeyEvent.KEY_PRESSED, code, 0);
		key(KeyEvent.KEY_RELEASED, code, 0);
	}

	@Test
	void aClickZoomsIntoAViewAndAClickBesideItBackOut() throws Exception {
		ZoomBox door = view(first.anchor, 100, 100, 80, 60);
		click(new Point(140, 130), MouseEvent.BUTTON1);
		assertSame(door, first.tooltip);
		click(new Point(10, 10), MouseEvent.BUTTON1);
		assertSame(first.anchor, first.tooltip);
	}

	@Test
	void keysCopyPasteAndDeleteTheSelectedView() throws Exception {
		view(first.anchor, 100, 100, 80, 60);
		drag(new Point(100, 100), new Point(100, 100));
		ZoomBox selected = onlyView();
		assertSame(selected, first.hint);
		type(KeyEvent.VK_C);
		type(KeyEvent.VK_V);
		assertEquals(2, first.anchor.children.size());
		ZoomBox pasted = (ZoomBox) first.anchor.children.get(0);
		assertSame(selected, first.anchor.children.get(1));
		assertEquals(112, pasted.originX, 0.5);
		assertEquals(112, pasted.originY, 0.5);
		assertEquals(80, pasted.width, 0.5);
		// Delete removes the selected view, not the copy. It then renumbers the views, which stops on
		// their hidden value keys (ZoomBox.java:579), so the test starts behind that, as before a press.
		ProjectController.exitRequested = false;
		type(KeyEvent.VK_DELETE);
		assertSame(pasted, onlyView());
	}

	@Test
	void theArrowKeysNudgeTheViewUnderTheRightClick() throws Exception {
		view(first.anchor, 100, 100, 80, 60);
		click(new Point(100, 100), MouseEvent.BUTTON3);
		assertTrue(ZoomPanel2.startPanel.isVisible());
		for (int i = 0; i < 8; i++)
			type(KeyEvent.VK_RIGHT);
		for (int i = 0; i < 8; i++)
			type(KeyEvent.VK_DOWN);
		ZoomBox nudged = onlyView();
		assertTrue(nudged.originX > 100 && nudged.originY > 100, nudged.originX + "," + nudged.originY);
		assertEquals(80, nudged.width, 0.5);
	}
}
