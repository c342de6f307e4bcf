/*
 * Checks three groups of settings behaviour, all held in static state. The first is
 * ProjectController's settings: values set directly, values a dialog leaves pending in keyTypes,
 * and storeSnapshotConfig writing both where PropertiesStore reads them back by the current
 * project's pattern. The second is PropertyStore's save and load round trip through a file path.
 * The third is the folder helpers of ImageExporter and ProjectController. Only the first test
 * needs an open AppFixture; every test works inside the JUnit temporary folder.
 */
package enterprise;

import static enterprise.AppFixture.image;
import static enterprise.AppFixture.project;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import enterprise.gui.MessageDialog;
import enterprise.handlers.ImageExporter;
import enterprise.handlers.PropertiesStore;
import enterprise.zoom.PropertyStore;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings, the project's stored properties and the housekeeping of folders. */
class SettingsJobsTest {

	@TempDir
	Path dir;

	@Test
	void settingsAreReadWrittenAndStoredWithTheProject() throws Exception {
		// The fixture is built with the YES answer and closed by try-with-resources, so its static
		// set-up is undone even when an assertion fails.
		try (AppFixture app = new AppFixture(MessageDialog.YES)) {
			// A current project is needed because storeSnapshotConfig writes under its pattern.
			project(image("hall"), dir.resolve("tour").toString());
			ProjectController.setProperty("host", "example.org");
			assertEquals("example.org", ProjectController.getProperty("host"));
			// values a dialog leaves pending are taken into the settings on the next read
			HashMap pending = new HashMap();
			pending.put("port", "2121");
			// keyTypes holds the pending values, which getProperty takes in before it answers.
			ProjectController.keyTypes = pending;
			assertEquals("2121", ProjectController.getProperty("port"));
			// The read sets keyTypes to null, so a pending value is taken in only once.
			assertNull(ProjectController.keyTypes);

			ProjectController.storeSnapshotConfig();
			// The stored properties are read back by the same pattern, proving that both the
			// directly set value and the formerly pending one reached the file.
			Properties stored = PropertiesStore.getInstance().loadProjectProperties(ProjectController.currentProject.pattern);
			assertEquals("example.org", stored.getProperty("host"));
			assertEquals("2121", stored.getProperty("port"));
		}
	}

	@Test
	void theLocaleSettingsOfAProjectAreSavedAndLoaded() {
		String path = dir.resolve("locale").toString();
		PropertyStore.properties = new Properties();
		PropertyStore.properties.setProperty("language", "de");
		PropertyStore.save(path);
		// Clearing the in-memory properties before loading makes the following read prove the
		// value came from the saved file.
		PropertyStore.properties = null;
		PropertyStore.load(path);
		assertEquals("de", PropertyStore.getProperty("language"));
	}

	@Test
	void foldersAreEmptiedAndRemoved() throws Exception {
		File tmp = dir.resolve("tmp").toFile();
		// mkDirs creates the missing parent folder too, and returns true on success.
		assertTrue(ImageExporter.mkDirs(new File(tmp, "tiles").getPath()));
		Files.writeString(new File(tmp, "page.html").toPath(), "x");
		Files.writeString(new File(tmp, "tiles/1.jpg").toPath(), "x");
		// the temporary folder is emptied and kept
		assertTrue(ImageExporter.cleanUpDir(tmp.getPath(), true));
		assertTrue(tmp.isDirectory());
		assertEquals(0, tmp.list().length);
		// a folder is removed with all it holds
		Files.writeString(new File(tmp, "left.jpg").toPath(), "x");
		ImageExporter.mkDirs(new File(tmp, "deep/deeper").getPath());
		// The whole tree, with its file and the nested deep/deeper folders, is removed, not only
		// the folder's top level.
		ProjectController.removeTheseFiles("tmp", tmp.getPath());
		assertFalse(tmp.exists());
		// Once the folder is gone, cleanUpDir reports failure with false.
		assertFalse(ImageExporter.cleanUpDir(tmp.getPath(), true));
	}
}
