/*
 * Drives the editor's preview applet through one shared PreviewFixture, which most tests reseed
 * with an edition before acting. They dispatch mouse events or call the applet's page methods,
 * then poll with await until the current view or image and isDone() reach the expected state.
 * Pixels are read either from the renderer's last frame (shown) or from the screen through a Robot
 * (screen). Other tests exercise ZoomRenderer2, ImageLoader2 and ImageNode.parseDescriptor
 * directly, some against a local HttpServer on a free port, some with ImageLoader2.loaderClass
 * swapped and set back to null in finally.
 */
package enterprise.telmenix;

import static enterprise.telmenix.PreviewFixture.*;
import static java.awt.event.MouseEvent.MOUSE_ENTERED;
import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import enterprise.handlers2.LicenseManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs of the editor's preview applet in the Preview tab, under a virtual display. */
class PreviewAppletTest {
	/**
	 * Expected outline colours at the blue view's top edge (100, 40): THIN while the pointer is on
	 * the top view only, FAT while it is over the blue view.
	 */
	static final int THIN = 0xff4400, FAT = 0x0044ff;

	/**
	 * JUnit fills this static directory once for the class, so the fixture's tiles and descriptors
	 * stay in place for every test.
	 */
	@TempDir
	static Path dir;
	/**
	 * One fixture, with its frame and command loop thread, is shared by all tests; tests reseed it
	 * rather than rebuild it, so they rely on what seed resets.
	 */
	static PreviewFixture fx;

	/**
	 * Building the fixture shows a frame and starts a daemon command loop, so it runs once; close
	 * disposes only the frame, and the daemon thread ends with the JVM.
	 */
	@BeforeAll
	static void open() throws Exception {
		fx = new PreviewFixture(dir);
	}

	@AfterAll
	static void close() {
		fx.frame.dispose();
	}

	/**
	 * The last rendered pixel at (100, 75), which lies inside the blue view's rectangle of x
	 * 50..150 and y 40..115.
	 */
	private int center() throws Exception {
		return fx.shown(W / 2, H / 2);
	}

	/**
	 * Averages two RGB colours channel by channel: masking with 0xfefefe clears each channel's low
	 * bit, so the shift cannot carry a bit into the channel below. Example: half(0x808080,
	 * 0xff4400) = 0x404040 + 0x7f2200 = 0xbf6240.
	 */
	private static int half(int source, int color) {
		return ((source & 0xfefefe) >> 1) + ((color & 0xfefefe) >> 1);
	}

