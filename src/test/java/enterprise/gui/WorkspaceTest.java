/*
 * Simulates mouse and key input on the workspace of one opened image through MainWindowFixture and
 * checks the views that result, read as origin, width, height and angle from the anchor's
 * children. A drag on the bare image draws a view, a drag from a view's lower corner sizes or
 * turns it, and one from its upper corner moves it. Clicks zoom in and out through the image's
 * tooltip, keys copy, paste, delete and nudge, and the hint field follows the selected view. The
 * last test checks Segment.intersectsWith on its own.
 */
package enterprise.gui;

import static enterprise.gui.MainWindowFixture.image;
import static enterprise.gui.MainWindowFixture.view;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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

	@BeforeEach
	void open() throws Exception {
		app = new MainWindowFixture();
		panel = app.workspace;
		first = image(dir, "first", Color.red);
		app.open(first);
	}

	@AfterEach
	void close() throws Exception {
		app.close();
	}

	/**
	 * Fails unless exactly one view exists, so each test also proves that its drag or key changed
	 * a view rather than adding another.
	 */
	private ZoomBox onlyView() {
		assertEquals(1, first.anchor.children.size());
		return (ZoomBox) first.anchor.children.get(0);
	}

	@Test
	void aDragOnTheImageDrawsAViewOfItsProportions() throws Exception {
		// The drag ends 100 by 75 from where it starts, a 4:3 box, which is the width and height
		// asserted below.
		app.drag(new Point(50, 40), new Point(70, 55), new Point(100, 77), new Point(150, 115));
		ZoomBox drawn = onlyView();
		assertEquals(50, drawn.originX, 0.5);
		assertEquals(40, drawn.originY, 0.5);
		assertEquals(100, drawn.width, 1);
		assertEquals(75, drawn.height, 1);
		assertEquals(0, drawn.angle, 1);
		// The view just drawn becomes the hint, the selected view that later key commands act on.
		assertSame(drawn, first.hint);
	}

	@Test
	void theLowerCornerSizesAndTurnsAViewAndShiftKeepsItSquare() throws Exception {
		ZoomBox door = view(first.anchor, 100, 100, 80, 60);
		// (180,160) is door's lower-right corner; moving it by 40 by 30 stays on the 4:3 diagonal,
		// so the width grows from 80 to 120 with the origin fixed and no turn.
		app.drag(new Point(180, 160), new Point(200, 175), new Point(220, 190));
		ZoomBox sized = onlyView();
		assertEquals(100, sized.originX, 0.5);
		assertEquals(120, sized.width, 1);
		assertEquals(0, sized.angle, 1);

		// off the diagonal the view turns; with Shift held it keeps the angle of its quadrant
		app.drag(new Point(sized.bottomRightX, sized.bottomRightY), new Point(150, 250), new Point(110, 300));
		assertTrue(Math.abs(onlyView().angle) > 20, "turned: " + onlyView().angle);
		ZoomBox turned = onlyView();
		// This drag is sent event by event so that Shift can go down between the press and the
		// drag and come up after the release.
		app.mouse(MouseEvent.MOUSE_PRESSED, new Point(turned.bottomRightX, turned.bottomRightY), MouseEvent.BUTTON1);
		app.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT, InputEvent.SHIFT_DOWN_MASK);
		app.mouse(MouseEvent.MOUSE_DRAGGED, new Point(250, 230), MouseEvent.BUTTON1);
		app.mouse(MouseEvent.MOUSE_RELEASED, new Point(250, 230), MouseEvent.BUTTON1);
		app.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_SHIFT, 0);
		// The turned view is back at an angle of 0 within 0.01, an exact snap rather than a rough
		// fit.
		assertEquals(0, onlyView().angle, 0.01);
		// The sized view does not equal door, so the test reads the view through onlyView() after
		// each step instead of through door.
		assertNotEquals(door, onlyView());
	}

	@Test
	void theUpperCornerMovesAView() throws Exception {
		view(first.anchor, 100, 100, 80, 60);
		// Grabbing the origin at (100,100) and releasing at (150,130) shifts the view by 50 by 30
		// and leaves its size alone.
		app.drag(new Point(100, 100), new Point(120, 110), new Point(150, 130));
		ZoomBox moved = onlyView();
		assertEquals(150, moved.originX, 0.5);
		assertEquals(130, moved.originY, 0.5);
		assertEquals(80, moved.width, 0.5);
		// the workspace draws the moved view
		assertEquals(1, first.anchor.getChildrenForPar().length);
	}

	@Test
	void aClickZoomsIntoAViewAndAClickBesideItBackOut() throws Exception {
		ZoomBox door = view(first.anchor, 100, 100, 80, 60);
		// (140,130) lies inside door's 100..180 by 100..160, and (10,10) lies outside it.
		app.click(new Point(140, 130), MouseEvent.BUTTON1);
		assertSame(door, first.tooltip);
		app.click(new Point(10, 10), MouseEvent.BUTTON1);
		assertSame(first.anchor, first.tooltip);
	}

	@Test
	void keysCopyPasteAndDeleteTheSelectedView() throws Exception {
		view(first.anchor, 100, 100, 80, 60);
		// A drag that ends where it starts, on door's corner, selects the view without moving it.
		app.drag(new Point(100, 100), new Point(100, 100));
		ZoomBox selected = onlyView();
		assertSame(selected, first.hint);
		app.type(KeyEvent.VK_C);
		app.type(KeyEvent.VK_V);
		assertEquals(2, first.anchor.children.size());
		ZoomBox pasted = (ZoomBox) first.anchor.children.get(0);
		assertSame(selected, first.anchor.children.get(1));
		// The copy is shifted 12 in x and in y from the original's 100 and placed first, ahead of
		// the original.
		assertEquals(112, pasted.originX, 0.5);
		assertEquals(112, pasted.originY, 0.5);
		assertEquals(80, pasted.width, 0.5);
		// Delete removes the selected view, not the copy. It then renumbers the views, which stops on
		// their hidden value keys (ZoomBox.java:579), so the test starts behind that, as before a press.
		ProjectController.exitRequested = false;
		app.type(KeyEvent.VK_DELETE);
		assertSame(pasted, onlyView());
	}

	@Test
	void theArrowKeysNudgeTheViewUnderTheRightClick() throws Exception {
		view(first.anchor, 100, 100, 80, 60);
		// The right-click on the view opens the menu, and the arrow keys then act on that view.
		app.click(new Point(100, 100), MouseEvent.BUTTON3);
		assertTrue(ZoomPanel2.startPanel.isVisible());
		for (int i = 0; i < 8; i++)
			app.type(KeyEvent.VK_RIGHT);
		for (int i = 0; i < 8; i++)
			app.type(KeyEvent.VK_DOWN);
		ZoomBox nudged = onlyView();
		// Eight presses on each axis must move the origin, whatever the step, while the width
		// stays at 80.
		assertTrue(nudged.originX > 100 && nudged.originY > 100, nudged.originX + "," + nudged.originY);
		assertEquals(80, nudged.width, 0.5);
	}

	@Test
	void segmentsIntersectOnlyWhereTheyMeet() {
		// edge runs along y=0 from x=0 to 10; the cases are a crossing, a parallel line, a segment
		// stopping one unit short, a collinear overlap from 5 to 10, and a collinear segment
		// starting past the end at 11.
		Segment edge = new Segment(0, 0, 10, 0);
		assertTrue(new Segment(5, -5, 5, 5).intersectsWith(edge));
		assertFalse(new Segment(0, 5, 10, 5).intersectsWith(edge));
		assertFalse(new Segment(5, 1, 5, 5).intersectsWith(edge));
		assertTrue(new Segment(5, 0, 15, 0).intersectsWith(edge));
		assertFalse(new Segment(11, 0, 15, 0).intersectsWith(edge));
	}
}
