package enterprise;

import static enterprise.AppFixture.image;
import static enterprise.AppFixture.project;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.contains;

import enterprise.dbase.Database;
import enterprise.gui.MessageDialog;
import enterprise.handlers.ImageExporter;
import enterprise.zoom.NavNode;
import enterprise.zoom.PropertyStore;
import enterprise.zoom.ZoomSettings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Projects and their objects. The folders of the projects, their objects and the file database
 * are named by hidden strings and so lie in the working directory, joined without separators;
 * project names that are full paths keep them in the test's folder.
 */
class ProjectJobsTest {

	@TempDir
	Path dir;

	AppFixture app;

	@BeforeEach
	void open() throws Exception {
		app = new AppFixture(MessageDialog.NO);
	}

	@AfterEach
	void close() {
		app.close();
	}

	@Test
	void aNewProjectIsMadeFromItsFirstImage() throws Exception {
		// the new-project dialog's names, then makeNewTop's start
		ProjectController.projectName = dir.resolve("tour").toString();
		ProjectController.projectPath = "hall";
		PropertyStore.load(ImageExporter.getProjectDir() + ProjectController.projectName);
		ImageExporter.loadedUrls = new Vector();
		// the chooser joins its folder and file name by a hidden separator: the image as it
		// would hand it on
		File picture = dir.resolve("first.jpg").toFile();
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		// the empty sides' icons of the new image have a hidden class name
		assertThrows(NoClassDefFoundError.class,
				() -> ProjectController.loadImage(picture.getPath(), 12, picture.getName()));

		ZoomSettings project = ProjectController.currentProject;
		NavNode first = project.view;
		assertEquals(ProjectController.projectName, project.pattern);
		assertEquals("hall", project.mode);
		assertSame(first, ProjectController.workspace.document);
		assertTrue(first.locked);
		assertEquals(300, first.size.height);
		assertSame(project, first.anchor.layout);
		assertTrue(new File(ProjectController.projectName + "hall" + "first").isFile());
		// the thumbnail and the record of the image's file have their folder and suffixes hidden:
		// both lie in the working directory under the image's id, the record written last
		File record = new File(first.value);
		assertEquals(first.note, Files.readString(record.toPath()));
		record.delete();
	}

	@Test
	void theObjectsOfAProjectAreListed() throws Exception {
		// the file database is the working directory, its folder name being hidden
		assertEquals(0, ProjectController.getProjectList().length);
		File project = new File("app-jobs-list");
		try {
			new File(project, "app-jobs-list_hall").mkdirs();
			new File(project, "app-jobs-list_yard").mkdirs();
			Object[] objects = ProjectController.getObjectList(project.getName());
			java.util.Arrays.sort(objects);
			assertArrayEquals(new Object[] { "hall", "yard" }, objects);
			assertTrue(ProjectController.checkExistence(project.getName(), "YARD"));
			assertFalse(ProjectController.checkExistence(project.getName(), "roof"));
		}
		finally {
			ProjectController.removeTheseFiles("", project.getPath());
		}
	}

	@Test
	void anObjectAndThenItsProjectAreDeleted() throws Exception {
		String tour = dir.resolve("tour").toString();
		new File(tour).mkdirs();
		new File(tour + "hall").mkdirs();
		Files.writeString(Path.of(tour + "hall", "first"), "image");
		new File(tour + "yard").mkdirs();
		ProjectController.deleteThisObject(tour, "hall");
		assertFalse(new File(tour + "hall").exists());
		assertTrue(new File(tour + "yard").exists());
		ProjectController.deleteThisProject(tour);
		assertFalse(new File(tour).exists());
	}

	@Test
	void closingAnUnsavedObjectWithoutSavingRemovesItsImages() throws Exception {
		ZoomSettings project = project(image("first"), dir.resolve("tour").toString());
		new File(project.pattern).mkdirs();
		new File(project.pattern + project.mode).mkdirs();
		ProjectController.confirmExit = false;
		// "save?" is answered no; resetting the workspace ends at the start icons, of hidden class
		assertThrows(NoClassDefFoundError.class, ProjectController::closeProject);
		assertFalse(new File(project.pattern + project.mode).exists());
		assertFalse(new File(project.pattern).exists());
		assertNull(ProjectController.currentProject);
		assertTrue(ProjectController.projectClosed);
	}

	@Test
	void theLicencesObjectLimitRefusesNewObjects() {
		project(image("first"), dir.resolve("tour").toString());
		ProjectController.database = new Database();
		ProjectController.database.getConnection("jdbc:h2:mem:limit", "sa", "");
		ProjectController.database.createDefaultTables();
		ProjectController.setCountLimit(0);
		assertEquals(-1, ProjectController.saveData());
		app.dialogs.verify(() -> MessageDialog.display(any(), contains("0")));
		assertEquals(0, ProjectController.database.getCount());
		ProjectController.database.disconnect(false);
	}

	/** Of the viewer archives' version numbers, the newest is chosen (the folder and names are hidden). */
	@Test
	void theNewestViewerVersionIsChosen() throws Exception {
		Method newest = ProjectController.class.getDeclaredMethod("findLowestVersion", Vector.class);
		newest.setAccessible(true);
		assertEquals(40, newest.invoke(null, new Vector<>(List.of("12", "40", "30"))));
	}
}
