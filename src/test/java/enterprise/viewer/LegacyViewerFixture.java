/*
 * Loads a test page for the older viewer into an AppletHost and sets the applet's private fields
 * by reflection to the state its run() would build, then starts two daemon threads that repeat
 * run()'s drawing loop and controlLoop()'s body. The constructor writes three single-colour PNG
 * tiles and the page, adds a grey top view and a blue subview with addView, and paints once before
 * the loops begin. Tests dispatch mouse events, poll with await until idle() holds and read drawn
 * pixels from backImage with shown. The threads and the test coordinate through the applet's
 * fields such as busy, frameReady, clickPending, pendingZooms and reloadPending.
 */
package enterprise.viewer;

import applethost.AppletHost;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Opens a test page for the older viewer in the applet host and runs it from behind the hidden
 * strings that stop it: start() and run() tell the control thread from the drawing thread by
 * hidden names, so each thread that start() starts runs the control loop and starts another
 * (TelmeNixApplet.java:413-440, 496, 2256); the code base comes through a method of hidden name
 * (:514), and the descriptor's name (:521) and keys (:1403) are hidden. So the page adds the views
 * with addView, and the fixture runs the rest of run() and the body of controlLoop() as written.
 */
class LegacyViewerFixture {
    /**
     * The same size the page gives the applet; the pixel buffers below hold W * H = 30,000 ints.
     */
    static final int W = 200, H = 150;
    static final int GREY = 0x808080, BLUE = 0x0000c0, GREEN = 0x00c000;

    /** The viewer with a start() that starts no threads; the fixture starts behind it. */
    public static class Viewer extends TelmeNixApplet {
        public void start() {
        }
    }

    final Path dir;
    final AppletHost host;
    final Viewer viewer;

