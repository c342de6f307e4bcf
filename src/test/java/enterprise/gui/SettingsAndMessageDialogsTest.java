package enterprise.gui;

import static org.junit.jupiter.api.Assertions.*;

import enterprise.ProjectController;
import enterprise.handlers2.LicenseManager;

import java.awt.event.KeyEvent;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/** The FTP settings, the information page shown at start, the licence check and the message boxes. */
class SettingsAndMessageDialogsTest extends DialogFixture {
	/**
	 * FTP settings: a port that is no number is refused with a message, by OK and by Enter, and the
	 * dialog stays with nothing stored; a number stores the settings and closes; cancel closes and
	 * marks the dialog closed.
	 */
	@Test
	void ftpSettingsDialogStoresTheSettings() throws Exception {
		CompletableFuture<Void> control = use(() -> new MenuPanel$27().actionPerformed(null));
		FTPSettingsDialog dialog = await(FTPSettingsDialog.class);
		JTextField host = get(dialog, "hostField");
		JTextField port = get(dialog, "portField");
		JPasswordField password = get(dialog, "passwordField");
		onEdt(() -> {
			host.setText("127.0.0.1");
			port.setText("21x");
			password.setText("secret");
		});
		press(dialog, "okButton");
		answer("OptionPane.okButtonText");
		assertTrue(dialog.isShowing());
		act(() -> dialog.dispatchEvent(new KeyEvent(dialog, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
		answer("OptionPane.okButtonText");
		assertTrue(dialog.isShowing());
		assertEquals("0", ProjectController.getProperty("")); // nothing stored

		onEdt(() -> port.setText("2121"));
		press(dialog, "okButton");
		control.get(10, TimeUnit.SECONDS);
		// host, port, path, user and password go under hidden keys: the password, stored last, stands
		assertEquals("secret", ProjectController.getProperty(""));

		ProjectController.closing = false;
		control = use(() -> new MenuPanel$27().actionPerformed(null));
		FTPSettingsDialog again = await(FTPSettingsDialog.class);
		// opened again, it shows the stored password, which OK would store as it is
		assertEquals("secret", new String(((JPasswordField) get(again, "passwordField")).getPassword()));
		press(again, "cancelButton");
		control.get(10, TimeUnit.SECONDS);
		assertTrue(ProjectController.closing);
	}

	/** The information page of every fifth start: OK marks the settings to be stored, cancel only closes. */
	@Test
	void htmlInfoDialogAnswers() throws Exception {
		ProjectController.dirtyFlag = false;
		CompletableFuture<Void> control = use(() -> new HtmlInfoDialog(ProjectController.mainFrame, "", true).show());
		press(await(HtmlInfoDialog.class), "cancelButton");
		control.get(10, TimeUnit.SECONDS);
		assertFalse(ProjectController.dirtyFlag);

		control = use(() -> new HtmlInfoDialog(ProjectController.mainFrame, "", true).show());
		press(await(HtmlInfoDialog.class), "okButton");
		control.get(10, TimeUnit.SECONDS);
		assertTrue(ProjectController.dirtyFlag);
	}

	/** The check that the registration dialog asks of each name and key refuses every licence. */
	@Test
	void everyLicenceIsRefused() {
		LicenseManager licence = new LicenseManager("1234-5678", new Vector<>(java.util.List.of("Ann")));
		assertFalse(licence.isValid("Ann", "1234-5678"));
		assertFalse(licence.isValid("Ann"));
		assertEquals(0, licence.getEdition());
	}

	/** Message boxes answer OK, CANCEL, YES or NO as the button pressed; a number is asked again until given. */
	@Test
	void messageDialogReturnsTheAnswer() throws Exception {
		int[] answers = new int[5];
		CompletableFuture<Void> control = use(() -> {
			answers[0] = MessageDialog.display(ProjectController.mainFrame, "Saved");
			answers[1] = MessageDialog.display(ProjectController.mainFrame, "Go on?", MessageDialog.OK | MessageDialog.CANCEL);
			answers[2] = MessageDialog.display(ProjectController.mainFrame, "Go on?", MessageDialog.OK | MessageDialog.CANCEL);
			answers[3] = MessageDialog.display(ProjectController.mainFrame, "Save?", MessageDialog.YES | MessageDialog.NO);
			answers[4] = MessageDialog.display(ProjectController.mainFrame, "Save?", 14, "Close");
		});
		answer("OptionPane.okButtonText");
		answer("OptionPane.okButtonText");
		answer("OptionPane.cancelButtonText");
		answer("OptionPane.yesButtonText");
		answer("OptionPane.noButtonText");
		control.get(10, TimeUnit.SECONDS);
		assertArrayEquals(new int[] { MessageDialog.OK, MessageDialog.OK, MessageDialog.CANCEL, MessageDialog.YES,
				MessageDialog.NO }, answers);

		CompletableFuture<Integer> number = CompletableFuture
				.supplyAsync(() -> MessageDialog.readInt(ProjectController.mainFrame, "Width?", "Snapshot", ""));
		for (String typed : new String[] { "wide", "640" }) {
			JOptionPane pane = awaitIn(JOptionPane.class);
			onEdt(() -> find(pane, JTextField.class, f -> true).setText(typed));
			press(button(pane, UIManager.getString("OptionPane.okButtonText")));
		}
		assertEquals(640, number.get(10, TimeUnit.SECONDS));
	}
}
