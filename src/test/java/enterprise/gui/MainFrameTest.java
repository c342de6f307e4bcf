/*
 * Drives the main window that MainWindowFixture builds. Tool bar buttons are found by the class of
 * their listener, key presses go straight to the frame's key listeners, and the tab pane and split
 * pane are worked on the event thread. Each test gets a fresh fixture in open and closes it in
 * close, and project opens a one-image project in the temporary folder for the tests that need
 * one. opens runs an action and returns the dialog of the given type that it opened, or null.
 * app.messages collects the message boxes shown.
 */
package enterprise.gui;

import static enterprise.gui.MainWindowFixture.control;
import static enterprise.gui.MainWindowFixture.image;
import static enterprise.gui.MainWindowFixture.opens;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import enterprise.ProjectController;
import enterprise.handlers2.LicenseManager;
import enterprise.zoom.NavNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The frame's tool bar (MainToolBar with ButtonPanel$N), keys (MainFrame$2), tabs (MainFrame$3) and split pane (MainFrame$1). */
class MainFrameTest {

	@TempDir
	Path dir;

	MainWindowFixture app;

	@BeforeEach
	void open() throws Exception {
		app = new MainWindowFixture();
	}

	@AfterEach
	void close() throws Exception {
		app.close();
	}

	private NavNode project() throws Exception {
		NavNode first = image(dir, "first", Color.red);
		app.open(first);
		return first;
	}

	/**
	 * The tool bar button whose action listener is of the given class.
	 */
	private AbstractButton button(Class<? extends ActionListener> listener) {
		return control(MainFrame.buttonPanel, listener);
	}

	/** Hands a key press to the frame's key listeners (MainFrame$2, and MenuPanel$4 of the menu bar). */
	private void keys(int code, int modifiers) {
		// Calling keyPressed directly skips focus and the event queue, so each listener has run by
		// the time keys returns.
		KeyEvent press = new KeyEvent(app.frame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener listener : app.frame.getKeyListeners())
			listener.keyPressed(press);
	}

	@Test
	void theNewAndOpenButtonsOpenTheirDialogs() throws Exception {
		// doClick(0) clicks without holding the button pressed.
		assertNotNull(opens(NewProjectDialog.class, () -> button(ButtonPanel$18.class).doClick(0)));
		assertNotNull(opens(OpenWorkspaceDialog.class, () -> button(ButtonPanel$15.class).doClick(0)));
	}

	@Test
	void theDatabaseAndUploadButtonsAreTheEnterpriseEditions() throws Exception {
		// Only the first of these four buttons is visible, yet none of them opens a dialog when
		// clicked. Each click adds one message, so after the button at index i there are i + 1
		// messages.
		assertTrue(button(ButtonPanel$12.class).isVisible());
		assertFalse(button(ButtonPanel_tablesButton_actionAdapter.class).isVisible());
		assertFalse(button(ButtonPanel_sqlButton_actionAdapter.class).isVisible());
		assertFalse(button(ButtonPanel$13.class).isVisible());
		Class<?>[] gated = { ButtonPanel$12.class, ButtonPanel_tablesButton_actionAdapter.class,
				ButtonPanel_sqlButton_actionAdapter.class, ButtonPanel$13.class };
		for (int i = 0; i < gated.length; i++) {
			AbstractButton each = button((Class<? extends ActionListener>) gated[i]);
			assertNull(opens(JDialog.class, () -> each.doClick(0)));
			assertEquals(i + 1, app.messages.size());
		}
	}

	@Test
	void thePreviewButtonNeedsATemplateAndThenAProject() throws Exception {
		AbstractButton preview = button(ButtonPanel$19.class);
		// With no template file the button only shows a message. Once the file exists, the click
		// goes on to the new-project dialog and a second message is shown.
		ProjectController.currentPath = dir.resolve("missing.html").toString();
		preview.doClick(0);
		assertEquals(1, app.messages.size());
		File template = dir.resolve("template.html").toFile();
		template.createNewFile();
		ProjectController.currentPath = template.getPath();
		assertNotNull(opens(NewProjectDialog.class, () -> preview.doClick(0)));
		assertEquals(2, app.messages.size());
	}

