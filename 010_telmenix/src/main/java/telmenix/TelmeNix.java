/*
 * Applet that shows a zoomable map by producing its own pixel image and running a worker thread
 * that loads the model and then executes queued viewer actions. start() builds the renderer and
 * engines and launches run(). run() loads a ZoomModel, marks the viewer initialized, then loops:
 * it sleeps until an action is enqueued, performs every queued action, refreshes hover state and
 * redraws. Mouse handlers and the public scripting methods only enqueue actions or update hover
 * state. Rendered frames arrive through update(Object), which feeds the single registered
 * ImageConsumer behind offscreenImage and repaints it.
 */
package telmenix;

import java.applet.Applet;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;

public class TelmeNix
        extends Applet
        implements Runnable, ImageProducer {
    private ZoomModel zoomObject = null;
    private PreviewRenderer gfx;
    /**
     * True while the worker thread is processing actions, and mouse handlers skip all hover and
     * click work while it is set. It starts true, so nothing reacts before the worker's first
     * wait.
     */
    private boolean inputLocked = true;
    private ClickHandler mouseHandler = null;
    /**
     * Pending click-timer thread started by mouseDown and cleared in onMouseClick. A second press
     * that arrives while it is non-null is handled as an immediate click.
     */
    private Thread clickThread = null;
    /**
     * Last pointer position, kept so refreshHover can hit-test again after each batch of actions
     * even if the mouse has not moved.
     */
    private int mouseX = 0;
    private int mouseY = 0;
    private boolean mouseInside = false;
    private boolean initialized = false;
    private Object docBase;

    public final Object getDocBase() {
        return docBase;
    }

    public final PreviewRenderer getGfx() {
        return gfx;
    }

    /**
     * Starts as the applet itself; ca replaces it with whatever object it is given.
     */
    private Object regFlag = this;

    public final Object getRegFlag() {
        return regFlag;
    }

    public final EffectEngine getEffectEngine() {
        return effectEngine;
    }

    public final ZoomRenderer getZoomEngine() {
        return zoomEngine;
    }


    public final ZoomModel getZoomObject() {
        return zoomObject;
    }

    /**
     * Public and false by default. While false, the scripting methods below ignore calls, isDone
     * always reports 1 and ZoomModel skips loading its images.
     */
    public boolean enterprise = false;
    private Thread runner = null;
    private int width;
    private int height;
    private Image offscreenImage;
    private ImageConsumer consumer;
    private java.awt.image.DirectColorModel colorModel;
    private ZoomRenderer zoomEngine;
    private EffectEngine effectEngine;

    /**
     * True only while the worker thread is idle in waitForEvent, and enqueue sends a notify only
     * then.
     */
    private boolean loaded = false;

    public final boolean isEnterprise() {
        return enterprise;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final boolean isMouseInside() {
        return mouseInside;
    }

    private final boolean isLoaded() {
        return loaded;
    }

    /**
     * Clearing inputLocked lets the mouse handlers act; this is called right before the worker
     * starts waiting.
     */
    private final void pauseInput() {
        inputLocked = false;
    }

    private final void resumeInput() {
        inputLocked = true;
    }

    public final void sdb(Object docBase) {
        this.docBase = docBase;
    }

    private final void markInitialized() {
        initialized = true;
    }

    private final void setMouseInside(boolean mouseInside) {
        this.mouseInside = mouseInside;
    }

    private final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Also hands the model to the renderer, so gfx must already exist; start creates it before the
     * worker thread calls this.
     */
    public final void setZoomObject(ZoomModel zoomObject) {
        this.zoomObject = zoomObject;
        gfx.setZoomModel(zoomObject);
    }

    public void updateImage(int[] pixels) {
        update(pixels);
    }

    /**
     * The size is read once here, and width and height then size every pixel transfer in update.
     */
    public void init() {
        // using the given size.
        java.awt.Dimension dim = size();
        width = dim.width;
        height = dim.height;

        // allocate the color model and image
        colorModel = new DirectColorModel(32, 0x00FF0000, 0x0000FF00, 0x000000FF, 0);
        // The applet is its own ImageProducer, so this image shows whatever update(Object) last
        // pushed to the consumer.
        offscreenImage = Toolkit.getDefaultToolkit().createImage(this);

        mouseHandler = new ClickHandler(this);
    }

    /**
     * Hover and init state are reset on every start. The renderer is created once and survives
     * restarts, while both engines are rebuilt each time.
     */
    public void start() {
        showBanner();
        inputLocked = true;
        mouseX = 0;
        mouseY = 0;
        mouseInside = false;
        initialized = false;

        // create new objects
        if (gfx == null) {
            gfx = new PreviewRenderer(this, width, height);
        }

        ViewerUtils.dispatchHandlers(this);

        // allocate the zoom engines
        zoomEngine = new ZoomRenderer(this);
        effectEngine = new EffectEngine(this);

        // create the main thread for the telmenix
        if (runner == null) {
            runner = new Thread(this);
            runner.start();
        }
    }

    public void stop() {
        if (runner != null) {
            runner.stop();
            runner = null;
        }
    }

    public void destroy() {
        /* no implementation */
    }

    private ActionQueue eventQueue;

    /**
     * Synchronized on the applet, the same monitor that waitForEvent waits on. Notify is sent only
     * while the worker is idle; an action added while it is busy is picked up by the drain loop or
     * by the empty check before the next wait, so none is lost.
     */
    private synchronized void enqueue(ViewerAction action) {
        eventQueue.enqueue(action);
        if (isLoaded()) {
            notify();
        }
    }

    /**
     * The main thread for the zoom viewer.
     */
    public void run() {
        // If loading fails the thread ends here, initialized stays false, and every mouse handler
        // keeps returning early.
        resetGfx();
        if (!loadInitialData()) {
            return;
        }
        refreshGfx();
        markInitialized();

        eventQueue = new ActionQueue();
        while (true) {
            waitForEvent();

            // Performs every action queued so far, then redraws once for the whole batch.
            while (!eventQueue.isEmpty()) {
                ViewerAction action = eventQueue.dequeue();
                action.perform(this);
            }

            // After the batch the cursor switches to mode 2 and hover is recomputed at the last
            // mouse position, because the view under the pointer may have changed.
            gfx.setCursorMode(2);
            refreshHover();
            gfx.resumeDrawing();
            refreshGfx();
            // Requests a garbage collection after each batch.
            java.lang.System.gc();
        }
    }

    private void showBanner() {
        String text = xorDecode("")
                + "" + xorDecode("")
                + xorDecode("");

        // Builds one dash per character of the header; a 12-character header gives a 12-dash
        // border line.
        StringBuffer separator = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            separator.append('-');
        }

        String borderLine = separator.toString();
        System.out.println(text);
        System.out.println(borderLine);
        System.out.println(xorDecode(""));
        System.out.println(xorDecode(""));
        System.out.println(xorDecode("") + xorDecode(""));
        System.out.println(borderLine);
        System.out.println(xorDecode(""));
    }

    private void resetGfx() {
        gfx.renderFrame();
    }

    /**
     * Returns false when the model cannot produce starting pixels; the model is installed either
     * way.
     */
    private boolean loadInitialData() {
        boolean success = false;
        ZoomModel model = new ZoomModel(this);
        int[] pixels = model.load();
        if (pixels != null) {
            gfx.setSourcePixels(pixels);
            success = true;
        }
        setZoomObject(model);
        return success;
    }

    private void refreshGfx() {
        gfx.refreshOutput();
        gfx.redraw();
    }

    /**
     * Order matters. inputLocked is cleared and loaded is set before waiting, so mouse hover works
     * and enqueue will notify. The empty check runs under the same lock as enqueue, so an action
     * added just before is not missed. After waking, input is locked again and drawing is
     * suspended for the batch.
     */
    private void waitForEvent() {
        pauseInput();
        setLoaded(true);
        gfx.setHighlightEnabled(false);

        synchronized (this) {
            try {
                // Any exception, including an interrupt, just ends the wait; the caller then
                // drains whatever is queued, which may be nothing.
                if (eventQueue.isEmpty()) wait();
            } catch (Exception e) {
            }
        }

        resumeInput();
        setLoaded(false);
        gfx.suspendDrawing();
        gfx.setHighlightEnabled(true);
        gfx.setCursorMode(1);
    }

    public boolean mouseEnter(Event evt, int x, int y) {
        setMouseInside(true);
        if (inputLocked) {
            return true;
        }
        if (!initialized) {
            return true;
        }
        refreshGfx();
        return true;
    }

    public boolean mouseExit(Event evt, int x, int y) {
        setMouseInside(false);
        if (inputLocked) {
            return true;
        }
        if (!initialized) {
            return true;
        }
        refreshGfx();
        return true;
    }

    public boolean mouseMove(Event evt, int x, int y) {
        setMouseInside(true);
        mouseX = x;
        mouseY = y;
        if (inputLocked) {
            return true;
        }
        if (!initialized) {
            return true;
        }
        handleClickAt(x, y);
        return true;
    }

    public boolean mouseDown(Event evt, int x, int y) {
        // Presses that carry the meta modifier are ignored.
        if ((evt.modifiers & Event.META_MASK) != 0) {
            return true;
        }

        // A first press starts ClickHandler on a new thread. A second press while that thread is
        // still pending stops it and handles the click at once, with the flag set to true.
        mouseHandler.setClickPoint(x, y);
        if (clickThread == null) {
            clickThread = new Thread(mouseHandler);
            clickThread.start();
        } else {
            clickThread.stop();
            onMouseClick(x, y, true);
        }
        return true;
    }

    /**
     * Priority order: a hit area under the pointer triggers its effect; otherwise the hovered page
     * decides. With the flag true, hover resets to the first page and the view zooms out if that
     * page has a parent. With the flag false, the home page only applies its details, another page
     * is zoomed to, and the current page zooms out if it has a parent.
     */
    public void onMouseClick(int x, int y, boolean singleClick) {
        clickThread = null;
        if (inputLocked) {
            return;
        }
        if (!initialized) {
            return;
        }
        handleClickAt(x, y);
        // handleClickAt has just refreshed the index and last page for this exact point.
        NavNode nav = zoomObject.getStartNode();

        int nodeChild = nav.getIndex();
        if (nodeChild != -1) {
            ViewerAction action = new ViewerEffectAction(nodeChild);
            enqueue(action);
            return;
        }

        MapArea child = nav.getLastPage();
        if (child == null) {
            return;
        }
        if (singleClick) {
            nav.setLastPage(nav.getFirstPage());
            if (nav.getLastPage().getParent() == null) {
                return;
            }
            ViewerAction action = new ZoomOutAction();
            enqueue(action);
            return;
        }

        if (child == homePage) {
            homePage.applyDetails();
            return;
        }

        if (child != nav.getFirstPage()) {
            ViewerAction action = new PageAction(child);
            enqueue(action);
            return;
        }

        if (nav.getLastPage().getParent() != null) {
            ViewerAction action = new ZoomOutAction();
            enqueue(action);
        }
    }

    private final void refreshHover() {
        handleClickAt(mouseX, mouseY);
    }

    /**
     * Hit-tests the point in two steps. When the first page is a root, the first of the four hit
     * areas that contains the point and has a label sets the node index; otherwise the index
     * becomes -1. Then the child page under the point becomes the last page. For example, a
     * pointer over labelled area 2 sets index 2 and cursor mode 0.
     */
    private void handleClickAt(int x, int y) {
        if (!initialized) {
            return;
        }
        NavNode sn = zoomObject.getStartNode();
        int oldZActionId = sn.getIndex();
        MapArea sp = sn.getFirstPage();
        boolean found = false;

        if (sp.getParent() == null) {
            for (int i = 0; i < 4; i++) {
                if (sn.getHitArea(i) == null) {
                    continue;
                }

                if (sn.getHitArea(i).contains(x, y)) {
                    if (sn.getLabel(i) == null) {
                        continue;
                    }

                    sn.setIndex(i);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            sn.setIndex(-1);
        }
        // Uses the last page from before this call: mode 2 when no area is hit and the pointer
        // stayed on the first page itself, mode 0 otherwise.
        if ((sn.getIndex() == -1) &&
                (sn.getLastPage() == sp)) {
            gfx.setCursorMode(2);
        } else {
            gfx.setCursorMode(0);
        }

        MapArea cp = sp.childAt(x, y);
        MapArea lcp = sn.getLastPage();

        sn.setLastPage(cp);

        // Status and redraw happen only when the hovered page or the area index changed, so
        // movement within one region costs nothing.
        if ((cp != lcp) || (sn.getIndex() != oldZActionId)) {
            cp.showStatus();
            refreshGfx();
        }
    }

    public void ca(Object command) {
        this.regFlag = command;
    }

    public void ga(Object image) {
        if (image == null) {
            gfx.hideBorders();
        }
    }

    /**
     * In enterprise mode this returns 1 only while the worker is idle and waiting, and 0 while it
     * processes; otherwise it always returns 1.
     */
    public int isDone() {
        if (isEnterprise()) {
            return isLoaded() ? 1 : 0;
        } else {
            return 1;
        }
    }

    /**
     * This and the scripting methods below only queue work for the worker thread, and they do
     * nothing unless enterprise is true.
     */
    public void fadeToTag(String tag) {
        if (isEnterprise()) {
            ViewerAction command = new PageNameAction(tag);
            enqueue(command);
        }
    }

    public void loadParameters(String filename, int tileSize) {
        if (isEnterprise()) {
            ZoomObjectCommand action = new ZoomObjectCommand(filename, tileSize);
            enqueue(action);
        }
    }

    public void loadParameters(String filename, int tileSize, int moveSpeed) {
        if (isEnterprise()) {
            ZoomObjectCommand action = new ZoomObjectCommand(filename, tileSize, moveSpeed);
            enqueue(action);
        }
    }

    public void setZoomMode(int zoomMode) {
        if (isEnterprise()) {
            ViewerAction command = new ZoomLevelAction(zoomMode);
            enqueue(command);
        }
    }

    /**
     * Overloads Object.wait by parameter type; this int version queues a DelayAction instead of
     * blocking the caller.
     */
    public void wait(int speed) {
        if (isEnterprise()) {
            DelayAction command = new DelayAction(speed);
            enqueue(command);
        }
    }

    public void zoomToTag(String tag) {
        if (isEnterprise()) {
            ViewerAction command = new ZoomToTagAction(tag);
            enqueue(command);
        }
    }

    /**
     * The array must hold at least width*height pixels in row order, since width is the scan
     * length. Null is ignored, and without a consumer the method only repaints.
     */
    public synchronized void update(Object pixels) {
        if (pixels == null) {
            return;
        }
        if (consumer != null) {
            consumer.setPixels(0, 0, width, height, colorModel, (int[]) pixels, 0, width);
            consumer.imageComplete(ImageConsumer.SINGLEFRAMEDONE);
        }
        repaintImage();
    }

    public void update(Graphics g) {
        repaintImage();
    }

    public void paint(Graphics g) {
        repaintImage();
    }

    /**
     * Draws through a fresh getGraphics and returns early when none is available yet.
     */
    private synchronized void repaintImage() {
        Graphics g = getGraphics();
        if (g == null) {
            return;
        }

        // update the image on the screen.
        if (offscreenImage != null) {
            g.drawImage(offscreenImage, 0, 0, width, height, null);
        }
    }

    /**
     * Only one consumer is kept, and a later call replaces it. The hints promise whole top-down
     * single frames, matching the full-frame setPixels in update.
     */
    public synchronized void addConsumer(ImageConsumer ic) {
        this.consumer = ic;
        this.consumer.setDimensions(width, height);
        this.consumer.setHints(ImageConsumer.COMPLETESCANLINES |
                ImageConsumer.SINGLEFRAME |
                ImageConsumer.SINGLEPASS |
                ImageConsumer.TOPDOWNLEFTRIGHT);
        this.consumer.setColorModel(colorModel);
    }

    public synchronized boolean isConsumer(ImageConsumer ic) {
        return true;
    }

    public synchronized void removeConsumer(ImageConsumer ic) {
        return;
    }

    public void startProduction(ImageConsumer ic) {
        addConsumer(ic);
    }

    public void requestTopDownLeftRightResend(ImageConsumer ic) {
    }

    // Decodes an obfuscated string literal.
    private static java.lang.String xorDecode(String s) {
        // Each char is XORed with a key chosen by its position modulo 5, so applying the same
        // decoding twice gives the input back.
        char[] chars = s.toCharArray();
        for (int i = 0, m = chars.length; i < m; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public MapArea homePage;
    public static int counter = 0;
}