	@Test
	void showsTheFirstImageOfTheExportedProjectInThePreviewTab() throws Exception {
		fx.seed(LicenseManager.EDITION_ULTIMATE);
		assertTrue(SwingUtilities.isDescendingFrom(fx.viewer, fx.panel));
		await(() -> {
			try {
				// The top view is grey across, so a point near the top centre and one at the
				// bottom right corner must both read grey once the frame is on screen; a Robot
				// failure counts as not yet.
				return fx.screen(W / 2, 20) == GREY && fx.screen(W - 2, H - 2) == GREY;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	void highlightsTheViewUnderTheMouse() throws Exception {
		fx.seed(LicenseManager.EDITION_ULTIMATE);
		fx.mouse(MOUSE_ENTERED, 10, 10);
		fx.mouse(MOUSE_MOVED, 10, 10);
		// With the pointer at (10, 10) on the top view only, the edge point carries the thin
		// outline blended twice over grey.
		assertEquals(half(half(GREY, THIN), THIN), fx.shown(100, 40));
		fx.mouse(MOUSE_MOVED, 100, 80);
		// the fat outline is three pixels wide, and its neighbour points blend the centre line once
		assertEquals(half(GREY, FAT), fx.shown(100, 40));
	}

	@Test
	void zoomsInOnClickAndOutOnASecondClickOrADoubleClick() throws Exception {
		fx.seed(LicenseManager.EDITION_ULTIMATE);
		// A press inside the blue view zooms to it and the next press zooms back out; isDone() ==
		// 1 marks the end of the transition, so pixels are read only after it.
		fx.mouse(MOUSE_ENTERED, 100, 80);
		fx.mouse(MOUSE_PRESSED, 100, 80);
		await(() -> fx.home.getCurrentView() == fx.blue && fx.viewer.isDone() == 1);
		assertEquals(BLUE, center());
		fx.mouse(MOUSE_PRESSED, 100, 80);
		await(() -> fx.home.getCurrentView() == fx.top && fx.viewer.isDone() == 1);
		assertEquals(GREY, center());
		fx.mouse(MOUSE_PRESSED, 100, 80);
		await(() -> fx.home.getCurrentView() == fx.blue && fx.viewer.isDone() == 1);
		// Two quick presses at (20, 20), on the top view outside the blue one, must also bring
		// back the top view.
		fx.mouse(MOUSE_PRESSED, 20, 20);
		fx.mouse(MOUSE_PRESSED, 20, 20);
		await(() -> fx.home.getCurrentView() == fx.top && fx.viewer.isDone() == 1);
		assertEquals(GREY, center());
	}

	@Test
	void arrowStretchesToTheNeighbourInTheEnterpriseEdition() throws Exception {
		fx.seed(LicenseManager.EDITION_ULTIMATE);
		assertTrue(fx.viewer.isEnterprise());
		AtomicBoolean between = new AtomicBoolean();
		// Samples frames while the home image is still current; grey at the left edge together
		// with green at the right edge shows that a frame held both images side by side during the
		// move.
		Thread watch = new Thread(() -> {
			while (fx.model.getCurImage() == fx.home) {
				try {
					if (fx.shown(2, 75) == GREY && fx.shown(W - 2, 75) == GREEN)
						between.set(true);
				} catch (Exception e) {
					return;
				}
				AppletUtils.sleep(5);
			}
		});
		watch.start();
		fx.mouse(MOUSE_ENTERED, 188, 75);
		fx.mouse(MOUSE_MOVED, 188, 75);
		// The point (188, 75), near the right edge at mid height, selects arrow 2, the slot seed
		// fills with the east descriptor.
		assertEquals(2, fx.home.getSelectedArrow());
		fx.mouse(MOUSE_PRESSED, 188, 75);
		await(() -> fx.model.getCurImage() == fx.east && fx.viewer.isDone() == 1);
		watch.join();
		assertTrue(between.get());
		assertEquals(GREEN, center());
	}

	@Test
	void pageScriptingMethodsDriveThePreview() throws Exception {
		fx.seed(LicenseManager.EDITION_ULTIMATE);
		fx.viewer.zoomToTag("blue");
		await(() -> fx.home.getCurrentView() == fx.blue && fx.viewer.isDone() == 1);
		assertEquals(BLUE, center());
		fx.viewer.fadeToTag("green");
		await(() -> fx.model.getCurImage() == fx.east && fx.viewer.isDone() == 1);
		assertEquals(GREEN, center());
		fx.viewer.setZoomMode(1);
		await(() -> fx.viewer.getZoomEngine().getZoomMode() == 1);
		fx.viewer.setZoomMode(0);
		// The test holds no monitor, so this is the applet's own wait method rather than
		// Object.wait, which would throw; 300 ms on, isDone() is still 0, and it returns to 1 once
		// the wait is over.
		fx.viewer.wait(800);
		AppletUtils.sleep(300);
		assertEquals(0, fx.viewer.isDone());
		await(() -> fx.viewer.isDone() == 1);
		assertEquals(0, fx.viewer.getZoomEngine().getZoomMode());

		// loadParameters reads the named descriptor, whose lines it cannot split (hidden separators)
		List<String> asked = new CopyOnWriteArrayList<>();
		// Answers any path with the five bytes view0 and records each path asked, so the test can
		// check that loadParameters fetched /tour exactly once.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(200, 5);
			exchange.getResponseBody().write("view0".getBytes());
			exchange.close();
		});
		server.start();
		try {
			// Cleared so the await below sees only what this load throws; the fixture's loop
			// catches the failure, and the zoom object stays the fixture's model.
			fx.failures.clear();
			fx.viewer.loadParameters("http://127.0.0.1:" + server.getAddress().getPort() + "/tour", 1);
			await(() -> !fx.failures.isEmpty() && fx.viewer.isDone() == 1);
			assertEquals(List.of("/tour"), asked);
			assertTrue(Arrays.stream(fx.failures.get(0).getStackTrace()).anyMatch(at -> at.getMethodName().equals("parseDescriptor")));
			assertSame(fx.model, fx.viewer.getZoomObject());
		} finally {
			server.stop(0);
		}
	}

	@Test
	void zoomModeOneKeepsEachRowInPlace() throws Exception {
		// A renderer built on its own, outside the fixture's loop: smoothBuffer holds each pixel's
		// row number, and in zoom mode 1 the centre column of the output must keep that number for
		// rows 1 to H - 2; the outer rows are not checked.
		ZoomRenderer2 renderer = new ZoomRenderer2(fx.viewer);
		renderer.setZoomMode(1);
		int[] rows = new int[W * H];
		for (int i = 0; i < rows.length; i++)
			rows[i] = i / W;
		set(renderer, "smoothBuffer", rows);
		int[] out = new int[W * H];
		renderer.render(fx.top, 512, new int[W * H], out);
		for (int y = 1; y < H - 1; y++)
			assertEquals(y, out[W / 2 + y * W] & 0xffffff);
	}

	@Test
	void standardEditionLeavesArrowsPageMethodsAndMasksOff() throws Exception {
		// In the Plus edition the blue view still decodes x = 50, but slot 2 gets no neighbour
		// URL, the arrow position selects none (-1), zoomToTag leaves the top view current after
		// 500 ms, and loadMaskImages loads nothing even with both names set.
		fx.seed(LicenseManager.EDITION_PLUS);
		assertFalse(fx.viewer.isEnterprise());
		assertEquals(50, fx.blue.getX());
		assertNull(fx.home.getNeighborURL(2));
		fx.mouse(MOUSE_ENTERED, 188, 75);
		fx.mouse(MOUSE_MOVED, 188, 75);
		assertEquals(-1, fx.home.getSelectedArrow());
		fx.viewer.zoomToTag("blue");
		AppletUtils.sleep(500);
		assertSame(fx.top, fx.home.getCurrentView());
		set(fx.model, "maskImageName", "mask.png");
		set(fx.model, "maskAlphaName", "alpha.png");
		call(fx.model, "loadMaskImages");
		assertNull(fx.model.getMaskImage());
		assertNull(fx.model.getMaskAlpha());
	}

	@Test
	void maskAndAlphaImagesShapeThePreview() throws Exception {
		fx.seed(LicenseManager.EDITION_ULTIMATE);
		// the pixels ZoomManager.loadMaskImages would get; its loader takes the hidden resource branch
		set(fx.model, "maskImage", fx.pixels(png(GREEN, GREEN)));
		set(fx.model, "maskAlpha", fx.pixels(png(0xffffff, 0)));
		call(fx.viewer, "refreshImage");
		await(() -> {
			try {
				int left = fx.screen(W / 2 - 20, 20);
				// The mask is green across and the alpha white on the left, black on the right:
				// the right side must show the mask's green, the left stay within 2 per channel of
				// grey.
				return fx.screen(W / 2 + 20, 20) == GREEN && left != GREEN && near(left, GREY);
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	void alphaWithoutMaskImageShowsTheBackColourWhereTransparent() throws Exception {
		fx.seed(LicenseManager.EDITION_ULTIMATE);
		set(fx.model, "maskAlpha", fx.pixels(png(0xffffff, 0)));
		call(fx.viewer, "refreshImage");
		await(() -> {
			try {
				// With no mask image, the right half, where alpha is 0, must show the model's back
				// colour while the left stays near grey.
				return fx.shown(W / 2 + 20, 20) == fx.model.getBackColor() && near(fx.shown(W / 2 - 20, 20), GREY);
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	void missingResourceLeavesTheBitmapEmptyAndEndsTheLoad() {
		// loaderClass is a static read by ImageLoader2 for class: paths; it is set back to null in
		// finally so later tests do not inherit it.
		ImageLoader2.loaderClass = PreviewAppletTest.class;
		try {
			Bitmap bitmap = new Bitmap("class:/missing.png");
			ImageLoader2 loader = new ImageLoader2(bitmap, null);
			loader.run();
			assertFalse(loader.isLoading());
			assertNull(bitmap.getCache());
		} finally {
			ImageLoader2.loaderClass = null;
		}
	}

	@Test
	void aLongDescriptorLineArrivingInTwoPartsIsReadAgain() throws Exception {
		// A 307-byte line ('view0_', 300 x and a newline) is sent as 200 bytes, a 300 ms pause and
		// the other 107, so the reader sees it arrive in two parts.
		byte[] line = ("view0_" + "x".repeat(300) + "\n").getBytes();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/tour", exchange -> {
			exchange.sendResponseHeaders(200, line.length);
			exchange.getResponseBody().write(line, 0, 200);
			exchange.getResponseBody().flush();
			AppletUtils.sleep(300);
			exchange.getResponseBody().write(line, 200, line.length - 200);
			exchange.close();
		});
		server.start();
		try {
			Method parse = ImageNode.class.getDeclaredMethod("parseDescriptor", String.class);
			parse.setAccessible(true);
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tour";
			// the line is read again as the first view line, where the hidden separators stop it
			InvocationTargetException e = assertThrows(InvocationTargetException.class,
					() -> parse.invoke(new ImageNode(fx.viewer, fx.model), url));
			// The cause is printed in the failure message if it is not the expected exception.
			assertTrue(e.getCause() instanceof StringIndexOutOfBoundsException, e.getCause().toString());
		} finally {
			server.stop(0);
		}
	}

	@Test
	void aPackedResourceIsReadToItsEnd() throws Exception {
		// A 10,000-byte body cycling through 0..250, deflated so the resource stream inflates it
		// in parts while it is read.
		byte[] body = new byte[10000];
		for (int i = 0; i < body.length; i++)
			body[i] = (byte) (i % 251);
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(packed)) {
			out.write(body);
		}
		// a class whose loader hands its resources out unpacked on the fly, as from an archive
		byte[] probe = Bitmap.class.getResourceAsStream("Bitmap.class").readAllBytes();
		ImageLoader2.loaderClass = new ClassLoader() {
			public InputStream getResourceAsStream(String name) {
				return new InflaterInputStream(new ByteArrayInputStream(packed.toByteArray()));
			}

			Class<?> define() {
				return defineClass(null, probe, 0, probe.length);
			}
		}.define();
		try {
			Bitmap bitmap = new Bitmap("class:/big.png");
			new ImageLoader2(bitmap, null).run();
			// The cache may be longer than the body, so only its first 10,000 bytes are compared.
			assertTrue(Arrays.equals(body, Arrays.copyOf(bitmap.getCache(), body.length)));
		} finally {
			ImageLoader2.loaderClass = null;
		}
	}

	@Test
	void aDownloadOfUnknownLengthWithoutViewerIsReadToItsEnd() throws Exception {
		byte[] body = new byte[10000];
		for (int i = 0; i < body.length; i++)
			body[i] = (byte) (i % 251);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/big.png", exchange -> {
			// A response length of 0 makes HttpServer send the body chunked with no
			// Content-Length, so the loader cannot know the size in advance.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// The loader has no viewer; its location is set directly and loadHttpFile runs on the
			// test thread.
			ImageLoader2 loader = new ImageLoader2(new Bitmap("big.png"), null);
			set(loader, "location", "http://127.0.0.1:" + server.getAddress().getPort() + "/big.png");
			loader.loadHttpFile();
			byte[] data = (byte[]) get(loader, "data");
			// Besides matching the body, data must be longer than it.
			assertTrue(Arrays.equals(body, Arrays.copyOf(data, body.length)) && data.length > body.length);
		} finally {
			server.stop(0);
		}
	}

	/**
	 * True when red, green and blue each differ by at most 2; alpha is ignored. Example: 0x818080
	 * is near 0x808080, 0x838080 is not.
	 */
	private static boolean near(int a, int b) {
		for (int shift = 0; shift < 24; shift += 8)
			if (Math.abs((a >> shift & 0xff) - (b >> shift & 0xff)) > 2)
				return false;
		return true;
	}
}
