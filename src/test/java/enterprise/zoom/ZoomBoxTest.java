/*
 * Checks ZoomBox, a rectangle with an anchor, a size and an angle: the fields derived when it is
 * built or after recalc, hit tests with a tolerance, fitting a nested box into a given pixel size,
 * deep copying with children, reordering among siblings, and numbering per NavNode. Boxes are
 * linked with addChild. Numbering goes through the shared document's counter, so boxes that are
 * numbered must first be given a document.
 */
package enterprise.zoom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** A view's geometry, its copy and its place among its siblings. */
class ZoomBoxTest {

	@Test
	void aRotatedViewKnowsItsCornersBorderAndInside() {
		// Bottom right is the anchor plus the size: 100 + 200 = 300 and 50 + 100 = 150.
		ZoomBox view = new ZoomBox(100, 50, 200, 100, 0);
		assertEquals(300, view.bottomRightX);
		assertEquals(150, view.bottomRightY);
		assertEquals(200, view.boundsWidth);
		assertTrue(view.inside(150, 100));
		assertFalse(view.inside(50, 100));
		// Point 101 is within 2 of the left edge at 100, while 150,100 is 50 from every edge.
		assertTrue(view.onBorder(101, 100, 2));
		assertFalse(view.onBorder(150, 100, 2));
		// A point within 3 of the bottom right corner counts, but the anchor corner at 100,50 does
		// not.
		assertTrue(view.onCorner(299, 149, 3));
		assertFalse(view.onCorner(100, 50, 3));

		// turned by 90 degrees about its anchor, it lies above the anchor
		view.angle = 90;
		// Changing angle alone leaves the derived fields as they were; recalc recomputes them.
		view.recalc();
		// The 200 side now points up from the anchor at y 50 with an extent of 199, so minY is 50
		// - 199 = -149.
		assertEquals(-149, view.minY);
		assertEquals(100, view.boundsWidth);
		assertEquals(199, view.boundsHeight);
		assertTrue(view.inside(150, 0));
		assertFalse(view.inside(150, 100));
	}

	@Test
	void aNestedViewIsFittedIntoTheWholeImage() {
		ZoomBox root = new ZoomBox(0, 0, 400, 300, 0);
		ZoomBox view = new ZoomBox(100, 50, 200, 100, 0);
		ZoomBox inner = new ZoomBox(50, 25, 100, 50, 30);
		root.addChild(view);
		view.addChild(inner);
		// children are placed in their parent as if it filled the whole image
		ZoomBox fitted = inner.fitToDimension(new Dimension(800, 600));
		assertEquals(250, fitted.originX, 0.01);
		assertEquals(125, fitted.originY, 0.01);
		assertEquals(100, fitted.width, 0.01);
		assertEquals(75, fitted.height, 0.01);
		assertEquals(30, fitted.angle, 0.01);
	}

	@Test
	void aCopyTakesTheNestedViewsAlong() {
		NavNode image = new NavNode();
		ZoomBox view = new ZoomBox(10, 10, 100, 80, 0);
		ZoomBox inner = new ZoomBox(5, 5, 20, 20, 0);
		view.document = image;
		inner.document = image;
		view.nameText = "door";
		view.addChild(inner);
		// Gives the view its number before copying, so the copy can be checked for the same one.
		view.getViewNum();
		ZoomBox copy = view.copy();
		assertEquals("door", copy.nameText);
		assertEquals(view.getViewNum(), copy.getViewNum());
		assertEquals(1, copy.children.size());
		assertNotSame(inner, copy.children.getFirst());
		// The copied child points to the copy as its parent, not to the original.
		assertSame(copy, ((ZoomBox) copy.children.getFirst()).parent);
		// the copy's values are its own
		copy.values.put("door", "open");
		copy.extraValues.put("door", "open");
		assertFalse(view.values.containsKey("door") || view.extraValues.containsKey("door"));
	}

	@Test
	void aViewIsBroughtToTheFrontAndSentToTheBack() {
		ZoomBox root = new ZoomBox(0, 0, 400, 300, 0);
		ZoomBox a = new ZoomBox(1, 1, 10, 10, 0), b = new ZoomBox(2, 2, 10, 10, 0), c = new ZoomBox(3, 3, 10, 10, 0);
		root.addChild(c);
		root.addChild(b);
		root.addChild(a);
		// addChild puts each new child at the front, so the list is a, b, c; moving c to the front
		// gives c, a, b, and moving it to the back gives a, b, c.
		root.setFirstInList(c, null, null, null);
		assertEquals(Arrays.asList(c, a, b), root.children);
		root.setLastInList(c, null, null, null);
		assertEquals(Arrays.asList(a, b, c), root.children);
	}

	@Test
	void viewsAreNumberedPerImageAndFreeZoomTilesApart() {
		NavNode image = new NavNode();
		ZoomBox first = new ZoomBox(1, 1, 10, 10, 0), second = new ZoomBox(2, 2, 10, 10, 0);
		ZoomBox tile = new ZoomBox(3, 3, 10, 10, 0), loaded = new ZoomBox(4, 4, 10, 10, 0);
		for (ZoomBox view : new ZoomBox[] { first, second, tile, loaded })
			view.document = image;
		tile.hidden = true;
		// The first box on a document gets 0 and the next gets 1, and asking again returns the
		// number already given.
		assertEquals(0, first.getViewNum());
		assertEquals(1, second.getViewNum());
		assertEquals(1, second.getViewNum());
		// A hidden box is numbered from 10000, apart from the visible ones.
		assertEquals(10000, tile.getViewNum());
		// a view read back keeps its number, and new ones follow it
		loaded.setViewNum(7);
		// Setting 7 moves the counter past it to 8, so the next new number does not clash.
		assertEquals(8, image.counter);
	}
}