	@Test
	void theButtonsLightUpUnderTheMouse() {
		for (Component each : MainFrame.buttonPanel.getComponents()) {
			JButton button = (JButton) each;
			Icon plain = button.getIcon();
			// Entering swaps the icon for another one; leaving restores the very same instance.
			MainWindowFixture.send(button, new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
			assertNotSame(plain, button.getIcon());
			MainWindowFixture.send(button, new MouseEvent(button, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false));
			assertSame(plain, button.getIcon());
		}
	}

	@Test
	void ctrlKeysStartANewProjectOrOpenOne() throws Exception {
		assertNotNull(opens(NewProjectDialog.class, () -> keys(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK)));
		assertNotNull(opens(OpenWorkspaceDialog.class, () -> keys(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK)));
		// Without the Ctrl mask, O opens nothing.
		assertNull(opens(OpenWorkspaceDialog.class, () -> keys(KeyEvent.VK_O, 0)));
	}

	@Test
	void theAdministratorsFileDecidesWhetherCtrlTChoosesATemplate() throws Exception {
		// the file's keys are hidden (MainFrame$2.java:32-50); here its entry under the empty key
		project();
		// With an empty entry Ctrl+T opens no dialog; the value "on" makes it open one.
		app.admin.setProperty("", "");
		assertNull(opens(JDialog.class, () -> keys(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK)));
		app.admin.setProperty("", "on");
		assertNotNull(opens(JDialog.class, () -> keys(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK)));
	}

	@Test
	void theTabsSwitchBetweenTheWorkspaceAndThePreview() throws Exception {
		// The selected tab is painted PANEL_GRAY and the other LIGHT_GRAY.
		MainFrame.tabs.setSelectedIndex(1);
		assertEquals(ProjectController.PANEL_GRAY, MainFrame.tabs.getBackgroundAt(1));
		assertEquals(ProjectController.LIGHT_GRAY, MainFrame.tabs.getBackgroundAt(0));

		// back to the workspace with a project open: its image is shown whole again
		// (the preview tab saves the project first, then reads the viewer's parameters by hidden marks,
		// which never ends: HtmlParameters.java:57-68)
		NavNode first = project();
		// Clearing the selected view and marking the preview as the last tab, without selecting
		// it, sets up a return to the workspace. Switching back puts the root box in as the view,
		// resets selectedTab to 0 and shows the data panel.
		first.tooltip = null;
		app.frame.selectedTab = 1;
		MainFrame.tabs.setSelectedIndex(0);
		assertSame(first.anchor, first.tooltip);
		assertEquals(0, app.frame.selectedTab);
		assertEquals(ProjectController.PANEL_GRAY, MainFrame.tabs.getBackgroundAt(0));
		assertTrue(((Component) MainWindowFixture.get(app.frame, "dataPanel")).isVisible());
	}

	@Test
	void underTheDisabledFlagAnAppletUpdateLeavesThePreviewTabOut() throws Exception {
		LicenseManager licence = ProjectController.licenseInfo;
		// disabledFlag and licenseInfo are static, so the finally block puts both back for the
		// other tests.
		ZoomPanel2.disabledFlag = true;
		try {
			SwingUtilities.invokeAndWait(app.frame::updateApplet);
			// With the flag set, updateApplet leaves a single tab.
			assertEquals(1, MainFrame.tabs.getTabCount());
			// the enterprise edition's tabs: the workspace, then the navigation
			ProjectController.licenseInfo = mock(LicenseManager.class);
			// With edition 5 and a second tab added, updateApplet keeps both tabs.
			when(ProjectController.licenseInfo.getEdition()).thenReturn(5);
			SwingUtilities.invokeAndWait(() -> {
				MainFrame.tabs.add(new JPanel());
				app.frame.updateApplet();
			});
			assertEquals(2, MainFrame.tabs.getTabCount());
		} finally {
			ZoomPanel2.disabledFlag = false;
			ProjectController.licenseInfo = licence;
		}
	}

	@Test
	void theImageFollowsTheSizeOfTheSplitPane() throws Exception {
		project();
		assertFalse(app.workspace.interactive);
		Dimension before = app.workspace.workingSize;
		// Resized and laid out on the event thread; idle is called before the working size is read
		// again.
		SwingUtilities.invokeAndWait(() -> {
			app.frame.setSize(700, 450);
			app.frame.validate();
		});
		MainWindowFixture.idle();
		Dimension after = app.workspace.workingSize;
		assertTrue(after.width < before.width, before + " " + after);
		// The working width is the workspace's width less 10: a workspace 600 wide gives 590.
		assertEquals(app.workspace.getWidth() - 10, after.width);
	}
}
