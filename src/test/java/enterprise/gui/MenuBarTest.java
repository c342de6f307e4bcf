/*
 * Tests the main window's menu bar: before each test MainWindowFixture builds the window and it is
 * disposed after, menu items are found by the listener class they carry and clicked. A dialog that
 * a click opens is caught by the fixture's opens, which disposes it and returns the first, and
 * message boxes are answered through app.answer and counted in app.messages. Tests that need a
 * project call project() first, which writes a red-and-white JPEG into the temporary folder and
 * opens it as the start image.
 */
package enterprise.gui;

import static enterprise.gui.MainWindowFixture.control;
import static enterprise.gui.MainWindowFixture.image;
import static enterprise.gui.MainWindowFixture.opens;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomBox;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The menu bar (MainMenuBar with MenuPanel$N), behind the licence gate (edition 0). */
class MenuBarTest {

	@TempDir
	Path dir;

	MainWindowFixture app;
	MainMenuBar menus;

	@BeforeEach
	void open() throws Exception {
		app = new MainWindowFixture();
		menus = app.frame.getMenuPanel();
	}

	@AfterEach
	void close() throws Exception {
		app.close();
	}

	private AbstractButton item(Class<? extends ActionListener> listener) {
		return control(menus, listener);
	}

	/**
	 * Asserts the item is visible first, so a hidden item fails with the listener's name; opens
	 * gives null if no window of the type shows within about 25 polls of 20 ms, which the callers'
	 * assertNotNull then reports.
	 */
	private Window click(Class<? extends ActionListener> listener, Class<? extends Window> opened) throws Exception {
		AbstractButton item = item(listener);
		assertTrue(item.isVisible(), listener.getName());
		return opens(opened, () -> item.doClick(0));
	}

	private NavNode project() throws Exception {
		NavNode first = image(dir, "first", Color.red);
		app.open(first);
		return first;
	}

	@Test
	void theFileMenuOpensTheDialogsOfNewOpenAndDelete() throws Exception {
		assertNotNull(click(MenuPanel$37.class, NewProjectDialog.class));
		assertNotNull(click(MenuPanel$36.class, OpenWorkspaceDialog.class));
		assertNotNull(click(MenuPanel$35.class, DeleteProjectDialog.class));
	}

	@Test
	void closingAChangedProjectAsksFirst() throws Exception {
		// (closing then shows the start image, whose name is hidden: ZoomPanel2.java:150)
		project();
		// With confirmExit cleared and the box answered CANCEL, closing asks exactly once and then
		// stops, so the project stays open.
		ProjectController.confirmExit = false;
		app.answer = MessageDialog.CANCEL;
		item(MenuPanel$30.class).doClick(0);
		assertEquals(1, app.messages.size());
		assertNotNull(ProjectController.currentProject);
	}

	@Test
	void theScaleItemsSetTheJpegQualityAndShowIt() throws Exception {
		// The large item sets the quality to 0.88 and the small one to 0.6, and the radio group
		// ticks only the item last clicked.
		item(MenuPanel$14.class).doClick(0);
		assertEquals(0.88f, ImageExporter.jpegQuality);
		item(MenuPanel$16.class).doClick(0);
		assertEquals(0.6f, ImageExporter.jpegQuality);
		assertTrue(menus.levelSmallItem.isSelected() && !menus.levelLargeItem.isSelected());
		// entering the scale menu ticks the item of the quality in use (with no project, the middle one)
		ImageExporter.jpegQuality = 0.88f;
		MainWindowFixture.send(menus.scaleMenu, new MouseEvent(menus.scaleMenu, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
		assertTrue(menus.levelMediumItem.isSelected());
		// With a project open, entering the menu ticks the large item for the same 0.88 quality,
		// where with no project it ticked the middle one.
		project();
		MainWindowFixture.send(menus.scaleMenu, new MouseEvent(menus.scaleMenu, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
		assertTrue(menus.levelLargeItem.isSelected() && !menus.levelSmallItem.isSelected());
	}

	@Test
	void autoSyncTilesTheImagesForFreeZoomAfterAsking() throws Exception {
		NavNode first = project();
		// Answering NO leaves the item unticked and adds no views; YES turns autoSync on and adds
		// 25 hidden child views to the start image; a third click removes them all again.
		ProjectController.currentProject.width = 200;
		app.answer = MessageDialog.NO;
		menus.stateItem.doClick(0);
		assertFalse(menus.stateItem.isSelected());
		assertTrue(first.anchor.children.isEmpty());
		app.answer = MessageDialog.YES;
		menus.stateItem.doClick(0);
		assertTrue(ProjectController.autoSync);
		assertEquals(25, first.anchor.children.stream().filter(v -> ((ZoomBox) v).hidden).count());
		menus.stateItem.doClick(0);
		assertTrue(first.anchor.children.isEmpty());
	}

	@Test
	void theSettingsMenuOpensItsDialogs() throws Exception {
		project();
		assertNotNull(click(MenuPanel$21.class, ProTableDialog.class));
		assertNotNull(click(MenuPanel$32.class, DefaultValuesDialog.class));
		assertNotNull(click(MenuPanel$25.class, CustomTableDialog.class));
		assertNotNull(click(MenuPanel$17.class, JDialog.class));
		// FTP and database settings are the enterprise edition's
		assertFalse(item(MenuPanel$27.class).isVisible());
		assertFalse(item(MenuPanel$22.class).isVisible());
	}

	@Test
	void theDataMenuWithItsSearchIsTheEnterpriseEditions() throws Exception {
		// Edition 0 puts three menus on the bar and none of them is the data menu.
		assertEquals(3, menus.getMenuCount());
		for (int i = 0; i < menus.getMenuCount(); i++)
			assertTrue(menus.getMenu(i) != MainWindowFixture.get(menus, "dataMenu"));
		// the search item, clicked where the Data menu holds it, opens the search dialog
		JMenuItem search = (JMenuItem) MainWindowFixture.get(menus, "extraItem");
		// The search item is still wired to its MenuPanel$28 listener, so clicking it directly
		// opens the search dialog even though its menu is not on the bar.
		assertSame(MenuPanel$28.class, search.getActionListeners()[0].getClass());
		assertNotNull(opens(SearchFilterDialog.class, () -> search.doClick(0)));
	}
}
