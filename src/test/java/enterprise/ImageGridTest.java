package enterprise;

import static enterprise.AppFixture.below;
import static enterprise.AppFixture.image;
import static enterprise.AppFixture.project;
import static enterprise.AppFixture.right;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;

import enterprise.gui.FileChooserDialog;
import enterprise.gui.MessageDialog;
import enterprise.handlers.ImageExporter;
import enterprise.zoom.NavNode;
import enterprise.zoom.PropertyStore;
import enterprise.zoom.ZoomSettings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedConstruction;

/** The image grid of an object: images linked beside each other, as the arrow buttons edit it. */
class ImageGridTest {

	@TempDir
	Path dir;

	AppFixture app;
	NavNode c, top, bottom, left, right;

	@BeforeEach
	void open() throws Exception {
		app = new AppFixture(MessageDialog.YES);
		// the current image with a neighbour on each side
		c = image("c");
		top = image("t");
		bottom = image("b");
		left = image("l");
		right = image("r");
		below(top, c);
		below(c, bottom);
		right(left, c);
		right(c, right);
		project(c, dir.resolve("tour").toString());
	}

	@AfterEach
	void close() {
		app.close();
	}

	@Test
	void anImageIsAddedOnEachSideOfTheCurrentOne() throws Exception {
		// what the new-project dialog and the chooser hand on: the object's folder and the image
		ProjectController.projectName = ProjectController.currentProject.pattern;
		ProjectController.projectPath = ProjectController.currentProject.mode;
		PropertyStore.load(ImageExporter.getProjectDir() + ProjectController.projectName);
		File picture = dir.resolve("added.jpg").toFile();
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);

		for (int type = 8; type <= 11; type++) {
			NavNode current = image("current");
			current.caption = ProjectController.currentProject;
			ProjectController.workspace.document = current;
			// the new image becomes the current one; its empty sides' icons have a hidden class name
			int side = type;
			assertThrows(NoClassDefFoundError.class,
					() -> ProjectController.loadImage(picture.getPath(), side, picture.getName()));
			NavNode added = ProjectController.workspace.document;
			NavNode[] links = { current.right, current.bottom, current.left, current.top };
			NavNode[] back = { added.left, added.top, added.right, added.bottom };
			assertSame(added, links[type - 8]);
			assertSame(current, back[type - 8]);
			assertEquals(400, added.size.width);
			assertSame(ProjectController.currentProject, added.caption);
			assertSame(added, added.anchor.document);
		}
		// the image is copied into the object's folder (its suffix is hidden, so it loses its own)
		assertTrue(new File(ProjectController.projectName + "hall" + "added").isFile());
		new File(ProjectController.workspace.document.value).delete(); // its record, in the working directory
	}

	@Test
	void aFileThatFailsToLoadReplacesNoImage() throws Exception {
		ProjectController.projectName = ProjectController.currentProject.pattern;
		ProjectController.projectPath = ProjectController.currentProject.mode;
		PropertyStore.load(ImageExporter.getProjectDir() + ProjectController.projectName);
		// a file that is no image, also where the copy of the chosen one is read (the separators are hidden)
		File picture = Files.writeString(dir.resolve("small.jpg"), "no image").toFile();
		Files.copy(picture.toPath(), dir.resolve("tourhallsmall.jpg"));
		try (MockedConstruction<FileChooserDialog> choosers = mockConstruction(FileChooserDialog.class, (chooser, context) -> {
			when(chooser.showOpenDialog(any())).thenReturn(JFileChooser.APPROVE_OPTION);
			when(chooser.getSelectedFile()).thenReturn(picture);
		})) {
			ProjectController.changeImage(0);
		}
		assertSame(right, c.right);
		assertSame(c, right.left);
		assertSame(c, ProjectController.workspace.document);
	}

	@Test
	void deletingTheRightImageLinksTheOneBeyondIt() {
		NavNode beyond = image("beyond");
		right(right, beyond);
		ProjectController.deleteImage(4);
		assertSame(beyond, c.right);
		assertSame(c, beyond.left);
		assertNull(right.left);
		assertNull(right.right);
	}

	@Test
	void relinkingRules() {
		// an image with links across the deleted direction stays, after a message
		NavNode across = image("across");
		below(across, right);
		ProjectController.deleteImage(4);
		assertSame(right, c.right);
		// the start image is never deleted
		ProjectController.currentProject.view = bottom;
		bottom.locked = true;
		ProjectController.deleteImage(5);
		assertSame(bottom, c.bottom);
		// the answer "no" keeps the image
		app.answer(MessageDialog.NO);
		ProjectController.deleteImage(6);
		assertSame(left, c.left);
		// an image at the end of its row is unlinked; the empty side's icon then stops the job
		app.answer(MessageDialog.YES);
		assertThrows(NoClassDefFoundError.class, () -> ProjectController.deleteImage(7));
		assertNull(c.top);
		assertNull(top.bottom);
	}

	@Test
	void movingFollowsTheLinks() {
		// a ring of four images, each linked on every side
		NavNode a = image("a"), b = image("b"), d = image("d"), e = image("e");
		right(a, b);
		right(b, a);
		right(d, e);
		right(e, d);
		below(a, d);
		below(d, a);
		below(b, e);
		below(e, b);
		ProjectController.workspace.document = a;
		ProjectController.moveImage(1);
		assertSame(b, ProjectController.workspace.document);
		ProjectController.moveImage(2);
		assertSame(e, ProjectController.workspace.document);
		ProjectController.moveImage(3);
		assertSame(d, ProjectController.workspace.document);
		ProjectController.moveImage(0);
		assertSame(a, ProjectController.workspace.document);
	}

	@Test
	void theRightImageBecomesTheStartImage() {
		ZoomSettings project = ProjectController.currentProject;
		ProjectController.setAsTop(8);
		assertSame(right, project.view);
		assertTrue(right.locked);
		assertFalse(c.locked);
	}

	@Test
	void aRowIsChainedIntoARingAndUnchained() {
		ProjectController.chainImages(0);
		assertSame(left, right.right);
		assertSame(right, left.left);
		assertTrue(left.horizontalChained && c.horizontalChained && right.horizontalChained);
		ProjectController.chainImages(0);
		assertNull(right.right);
		assertNull(left.left);
		assertFalse(left.horizontalChained || c.horizontalChained || right.horizontalChained);
	}

	@Test
	void chainClosingRules() {
		// a closed ring is found again when a project is opened; an open column is not
		right(right, left);
		ProjectController.checkForAndCreateChains();
		assertTrue(left.horizontalChained && c.horizontalChained && right.horizontalChained);
		assertFalse(c.verticalChained || top.verticalChained);
		// a ring is not chained twice, and a lone image not at all
		assertFalse(ProjectController.chainHorisontal(c));
		assertFalse(ProjectController.chainVertical(image("alone")));
	}
}
