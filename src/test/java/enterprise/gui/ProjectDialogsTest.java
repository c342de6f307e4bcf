package enterprise.gui;

import static org.junit.jupiter.api.Assertions.*;

import enterprise.ProjectController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** The project dialogs, each opened from its menu item's listener. */
class ProjectDialogsTest extends DialogFixture {
	/**
	 * New object in the open project: the project is offered, the template and FTP buttons open
	 * their dialogs, a user tag is added, an empty object name is refused, and OK takes the names and
	 * asks for the first image.
	 */
	@Test
	void newProjectTakesTheNamesAndAsksForTheFirstImage() throws Exception {
		project(dir);
		Files.createDirectories(dir.resolve("tour"));
		File template = dir.resolve("template.html").toFile();
		Files.writeString(template.toPath(), "<html></html>");
		CompletableFuture<Void> control = use(() -> new MenuPanel$37().actionPerformed(null));
		answer("OptionPane.noButtonText"); // do not save the open project
		NewProjectDialog dialog = await(NewProjectDialog.class);
		assertEquals(ProjectController.projectName, dialog.projectBox.getSelectedItem());

		press(dialog, "templateButton");
		choose(template);
		assertEquals(template.getPath(), ProjectController.currentPath);

		press(dialog, "ftpButton");
		press(await(FTPSettingsDialog.class), "cancelButton");

		press(dialog, "tagButton");
		onEdt(() -> dialog.nameField.setText("owner"));
		press(dialog, "addTagButton");
		assertTrue(ProjectController.isObjectTag("owner"));

		press(dialog, "okButton"); // no object name yet
		assertTrue(dialog.isShowing());

		onEdt(() -> dialog.objectBox.getEditor().setItem("garden"));
		press(dialog, "okButton");
		FileChooserDialog chooser = awaitIn(FileChooserDialog.class);
		assertFalse(dialog.isShowing());
		assertEquals(dir.resolve("tour").toString(), ProjectController.projectName);
		assertEquals("garden", ProjectController.projectPath);
		assertTrue(chooser.getAccessory() instanceof ChooserListener);
		assertTrue(chooser.getFileFilter().accept(new File("a.jpg")));
		assertFalse(chooser.getFileFilter().accept(new File("notes.txt")));
		choose(picture(dir, "second.jpg"));
		control.get(10, TimeUnit.SECONDS);
	}

	/**
	 * Open: the folder of the projects is hidden, so the lists come empty and OK with nothing chosen
	 * keeps the dialog; a project and object put in the lists show the object's thumbnail, and OK
	 * hands them to openWs.
	 */
	@Test
	void openWorkspaceShowsTheThumbnailAndOpensTheChoice() throws Exception {
		String project = dir.resolve("tour").toString();
		Files.createDirectories(dir.resolve("tourhall"));
		picture(dir, "tourhall/thumb.jpg");
		CompletableFuture<Void> control = use(() -> new MenuPanel$36().actionPerformed(null));
		OpenWorkspaceDialog dialog = await(OpenWorkspaceDialog.class);
		assertEquals(0, dialog.projectCombo.getItemCount());
		press(dialog.okButton);
		assertTrue(dialog.isShowing());

		onEdt(() -> { // what the hidden folder of the projects would list
			dialog.projectCombo.addItem(project);
			dialog.objectCombo.addItem("hall");
		});
		assertNotNull(get(dialog.imagePanel, "image"));
		press(dialog.okButton);
		assertEquals(project, ProjectController.projectName);
		assertEquals("hall", ProjectController.projectPath);
		// openWs stops at ExportManager.getTop: the folder it reads (ProjectController.buildKey) joins
		// the project's name twice without separators, so there is none
		control.get(10, TimeUnit.SECONDS);
	}

	/**
	 * Made without arguments, the open and delete dialogs come with empty lists; with the disabled
	 * flag set, the delete dialog lists no project and takes the objects of the first, and Delete,
	 * with no project chosen, is refused.
	 */
	@Test
	void openAndDeleteDialogsBuildWithoutArgumentsAndUnderTheFlag() throws Exception {
		String project = Files.createDirectories(dir.resolve("tour")).toString();
		onEdt(() -> {
			assertEquals(0, new OpenWorkspaceDialog().projectCombo.getItemCount());
			assertEquals(0, new DeleteProjectDialog().projectCombo.getItemCount());
			ZoomPanel2.disabledFlag = true;
			try {
				DeleteProjectDialog flagged = new DeleteProjectDialog(null, "", false, new String[] { project });
				assertEquals(0, flagged.projectCombo.getItemCount());
				assertFalse(flagged.objectCombo.isEnabled()); // the project has no object
				flagged.deleteButton.doClick(); // no project chosen: refused
				assertTrue(new File(project).exists());
			} finally {
				ZoomPanel2.disabledFlag = false;
			}
		});
	}

	/** Delete: nothing chosen is refused; an object is deleted after Yes, the project kept after No. */
	@Test
	void deleteRemovesTheChosenObject() throws Exception {
		String project = dir.resolve("tour").toString();
		Files.createDirectories(dir.resolve("tour"));
		picture(Files.createDirectories(dir.resolve("tourhall")), "first.jpg");
		use(() -> new MenuPanel$35().actionPerformed(null));
		DeleteProjectDialog dialog = await(DeleteProjectDialog.class);
		press(dialog.deleteButton);
		assertTrue(dialog.isShowing());

		onEdt(() -> { // what the hidden folder of the projects would list
			dialog.projectCombo.addItem(project);
			dialog.objectCombo.addItem("hall");
		});
		press(dialog.deleteButton);
		answer("OptionPane.yesButtonText");
		answer("OptionPane.okButtonText");
		assertFalse(dir.resolve("tourhall").toFile().exists());
		answer("OptionPane.noButtonText"); // keep the project
		assertTrue(dir.resolve("tour").toFile().exists());
		assertNotSame(dialog, await(DeleteProjectDialog.class));
	}

	/** Snapshot: a width that is no number is refused; a number saves the sub-image as a JPEG. */
	@Test
	void snapshotSavesTheImageAtTheWidthGiven() throws Exception {
		project(dir);
		File shots = Files.createDirectories(dir.resolve("shots")).toFile();
		ZoomPanelMenu menu = new ZoomPanelMenu();
		CompletableFuture<Void> control = use(() -> new ZoomPanelMenu$7(menu).mousePressed(null));
		SnapshotSaveDialog dialog = await(SnapshotSaveDialog.class);
		onEdt(() -> dialog.amountField.setText("12a"));
		press(dialog.okButton);
		answer("OptionPane.okButtonText");
		assertEquals("", dialog.amountField.getText());

		onEdt(() -> dialog.amountField.setText("200"));
		press(dialog.okButton);
		choose(new File(shots, "snap.jpg"));
		control.get(10, TimeUnit.SECONDS);
		// the folder separator is hidden: the file lands beside the folder chosen
		BufferedImage snapshot = ImageIO.read(dir.resolve("shotssnap.jpg").toFile());
		assertEquals(200, snapshot.getWidth());
	}
}
