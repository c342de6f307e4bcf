/*
 * Runs a zoomable image viewer as an applet that is also its own ImageProducer, so pixel arrays
 * passed to update(Object) reach the offscreen image and are drawn to the screen. start() builds
 * the renderers and launches a runner thread. That thread loads parameters and shows the first
 * image, then loops forever, waiting on the applet's monitor and draining a command queue. Mouse
 * handlers and the public scripting methods only update hover state or enqueue commands and notify
 * that thread. Parameters, status text and the document base come from the hosting editor rather
 * than a browser.
 */
package enterprise.telmenix;

import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;
import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.File;
import java.net.URL;

public class TelmeNixApplet extends Applet implements Runnable, ImageProducer {
    private ZoomManager zoomObject;
    private ZoomRenderer gfx;
    /**
     * False only while the runner thread sits in waitForCommands; the hover and click handlers act
     * only then, so input arriving while a batch runs is dropped.
     */
    private boolean ready;
    private ClickHandler clickHandler;
    /**
     * Holds the ClickHandler thread started by a first press; onMouseClick resets it to null so
     * the next press starts a new one.
     */
    private Thread clickThread;
    /**
     * Last pointer position, recorded even while busy, so repaintHover can recompute hover at the
     * right place after a batch.
     */
    private int mouseX;
    private int mouseY;
    private boolean mouseInside;
    /**
     * Set only after the first image is built in run; until then hover and clicks are ignored.
     */
    private boolean initialized;

    private Object docBase;
    private Object regFlag;
    public boolean enterprise;
    private Thread runnerThread;
    private int width;
    private int height;
    private Image offscreenImage;
    /**
     * Only one consumer is kept: addConsumer replaces any earlier one, so only the latest receives
     * frames.
     */
    private ImageConsumer imageConsumer;
    private DirectColorModel colorModel;
    private ZoomRenderer2 zoomEngine;
    private ZoomTransition effectEngine;
    /**
     * True while the runner thread is inside waitForCommands; enqueueCommand notifies only then,
     * and isDone reports it.
     */
    private boolean waiting;
    /**
     * Created only by run, after applyParameters has succeeded.
     */
    private CommandQeueu commandQueue;
    public ZoomView rootView;

    /**
     * Each method that reads this copies it into a local t1 first; with the value 0, every such
     * branch takes the path described in the comments below.
     */
    public static int sanityFlag;

    public final Object getDocBase() {
        return docBase;
    }

    public final ZoomRenderer getGfx() {
        return gfx;
    }

    public final Object getRegFlag() {
        return regFlag;
    }

    public final ZoomTransition getEffectEngine() {
        return effectEngine;
    }

    public final ZoomRenderer2 getZoomEngine() {
        return zoomEngine;
    }

    public final ZoomManager getZoomObject() {
        return zoomObject;
    }

