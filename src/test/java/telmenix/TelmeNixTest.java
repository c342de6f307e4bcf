package telmenix;

import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static java.awt.event.MouseEvent.MOUSE_ENTERED;
import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telmenix.ViewerFixture.*;

/** The viewer's jobs, under a virtual display, from behind the hidden strings that stop them. */
class TelmeNixTest {
    @TempDir
    static Path dir;
    static ViewerFixture fx;

    @BeforeAll
    static void open() throws Exception {
        fx = new ViewerFixture(dir);
    }

    private int center() {
        return pixel(fx.gfx.getSourcePixels(), W / 2, H / 2);
    }

    @Test
    void showsTheStartImageWithTheUnregisteredMarks() throws Exception {
        fx.seed(13);
        Robot robot = new Robot();
        Point at = fx.viewer.getLocationOnScreen();
        await(() -> robot.getPixelColor(at.x + 100, at.y + 20).getRGB() == (0xff000000 | GREY));
        Color mark = robot.getPixelColor(at.x + 40, at.y + 30);
        assertTrue(mark.getRed() > 200 && mark.getBlue() < 64, mark.toString());
    }

    @Test
    void highlightsTheViewUnderTheMouse() throws Exception {
        fx.seed(13);
        fx.mouse(MOUSE_ENTERED, 10, 10);
        fx.mouse(MOUSE_MOVED, 10, 10);
        int thin = fx.blue.getHighlightColor();
        assertEquals(half(half(GREY, thin), thin), pixel(fx.gfx.getOutputPixels(), 100, 40));
        fx.mouse(MOUSE_MOVED, 100, 80);
        // the fat outline is drawn three pixels wide, and each pixel is blended once
        assertEquals(half(GREY, fx.blue.getColor()), pixel(fx.gfx.getOutputPixels(), 100, 40));
    }

    private static int half(int source, int color) {
        return ((source & 0xfefefe) >> 1) + ((color & 0xfefefe) >> 1);
    }

    @Test
    void zoomsInOnClickAndOutAgain() throws Exception {
        fx.seed(13);
        fx.mouse(MOUSE_ENTERED, 100, 80);
        fx.mouse(MOUSE_PRESSED, 100, 80);
        await(() -> fx.home.getFirstPage() == fx.blue && fx.viewer.isDone() == 1);
        assertEquals(BLUE, center());
        fx.mouse(MOUSE_PRESSED, 100, 80);
        await(() -> fx.home.getFirstPage() == fx.top && fx.viewer.isDone() == 1);
        assertEquals(GREY, center());
    }

    @Test
    void arrowSqueezesToTheNeighbourInTheEnterpriseEdition() throws Exception {
        fx.seed(13);
        assertTrue(fx.viewer.isEnterprise());
        AtomicBoolean between = new AtomicBoolean();
        Thread watch = new Thread(() -> {
            while (fx.model.getStartNode() == fx.home) {
                int[] out = fx.gfx.getOutputPixels();
                if (pixel(out, 2, 75) == GREY && pixel(out, W - 2, 75) == GREEN)
                    between.set(true);
                ViewerUtils.pause(5);
            }
        });
        watch.start();
        fx.mouse(MOUSE_ENTERED, 188, 75);
        fx.mouse(MOUSE_MOVED, 188, 75);
        assertEquals(2, fx.home.getIndex());
        fx.mouse(MOUSE_PRESSED, 188, 75);
        await(() -> fx.model.getStartNode() == fx.east && fx.viewer.isDone() == 1);
        watch.join();
        assertTrue(between.get());
        assertEquals(GREEN, center());
    }

    @Test
    void statusTextAndLinkReachTheContext() throws Exception {
        fx.seed(13);
        fx.mouse(MOUSE_ENTERED, 100, 80);
        fx.mouse(MOUSE_MOVED, 100, 80);
        assertTrue(statuses.contains("Blue area"));
        fx.mouse(MOUSE_PRESSED, 100, 80);
        await(() -> documents.contains("http://example.org/blue _blank"));
        await(() -> fx.home.getFirstPage() == fx.blue && fx.viewer.isDone() == 1);
    }

    @Test
    void pageScriptingMethodsDriveTheViewer() throws Exception {
        fx.seed(13);
        fx.viewer.zoomToTag("blue");
        await(() -> fx.home.getFirstPage() == fx.blue && fx.viewer.isDone() == 1);
        fx.viewer.fadeToTag("green");
        await(() -> fx.model.getStartNode() == fx.east && fx.viewer.isDone() == 1);
        assertEquals(GREEN, center());
        fx.viewer.setZoomMode(1);
        await(() -> fx.viewer.getZoomEngine().getPhase() == 1);
        fx.viewer.setZoomMode(0);
        fx.viewer.wait(800);
        ViewerUtils.pause(300);
        assertEquals(0, fx.viewer.isDone());
        await(() -> fx.viewer.isDone() == 1);
    }

    @Test
    void standardEditionLeavesThePageMethodsOff() throws Exception {
        fx.seed(19);
        assertTrue(!fx.viewer.isEnterprise());
        assertEquals(50, fx.blue.getCenterX());
        fx.viewer.zoomToTag("blue");
        ViewerUtils.pause(500);
        assertSame(fx.top, fx.home.getFirstPage());
        fx.seed(13);
    }