    LegacyViewerFixture(Path dir) throws Exception {
        this.dir = dir;
        // One W x H PNG per colour, named by its hex value, such as 808080.png for GREY;
        // image(rgb) rebuilds that name as a file URI.
        for (int rgb : new int[] {GREY, BLUE, GREEN}) {
            BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < H; y++)
                for (int x = 0; x < W; x++)
                    image.setRGB(x, y, rgb);
            ImageIO.write(image, "png", dir.resolve(Integer.toHexString(rgb) + ".png").toFile());
        }
        Path page = dir.resolve("legacy.html");
        // The code attribute names the nested Viewer, so the host creates the subclass whose
        // start() does nothing; views.txt is not created here, the views are added below instead.
        Files.writeString(page, "<html><body><applet code=\"enterprise.viewer.LegacyViewerFixture$Viewer.class\" width=\""
                + W + "\" height=\"" + H + "\"><param name=\"zoom\" value=\"views.txt\"></applet></body></html>");
        host = new AppletHost(page.toUri().toURL());
        viewer = (Viewer) host.applet;
        viewer.setZoomTime("400");
        // start(): a new view list
        set("views", new Vector(30));
        // run(), up to the descriptor
        int pixelCount = W * H;
        // width and height are set directly, the remaining fields through set(), which reaches
        // TelmeNixApplet's declared fields.
        viewer.width = W;
        viewer.height = H;
        set("canvasWidth", W);
        set("canvasHeight", H);
        set("pixelCount", pixelCount);
        set("totalPixels", pixelCount);
        set("backImage", viewer.createImage(W, H));
        // the page's views, in place of the descriptor: a grey top view with a blue one inside it
        viewer.addView(0, image(GREY), "top", caption(0, 0, W, H), 0, "Top view", "", "", "", "", "", "", 1, 1);
        // The blue view covers x 50..150 and y 40..115, so the applet's centre (100, 75) falls
        // inside it.
        viewer.addView(1, image(BLUE), "blue", caption(50, 40, 100, 75), 0, "Blue view", "", "", "", "", "", "", 1, 1);
        set("currentView", ((Vector) get("views")).elementAt(0));
        // run(), behind the descriptor, as written
        String location = host.getCodeBase().toString();
        // 47 is the character '/', so basePath is the code base up to its last slash; for a file:
        // URL it starts with 'f' and has 'i' second.
        String basePath = location.substring(0, location.lastIndexOf(47));
        ViewNode top = (ViewNode) get("currentView");
        viewer.buildArrowPolygons(W, H);
        // A file code base gives a seed of 0; any other reads the applet's seed field.
        long seed = basePath.charAt(0) == 'f' ? 0L : (Long) get("seed");
        top.loadImage(true);
        set("loaded", true);
        set("sourcePixels", new int[pixelCount]);
        set("destPixels", new int[pixelCount]);
        set("tempPixels", new int[pixelCount]);
        set("frameImage", top.image);
        set("stagedImage", top.image);
        // Traced for a file code base: basePath becomes empty, the hash loop runs zero times,
        // hashIndex stays 0 and hash is 0 ^ 0 = 0, so both motion flags below are true.
        if (basePath.charAt(1) == 'i')
            basePath = "";
        long[] keyTable = (long[]) get("keyTable");
        long hash = 0;
        int hashIndex;
        for (hashIndex = 0; hashIndex < basePath.length(); hashIndex++)
            hash ^= basePath.charAt(hashIndex) * keyTable[hashIndex % 10] ^ seed;
        hash ^= seed;
        // 450 offsets starting at -pixelCount and rising by W, so row 0 is -30000, row 150 is 0
        // and row 449 is 59800: one picture height above and below the visible one.
        int[] rowOffsets = new int[H * 3];
        for (int row = 0, offset = -pixelCount; row < H * 3; row++, offset += W)
            rowOffsets[row] = offset;
        set("rowOffsets", rowOffsets);
        set("motionFlag", (hash ^ ((hashIndex & 1) != 1 ? 0L : seed)) == 0L);
        set("motionEnabled", (hash ^ ((hashIndex & 1) != 1 ? 0L : seed)) == 0L);
        // Paints the first frame before any loop runs.
        viewer.doPaint();
        viewer.paint(viewer.getGraphics());
        set("progressStep", 32L);
        set("zoomStartTime", System.currentTimeMillis());
        // Both loops are daemons that never exit, so they keep running until the JVM ends.
        daemon(this::drawLoop);
        daemon(this::controlLoop);
    }

    static void daemon(Runnable loop) {
        Thread thread = new Thread(loop);
        thread.setDaemon(true);
        thread.start();
    }

    /** The loop of run() that draws the zooms. */
    private void drawLoop() {
        while (true) {
            // Polls every 100 ms until something sets busy.
            if (!(Boolean) get("busy")) {
                sleep(100);
                continue;
            }
            if ((Boolean) get("zoomPending")) {
                sleep(200);
                set("zoomStarted", true);
                viewer.runZoomAnimation();
            }
            // Until frameReady is set, each pass renders and paints one intermediate frame, warped
            // when zoomAnimated is set and rotated otherwise, with timing marks around it; the
            // continue below repeats this.
            if (!(Boolean) get("frameReady")) {
                viewer.stepZoomProgress();
                viewer.markZoomStart();
                if ((Boolean) get("zoomAnimated"))
                    viewer.renderWarpedFrame();
                else
                    viewer.renderRotatedFrame();
                viewer.doPaint();
                viewer.paint(viewer.getGraphics());
                viewer.markZoomEnd();
                viewer.updateZoomTiming();
            }
            if (!(Boolean) get("frameReady"))
                continue;
            // Once frameReady holds, nextView becomes the current and hovered view and busy is
            // cleared, which is one of the conditions idle() waits for.
            ViewNode current = (ViewNode) get("nextView");
            set("currentView", current);
            set("hoveredView", current);
            set("overSubview", false);
            if ((Boolean) get("mouseInside"))
                viewer.updateHoverState();
            set("hovering", true);
            set("frameImage", current.image);
            viewer.doPaint();
            viewer.paint(viewer.getGraphics());
            set("clickPending", false);
            set("busy", false);
            Image image = current.image;
            while (true) {
                // While the image is not loaded and no click is pending, it repaints every 300 ms;
                // a click arriving during the sleep skips the repaint and leads to the exit
                // branch.
                if (!current.imageLoaded && !(Boolean) get("clickPending")) {
                    sleep(300);
                    if ((Boolean) get("clickPending"))
                        continue;
                    set("frameImage", current.image);
                    viewer.doPaint();
                    viewer.paint(viewer.getGraphics());
                    continue;
                }
                if ((Boolean) get("clickPending") && current != current.parent)
                    set("hovering", false);
                set("frameImage", (Boolean) get("clickPending") && !(Boolean) get("forward") ? image : current.image);
                break;
            }
            // Each round ends with a hover update and a paint, then waits for busy again.
            viewer.updateHoverState();
            viewer.doPaint();
            viewer.paint(viewer.getGraphics());
        }
    }

    /** The body of controlLoop(): reloads and zooms that the page asks for. */
    private void controlLoop() {
        while (true) {
            // Every 200 ms a pending reload runs first, then one zoom is taken from the head of
            // pendingZooms, so queued zooms run one per pass in order.
            sleep(200);
            if ((Boolean) get("reloadPending")) {
                // reloadPending is cleared only after reloadView returns, so idle() stays false
                // for the whole reload.
                call("reloadView", get("reloadTransition"));
                set("reloadPending", false);
            }
            Vector pending = (Vector) get("pendingZooms");
            if (pending.size() > 0) {
                call("zoomToViewId", pending.elementAt(0));
                pending.removeElementAt(0);
            }
        }
    }

    String image(int rgb) {
        return dir.resolve(Integer.toHexString(rgb) + ".png").toUri().toString();
    }

    /** A view's rectangle as the editor encodes it (the inverse of the caption's decoding), key 13. */
    static String caption(int x, int y, int w, int h) {
        // Five six-digit fields, x, y, w and h in hundredths and then 0; caption(50, 40, 100, 75)
        // gives 005000004000010000007500000000.
        String digits = String.format("%06d%06d%06d%06d%06d", x * 100, y * 100, w * 100, h * 100, 0);
        char[] data = new char[31];
        data[0] = 'a';
        int seed = 0xFFFF - 13;
        // Slot 0 is 'a'; the seed starts at 0xFFFF - 13 and is remixed before every slot,
        // including slot 0, and each digit is shifted by the seed's low four bits modulo 16,
        // giving a letter from 'a' to 'p'.
        for (int i = 0; i < data.length; i++) {
            int mixed = (int) (2891336453L * seed) + 'a';
            seed = (mixed & 0xFFFF) << 16 | mixed >> 16;
            if (i > 0)
                data[i] = (char) ('a' + (digits.charAt(i - 1) - '0' + (seed & 0xF) & 0xF));
        }
        return new String(data);
    }

    ViewNode current() {
        return (ViewNode) get("currentView");
    }

    boolean idle() {
        // True when no zoom is running or queued, no reload is pending and the current view's
        // image has loaded.
        return !(Boolean) get("busy") && ((Vector) get("pendingZooms")).isEmpty() && !(Boolean) get("reloadPending")
                && current().imageLoaded;
    }

    /** A pixel of the picture the viewer has drawn, without alpha. */
    int shown(int x, int y) throws InterruptedException {
        int[] pixel = new int[1];
        // grabPixels blocks until the single pixel of backImage is delivered; alpha is then
        // dropped.
        new PixelGrabber((Image) get("backImage"), x, y, 1, 1, pixel, 0, 1).grabPixels();
        return pixel[0] & 0xffffff;
    }

    void mouse(int id, int x, int y) {
        viewer.dispatchEvent(new MouseEvent(viewer, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Polls every 20 ms for up to 15 s, then asserts the condition once more, so a timeout fails
     * with its final value.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
            sleep(20);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Turns an interruption into an unchecked exception so the loops and lambdas need no throws
     * clause.
     */
    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    Object get(String name) {
        try {
            // Looked up on TelmeNixApplet, not Viewer, because getDeclaredField does not see
            // inherited fields.
            Field f = TelmeNixApplet.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(viewer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    void set(String name, Object value) {
        try {
            Field f = TelmeNixApplet.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(viewer, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    void call(String name, Object arg) {
        try {
            // Only single-int methods can be called; invoke unboxes an Integer argument.
            Method m = TelmeNixApplet.class.getDeclaredMethod(name, int.class);
            m.setAccessible(true);
            m.invoke(viewer, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
