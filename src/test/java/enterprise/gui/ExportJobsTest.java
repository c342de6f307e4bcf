/*
 * Checks image export on small known pictures: a child box rendered as a tile, the effect of JPEG
 * quality on file size, a blur of a solid image, and the snapshot dialog writing the current image
 * through a mocked file chooser and reporting failed saves. halves gives a source whose colour
 * tells which half a pixel came from. ImageExporter.jpegQuality is static, so the quality test
 * sets it back to 0.75.
 */
package enterprise.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.when;

import enterprise.AppFixture;
import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;
import enterprise.images.LoadableImage;
import enterprise.zoom.NavNode;
import enterprise.zoom.ZoomBox;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;

/** Tiles of the views and snapshots of the current image, saved as JPEG files. */
class ExportJobsTest {

	@TempDir
	Path dir;

	private static final int RED = 0xffff0000, BLUE = 0xff0000ff;

	/** An image of 400 x 300, its left half red and its right half blue. */
	private static LoadableImage halves() {
		// The column is i % 400, so the first 200 columns are red: i = 450 is column 50, red, and
		// i = 650 is column 250, blue.
		int[] pixels = new int[400 * 300];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = i % 400 < 200 ? RED : BLUE;
		return new LoadableImage(pixels, 400, 300, null);
	}

	@Test
	void aViewIsRenderedAsATileAndSavedAtTheObjectsQuality() throws Exception {
		ZoomBox root = new ZoomBox(0, 0, 400, 300, 0);
		ZoomBox right = new ZoomBox(200, 0, 200, 150, 0);
		root.addChild(right);
		// The right child spans x 200 to 400 and y 0 to 150 of the source, all blue. Asked for
		// 100, the 200 x 150 view comes out 75 high (150 × 100 / 200), its ratio kept.
		BufferedImage tile = right.createSubImage(halves(), 100, 1f, 0);
		assertEquals(75, tile.getHeight());
		assertEquals(BLUE, tile.getRGB(10, 10));
		assertEquals(BLUE, tile.getRGB(90, 60));

		// the quality chosen in the menu for the object: 0.6, 0.75 or 0.88
		BufferedImage noise = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
		// A fixed seed makes the noise, and so the file sizes, the same on each run. Noise
		// compresses badly, so the quality shows plainly in the file length.
		Random random = new Random(1);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 150; y++)
				noise.setRGB(x, y, random.nextInt());
		File low = dir.resolve("low.jpg").toFile(), high = dir.resolve("high.jpg").toFile();
		ImageExporter.jpegQuality = 0.6f;
		ImageExporter.saveJPEG(noise, low.getPath());
		ImageExporter.jpegQuality = 0.88f;
		ImageExporter.saveJPEG(noise, high.getPath());
		// Restores the shared static quality for the other tests.
		ImageExporter.jpegQuality = 0.75f;
		assertTrue(low.length() < high.length());
		assertEquals(200, ImageIO.read(low).getWidth());
	}

	@Test
	void aBlurredImageKeepsItsAlpha() throws Exception {
		ProjectController.mainFrame = mock(MainFrame.class);
		// The frame is a mock; this stub gives it the real default toolkit for any call the blur
		// makes for the frame's toolkit.
		when(ProjectController.mainFrame.getToolkit()).thenReturn(Toolkit.getDefaultToolkit());
		BufferedImage red = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 16; i++)
			red.setRGB(i % 4, i / 4, RED);
		int[] pixels = new int[16];
		// With a scan size of 4 the pixels fill row by row, so index 5 is the inner pixel (1, 1).
		// Comparing it with opaque RED checks colour and alpha together.
		new PixelGrabber(ImageExporter.blurImage(red, 4, 4), 0, 0, 4, 4, pixels, 0, 4).grabPixels();
		assertEquals(RED, pixels[5]);
	}

	@Test
	void theCurrentViewIsSavedAsASnapshot() throws Exception {
		// The fixture answers message boxes with YES and records MessageDialog.display calls in
		// app.dialogs.
		try (AppFixture app = new AppFixture(MessageDialog.YES)) {
			NavNode hall = AppFixture.image("hall");
			AppFixture.project(hall, dir.resolve("tour").toString());
			ProjectController.setCurrentImage(halves());
			File chosen = dir.resolve("shots").resolve("hall.jpg").toFile();
			// Every JFileChooser built inside this block is a mock that approves and returns the
			// chosen file, so no window opens.
			try (MockedConstruction<JFileChooser> choosers = mockConstruction(JFileChooser.class, (chooser, context) -> {
				when(chooser.showDialog(any(), any())).thenReturn(JFileChooser.APPROVE_OPTION);
				when(chooser.getSelectedFile()).thenReturn(chosen);
			})) {
				SnapshotSaveDialog dialog = new SnapshotSaveDialog(null, "", true);
				// An amount of 200 on the 400 x 300 current image gives a 200 x 150 snapshot.
				dialog.amountField.setText("200");
				dialog.okButton.doClick();
			}
			// the chooser's folder and the file name are joined by a hidden separator
			BufferedImage shot = ImageIO.read(new File(chosen.getParent() + chosen.getName()));
			assertEquals(200, shot.getWidth());
			assertEquals(150, shot.getHeight());
			// x = 50 maps to source column 100, in the red half, and x = 150 maps to column 300,
			// in the blue half. JPEG shifts colours slightly, so the channels are checked against
			// bounds rather than for equality.
			int left = shot.getRGB(50, 75), right = shot.getRGB(150, 75);
			assertTrue((left >> 16 & 0xff) > 200 && (left & 0xff) < 50);
			assertTrue((right & 0xff) > 200 && (right >> 16 & 0xff) < 50);

			// saved again over it, then as a new file, on a full disk: the old snapshot stays and each
			// failure is shown
			long length = new File(chosen.getParent() + chosen.getName()).length();
			for (File target : new File[] { chosen, dir.resolve("shots").resolve("yard.jpg").toFile() })
				try (MockedConstruction<JFileChooser> choosers = mockConstruction(JFileChooser.class, (chooser, context) -> {
					when(chooser.showDialog(any(), any())).thenReturn(JFileChooser.APPROVE_OPTION);
					when(chooser.getSelectedFile()).thenReturn(target);
				}); MockedStatic<ImageExporter> exporter = mockStatic(ImageExporter.class, CALLS_REAL_METHODS)) {
					exporter.when(() -> ImageExporter.saveJPEG(any(), any())).thenThrow(new IOException("disk full"));
					SnapshotSaveDialog dialog = new SnapshotSaveDialog(null, "", true);
					dialog.amountField.setText("200");
					dialog.okButton.doClick();
				}
			// The unchanged length shows that the failed save over the old file left it whole.
			assertEquals(length, new File(chosen.getParent() + chosen.getName()).length());
			// One message for each failed target, each naming the cause.
			app.dialogs.verify(() -> MessageDialog.display(any(), contains("disk full"), eq(1), any()), times(2));
		}
	}
}