    @Test
    void zoomModeOneKeepsEachRowInPlace() throws Exception {
        ZoomRenderer renderer = new ZoomRenderer(fx.viewer);
        renderer.setPhase(1);
        int[] rows = new int[W * H];
        for (int i = 0; i < rows.length; i++)
            rows[i] = i / W;
        set(renderer, "pixels", rows);
        int[] out = new int[W * H];
        renderer.renderFrame(fx.top, 512, new int[W * H], out);
        for (int y = 1; y < H - 1; y++)
            assertEquals(y, pixel(out, W / 2, y));
    }

    @Test
    void progressOverlayShowsWhileAnImageLoads() throws Exception {
        fx.seed(13);
        set(fx.gfx, "overlayPixels", new int[64 * 32]);
        set(fx.gfx, "overlaySize", new Dimension(64, 32));
        byte[] image = png(GREEN);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/slow.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            OutputStream out = exchange.getResponseBody();
            out.write(image, 0, image.length / 2);
            out.flush();
            ViewerUtils.pause(2500);
            out.write(image, image.length / 2, image.length - image.length / 2);
            out.close();
        });
        server.start();
        try {
            ResourceLoader loader = new ResourceLoader("http://127.0.0.1:" + server.getAddress().getPort() + "/slow.png", fx.gfx);
            Thread load = new Thread(() -> call(loader, "downloadUrl"));
            load.start();
            // the overlay sits centred 8 pixels above the bottom; its bar fills rows 18-24 from x 6 to 56
            int[] frame = (int[]) get(fx.gfx, "frameBuffer");
            int x = (W - 64) / 2, y = H - 8 - 32;
            await(() -> pixel(frame, x + 10, y + 20) == 0xffffff && pixel(frame, x + 50, y + 20) == 0);
            load.join();
            ((Thread) get(loader, "pollerThread")).join(1000);
            assertNotNull(get(loader, "data"));
            fx.gfx.redraw();
            assertEquals(GREY, pixel(frame, x + 10, y + 20));
        } finally {
            server.stop(0);
            set(fx.gfx, "overlayPixels", null);
        }
    }

    @Test
    void aPackedResourceIsReadToItsEnd() throws Exception {
        byte[] body = new byte[10000];
        for (int i = 0; i < body.length; i++)
            body[i] = (byte) (i % 251);
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(packed)) {
            out.write(body);
        }
        // a class whose loader hands its resources out unpacked on the fly, as from an archive
        byte[] probe = QueueNode.class.getResourceAsStream("QueueNode.class").readAllBytes();
        ResourceLoader.cls = new ClassLoader() {
            public InputStream getResourceAsStream(String name) {
                return new InflaterInputStream(new ByteArrayInputStream(packed.toByteArray()));
            }

            Class<?> define() {
                return defineClass(null, probe, 0, probe.length);
            }
        }.define();
        try {
            byte[] data = new ResourceLoader("class:/big.png", null).awaitData(true);
            assertTrue(Arrays.equals(body, Arrays.copyOf(data, body.length)));
        } finally {
            ResourceLoader.cls = null;
        }
    }

    @Test
    void aDownloadOfUnknownLengthWithoutRendererIsReadToItsEnd() throws Exception {
        byte[] body = new byte[10000];
        for (int i = 0; i < body.length; i++)
            body[i] = (byte) (i % 251);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/big.png", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            ResourceLoader loader = new ResourceLoader("http://127.0.0.1:" + server.getAddress().getPort() + "/big.png", null);
            call(loader, "downloadUrl");
            byte[] data = (byte[]) get(loader, "data");
            assertTrue(Arrays.equals(body, Arrays.copyOf(data, body.length)) && data.length > body.length);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void alphaWithoutFrontImageShowsTheBackgroundWhereTransparent() throws Exception {
        fx.seed(13);
        int[] alpha = new int[W * H];
        for (int i = 0; i < alpha.length; i++)
            alpha[i] = i % W < W / 2 ? 0xffffff : 0;
        set(fx.model, "backPixels", alpha);
        fx.gfx.redraw();
        int[] frame = (int[]) get(fx.gfx, "frameBuffer");
        assertEquals(GREY, pixel(frame, W / 2 - 20, 20));
        assertEquals(fx.model.getBackground(), pixel(frame, W / 2 + 20, 20));
    }

    @Test
    void viewReadsItsPairsAndHandsBackTheNext() throws Exception {
        Path descriptor = dir.resolve("views.txt");
        Files.writeString(descriptor, "view1_=\"blue.png\"\nview1_tag=\"blue\"\nview2_=\"green.png\"\n");
        TokenReader reader = new TokenReader(descriptor.toUri().toString());
        assertTrue(reader.load() && reader.readPair());
        MapArea area = new MapArea(fx.viewer, fx.home);
        area.parse(reader, "view1", fx.home);
        assertTrue(reader.readPair());
        assertEquals("view2_", reader.getKey());
        assertEquals(dir.resolve("blue.png").toUri().toURL().toString(), ((ImageSource) get(area, "source")).getSourceName());
    }
}