    public final boolean isEnterprise() {
        return enterprise;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final boolean isMouseInside() {
        return mouseInside;
    }

    private final boolean isWaiting() {
        return waiting;
    }

    private final void markBusy() {
        ready = false;
    }

    private final void markIdle() {
        ready = true;
    }

    public final void setDocBase(Object v) {
        docBase = v;
    }

    private final void markInitialized() {
        initialized = true;
    }

    private final void setMouseInside(boolean v) {
        mouseInside = v;
    }

    private final void setWaiting(boolean v) {
        waiting = v;
    }

    /**
     * gfx must already exist, which start guarantees before the runner thread calls this through
     * applyParameters.
     */
    public final void setZoomObject(ZoomManager v) {
        zoomObject = v;
        gfx.setZoomObject(zoomObject);
    }

    public void updateImage(int[] buffer) {
        update(buffer);
    }

    public TelmeNixApplet() {
        zoomObject = null;
        ready = true;
        clickHandler = null;
        clickThread = null;
        mouseX = 0;
        mouseY = 0;
        mouseInside = false;
        initialized = false;
        regFlag = this;
        enterprise = false;
        runnerThread = null;
        waiting = false;
    }

    /**
     * Size is read once here, so the pixel buffers keep these dimensions for the applet's life.
     */
    public void init() {
        Dimension s = size();
        width = s.width;
        height = s.height;
        // Pixels are 32-bit ints with red in bits 16-23, green in 8-15 and blue in 0-7, and no
        // alpha, so 0x00FF8000 is full red plus half green.
        colorModel = new DirectColorModel(32, 0xff0000, 0xff00, 255, 0);
        // Passing this makes the toolkit register the applet as the image's producer through
        // addConsumer or startProduction.
        offscreenImage = Toolkit.getDefaultToolkit().createImage(this);
        clickHandler = new ClickHandler(this);
    }

    /**
     * Mouse and initialization state are reset on every start, while gfx is reused; the engines
     * are rebuilt each time.
     */
    public void start() {
        printBanner();
        ready = true;
        mouseX = 0;
        mouseY = 0;
        mouseInside = false;
        initialized = false;
        if(gfx == null)
            gfx = new ZoomRenderer(this, width, height);
        AppletUtils.checkRegCode(this);
        zoomEngine = new ZoomRenderer2(this);
        effectEngine = new ZoomTransition(this);
        // stop nulls runnerThread, so a restart runs the whole of run again, intro included.
        if(runnerThread == null) {
            runnerThread = new Thread(this);
            runnerThread.start();
        }
    }

    public void stop() {
        if(runnerThread != null) {
            runnerThread.stop();
            runnerThread = null;
        }
    }

    public void destroy() {
    }

    /**
     * Synchronized on the applet, the same monitor waitForCommands waits on. The queue is tested
     * under that lock before waiting, so a command added when waiting is false is still picked up
     * on the next pass.
     */
    private synchronized void enqueueCommand(Command cmd) {
        commandQueue.addCommand(cmd);
        if(isWaiting())
            notify();
    }

    public void run() {
        int t1 = sanityFlag;
        showIntro();
        // With no pixel buffer from the parameters, the thread ends after the intro and
        // initialized stays false, so the mouse stays inert.
        boolean flag = applyParameters();
        if(t1 == 0 && !flag)
            return;
        if(t1 == 0) {
            refreshImage();
            markInitialized();
        }
        commandQueue = new CommandQeueu();
        outer:
        do {
            waitForCommands();
            // Drains the queue completely, including commands enqueued while earlier ones execute.
            while(!commandQueue.isEmpty()) {
                Command cmd = commandQueue.removeCommand();
                cmd.execute(this);
                if(t1 != 0 && t1 != 0)
                    continue outer;
            }
            // After a batch the view may have changed, so hover is recomputed at the last pointer
            // position before views are re-enabled and the image rebuilt.
            gfx.changeCursor(2);
            repaintHover();
            gfx.enableViews();
            refreshImage();
            System.gc();
        } while(true);
    }

    private void printBanner() {
        int t1 = sanityFlag;
        StringBuffer sb = new StringBuffer(xorDecode(""));
        sb.append("");
        sb.append(xorDecode(""));
        sb.append(xorDecode(""));
        String banner = String.valueOf(sb);
        String dashes;
        {
            // One dash per banner character, so the rule below matches the banner's length.
            StringBuffer t2 = new StringBuffer(banner.length());
            for(int q = 0; q < banner.length(); q++) {
                t2.append('-');
                if(t1 != 0)
                    break;
            }
            dashes = t2.toString();
        }
        System.out.println(banner);
        System.out.println(dashes);
        System.out.println(xorDecode(""));
        System.out.println(xorDecode(""));
        String suffix = xorDecode("");
        System.out.println(xorDecode("").concat(String.valueOf(String.valueOf(suffix))));
        System.out.println(dashes);
        System.out.println(xorDecode(""));
    }

    private void showIntro() {
        gfx.showIntroImage();
    }

    /**
     * A fresh ZoomManager is installed even when loading fails, so zoomObject is non-null
     * afterwards; the result only says whether a source buffer was obtained.
     */
    private boolean applyParameters() {
        boolean flag = false;
        ZoomManager zoomManager = new ZoomManager(this);
        int buffer[] = zoomManager.loadParameters();
        if(buffer != null) {
            gfx.setSourceBuffer(buffer);
            flag = true;
        }
        setZoomObject(zoomManager);
        return flag;
    }

    private void refreshImage() {
        // The image must be built before it is pushed out, or the previous frame would be shown
        // again.
        gfx.buildImage();
        gfx.updateImage();
    }

    private void waitForCommands() {
        // These flags flip before the lock is taken, so mouse handlers become active and
        // enqueueCommand knows to notify.
        markBusy();
        setWaiting(true);
        gfx.setProcessing(false);
        synchronized(this) {
            try {
                // Skips waiting when commands arrived during the previous batch. Any exception
                // from wait is swallowed, and run then simply drains whatever is queued.
                if(commandQueue.isEmpty()) wait();
            }
            catch(Exception exception) { }
        }
        markIdle();
        setWaiting(false);
        // While a batch runs, views are disabled, processing is shown and cursor 1 is used; run
        // restores cursor 2 afterwards.
        gfx.disableViews();
        gfx.setProcessing(true);
        gfx.changeCursor(1);
    }

    /**
     * Enter and exit redraw only when idle and initialized.
     */
    public boolean mouseEnter(Event event, int i, int j) {
        setMouseInside(true);
        if(ready)
            return true;
        if(!initialized)
            return true;
        refreshImage();
        return true;
    }

    public boolean mouseExit(Event event, int i, int j) {
        setMouseInside(false);
        if(ready)
            return true;
        if(!initialized)
            return true;
        refreshImage();
        return true;
    }

    public boolean mouseMove(Event event, int i, int j) {
        setMouseInside(true);
        mouseX = i;
        mouseY = j;
        if(ready)
            return true;
        if(!initialized)
            return true;
        updateHover(i, j);
        return true;
    }

    /**
     * Presses with META_MASK set return true without acting. Otherwise a first press records the
     * position and starts the ClickHandler thread. A second press while that thread is still held
     * stops it and reports a double click directly.
     */
    public boolean mouseDown(Event event, int i, int j) {
        int t1 = sanityFlag;
        int t2 = event.modifiers & Event.META_MASK;
        if(t1 == 0) {
            if(t2 == 0) {
                clickHandler.setPosition(i, j);
                Thread thread = clickThread;
                if(t1 == 0) {
                    if(thread == null) {
                        clickThread = new Thread(clickHandler);
                        clickThread.start();
                        if(t1 == 0)
                            return true;
                    }
                    thread = clickThread;
                }
                // a second press while the click thread is still pending counts as a double click
                thread.stop();
                onMouseClick(i, j, true);
                return true;
            }
            t2 = 1;
        }
        return (t2 & 1) != 0;
    }

    /**
     * Parameters come from HtmlParameters instead of an applet stub.
     */
    public String getParameter(String parameterName) {
        return HtmlParameters.getParameter(parameterName);
    }

    // the editor hosts the preview with no applet stub: the status line is the editor's
    public void showStatus(String text) {
        ProjectController.setAppletStatus(text);
    }

    public AppletContext getAppletContext() {
        return null;
    }

    /**
     * Uses the editor's temp directory as the document base; if the conversion throws, the
     * exception is printed and null is returned.
     */
    public URL getDocumentBase() {
        URL url = null;
        try {
            url = new File(ImageExporter.getTmpDir()).toURL();
        }
        catch(Exception e) {
            System.out.println(e.toString());
        }
        return url;
    }

    /**
     * Acts only when idle and initialized. The order of checks is: a selected arrow enqueues
     * ArrowCommand; no view under the pointer does nothing. A double click resets the selection to
     * the current view and zooms back if that view has a parent. A single click on rootView is
     * handled at once without the queue. A click on another view zooms forward into it. A click on
     * the current view zooms back if it has a parent.
     */
    public void onMouseClick(int x, int y, boolean doubleClick) {
        int t1 = sanityFlag;
        // Cleared first, so the next press starts a fresh click thread.
        clickThread = null;
        boolean flag = ready;
        if(t1 == 0) {
            if(flag)
                return;
            flag = initialized;
        }
        if(!flag)
            return;
        updateHover(x, y);
        ImageNode imageNode = zoomObject.getCurImage();
        int arrow = imageNode.getSelectedArrow();
        if(arrow != -1) {
            Command cmd = new ArrowCommand(arrow);
            enqueueCommand(cmd);
            return;
        }
        ZoomView selectedView = imageNode.getSelectedView();
        if(selectedView == null)
            return;
        if(doubleClick) {
            imageNode.setSelectedView(imageNode.getCurrentView());
            if(imageNode.getSelectedView().getParent() == null)
                return;
            Command cmd = new BackwardZoomCommand();
            enqueueCommand(cmd);
            if(t1 == 0)
                return;
        }
        ZoomView objectToCompare = selectedView;
        ZoomView viewToCompare = rootView;
        if(t1 == 0) {
            if(objectToCompare == viewToCompare) {
                rootView.onMouseClick();
                return;
            }
            viewToCompare = imageNode.getCurrentView();
        }
        if(objectToCompare != viewToCompare) {
            Command cmd = new ForwardZoomCommand(selectedView);
            enqueueCommand(cmd);
            if(t1 == 0)
                return;
        }
        // Reached only when the selected view is the current view.
        objectToCompare = imageNode.getSelectedView().getParent();
        if(objectToCompare != null) {
            Command cmd = new BackwardZoomCommand();
            enqueueCommand(cmd);
        }
    }

    private final void repaintHover() {
        updateHover(mouseX, mouseY);
    }

    /**
     * Arrows are tested only while the current view has no parent. The first of polygons 0 to 3
     * that contains the point and has a non-null neighbor URL is selected; otherwise the arrow is
     * set to -1.
     */
    private void updateHover(int x, int y) {
        int t1 = sanityFlag;
        if(t1 == 0) {
            if(!initialized)
                return;
        }
        ImageNode imageNode = zoomObject.getCurImage();
        int arrow = imageNode.getSelectedArrow();
        ZoomView zoomView = imageNode.getCurrentView();
        boolean flag = false;
        if(zoomView.getParent() == null) {
            int i = 0;
            do {
                if(i >= 4)
                    break;
                if(t1 != 0 || imageNode.getArrowPolygon(i).contains(x, y)) {
                    if(imageNode.getNeighborURL(i) != null) {
                        imageNode.setSelectedArrow(i);
                        flag = true;
                        if(t1 == 0)
                            break;
                    }
                }
                i++;
            } while(t1 == 0);
        }
        {
            if(t1 == 0) {
                if(!flag)
                    imageNode.setSelectedArrow(-1);
                // The selected view compared here is still the one from the previous call, since
                // it is updated below.
                if(imageNode.getSelectedArrow() == -1 && imageNode.getSelectedView() == zoomView)
                    gfx.changeCursor(2);
                else
                    gfx.changeCursor(0);
            } else {
                if(!flag && imageNode.getSelectedView() == zoomView) {
                    gfx.changeCursor(2);
                } else {
                    gfx.changeCursor(0);
                    gfx.changeCursor(2);
                }
            }
        }
        // Finds the view under the pointer within the current view.
        ZoomView viewUnderMouse = zoomView.insideView(x, y);
        ZoomView _selectedView = imageNode.getSelectedView();
        imageNode.setSelectedView(viewUnderMouse);
        if(t1 == 0) {
            // Skips onMouseOver and the full redraw when neither the view under the pointer nor
            // the arrow has changed.
            if(viewUnderMouse == _selectedView && imageNode.getSelectedArrow() == arrow)
                return;
        }
        viewUnderMouse.onMouseOver();
        refreshImage();
    }
    
    /**
     * Replaces regFlag, which the constructor set to the applet itself.
     */
    public void ca(Object obj) {
        regFlag = obj;
    }

    /**
     * Only a null argument reaches gfx.setRegistered.
     */
    public void ga(Object obj) {
        if(obj == null)
            gfx.setRegistered();
    }

    /**
     * Returns 1 except when enterprise is set and the runner is still busy, e.g. during a queued
     * zoom it returns 0.
     */
    public int isDone() {
        if(isEnterprise())
            return isWaiting() ? 1 : 0;
        return 1;
    }

    /**
     * This and the scripting methods below are ignored unless enterprise is true; each only
     * enqueues a command for the runner thread.
     */
    public void fadeToTag(String s) {
        if(isEnterprise())
            enqueueCommand(new FadeToTagCommand(s));
    }

    public void loadParameters(String url, int type) {
        if(isEnterprise())
            enqueueCommand(new LoadCommand(url, type));
    }

    public void loadParameters(String url, int type, int duration) {
        if(isEnterprise())
            enqueueCommand(new LoadCommand(url, type, duration));
    }

    public void setZoomMode(int mode) {
        if(isEnterprise())
            enqueueCommand(new SetZoomModeCommand(mode));
    }

    /**
     * An overload, not Object.wait: a call such as wait(5) matches this int version and queues a
     * WaitCommand.
     */
    public void wait(int n) {
        if(isEnterprise())
            enqueueCommand(new WaitCommand(n));
    }

    public void zoomToTag(String tag) {
        if(isEnterprise())
            enqueueCommand(new ZoomToTagCommand(tag));
    }

    /**
     * Delivers a full frame with stride width, so the array needs at least width*height ints, e.g.
     * 120000 for 400x300. Before any consumer is registered the pixels are dropped, but the old
     * image is still painted.
     */
    public synchronized void update(Object obj) {
        if(obj == null)
            return;
        if(imageConsumer != null) {
            imageConsumer.setPixels(0, 0, width, height, colorModel, (int[])obj,
                    0, width);
            imageConsumer.imageComplete(ImageConsumer.SINGLEFRAMEDONE);
        }
        paintImage();
    }

    /**
     * Overridden so AWT does not clear the background before drawing, which would flicker.
     */
    public void update(Graphics g) {
        paintImage();
    }

    public void paint(Graphics g) {
        paintImage();
    }

    /**
     * Draws through getGraphics rather than a passed Graphics, and returns when none is available;
     * the image is scaled to the stored size.
     */
    private synchronized void paintImage() {
        Graphics g = getGraphics();
        if(g == null)
            return;
        if(offscreenImage != null) {
            g.drawImage(offscreenImage, 0, 0, width, height, null);
        }
    }

    /**
     * Dimensions, hints and color model must reach the consumer before any setPixels call. The
     * hints promise whole frames sent top-down in complete scanlines.
     */
    public synchronized void addConsumer(ImageConsumer ic) {
        imageConsumer = ic;
        imageConsumer.setDimensions(width, height);
        imageConsumer.setHints(ImageConsumer.TOPDOWNLEFTRIGHT | ImageConsumer.COMPLETESCANLINES | ImageConsumer.SINGLEPASS | ImageConsumer.SINGLEFRAME);
        imageConsumer.setColorModel(colorModel);
    }

    /**
     * Always reports true and removeConsumer does nothing, so the current consumer stays
     * registered.
     */
    public synchronized boolean isConsumer(ImageConsumer ic) {
        return true;
    }

    public synchronized void removeConsumer(ImageConsumer ic) {
    }

    /**
     * Only registers the consumer; pixels arrive with the next update(Object).
     */
    public void startProduction(ImageConsumer ic) {
        addConsumer(ic);
    }

    /**
     * No resend is made; the next update(Object) delivers a full frame anyway.
     */
    public void requestTopDownLeftRightResend(ImageConsumer ic) {
    }
    
    /**
     * XORs the character at index i with one of five constants chosen by i % 5, so applying it
     * twice returns the input. For example, index 7 gives 7 % 5 = 2 and key 42, and 'A' (65) XOR
     * 42 is 107, 'k'. The stepped flag alternates between a bounds check and transforming one
     * character.
     */
    private static String xorDecode(String str) {
        char[] temp = str.toCharArray();
        int len = temp.length;
        int i = 0;
        int stepped = (len != 1 ? 1 : 0);
        while(true) {
            if(stepped != 0) {
                if(i >= len)
                    break;
                stepped = 0;
            } else {
                char[] chs = temp;
                int c = i;
                for(;;) {
                    char t = chs[c];
                    int p = 42;
                    switch(i % 5) {
                      case 0:
                        p = 83;
                        break;
                      case 1:
                        p = 85;
                        break;
                      case 2:
                        p = 42;
                        break;
                      case 3:
                        p = 44;
                        break;
                      default:
                        p = 42;
                        break;
                    }
                    chs[c] = (char) (t ^ p);
                    i++;
                    if(len != 0) {
                        stepped = 1;
                        break;
                    } else {
                        chs = temp;
                        c = len;
                    }
                }
            }
        }
        return new String(temp);
    }
}
