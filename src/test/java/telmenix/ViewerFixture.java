package telmenix;

import applethost.AppletHost;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Opens a test page in the applet host, then builds what the viewer's start would reach if its
 * hidden strings did not stop it: the rest of start() behind the registration check, a zoom
 * object in place of the descriptor that NavNode.parseIndex can't read, and the event loop of
 * run(). The view data is encoded with an edition key and NavNode.initView decodes it.
 */
class ViewerFixture {
    static final int W = 200, H = 150;
    static final int GREY = 0x808080, BLUE = 0x0000c0, GREEN = 0x00c000;
    static final List<String> statuses = new CopyOnWriteArrayList<>();
    static final List<String> documents = new CopyOnWriteArrayList<>();

    final AppletHost host;
    final TelmeNix viewer;
    final PreviewRenderer gfx;
    ZoomModel model;
    NavNode home, east;
    MapArea top, blue, green;

    ViewerFixture(Path dir) throws Exception {
        Path page = dir.resolve("page.html");
        Files.writeString(page, "<html><body><applet code=\"telmenix.TelmeNix.class\" width=\"" + W
                + "\" height=\"" + H + "\"><param name=\"zoom\" value=\"home.txt\"></applet></body></html>");
        host = new AppletHost(page.toUri().toURL()) {
            public void showStatus(String text) {
                statuses.add(text);
                super.showStatus(text);
            }

            public void showDocument(URL url, String target) {
                documents.add(url + " " + target);
                super.showDocument(url, target);
            }
        };
        viewer = (TelmeNix) host.applet;
        gfx = viewer.getGfx();
        set(viewer, "zoomEngine", new ZoomRenderer(viewer));
        set(viewer, "effectEngine", new EffectEngine(viewer));
        seed(13);
        call(viewer, "markInitialized");
        ActionQueue queue = new ActionQueue();
        set(viewer, "eventQueue", queue);
        Thread loop = new Thread(() -> {
            while (true) {
                call(viewer, "waitForEvent");
                while (!queue.isEmpty())
                    queue.dequeue().perform(viewer);
                gfx.setCursorMode(2);
                call(viewer, "refreshHover");
                gfx.resumeDrawing();
                call(viewer, "refreshGfx");
            }
        });
        loop.setDaemon(true);
        loop.start();
        await(() -> viewer.isDone() == 1);
    }

    /** A zoom object of two views (grey top, blue inside it) with a green neighbour to the east. */
    void seed(int key) throws Exception {
        await(() -> viewer.isDone() == 1);
        model = new ZoomModel(viewer);
        home = new NavNode(viewer, model);
        east = new NavNode(viewer, model);
        top = area(home, 0, null, key, 0, 0, W, H, GREY, "top");
        blue = area(home, 1, top, key, 50, 40, 100, 75, BLUE, "blue");
        set(blue, "tooltip", "Blue area");
        blue.setLabel("http://example.org/blue");
        set(blue, "statusText", "_blank");
        green = area(east, 0, null, key, 0, 0, W, H, GREEN, "green");
        ((String[]) get(home, "labels"))[2] = "east.txt";
        model.putNode("home.txt", home);
        model.putNode("east.txt", east);
        for (NavNode node : new NavNode[] {east, home}) {
            call(node, "initView");
            node.setPage(node.getOrCreatePage(0));
            node.setFirstPage(node.getOrCreatePage(0));
        }
        home.loadChildren();
        model.setCurrentNode(home);
        model.setStartNode(home);
        gfx.setSourcePixels((int[]) call(model, "buildResult"));
        viewer.setZoomObject(model);
        mouse(MouseEvent.MOUSE_EXITED, 0, 0);
        call(viewer, "refreshGfx");
    }

    private MapArea area(NavNode node, int id, MapArea parent, int key, int x, int y, int w, int h,
                         int rgb, String name) throws Exception {
        MapArea area = node.getOrCreatePage(id);
        set(area, "data", encode(key, String.format("%06d%06d%06d%06d%06d", x * 100, y * 100, w * 100, h * 100, 0)));
        set(area, "name", name);
        ImageSource source = new ImageSource(name + ".png", new Dimension(W, H));
        source.setImageBytes(png(rgb));
        set(area, "source", source);
        if (parent != null) {
            parent.addChild(area);
            area.setParent(parent);
        }
        return area;
    }

    /** The editor's view-data encoding (the inverse of MapArea.decodeCoords) with a seed of 'a'. */
    static String encode(int key, String digits) {
        char[] data = new char[digits.length() + 1];
        data[0] = 'a';
        int seed = 0xFFFF - key;
        for (int i = 0; i < data.length; i++) {
            int mixed = (int) (2891336453L * seed) + 'a';
            seed = (mixed & 0xFFFF) << 16 | mixed >> 16;
            if (i > 0)
                data[i] = (char) ('a' + (digits.charAt(i - 1) - '0' + (seed & 0xF) & 0xF));
        }
        return new String(data);
    }

    static byte[] png(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    void mouse(int id, int x, int y) {
        viewer.dispatchEvent(new MouseEvent(viewer, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** A pixel of the image the viewer shows, or of the given buffer, without alpha. */
    static int pixel(int[] pixels, int x, int y) {
        return pixels[x + y * W] & 0xffffff;
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
            ViewerUtils.pause(20);
        assertTrue(condition.getAsBoolean());
    }

    static Object get(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    static Object call(Object owner, String name) {
        try {
            Method m = owner.getClass().getDeclaredMethod(name);
            m.setAccessible(true);
            return m.invoke(owner);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }
}
