/*
 * Builds two images linked side by side and hangs hand-made ZoomBox views under their anchors,
 * then checks how ProjectController collects, names, deletes, tiles and encodes those views.
 * Set-up makes the first image the project's, loads the project's locale properties and nests door
 * and handle on the first image and window on the second. The view helper ties each new box to its
 * parent's document, so every view belongs to the same image as its parent. The tests read and
 * change ProjectController's static state (workspace, currentProject, mainFrame), so each one
 * relies on the fixture being opened before it and closed after it.
 */
package enterprise;

import static enterprise.AppFixture.image;
import static enterprise.AppFixture.project;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import enterprise.gui.MessageDialog;
import enterprise.handlers.ImageExporter;
import enterprise.zoom.NavNode;
import enterprise.zoom.PropertyStore;
import enterprise.zoom.ZoomBox;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The views drawn on the images of an object, as the workspace and its menus edit them. */
class ViewJobsTest {

	@TempDir
	Path dir;

	AppFixture app;
	NavNode first, second;
	/**
	 * door hangs under the first image's anchor and handle under door; window hangs under the
	 * second image's anchor.
	 */
	ZoomBox door, handle, window;

	@BeforeEach
	void open() throws Exception {
		app = new AppFixture(MessageDialog.YES);
		first = image("first");
		second = image("second");
		AppFixture.right(first, second);
		project(first, dir.resolve("tour").toString());
		PropertyStore.load(ImageExporter.getProjectDir() + ProjectController.currentProject.pattern);
		// door starts at (40, 30) and is 200 wide and 150 high, on the 400 x 300 page.
		door = view(first.anchor, 40, 30, 200, 150);
		handle = view(door, 100, 100, 80, 60);
		window = view(second.anchor, 10, 10, 100, 75);
	}

	@AfterEach
	void close() {
		app.close();
	}

	/**
	 * Copies the parent's document before appending, so the new view belongs to the image its
	 * parent is on.
	 */
	private static ZoomBox view(ZoomBox parent, float x, float y, float w, float h) {
		ZoomBox view = new ZoomBox(x, y, w, h, 0);
		view.document = parent.document;
		parent.addChild(view);
		return view;
	}

	@Test
	void theViewsOfTheObjectAreCollectedThroughTheirNesting() {
		// The walk lists each parent before its children (anchor, door, handle); window is missing
		// because it is on the second image.
		Vector views = ProjectController.getViews(first, new Vector());
		assertEquals(Arrays.asList(first.anchor, door, handle), views);
		// getViewArray runs the same walk over every image, the first image's views coming before
		// the second's.
		assertEquals(Arrays.asList(first.anchor, door, handle, second.anchor, window),
				Arrays.asList(ProjectController.getViewArray()));
	}

	@Test
	void aPastedViewTakesANameNoOtherViewHas() {
		door.nameText = "door";
		handle.nameText = "door1";
		// handle, a view other than door, holds "door1", so the name is taken.
		assertTrue(ProjectController.listViews("door1", door));
		assertFalse(ProjectController.listViews("door2", door));
		// Only door itself holds "door", and the view passed in is left out of the search, so the
		// name counts as free.
		assertFalse(ProjectController.listViews("door", door));
	}

	@Test
	void theSelectedViewIsDeletedAndThenAllOfThem() {
		// hint marks the selected view, which removeView takes out and then clears.
		first.hint = door;
		ProjectController.removeView();
		assertFalse(first.anchor.children.contains(door));
		assertNull(first.hint);

		// The counter is set to 3 to prove that deleteAllViews resets it to 0 while it empties the
		// current image's anchor.
		second.counter = 3;
		ProjectController.workspace.document = second;
		ProjectController.deleteAllViews();
		assertTrue(second.anchor.children.isEmpty());
		assertEquals(0, second.counter);
	}

	@Test
	void freeZoomTilesEveryImageAndIsRemovedAgain() {
		ProjectController.currentProject.width = 200;
		ProjectController.makeFreeZoom();
		// 5 x 5 tiles on each image, hidden, numbered apart from the drawn views
		for (NavNode image : new NavNode[] { first, second }) {
			// Only hidden children count, so door on the first image and window on the second are
			// left out.
			long tiles = image.anchor.children.stream().filter(v -> ((ZoomBox) v).hidden).count();
			assertEquals(25, tiles);
		}
		// The menu's state item is switched on while free zoom is active.
		assertTrue(ProjectController.mainFrame.getMenuPanel().stateItem.getState());
		ProjectController.removeFreeZoom();
		// Only the hidden tiles are removed: door and window stay, and handle stays nested under
		// door.
		assertEquals(Arrays.asList(door), first.anchor.children);
		assertEquals(Arrays.asList(window), second.anchor.children);
		assertFalse(ProjectController.mainFrame.getMenuPanel().stateItem.getState());
	}

	@Test
	void freeZoomTilingRules() {
		// tiles overlap by a tenth and stay five pixels inside the page (400 x 300)
		ProjectController.currentProject.width = 200;
		ProjectController.makeFreeZoom();
		for (Object each : first.anchor.children) {
			ZoomBox tile = (ZoomBox) each;
			if (!tile.hidden)
				continue;
			// Each tile is 88 x 66, the same 4:3 shape as the 400 x 300 page.
			assertEquals(88, tile.width, 0.01);
			assertEquals(66, tile.height, 0.01);
			assertTrue(tile.originX >= 5 && tile.originX + tile.width <= 395);
			assertTrue(tile.originY >= 5 && tile.originY + tile.height <= 295);
		}
		// a second run adds nothing
		ProjectController.makeFreeZoom();
		// The 25 tiles plus door make 26, the same count as after the first run.
		assertEquals(26, first.anchor.children.size());
		ProjectController.removeFreeZoom();

		// a deep zoom (the image 20 times the page) splits each tile again, with a third of overlap
		ProjectController.currentProject.width = 20;
		ProjectController.makeFreeZoom();
		// The first child is a tile, so the tiles come before door in the anchor's children.
		ZoomBox tile = (ZoomBox) first.anchor.children.getFirst();
		assertTrue(tile.hidden);
		assertEquals(25, tile.children.size());
		assertEquals(106.4, tile.width, 0.01);
	}

	@Test
	void aViewsBoundsAreStoredAsACode() {
		// the licence's key: neither enterprise nor demo without a licence
		assertEquals(19, ProjectController.checkKey());
		// bounds of six digits and an angle over 100 degrees: the code's zero padding is hidden
		ZoomBox tower = view(first.anchor, 1200, 1300, 1400, 1500);
		// The angle and the view number both go into the code that createViewValues writes to
		// viewTag.
		tower.angle = -20;
		tower.setViewNum(3);
		ProjectController.createViewValues(tower, 1f);
		String digits = String.valueOf(3 * 16807 * 7 & 0xFFF);
		// 3 * 16807 * 7 = 352947, whose low twelve bits are 691 (three digits), so the tag must be
		// 33 characters long.
		assertEquals(31 + digits.length() - 1, tower.viewTag.length());
		assertTrue(tower.viewTag.charAt(0) >= 'a' && tower.viewTag.charAt(0) <= 'h');
		assertTrue(tower.viewTag.substring(1).chars().allMatch(c -> c >= 'a' && c <= 'p'));
	}
}
