package enterprise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;

import enterprise.gui.DataPanel;
import enterprise.gui.MainFrame;
import enterprise.handlers.ImageExporter;
import enterprise.handlers.TableConfigHandler;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomSettings;
import enterprise.zoom.ZoomUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;

/**
 * Exports a project of two linked images with nested views, behind the licence gate: no licence
 * is given, so the edition stays 0. The main window cannot be built (its resource class names are
 * hidden), so it is a mock that holds the progress bar the export updates.
 */
class ExportManagerTest {

	@TempDir
	Path dir;

	private NavNode image(ZoomSettings project, String name, Color left, int[] borders) throws Exception {
		BufferedImage picture = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics g = picture.getGraphics();
		g.setColor(left);
		g.fillRect(0, 0, 80, 120);
		g.setColor(Color.white);
		g.fillRect(80, 0, 80, 120);
		File source = dir.resolve(name + ".jpg").toFile();
		ImageIO.write(picture, "jpg", source);

		NavNode node = new NavNode();
		node.caption = project;
		node.image = ImageExporter.loadJPEG(source.getPath(), true);
		node.url = source.getName();
		node.note = source.getPath();
		node.size = new Dimension(node.image.getWidth(), node.image.getHeight());
		node.maxSize = new Dimension(320, 240);
		node.scale = node.size.height / (float) node.size.width;
		node.value = ZoomUtils.hashSourceImage(node.image, node.size.width, node.size.height);

		ZoomBox root = new ZoomBox(0, 0, 320, 240, 0);
		ZoomBox view = new ZoomBox(40, 20, 120, 90, 15);
		ZoomBox inner = new ZoomBox(10, 10, 40, 30, 0);
		ZoomBox[] boxes = { root, view, inner };
		for (int i = 0; i < boxes.length; i++) {
			boxes[i].document = node;
			boxes[i].layout = project;
			boxes[i].borderColor = borders[i];
		}
		root.addChild(view);
		view.addChild(inner);
		node.anchor = root;
		node.tooltip = root;
		return node;
	}

	@Test
	void exportWritesThePageAndTheDescriptorsOfBothImages() throws Exception {
		// what start-up sets before the main window: the licence (none), settings, tag tables
		ProjectController.checkEdition(new Properties());
		assertFalse(ProjectController.isEnterprise() || ProjectController.isStandard() || ProjectController.isDemo());
		ProjectController.settings = new Properties();
		ProjectController.configManager = new TableConfigHandler(ProjectController.settings);
		TableConfigHandler tags = ProjectController.configManager;
		ProjectController.tableUpdater = new DataPanel(tags.objectTable, tags.imageTable, tags.viewTable);
		ProjectController.mainFrame = mock(MainFrame.class);
		ProjectController.mainFrame.progressBar = new JProgressBar();

		File template = dir.resolve("template.html").toFile();
		Files.writeString(template.toPath(), "<html><body>viewer</body></html>");
		ProjectController.currentPath = template.getPath();

		ZoomSettings project = new ZoomSettings();
		project.pattern = "tour";
		project.mode = "hall";
		project.name = "1";
		ProjectController.currentProject = project;
		NavNode first = image(project, "first", Color.red, new int[] { 0xff112233, 0xff445566, 0xff778899 });
		NavNode second = image(project, "second", Color.blue, new int[] { 0xffaabbcc, 0xffddeeff, 0xff102030 });
		first.right = second;
		second.left = first;
		first.locked = true;
		project.view = first;

		File out = dir.resolve("export").toFile();
		out.mkdirs();
		String folder = out.getPath() + File.separator;
		JProgressBar bar = new JProgressBar();
		ExportManager.saveImage(bar, project, first, project.width, folder, "", "page.html", true, true);
		ExportManager.saveImage(bar, project, second, project.width, folder, "", "page.html", true, true);

		// the start image gets the page: the template, whose viewer macro stays as it is
		assertEquals("<html><body>viewer</body></html>", Files.readString(new File(out, "page.html").toPath()));

		// each image gets its descriptor: the link to its neighbour, then its three nested views
		String firstPar = Files.readString(new File(out, "page" + first.value).toPath());
		String secondPar = Files.readString(new File(out, "page" + second.value).toPath());
		assertTrue(firstPar.contains("page" + second.value));
		assertTrue(secondPar.contains("page" + first.value));
		assertTrue(firstPar.indexOf("112233") < firstPar.indexOf("445566"));
		assertTrue(firstPar.indexOf("445566") < firstPar.indexOf("778899"));
		assertTrue(secondPar.contains("aabbcc") && secondPar.contains("ddeeff") && secondPar.contains("102030"));
		assertFalse(firstPar.contains("aabbcc"));

		// the short form has no subfolder: the images are copied into the export folder itself
		try (MockedStatic<ImageExporter> exporter = mockStatic(ImageExporter.class, CALLS_REAL_METHODS)) {
			ExportManager.saveImage(bar, project, second, project.width, folder, "page.html");
			exporter.verify(() -> ImageExporter.copyImages(folder, "page"));
		}
	}

	@Test
	void withoutATemplateTheTemporaryPageIsWrittenAroundTheViewer() throws Exception {
		ProjectController.settings = new Properties();
		ProjectController.currentPath = dir.resolve("missing.html").toString(); // the template
		ProjectController.currentProject = null;
		ZoomSettings project = new ZoomSettings();
		project.pattern = dir.resolve("tour").toString();
		project.mode = "hall";
		// the temporary folder and the page's suffix are hidden: the page is named after the image's
		// path, whose dot stands for the suffix
		NavNode first = image(project, "first.1", Color.red, new int[3]);
		first.url = first.note;
		project.view = first;
		ImageExporter.saveHTML(project.width, first, 0);
		assertTrue(Files.readString(new File(project.label).toPath()).contains(first.value));
		// an image name without a file type names the page as it stands
		first.url = "first";
		ImageExporter.saveHTML(project.width, first, 0);
		assertTrue(Files.readString(new File(project.label).toPath()).contains(first.value));
	}

	@Test
	void anImageInAFolderWithADotIsRenamedInItsFolder() throws Exception {
		// files with the hidden ending (empty here, so every file) lose their ending before loading
		File folder = dir.resolve("photos.2004").toFile();
		folder.mkdirs();
		File source = new File(folder, "first.jpg");
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", source);
		assertEquals(8, ImageExporter.loadJPEG(source.getPath(), true).getWidth());
		assertTrue(new File(folder, "first").isFile());
	}
}
