package enterprise;

import static enterprise.AppFixture.image;
import static enterprise.AppFixture.project;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import enterprise.gui.MessageDialog;
import enterprise.handlers.ImageExporter;
import enterprise.handlers.TableConfigHandler;
import enterprise.handlers.TagCatalog;
import enterprise.zoom.NavNode;
import enterprise.zoom.PropertyStore;
import enterprise.zoom.Tag;

import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tags and their values on the object, its images and their views, as the tag tables edit them. */
class TagJobsTest {

	@TempDir
	Path dir;

	AppFixture app;
	NavNode hall;
	TableConfigHandler tags;

	@BeforeEach
	void open() throws Exception {
		app = new AppFixture(MessageDialog.YES);
		hall = image("hall");
		project(hall, dir.resolve("tour").toString()).modified = true;
		PropertyStore.load(ImageExporter.getProjectDir() + ProjectController.currentProject.pattern);
		tags = ProjectController.configManager;
	}

	@AfterEach
	void close() {
		app.close();
	}

	private static HashMap value(String tag, String value) {
		HashMap map = new HashMap();
		map.put(tag, value);
		return map;
	}

	@Test
	void userTagsAreAddedToTheirTablesAndRemoved() {
		// as in the tag dialogs before a project is open
		ProjectController.currentProject = null;
		ProjectController.addUserObjectRow("Colour", "colour", "Text");
		ProjectController.addUserImageRow("Lens", "lens", "Text");
		ProjectController.addUserViewRow("Size", "size", "Number");
		assertTrue(ProjectController.isObjectTag("colour"));
		assertTrue(ProjectController.isImageTag("lens"));
		assertTrue(ProjectController.isViewTag("size"));
		// the object table: the built-in tags have hidden names, so the user tag is its first row
		assertEquals("colour", ProjectController.getTag("", 0));
		assertEquals("text", ProjectController.getType("", 0));
		assertEquals("number", tags.viewTable.getType(tags.viewTable.tags.indexOf("size")));

		ProjectController.removeUserObjectRow("colour");
		ProjectController.removeUserImageRow("lens");
		assertFalse(ProjectController.isObjectTag("colour"));
		assertFalse(tags.objectTable.tags.contains("colour"));
		assertFalse(tags.imageTable.tags.contains("lens"));
	}

	@Test
	void valuesOfUserTagsAreKeptOnTheImage() {
		ProjectController.addUserImageRow("Lens", "lens", "Text");
		ProjectController.setImageValues(value("lens", "wide"));
		assertEquals("wide", ProjectController.getImageValues().get("lens"));
		assertEquals("wide", tags.imageTable.getValueAt(tags.imageTable.tags.indexOf("lens"), 1));
		// beside an image that has no name yet
		AppFixture.right(new NavNode(), hall);
		ProjectController.setImageValues(value("lens", "narrow"));
		assertEquals("narrow", ProjectController.getImageValues().get("lens"));
	}

	@Test
	void tagsOfTheRegistryBecomeUserTags() {
		// a tag's kind is one of three hidden names, so all of them come out as object tags
		Tag colour = new Tag("", "Colour", "colour", "COLOUR");
		assertFalse(Tag.addTag(new Tag("", "Paint", "colour", "PAINT")));
		ProjectController.addLoadedUserTagsToDB(Tag.getAllTags());
		assertTrue(ProjectController.isObjectTag("colour"));
		assertTrue(Tag.removeTagByTag("colour"));
		assertFalse(Tag.getAllTags().contains(colour));
	}

	@Test
	void aColumnIsHiddenAndTheChoiceStoredWithTheProject() throws Exception {
		ProjectController.addUserObjectRow("Colour", "colour", "Text");
		Properties hidden = new Properties();
		hidden.setProperty("colour", "");
		ProjectController.storeTableDispProp(hidden);
		assertFalse(tags.objectTable.tags.contains("colour"));
		assertTrue(tags.userObjects.tags.contains("colour"));
		Properties stored = new Properties();
		try (FileInputStream in = new FileInputStream(ProjectController.currentProject.pattern)) {
			stored.load(in);
		}
		assertTrue(stored.containsKey("colour"));
	}

	@Test
	void builtInTagsBelongToTheirOwnKindAndKeepTheirNames() {
		TagCatalog.imageTagToName.put("aperture", "Aperture");
		try {
			assertTrue(ProjectController.isImageTag("aperture"));
			assertFalse(ProjectController.isObjectTag("aperture"));
			assertFalse(TagCatalog.putUserImageTagNameType("stop", "Aperture", "Text"));
		} finally {
			TagCatalog.imageTagToName.remove("aperture");
		}
	}

	@Test
	void forbiddenValues() {
		// names may hold letters and digits only
		assertTrue(ProjectController.tryForbiddenValues("hall 2"));
		assertFalse(ProjectController.tryForbiddenValues("hall2"));

		ProjectController.addUserImageRow("Lens", "lens", "Text");
		// the section sign and a doubled percent sign clear the value
		ProjectController.setImageValues(value("lens", "a\u00a7b"));
		assertEquals("", hall.getValues().get("lens"));
		ProjectController.setImageValues(value("lens", "50%%"));
		assertEquals("", hall.getValues().get("lens"));
		// quotes become acute accents
		ProjectController.setImageValues(value("lens", "it's"));
		assertEquals("it\u00b4s", hall.getValues().get("lens"));
		// line breaks are removed, or become spaces when the user says no
		ProjectController.setImageValues(value("lens", "two\nlines"));
		assertEquals("twolines", hall.getValues().get("lens"));
		app.answer(MessageDialog.NO);
		ProjectController.setImageValues(value("lens", "two\nlines"));
		assertEquals("two lines", hall.getValues().get("lens"));
	}
}
