/*
 * Shows a tree of image views in an applet, zooms animatedly from a view into one of its child
 * regions and back, and plays fade, stretch or slide transitions when an arrow link loads a new
 * parameter file. start() launches a control thread, and run() sends it to controlLoop, which
 * starts a second thread that re-enters run() and takes the rendering path. Mouse handlers and the
 * public setters change shared fields such as busy, zoomPending, forward, progress, previousView
 * and nextView. The render loop picks these up, draws each zoom frame into pixel buffers, composes
 * overlays in doPaint and copies the result to the screen in paint. loadParams parses a parameter
 * file into views, and controlLoop carries out queued reloads and zoomTo requests every 200 ms.
 */
package enterprise.viewer;

import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Polygon;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One run() method serves both threads: threadState, read when run() starts, decides whether a
 * thread becomes the control loop or the render loop.
 */
public class TelmeNixApplet extends Applet implements Runnable {
    static final String APPLET_TEXT;
    static final String HEADER_TEXT;
    static final String FOOTER_TEXT;
    /**
     * Transition codes passed to applyTransition. The 2xx and 3xx codes below carry a direction
     * for the stretch and slide kinds, and TRANSITION_STRETCH and TRANSITION_SLIDE also serve as
     * arrowStyle values.
     */
    static final int TRANSITION_NONE = 0;
    static final int TRANSITION_FADE = 1;
    static final int TRANSITION_STRETCH = 2;
    /**
     * Stretch directions: the new image squeezes in from that side while the old one is compressed
     * toward the other side.
     */
    static final int STRETCH_NORTH = 201;
    static final int STRETCH_WEST = 202;
    static final int STRETCH_EAST = 203;
    static final int STRETCH_SOUTH = 204;
    static final int TRANSITION_SLIDE = 3;
    /**
     * Slide directions: both images move rigidly and the new one enters from that side.
     */
    static final int SLIDE_NORTH = 301;
    static final int SLIDE_WEST = 302;
    static final int SLIDE_EAST = 303;
    static final int SLIDE_SOUTH = 304;
    /**
     * Codes understood by setCursorType; any other value is ignored.
     */
    static final int CURSOR_HAND = 0;
    static final int CURSOR_WAIT = 1;
    static final int CURSOR_DEFAULT = 2;
    /**
     * Modes for drawPixel: READ only returns the view pixel, LIGHT mixes one quarter of the colour
     * with three quarters of the pixel, and HALF averages the two.
     */
    static final int PIXEL_READ = 0;
    static final int PIXEL_LIGHT = 1;
    static final int PIXEL_HALF = 2;
    static final String PARAM_TEXT;
    static final String VALUE_TEXT;
    /**
     * Set by pause() and play(). While true, mouse handlers ignore input and doPaint skips the
     * thin child outlines.
     */
    private boolean paused = false;
    /**
     * Gates openZoomTarget and every script hook; init stores false here through setPreviewFalse.
     */
    private boolean previewMode;
    /**
     * While true, paint draws the centred logo instead of the composed frame.
     */
    private boolean showingLogo = false;
    /**
     * Becomes true once the first view image is requested in run(). Until then, mouse handlers
     * ignore input and doPaint shows a status strip.
     */
    private boolean loaded = false;
    /**
     * Lets doPaint draw hover outlines and arrows. It is cleared whenever a zoom starts, so
     * nothing is overlaid on moving frames.
     */
    private boolean hovering = false;
    /**
     * True while the mouse lies inside one of currentView's child regions; only updateHoverState
     * and the entry/exit handlers change it.
     */
    private boolean overSubview = false;
    /**
     * True while zoomToViewId walks a multi-step path; doPaint draws no hover overlays meanwhile.
     */
    private boolean navigating = false;
    /**
     * Chooses renderWarpedFrame when true and renderRotatedFrame when false; setZoomMethod(1)
     * selects the latter.
     */
    private boolean zoomAnimated = true;
    /**
     * True while applyTransition runs, which hides the arrows in doPaint.
     */
    private boolean transitionActive = false;
    /**
     * After run() fills it, rowOffsets[r + height] equals r * width for r from -height to 2 *
     * height - 1. Renderers can then turn a row, even one outside the image, into an array offset
     * without multiplying. Example: width 100, height 50 gives rowOffsets[50] = 0 and
     * rowOffsets[51] = 100.
     */
    private int[] rowOffsets;
    /**
     * When false, and the view is loaded and idle, doPaint draws a red cross over the view
     * together with a label.
     */
    private boolean motionEnabled = true;
    private int mouseX;
    private int mouseY;
    private boolean mouseInside;
    /**
     * Set by every real click, cleared after a zoom finishes. The wait loop in run() stops
     * refreshing once it is set again.
     */
    private boolean clickPending = true;
    private boolean dragging = false;
    /**
     * lastClickTime and clickTime detect a second click within 200 ms in mouseDown.
     */
    private long lastClickTime = 0L;
    private long clickTime = 0L;
    private final long[] keyTable = {};
    /**
     * Target length of one zoom in ms, shared by every instance because it is static. Fade and
     * slide transitions use half of it.
     */
    static int zoomDurationMs;
    /**
     * If the first rendered zoom frame alone takes longer than this, runZoomAnimation skips the
     * animation and marks the zoom finished.
     */
    static int fastZoomMs;
    private Color backgroundColor = Color.black;
    /**
     * ARGB value written where a renderer samples outside the source image; -1 is opaque white
     * until setColorBack replaces it.
     */
    private int backgroundPixel = -1;
    private String basePath;
    /**
     * URL and target that openZoomTarget opens at the start of every zoom; resolved through
     * resolveUrl when set.
     */
    private URL zoomUrl;
    private String zoomTarget;
    /**
     * Parameter-file locations for the four edge arrows. Null hides an arrow and disables its hit
     * area, and clicking an arrow passes its value to loadParams.
     */
    private String northUrl;
    private String southUrl;
    private String westUrl;
    private String eastUrl;
    private Color arrowColor = Color.red;
    /**
     * TRANSITION_SLIDE or TRANSITION_STRETCH selects the directional variant for arrow clicks; any
     * other value fades.
     */
    private int arrowStyle = TRANSITION_STRETCH;
    /**
     * Script run after the first load and after each reload, only in preview mode.
     */
    private String scriptPath = null;
    /**
     * hasMask selects maskPixels over backgroundPixel as the colour blended in. hasAlphaMask turns
     * that blending on in doPaint.
     */
    private boolean hasMask = false;
    private boolean hasAlphaMask = false;
    private long seed;
    private Vector views;
    /**
     * currentView is on screen. previousView is the child whose rectangle drives the zoom
     * geometry. nextView becomes currentView when a zoom ends.
     */
    private ViewNode currentView;
    private ViewNode previousView;
    private ViewNode nextView;
    private long hash = 0L;
    private int hashIndex;
    /**
     * View under the mouse: a child of currentView, or currentView itself when no child contains
     * the point.
     */
    private ViewNode hoveredView;
    /**
     * Last view whose enter script ran, so hovering over the same view again does not rerun it.
     */
    private ViewNode lastView;
    /**
     * Pixel buffers filled from image URLs by ImageSink; maskAlpha supplies a per-pixel weight in
     * its low byte.
     */
    private int[] maskPixels;
    private int[] maskAlpha;
    /**
     * sourcePixels is the zoom input (the parent view's pixels), destPixels receives each rendered
     * frame, and tempPixels holds the softened copy that renderWarpedFrame samples.
     */
    private int[] sourcePixels;
    private int[] destPixels;
    private int[] tempPixels;
    private MemoryImageSource memorySource;
    /**
     * frameImage is the first thing doPaint draws. stagedImage is the only thing paint draws while
     * errorState is set.
     */
    private Image frameImage;
    private Image stagedImage;
    /**
     * backImage is the off-screen image that doPaint composes into and paint copies to the screen.
     * offscreenImage holds the logo.
     */
    private Image backImage;
    private Image offscreenImage;
    /**
     * Alpha-blended copy of backImage made by doPaint; while non-null, paint shows it instead of
     * backImage.
     */
    private Image overlayImage = null;
    private int logoWidth;
    private int logoHeight;
    private Image smallImage;
    private int smallWidth;
    private int smallHeight;
    /**
     * Zoom position from 0 to 1024. 0 shows the parent view whole and 1024 shows the child
     * rectangle filling the view.
     */
    private int progress;
    /**
     * True when progress rises toward 1024 (zooming into a child), false when it falls toward 0
     * (zooming out).
     */
    private boolean forward;
    private boolean zoomStarted = false;
    /**
     * Set when a zoom is requested and cleared after it finishes. The render loop idles while it
     * is false, and most mouse handling stops while it is true.
     */
    private boolean busy;
    /**
     * Tells the render loop to run runZoomAnimation once before stepping frames.
     */
    private boolean zoomPending;
    /**
     * Set when progress hits its end value or the time budget runs out; the render loop then swaps
     * in nextView.
     */
    private boolean frameReady;
    /**
     * Set by handleError or by a failure inside doPaint; from then on paint shows only stagedImage
     * and mouse handlers return at once.
     */
    private boolean errorState = false;
    /**
     * Size of the current view and its pixel buffers. After run() these can differ from
     * canvasWidth and canvasHeight, which keep the applet size; pixelCount is always width *
     * height for them.
     */
    public int width;
    public int height;
    private int canvasWidth;
    private int canvasHeight;
    private int pixelCount;
    private int totalPixels;
    /**
     * When false, renderRotatedFrame darkens alternating 64-pixel diagonal bands of the zoomed
     * region.
     */
    private boolean motionFlag = false;
    private final String labelPrimary = decrypt("");
    private final String labelSecondary = decrypt("");
    /**
     * The arrow triangles are drawn, while the slightly larger hit triangles are tested against
     * mouse positions.
     */
    private Polygon eastArrow;
    private Polygon westArrow;
    private Polygon northArrow;
    private Polygon southArrow;
    private Polygon eastHit;
    private Polygon westHit;
    private Polygon northHit;
    private Polygon southHit;
    private Thread renderThread = null;
    private Thread controlThread = null;
    /**
     * Role selector read at the top of run(); start() and controlLoop set it before starting a
     * thread so that thread takes the intended path.
     */
    private String threadState = decrypt("");
    private boolean stopped = false;
    /**
     * Set when parameter setup in run() fails; doPaint then draws only overlayMessage in a small
     * strip.
     */
    boolean failed = false;
    private String overlayMessage = "";
    /**
     * Frame pacing state: updateZoomTiming keeps a running average frame time and derives
     * progressStep from it.
     */
    private long frameDelayMs;
    private long progressStep;
    private long frameSleepMs;
    private long averageFrameMs;
    private long frameCount;
    private long zoomStartTime;
    private long frameStartTime;
    private long frameEndTime;
    /**
     * Queue of view ids from zoomTo; controlLoop takes one per 200 ms tick.
     */
    private Vector pendingZooms = new Vector(20);
    /**
     * reload() records the transition here and sets reloadPending; controlLoop then performs the
     * reload on its own thread.
     */
    private int reloadTransition;
    private boolean reloadPending = false;
    private long initialMemory = Runtime.getRuntime().totalMemory();
    /**
     * Held as Object and left null when cursor creation fails in init, in which case setCursorType
     * does nothing.
     */
    Object cursorDefault;
    Object cursorHand;
    Object cursorWait;
    /**
     * Caches the Class that loadLogo uses to look up the logo resource, so the lookup by name
     * happens once.
     */
    static Class classCache;

    static {
        APPLET_TEXT = decrypt("");
        HEADER_TEXT = decrypt("");
        FOOTER_TEXT = decrypt("");
        PARAM_TEXT = decrypt("");
        VALUE_TEXT = decrypt("");
        // Both timings start at 1000 ms until setZoomTime overrides them.
        zoomDurationMs = 1000;
        fastZoomMs = 1000;
    }

    public TelmeNixApplet() {
        System.out.println(decrypt(""));
        progress = 0;
        forward = true;
        busy = false;
        hovering = false;
        zoomPending = false;
    }

    public String getAppletInfo() {
        return decrypt("");
    }

    /**
     * Turns preview mode off and creates the three cursors. If the class lookup fails, the cursors
     * stay null, and the outer catch routes any other failure to handleError.
     */
    public void init() {
        try {
            failed = false;
            setPreviewFalse(false);
            try {
                Class.forName(decrypt(""));
                cursorDefault = new Cursor(Cursor.DEFAULT_CURSOR);
                cursorHand = new Cursor(Cursor.HAND_CURSOR);
                cursorWait = new Cursor(Cursor.WAIT_CURSOR);
            } catch (Exception e) {
                System.out.println(decrypt(""));
                cursorDefault = null;
                cursorHand = null;
                cursorWait = null;
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    public void destroy() {
        super.destroy();
    }

    /**
     * AWT's default update clears the component before painting; calling paint directly skips that
     * clear, so frames are replaced without a blank flash.
     */
    public void update(Graphics graphics) {
        paint(graphics);
    }

    /**
     * Draws one of three things: the staged image when errorState is set, the centred logo during
     * startup, or otherwise the composed frame.
     */
    public void paint(Graphics graphics) {
        if (errorState) {
            if (stagedImage != null) {
                graphics.drawImage(stagedImage, 0, 0, stagedImage.getWidth(this), stagedImage.getHeight(this),
                        backgroundColor, this);
            }
            return;
        }
        if (!failed && showingLogo && offscreenImage != null) {
            // center the logo on a white background
            int left = canvasWidth - logoWidth >> 1;
            // The subtraction binds tighter than the shift, so both offsets are half of the free
            // space. Example: canvas 400x300 and logo 200x100 give left 100 and top 100.
            int top = canvasHeight - logoHeight >> 1;
            graphics.setColor(Color.white);
            // Fills the top band, the bottom band, then the left and right strips, leaving only
            // the logo area untouched.
            graphics.fillRect(0, 0, canvasWidth, top);
            graphics.fillRect(0, canvasHeight - top, canvasWidth, top);
            graphics.fillRect(0, top, left, canvasHeight - top);
            graphics.fillRect(canvasWidth - left, top, left, canvasHeight - top);
            try {
                graphics.drawImage(offscreenImage, left, top, logoWidth, logoHeight, backgroundColor, this);
            } catch (Exception e) {
            }
            return;
        }
        // backImage exists only after run() creates it, so nothing is drawn before then.
        if (backImage == null) {
            return;
        }
        if (overlayImage != null) {
            graphics.drawImage(overlayImage, 0, 0, backImage.getWidth(this), backImage.getHeight(this),
                    backgroundColor, this);
            return;
        }
        graphics.drawImage(backImage, 0, 0, backImage.getWidth(this), backImage.getHeight(this), backgroundColor,
                this);
    }

    /**
     * Redraws backImage in layers: frame image, background padding, status or cross, hover
     * outlines or arrows, then the optional alpha blend. The hover fields are copied into locals
     * first, so one pass uses one consistent set even if mouse handlers change them meanwhile.
     */
    public void doPaint() {
        ViewNode view = currentView;
        ViewNode hovered = hoveredView;
        boolean hoveringNow = hovering;
        boolean overSubviewNow = overSubview;
        if (backImage == null) {
            return;
        }
        Graphics graphics = backImage.getGraphics();
        try {
            // A failed setup shows only the message strip on top of whatever backImage already
            // holds.
            if (failed) {
                graphics.setColor(Color.white);
                graphics.fillRect(7, 7, width - 14, 19);
                graphics.setColor(Color.gray);
                graphics.drawString(overlayMessage, 10, 20);
                return;
            }
            if (frameImage != null) {
                graphics.drawImage(frameImage, 0, 0, frameImage.getWidth(this), frameImage.getHeight(this),
                        backgroundColor, this);
                int imageHeight = frameImage.getHeight(this);
                int imageWidth = frameImage.getWidth(this);
                graphics.setColor(backgroundColor);
                // When the view is smaller than the applet, the right and bottom areas outside the
                // frame are filled with the background colour.
                if (width > imageWidth) {
                    graphics.fillRect(imageWidth, 0, width - imageWidth, height);
                }
                if (height > imageHeight) {
                    graphics.fillRect(0, imageHeight, width, height - imageHeight);
                }
            }
            // Diagonals from corner to corner, then a black label box in the top-left corner.
            if (loaded && !motionEnabled && !busy) {
                drawLine(graphics, 0, 0, canvasWidth - 1, canvasHeight - 1, Color.red, PIXEL_LIGHT);
                drawLine(graphics, 0, canvasHeight - 1, canvasWidth - 1, 0, Color.red, PIXEL_LIGHT);
                graphics.setColor(Color.black);
                graphics.fillRect(7, 7, 90, 19);
                graphics.setColor(Color.red);
                graphics.drawString(decrypt(""), 10, 20);
            } else if (!loaded && !errorState) {
                graphics.setColor(Color.black);
                graphics.fillRect(7, 7, 90, 19);
                graphics.setColor(Color.gray);
                graphics.drawString(decrypt(""), 10, 20);
            }
            if (hoveringNow && loaded && !navigating) {
                if (!paused) {
                    // Each enabled child quadrilateral is traced twice: LIGHT tints the four
                    // neighbours of every point and HALF blends the point itself, giving a soft
                    // line about three pixels wide, shifted one pixel right.
                    for (int i = 0; i < view.children.size(); i++) {
                        ViewNode child = (ViewNode) view.children.elementAt(i);
                        if (child.isEnabledThin()) {
                            Color thinColor = child.getThinColor();
                            drawLine(graphics, child.x1 + 1, child.y1, child.x2 + 1, child.y2, thinColor, PIXEL_LIGHT);
                            drawLine(graphics, child.x2 + 1, child.y2, child.x3 + 1, child.y3, thinColor, PIXEL_LIGHT);
                            drawLine(graphics, child.x3 + 1, child.y3, child.x4 + 1, child.y4, thinColor, PIXEL_LIGHT);
                            drawLine(graphics, child.x4 + 1, child.y4, child.x1 + 1, child.y1, thinColor, PIXEL_LIGHT);
                            drawLine(graphics, child.x1 + 1, child.y1, child.x2 + 1, child.y2, thinColor, PIXEL_HALF);
                            drawLine(graphics, child.x2 + 1, child.y2, child.x3 + 1, child.y3, thinColor, PIXEL_HALF);
                            drawLine(graphics, child.x3 + 1, child.y3, child.x4 + 1, child.y4, thinColor, PIXEL_HALF);
                            drawLine(graphics, child.x4 + 1, child.y4, child.x1 + 1, child.y1, thinColor, PIXEL_HALF);
                        }
                    }
                }
                // Over a child, only that child gets the fat outline. Otherwise a non-root view
                // gets a fat frame around the whole view, and the root shows its arrows.
                if (overSubviewNow) {
                    if (hovered.isEnabledFat()) {
                        Color fatColor = hovered.getFatColor();
                        drawLine(graphics, hovered.x1 + 1, hovered.y1, hovered.x2 + 1, hovered.y2, fatColor, PIXEL_LIGHT);
                        drawLine(graphics, hovered.x2 + 1, hovered.y2, hovered.x3 + 1, hovered.y3, fatColor, PIXEL_LIGHT);
                        drawLine(graphics, hovered.x3 + 1, hovered.y3, hovered.x4 + 1, hovered.y4, fatColor, PIXEL_LIGHT);
                        drawLine(graphics, hovered.x4 + 1, hovered.y4, hovered.x1 + 1, hovered.y1, fatColor, PIXEL_LIGHT);
                        drawLine(graphics, hovered.x1 + 1, hovered.y1, hovered.x2 + 1, hovered.y2, fatColor, PIXEL_HALF);
                        drawLine(graphics, hovered.x2 + 1, hovered.y2, hovered.x3 + 1, hovered.y3, fatColor, PIXEL_HALF);
                        drawLine(graphics, hovered.x3 + 1, hovered.y3, hovered.x4 + 1, hovered.y4, fatColor, PIXEL_HALF);
                        drawLine(graphics, hovered.x4 + 1, hovered.y4, hovered.x1 + 1, hovered.y1, fatColor, PIXEL_HALF);
                    }
                } else if (view.parent != view) {
                    if (view.isEnabledFat()) {
                        Color fatColor = view.getFatColor();
                        drawLine(graphics, 0, 0, width - 1, 0, fatColor, PIXEL_LIGHT);
                        drawLine(graphics, width - 1, 0, width - 1, height - 1, fatColor, PIXEL_LIGHT);
                        drawLine(graphics, width - 1, height - 1, 0, height - 1, fatColor, PIXEL_LIGHT);
                        drawLine(graphics, 0, height - 1, 0, 0, fatColor, PIXEL_LIGHT);
                        drawLine(graphics, 0, 0, width - 1, 0, fatColor, PIXEL_HALF);
                        drawLine(graphics, width - 1, 0, width - 1, height - 1, fatColor, PIXEL_HALF);
                        drawLine(graphics, width - 1, height - 1, 0, height - 1, fatColor, PIXEL_HALF);
                        drawLine(graphics, 0, height - 1, 0, 0, fatColor, PIXEL_HALF);
                    }
                } else if (!transitionActive) {
                    int red = arrowColor.getRed();
                    int green = arrowColor.getGreen();
                    int blue = arrowColor.getBlue();
                    // The arrow outline colour keeps each channel at a quarter. Example: (255, 0,
                    // 0) gives (63, 0, 0).
                    Color color = new Color(red >> 2 << 16 | green >> 2 << 8 | blue >> 2);
                    graphics.setColor(arrowColor);
                    // Each arrow appears only when its URL is set; all fills come first, then all
                    // outlines in the darker colour.
                    if (eastUrl != null) {
                        graphics.fillPolygon(eastArrow);
                    }
                    if (westUrl != null) {
                        graphics.fillPolygon(westArrow);
                    }
                    if (southUrl != null) {
                        graphics.fillPolygon(southArrow);
                    }
                    if (northUrl != null) {
                        graphics.fillPolygon(northArrow);
                    }
                    graphics.setColor(color);
                    if (eastUrl != null) {
                        graphics.drawPolygon(eastArrow);
                    }
                    if (westUrl != null) {
                        graphics.drawPolygon(westArrow);
                    }
                    if (southUrl != null) {
                        graphics.drawPolygon(southArrow);
                    }
                    if (northUrl != null) {
                        graphics.drawPolygon(northArrow);
                    }
                }
            }
            // Without an alpha mask the composed backImage is final and overlayImage is not
            // rebuilt.
            if (!hasAlphaMask) {
                return;
            }
            // blend the rendered frame with the mask image (or the background) by the alpha mask
            int[] pixels = new int[pixelCount];
            // Copies backImage back into an int array, because the blend needs the composed
            // pixels, overlays included.
            PixelGrabber grabber = new PixelGrabber(backImage, 0, 0, width, height, pixels, 0, width);
            try {
                grabber.grabPixels();
            } catch (InterruptedException e) {
                System.err.println(decrypt(""));
                return;
            }
            if ((grabber.getStatus() & ImageObserver.ABORT) != 0) {
                System.err.println(decrypt(""));
                return;
            }
            for (int i = 0; i < pixelCount; i++) {
                int red = pixels[i] & 0xff0000;
                int green = pixels[i] & 0xff00;
                int blue = pixels[i] & 0xff;
                int maskRed;
                int maskGreen;
                int maskBlue;
                if (hasMask) {
                    maskRed = maskPixels[i] & 0xff0000;
                    maskGreen = maskPixels[i] & 0xff00;
                    maskBlue = maskPixels[i] & 0xff;
                } else {
                    maskRed = backgroundPixel & 0xff0000;
                    maskGreen = backgroundPixel & 0xff00;
                    maskBlue = backgroundPixel & 0xff;
                }
                // The weight is the mask's low byte halved to 0..127. The result is (frame * a +
                // mask * (127 - a)) >> 7 per channel. Channels stay in place, so the largest
                // product, 0xff0000 * 127, still fits in an int. Byte 0 gives the mask colour;
                // byte 255 gives the frame at 127/128 strength.
                int alpha = (maskAlpha[i] & 0xff) >> 1;
                pixels[i] = red * alpha + maskRed * (127 - alpha) >> 7 & 0xff0000
                        | green * alpha + maskGreen * (127 - alpha) >> 7 & 0xff00
                        | blue * alpha + maskBlue * (127 - alpha) >> 7 | 0xff000000;
            }
            // A fresh overlayImage replaces the previous one on every pass with an alpha mask, and
            // paint prefers it over backImage.
            overlayImage = createImage(
                    new MemoryImageSource(width, height, ColorModel.getRGBdefault(), pixels, 0, width));
        } catch (Exception e) {
            System.out.println(decrypt(""));
            e.printStackTrace();
            // Any drawing failure puts the applet into error mode, after which paint shows only
            // stagedImage.
            errorState = true;
        }
    }

    /**
     * Resets every flag, timing and collection to its initial value before starting a new control
     * thread, so a start after stop() does not reuse views, queues or thread references from the
     * previous run.
     */
    public void start() {
        try {
            if (threadState.equals(decrypt(""))) {
                paused = false;
                showingLogo = false;
                loaded = false;
                hovering = false;
                overSubview = false;
                navigating = false;
                zoomAnimated = true;
                transitionActive = false;
                clickPending = true;
                dragging = false;
                zoomDurationMs = 1000;
                fastZoomMs = 1000;
                backgroundColor = Color.black;
                arrowStyle = TRANSITION_STRETCH;
                scriptPath = null;
                renderThread = null;
                controlThread = null;
                threadState = decrypt("");
                stopped = false;
                failed = false;
                overlayMessage = "";
                pendingZooms = new Vector(20);
                reloadPending = false;
                currentView = null;
                views = new Vector(30);
                // threadState is assigned before start() because the new thread reads it at the
                // top of run() to pick the control role.
                controlThread = new Thread(this);
                threadState = decrypt("");
                controlThread.start();
            }
        } catch (Exception e) {
            handleError(e);
        }
    }

    /**
     * Kills both threads with the deprecated Thread.stop and swallows the errors, then drops
     * thread references and frame data so images can be collected.
     */
    public void stop() {
        threadState = decrypt("");
        stopped = true;
        if (renderThread != null) {
            try {
                renderThread.stop();
            } catch (Exception e) {
            }
        }
        if (controlThread != null) {
            try {
                controlThread.stop();
            } catch (Exception e) {
            }
        }
        try {
            super.stop();
        } catch (Exception e) {
        }
        renderThread = null;
        controlThread = null;
        System.gc();
        try {
            clearFrames();
        } catch (Exception e) {
        }
    }

    /**
     * Releases every view's pixels and image, then the applet-level images. The loop ends at the
     * element equal to views.lastElement(); with no views, elementAt(0) throws and stop() swallows
     * it.
     */
    void clearFrames() {
        int i = 0;
        while (true) {
            ViewNode view = (ViewNode) views.elementAt(i);
            view.pixels = null;
            view.imageLoaded = false;
            view.imageRequested = false;
            view.image = null;
            i++;
            if (view.equals(views.lastElement())) {
                stagedImage = null;
                offscreenImage = null;
                backImage = null;
                return;
            }
        }
    }

    /**
     * The control thread goes straight to controlLoop. The render thread sizes the buffers, shows
     * the logo, loads the parameter file, then loops forever over zooms.
     */
    public void run() {
        try {
            if (threadState.equals(decrypt(""))) {
                controlLoop();
                return;
            }
            Dimension dimension = size();
            // Both size pairs start at the applet size; width and height are later replaced by the
            // first view's size.
            canvasWidth = width = dimension.width;
            canvasHeight = height = dimension.height;
            totalPixels = pixelCount = width * height;
            backImage = createImage(width, height);
            backImage.getGraphics().setColor(Color.black);
            backImage.getGraphics().fillRect(0, 0, width, height);
            // The black backImage briefly doubles as offscreenImage so paint has something to show
            // before loadLogo replaces it.
            offscreenImage = backImage;
            showingLogo = true;
            paint(getGraphics());
            resize(canvasWidth, canvasHeight);
            loadLogo();
            loaded = false;
            try {
                String location = getCodeLocation().toString();
                // 47 is the character code of '/', so basePath keeps everything before the last
                // slash. Example: "dir/sub/file" gives "dir/sub".
                basePath = location.substring(0, location.lastIndexOf(47));
            } catch (Exception e) {
                decrypt("");
                basePath = decrypt("");
                System.out.println(decrypt(""));
            }
            String parameter = getParameter(decrypt(""));
            setup: {
                // Every failure inside this labelled block breaks out to the failure path after
                // it, which shows overlayMessage and stops the applet.
                if (parameter == null || !loadParams(parameter, TRANSITION_NONE)) {
                    break setup;
                }
                // Optional parameters: zoom time and background colour are applied only when
                // present.
                if (getParameter(decrypt("")) != null) {
                    setZoomTime(getParameter(decrypt("")));
                }
                if (getParameter(decrypt("")) != null) {
                    setColorBack(getParameter(decrypt("")));
                }
                seed = 0L;
                try {
                    // A seed parameter that is missing or not an integer aborts setup.
                    seed = Integer.valueOf(getParameter(decrypt(""))).intValue();
                } catch (Exception e) {
                    break setup;
                }
                // From here the buffers follow the first view's size, so currentView must already
                // be set by loadParams.
                width = currentView.viewWidth;
                height = currentView.viewHeight;
                pixelCount = height * width;
                buildArrowPolygons(width, height);
                if (basePath.charAt(0) == 'f') {
                    seed = 0L;
                }
                currentView.loadImage(true);
                loaded = true;
                try {
                    // Fixed one-second pause after requesting the first view image.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }
                // The three zoom buffers are sized to the view, which every renderer indexes up to
                // pixelCount.
                sourcePixels = new int[pixelCount];
                destPixels = new int[pixelCount];
                tempPixels = new int[pixelCount];
                System.arraycopy(sourcePixels, 0, destPixels, 0, pixelCount);
                frameImage = currentView.image;
                stagedImage = frameImage;
                // Opens the first view's link, in preview mode only, and shows its status text.
                openZoomTarget(currentView.linkUrl, currentView.linkTarget);
                if (currentView.statusText != "") {
                    showStatus(currentView.statusText);
                }
                if (basePath.charAt(1) == 'i') {
                    basePath = "";
                }
                for (hashIndex = 0; hashIndex < basePath.length(); hashIndex++) {
                    hash ^= basePath.charAt(hashIndex) * keyTable[hashIndex % 10] ^ seed;
                }
                rowOffsets = new int[height * 3];
                hash ^= seed;
                // rowOffsets[row + height] is the index of the first pixel of that row
                int offset = -pixelCount;
                // Three heights' worth of rows, starting one full image above row 0, so rows from
                // -height up to 2 * height - 1 have an offset.
                for (int row = 0; row < height * 3; row++) {
                    rowOffsets[row] = offset;
                    offset += width;
                }
                motionFlag = (hash ^ ((hashIndex & 1) != 1 ? 0L : seed)) == 0L;
                motionEnabled = (hash ^ ((hashIndex & 1) != 1 ? 0L : seed)) == 0L;
                showingLogo = false;
                doPaint();
                paint(getGraphics());
                // Initial pacing guesses; updateZoomTiming replaces progressStep once real frame
                // times are measured.
                frameDelayMs = 32L;
                progressStep = 32L;
                frameSleepMs = 0L;
                averageFrameMs = 0L;
                frameCount = 0L;
                zoomStartTime = System.currentTimeMillis();
                frameReady = false;
                if (previewMode) {
                    runScript(scriptPath);
                }
                while (true) {
                    // Idle poll: nothing happens until a click or zoomToViewId sets busy.
                    if (!busy) {
                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }
                    if (zoomPending) {
                        // The 200 ms delay before zoomStarted is set is the window in which
                        // mouseDown can treat a second click as a double-click.
                        Thread.sleep(200L);
                        zoomStarted = true;
                        runZoomAnimation();
                    }
                    // One animation step: advance progress, time the frame, render it with the
                    // selected method, compose and show it, sleep if asked, then adapt the step
                    // size.
                    if (!frameReady) {
                        stepZoomProgress();
                        markZoomStart();
                        if (zoomAnimated) {
                            renderWarpedFrame();
                        } else {
                            renderRotatedFrame();
                        }
                        doPaint();
                        paint(getGraphics());
                        if (frameSleepMs != 0) {
                            Thread.sleep(frameSleepMs);
                        }
                        markZoomEnd();
                        updateZoomTiming();
                    }
                    if (!frameReady) {
                        continue;
                    }
                    // Zoom finished: the target becomes the current view and hover state is
                    // recomputed against its children.
                    currentView = nextView;
                    hoveredView = currentView;
                    overSubview = false;
                    if (mouseInside) {
                        updateHoverState();
                        openZoomTarget(currentView.linkUrl, currentView.linkTarget);
                        if (hoveredView != null) {
                            if (hoveredView.statusText != "") {
                                showStatus(hoveredView.statusText);
                            }
                        }
                    }
                    hovering = true;
                    frameImage = currentView.image;
                    doPaint();
                    paint(getGraphics());
                    clickPending = false;
                    busy = false;
                    // The image of the view just reached is kept so a click that starts a zoom out
                    // can show it instead of the parent's image.
                    Image image = currentView.image;
                    // keep refreshing until the view image is loaded or the user clicks
                    while (true) {
                        if (!currentView.imageLoaded && !clickPending) {
                            Thread.sleep(300L);
                            if (clickPending) {
                                continue;
                            }
                            frameImage = currentView.image;
                            doPaint();
                            paint(getGraphics());
                            continue;
                        }
                        // A click during the wait hides hover overlays when the view is not the
                        // root.
                        if (clickPending && currentView != currentView.parent) {
                            hovering = false;
                        }
                        if (clickPending && !forward) {
                            frameImage = image;
                            break;
                        }
                        frameImage = currentView.image;
                        break;
                    }
                    // Final refresh for this zoom, then a collection hint before waiting for the
                    // next one.
                    updateHoverState();
                    doPaint();
                    paint(getGraphics());
                    System.gc();
                }
            }
            // Reached only when setup breaks out; shows the failure message and stops both
            // threads.
            failed = true;
            overlayMessage = decrypt("");
            doPaint();
            paint(getGraphics());
            stop();
        } catch (Exception e) {
            handleError(e);
        }
    }

    /**
     * Prepares a zoom. It renders the end frame first (progress 1024 going in, 0 going out) and
     * hands those pixels to previousView. If that one frame took longer than fastZoomMs, the zoom
     * is marked finished; otherwise progress is reset to its start and the timing is seeded.
     */
    void runZoomAnimation() {
        hovering = false;
        zoomPending = false;
        frameReady = false;
        try {
            setCursorType(CURSOR_WAIT);
        } catch (Exception e) {
        }
        openZoomTarget(zoomUrl, zoomTarget);
        sourcePixels = currentView.pixels;
        if (forward) {
            progress = 1024;
        } else {
            progress = 0;
        }
        zoomStartTime = System.currentTimeMillis();
        frameStartTime = zoomStartTime;
        if (zoomAnimated) {
            renderWarpedFrame();
        } else {
            renderRotatedFrame();
        }
        frameEndTime = System.currentTimeMillis();
        previousView.setPixels(destPixels);
        previousView.loadImage(false);
        // Example: with setZoomTime("900"), fastZoomMs is 600, so a first frame taking 700 ms
        // skips the animation.
        if (frameEndTime - frameStartTime > fastZoomMs) {
            frameReady = true;
            return;
        }
        if (forward) {
            progress = 0;
        } else {
            progress = 1024;
        }
        updateZoomTiming();
    }

    /**
     * The running average gains 1 ms each time, so it never reaches 0. The step spreads the
     * remaining progress over the remaining time. Example: going forward with progress 256,
     * average 20 ms and 600 ms left gives (768 * 20) / 600 + 1 = 26 per frame. With no time left,
     * progress jumps to its end value.
     */
    void updateZoomTiming() {
        averageFrameMs = (averageFrameMs * frameCount + (frameEndTime - frameStartTime)) / (frameCount + 1) + 1;
        frameCount += 1L;
        long remaining = zoomDurationMs - (frameEndTime - zoomStartTime);
        if (remaining > 0) {
            if (forward) {
                progressStep = (1024 - progress) * averageFrameMs / remaining + 1;
                return;
            }
            progressStep = progress * averageFrameMs / remaining + 1;
            return;
        }
        if (forward) {
            progress = 1024;
            frameReady = true;
            return;
        }
        progress = 0;
        frameReady = true;
    }

    /**
     * Moves progress one step toward its end and clamps it there, setting frameReady on arrival.
     */
    void stepZoomProgress() {
        if (forward) {
            progress = (int) (progress + progressStep);
            if (progress < 1024) {
                return;
            }
            progress = 1024;
            frameReady = true;
            return;
        }
        progress = (int) (progress - progressStep);
        if (progress > 0) {
            return;
        }
        progress = 0;
        frameReady = true;
    }

    /**
     * Ignored while a zoom runs, before loading, in error state or while paused. Otherwise it
     * records the position, redraws overlays only when the hover target changed, and always copies
     * backImage to the screen.
     */
    public boolean mouseMove(Event event, int x, int y) {
        if (busy) {
            return true;
        }
        if (errorState) {
            return true;
        }
        try {
            if (!loaded) {
                return true;
            }
            if (paused) {
                return true;
            }
            mouseX = x;
            mouseY = y;
            if (!busy && loaded) {
                hovering = true;
                if (updateHoverState()) {
                    doPaint();
                }
                paint(getGraphics());
            }
            return true;
        } catch (Exception e) {
            handleError(e);
            return true;
        }
    }

    /**
     * The first child in children order that contains the point wins. The hand cursor is shown
     * over a child, or over an active arrow hit area but only at the root. Returns true when the
     * hovered view or the over-subview flag changed, which lets mouseMove skip redundant redraws.
     */
    boolean updateHoverState() {
        ViewNode previous = hoveredView;
        boolean wasOverSubview = overSubview;
        overSubview = false;
        hoveredView = currentView;
        for (int i = 0; i < currentView.children.size(); i++) {
            ViewNode child = (ViewNode) currentView.children.elementAt(i);
            if (child.inside(mouseX, mouseY)) {
                hoveredView = child;
                overSubview = true;
                break;
            }
        }
        fireEnterScript(hoveredView);
        try {
            int cursor = CURSOR_DEFAULT;
            if (currentView == currentView.parent) {
                if (eastUrl != null && eastHit.contains(mouseX, mouseY)) {
                    cursor = CURSOR_HAND;
                }
                if (westUrl != null && westHit.contains(mouseX, mouseY)) {
                    cursor = CURSOR_HAND;
                }
                if (southUrl != null && southHit.contains(mouseX, mouseY)) {
                    cursor = CURSOR_HAND;
                }
                if (northUrl != null && northHit.contains(mouseX, mouseY)) {
                    cursor = CURSOR_HAND;
                }
            }
            if (overSubview) {
                cursor = CURSOR_HAND;
            }
            setCursorType(cursor);
        } catch (Exception e) {
        }
        if (hoveredView != null) {
            if (hoveredView.statusText != "") {
                showStatus(hoveredView.statusText);
            }
        }
        // Returns false only when both the hovered view and overSubview are unchanged.
        if (previous == hoveredView) {
            if (wasOverSubview == overSubview) {
                return false;
            }
        }
        return true;
    }

    /**
     * A click first refreshes hover state. A second click within 200 ms, before the render loop
     * has started the pending zoom, is handled as a double-click. Otherwise arrow hit areas at the
     * root load a new parameter file, and anything else zooms into the hovered child or out to the
     * parent.
     */
    public boolean mouseDown(Event event, int x, int y) {
        if (errorState) {
            return true;
        }
        try {
            if (!loaded) {
                return true;
            }
            if (paused) {
                return true;
            }
            mouseX = x;
            mouseY = y;
            updateHoverState();
            clickTime = System.currentTimeMillis();
            // For a double-click over a child, finishViewClick runs with zoomIn false, which leads
            // to zoomToParent; elsewhere the second click is dropped.
            if (clickTime - lastClickTime < 200 && !zoomStarted) {
                dragging = true;
                if (overSubview) {
                    finishViewClick(hoveredView, false);
                    lastClickTime = clickTime;
                    return true;
                }
                lastClickTime = clickTime;
                dragging = false;
                return true;
            }
            lastClickTime = clickTime;
            // Signals the wait loop in run() that the user acted, even if the click is ignored
            // below because a zoom is running.
            clickPending = true;
            mouseX = x;
            mouseY = y;
            if (busy) {
                return true;
            }
            if (loaded) {
                if (currentView == currentView.parent) {
                    // Arrow style maps to the matching directional code: SLIDE to SLIDE_*, STRETCH
                    // to STRETCH_*, anything else to TRANSITION_FADE.
                    if (eastUrl != null && eastHit.contains(x, y)) {
                        if (arrowStyle == TRANSITION_SLIDE) {
                            loadParams(eastUrl, SLIDE_EAST);
                            return true;
                        }
                        if (arrowStyle == TRANSITION_STRETCH) {
                            loadParams(eastUrl, STRETCH_EAST);
                            return true;
                        }
                        loadParams(eastUrl, TRANSITION_FADE);
                        return true;
                    }
                    if (westUrl != null && westHit.contains(x, y)) {
                        if (arrowStyle == TRANSITION_SLIDE) {
                            loadParams(westUrl, SLIDE_WEST);
                            return true;
                        }
                        if (arrowStyle == TRANSITION_STRETCH) {
                            loadParams(westUrl, STRETCH_WEST);
                            return true;
                        }
                        loadParams(westUrl, TRANSITION_FADE);
                        return true;
                    }
                    if (southUrl != null && southHit.contains(x, y)) {
                        if (arrowStyle == TRANSITION_SLIDE) {
                            loadParams(southUrl, SLIDE_SOUTH);
                            return true;
                        }
                        if (arrowStyle == TRANSITION_STRETCH) {
                            loadParams(southUrl, STRETCH_SOUTH);
                            return true;
                        }
                        loadParams(southUrl, TRANSITION_FADE);
                        return true;
                    }
                    if (northUrl != null && northHit.contains(x, y)) {
                        if (arrowStyle == TRANSITION_SLIDE) {
                            loadParams(northUrl, SLIDE_NORTH);
                            return true;
                        }
                        if (arrowStyle == TRANSITION_STRETCH) {
                            loadParams(northUrl, STRETCH_NORTH);
                            return true;
                        }
                        loadParams(northUrl, TRANSITION_FADE);
                        return true;
                    }
                }
                // overSubview decides the direction: true zooms into hoveredView, false zooms out
                // to the parent.
                finishViewClick(hoveredView, overSubview);
            }
            return true;
        } catch (Exception e) {
            handleError(e);
            return true;
        }
    }

    /**
     * Fires the exit script of the child being entered, or of the current view's parent, then
     * requests the zoom. busy is set last, after the other fields, because the render loop starts
     * acting as soon as it sees busy.
     */
    void finishViewClick(ViewNode view, boolean zoomIn) {
        if (overSubview) {
            fireExitScript(view);
        } else {
            fireExitScript(currentView.parent);
        }
        zoomStarted = false;
        if (zoomIn) {
            hovering = false;
            progress = 0;
            forward = true;
            // Zooming in makes the clicked child both the geometry source and the next current
            // view; progress runs from 0 to 1024.
            previousView = view;
            nextView = previousView;
            zoomPending = true;
            busy = true;
            return;
        }
        hovering = false;
        zoomToParent();
    }

    /**
     * Does nothing at the root. Otherwise currentView switches to the parent at once, so the
     * renderers sample the parent's pixels while progress runs from 1024 down to 0 over the old
     * child's rectangle.
     */
    void zoomToParent() {
        if (currentView.parent != currentView) {
            progress = 1024;
            forward = false;
            previousView = currentView;
            currentView = currentView.parent;
            nextView = currentView;
            frameImage = nextView.image;
            try {
                setCursorType(CURSOR_WAIT);
            } catch (Exception e) {
            }
            zoomPending = true;
            busy = true;
        }
    }

    /**
     * Marks the mouse as inside, clears the child hover and redraws with currentView as the
     * hovered view.
     */
    public boolean mouseEnter(Event event, int x, int y) {
        if (busy) {
            return true;
        }
        if (errorState) {
            return true;
        }
        try {
            if (!loaded) {
                return true;
            }
            mouseInside = true;
            overSubview = false;
            if (!busy) {
                hovering = true;
            }
            hoveredView = currentView;
            doPaint();
            paint(getGraphics());
            return true;
        } catch (Exception e) {
            handleError(e);
            return true;
        }
    }

    /**
     * Clears all hover state and redraws without overlays; ignored while a zoom runs.
     */
    public boolean mouseExit(Event event, int x, int y) {
        if (busy) {
            return true;
        }
        if (errorState) {
            return true;
        }
        try {
            mouseInside = false;
            overSubview = false;
            hovering = false;
            doPaint();
            paint(getGraphics());
            return true;
        } catch (Exception e) {
            handleError(e);
            return true;
        }
    }

    /**
     * markZoomStart and markZoomEnd bracket one rendered frame for updateZoomTiming.
     */
    void markZoomStart() {
        frameStartTime = System.currentTimeMillis();
    }

    void markZoomEnd() {
        frameEndTime = System.currentTimeMillis();
    }

    /**
     * Renders a zoom frame by inverse mapping. It softens sourcePixels into tempPixels, works out
     * where the screen corners fall in the source for the current progress, then walks each screen
     * row in 16.16 fixed point and samples bilinearly. The result goes to destPixels and
     * frameImage.
     */
    void renderWarpedFrame() {
        // soften the source image into tempPixels
        int row = 1;
        int offset = width;
        while (row < height - 1) {
            for (int col = 1; col < width - 1; col++) {
                // Masking with 0xf8f8f8 clears the low three bits of each channel, so the shift
                // cannot carry into the channel below. The neighbours contribute at most 4 * 31
                // and the centre at most 127, total 251 per channel, so nothing overflows.
                int up = (sourcePixels[col + offset - width] & 0xf8f8f8) >> 3;
                int down = (sourcePixels[col + offset + width] & 0xf8f8f8) >> 3;
                int left = (sourcePixels[col + offset - 1] & 0xf8f8f8) >> 3;
                int right = (sourcePixels[col + offset + 1] & 0xf8f8f8) >> 3;
                int center = (sourcePixels[col + offset] & 0xfefefe) >> 1;
                tempPixels[col + offset] = up + down + left + right + center | 0xff000000;
            }
            row++;
            offset += width;
        }
        // Edge pixels lack a full neighbourhood, so the left and right columns, then the top and
        // bottom rows, are copied unsoftened.
        row = 0;
        int edge = 0;
        while (row < height) {
            tempPixels[edge] = sourcePixels[edge];
            tempPixels[edge + width - 1] = sourcePixels[edge + width - 1];
            row++;
            edge += width;
        }
        for (int col = 0; col < width; col++) {
            tempPixels[col] = sourcePixels[col];
            tempPixels[pixelCount - 1 - col] = sourcePixels[pixelCount - 1 - col];
        }
        // Ratio of view width to child rectangle width; at full progress the view is magnified by
        // this much.
        float zoomScale = width / previousView.rectWidth;
        // Centre of the child rectangle: its corner position plus half its width and height,
        // rotated by the negated angle in degrees.
        int targetX = (int) (previousView.posX
                + (Math.cos(-previousView.angle * 3.141592653589793 / 180.0F) * previousView.rectWidth
                        - Math.sin(-previousView.angle * 3.141592653589793 / 180.0F) * previousView.rectHeight)
                        / 2.0F);
        int targetY = (int) (previousView.posY
                + (Math.sin(-previousView.angle * 3.141592653589793 / 180.0F) * previousView.rectWidth
                        + Math.cos(-previousView.angle * 3.141592653589793 / 180.0F) * previousView.rectHeight)
                        / 2.0F);
        // The sampling scale eases from 1 to 1 / zoomScale. Example: width 400 and rectWidth 100
        // give zoomScale 4, so at t = 0.5 the scale is 0.5 / 4 + 0.5 = 0.625.
        float t = progress / 1024.0F;
        float scale = t / zoomScale + (1.0F - t);
        float originX = 0.0F;
        float originY = 0.0F;
        // The sampling centre moves in a straight line from the image centre to the child centre
        // as t goes from 0 to 1.
        float centerX = (1.0F - t) * (originX + width / 2) + t * targetX;
        float centerY = (1.0F - t) * (originY + height / 2) + t * targetY;
        // Rotation grows with t to the fourth power; at t = 0.5 only 1/16 of the child's angle is
        // applied, so turning happens late in the zoom.
        float rotation = (float) (-previousView.angle / 180.0F * 3.141592653589793 * t * t * t * t);
        float cos = (float) Math.cos(rotation);
        float sin = (float) Math.sin(rotation);
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        // Rotation times uniform scale; mapping a screen offset from centre through this matrix
        // gives a source offset.
        float m00 = scale * cos;
        float m01 = -scale * sin;
        float m10 = scale * sin;
        float m11 = m00;
        float[] topLeft = new float[2];
        float[] bottomLeft = new float[2];
        float[] topRight = new float[2];
        float[] bottomRight = new float[2];
        // The four screen corners at plus or minus half the size, mapped into source coordinates.
        topLeft[0] = -halfWidth * m00 + -halfHeight * m01 + centerX;
        topLeft[1] = -halfWidth * m10 + -halfHeight * m11 + centerY;
        topRight[0] = halfWidth * m00 + -halfHeight * m01 + centerX;
        topRight[1] = halfWidth * m10 + -halfHeight * m11 + centerY;
        bottomLeft[0] = -halfWidth * m00 + halfHeight * m01 + centerX;
        bottomLeft[1] = -halfWidth * m10 + halfHeight * m11 + centerY;
        bottomRight[0] = halfWidth * m00 + halfHeight * m01 + centerX;
        bottomRight[1] = halfWidth * m10 + halfHeight * m11 + centerY;
        // 16.16 fixed point edges of the sampled quad
        int leftX = (int) (65536.0F * topLeft[0]);
        // Same 16.16 conversion for the other corner coordinates (65536 = 1.0).
        int leftY = (int) (65536.0F * topLeft[1]);
        int rightX = (int) (65536.0F * topRight[0]);
        int rightY = (int) (65536.0F * topRight[1]);
        // Per-row steps that move the left and right ends of the sampled span down the mapped
        // quad's left and right edges.
        int leftStepX = (int) (65536.0F * (bottomLeft[0] - topLeft[0]) / height);
        int leftStepY = (int) (65536.0F * (bottomLeft[1] - topLeft[1]) / height);
        int rightStepX = (int) (65536.0F * (bottomRight[0] - topRight[0]) / height);
        int rightStepY = (int) (65536.0F * (bottomRight[1] - topRight[1]) / height);
        for (int y = 0; y < height; y++) {
            // Per-pixel step across the current row, from the left edge to the right edge.
            int stepX = (rightX - leftX) / width;
            int stepY = (rightY - leftY) / width;
            int u = leftX;
            int v = leftY;
            for (int x = 0; x < width; x++) {
                int sourceX = u >> 16;
                int sourceY = v >> 16;
                // Bilinear sampling reads the pixel to the right and the one below, so samples in
                // the last column or row fall back to backgroundPixel as well.
                if (sourceX < 0 || sourceX >= width - 1 || sourceY < 0 || sourceY >= height - 1) {
                    destPixels[x + y * width] = backgroundPixel;
                } else {
                    int index = sourceX + sourceY * width;
                    int p00 = tempPixels[index];
                    int p10 = tempPixels[index + 1];
                    int p01 = tempPixels[index + width];
                    int p11 = tempPixels[index + width + 1];
                    int red00 = p00 >> 16 & 0xff;
                    int green00 = p00 >> 8 & 0xff;
                    int blue00 = p00 & 0xff;
                    int red10 = p10 >> 16 & 0xff;
                    int green10 = p10 >> 8 & 0xff;
                    int blue10 = p10 & 0xff;
                    int red01 = p01 >> 16 & 0xff;
                    int green01 = p01 >> 8 & 0xff;
                    int blue01 = p01 & 0xff;
                    int red11 = p11 >> 16 & 0xff;
                    int green11 = p11 >> 8 & 0xff;
                    int blue11 = p11 & 0xff;
                    // The low 16 bits are the sub-pixel fraction. Each channel is interpolated
                    // along the top pair, then along the bottom pair, then between them. Example:
                    // fx = 0x8000, red00 = 100, red10 = 200 gives ((100 << 16) + 0x8000 * 100) >>
                    // 16 = 150.
                    int fx = u & 0xffff;
                    int fy = v & 0xffff;
                    int topRed = (red00 << 16) + fx * (red10 - red00) >> 16;
                    int topGreen = (green00 << 16) + fx * (green10 - green00) >> 16;
                    int topBlue = (blue00 << 16) + fx * (blue10 - blue00) >> 16;
                    destPixels[x + y * width] = 0xff000000 | (topRed << 16)
                            + fy * (((red01 << 16) + fx * (red11 - red01) >> 16) - topRed) >> 16 << 16 & 0xff0000
                            | (topGreen << 16) + fy * (((green01 << 16) + fx * (green11 - green01) >> 16) - topGreen)
                                    >> 16 << 8 & 0xff00
                            | (topBlue << 16) + fy * (((blue01 << 16) + fx * (blue11 - blue01) >> 16) - topBlue)
                                    >> 16 & 0xff;
                }
                u += stepX;
                v += stepY;
            }
            leftX += leftStepX;
            leftY += leftStepY;
            rightX += rightStepX;
            rightY += rightStepY;
        }
        // A new MemoryImageSource over destPixels is wrapped into frameImage for doPaint to draw.
        memorySource = new MemoryImageSource(width, height, ColorModel.getRGBdefault(), destPixels, 0, width);
        frameImage = createImage(memorySource);
    }

    /**
     * Returns null for an empty string. An absolute URL is used as given; otherwise the string is
     * appended to the directory of getDocumentBase(), which keeps its trailing slash. If that also
     * fails, the text is logged and null is returned.
     */
    URL resolveUrl(String s) {
        URL url;
        try {
            if (s.length() == 0) {
                return null;
            }
            url = new URL(s);
        } catch (MalformedURLException e) {
            try {
                String base = getDocumentBase().toString();
                String directory;
                try {
                    // Keeps everything up to and including the last '/', so relative names land in
                    // that directory.
                    directory = base.substring(0, base.lastIndexOf(47) + 1);
                } catch (Exception e2) {
                    return null;
                }
                url = new URL(String.valueOf(String.valueOf(directory)).concat(String.valueOf(String.valueOf(s))));
            } catch (MalformedURLException e2) {
                System.out.println(String.valueOf(String.valueOf(new StringBuffer(decrypt("")).append(s).append(""))));
                url = null;
            }
        }
        return url;
    }

    /**
     * Opens a document only in preview mode and only when the URL is non-null and the target
     * passes the check below.
     */
    void openZoomTarget(URL url, String target) {
        if (!previewMode) {
            return;
        }
        if (url != null && target != "") {
            getAppletContext().showDocument(url, target);
        }
    }

    /**
     * Stores its argument unchanged; init passes false.
     */
    public void setPreviewFalse(boolean previewMode) {
        this.previewMode = previewMode;
    }

    /**
     * Builds 8-pixel arrow triangles and 10-pixel hit triangles, each centred on one edge with its
     * tip one pixel inside the border.
     */
    void buildArrowPolygons(int w, int h) {
        int[] westXs = {1, 8, 8};
        int[] westYs = {h / 2, h / 2 - 4, h / 2 + 4};
        westArrow = new Polygon(westXs, westYs, 3);
        int[] westHitXs = {1, 10, 10};
        int[] westHitYs = {h / 2, h / 2 - 6, h / 2 + 6};
        westHit = new Polygon(westHitXs, westHitYs, 3);
        int[] eastXs = {w - 8, w - 1, w - 8};
        int[] eastYs = {h / 2 - 4, h / 2, h / 2 + 4};
        eastArrow = new Polygon(eastXs, eastYs, 3);
        int[] eastHitXs = {w - 10, w - 1, w - 10};
        int[] eastHitYs = {h / 2 - 6, h / 2, h / 2 + 6};
        eastHit = new Polygon(eastHitXs, eastHitYs, 3);
        int[] northXs = {w / 2, w / 2 + 4, w / 2 - 4};
        int[] northYs = {1, 8, 8};
        northArrow = new Polygon(northXs, northYs, 3);
        int[] northHitXs = {w / 2, w / 2 + 6, w / 2 - 6};
        int[] northHitYs = {1, 10, 10};
        northHit = new Polygon(northHitXs, northHitYs, 3);
        int[] southXs = {w / 2, w / 2 + 4, w / 2 - 4};
        int[] southYs = {h - 1, h - 8, h - 8};
        southArrow = new Polygon(southXs, southYs, 3);
        int[] southHitXs = {width / 2, width / 2 + 6, width / 2 - 6};
        int[] southHitYs = {height - 1, height - 10, height - 10};
        southHit = new Polygon(southHitXs, southHitYs, 3);
    }

    /**
     * The fast-zoom threshold is two thirds of the zoom time. Example: "900" sets 900 ms and 600
     * ms. Non-numeric text throws NumberFormatException to the caller.
     */
    public void setZoomTime(String s) {
        zoomDurationMs = Integer.parseInt(s);
        fastZoomMs = zoomDurationMs * 2 / 3;
    }

    /**
     * Stores colour text on the view at index i; conversion is left to the view's colour getters.
     */
    public void setColorThin(int i, String s) {
        ((ViewNode) views.elementAt(i)).thinColorText = s;
    }

    public void setColorFat(int i, String s) {
        ((ViewNode) views.elementAt(i)).fatColorText = s;
    }

    /**
     * Parses hexadecimal text into the fill pixel, and uses its low 24 bits as the AWT background
     * colour. Example: "FF8000" gives (255, 128, 0).
     */
    public void setColorBack(String s) {
        backgroundPixel = Integer.valueOf(s, 16);
        backgroundColor = new Color(backgroundPixel & 0xffffff);
    }

    /**
     * The URL is resolved when set, so a bad value becomes null and openZoomTarget then skips it.
     */
    public void setZoomingURL(String s) {
        zoomUrl = resolveUrl(s);
    }

    public final void setZoomingTarget(String s) {
        zoomTarget = s;
    }

    /**
     * Hides all four arrows; loadParams calls this before reading a new file so arrows absent from
     * it disappear.
     */
    public void clearArrows() {
        westUrl = null;
        eastUrl = null;
        northUrl = null;
        southUrl = null;
    }

    public final void setWesternURL(String s) {
        westUrl = s;
    }

    public final void setEasternURL(String s) {
        eastUrl = s;
    }

    public final void setNorthernURL(String s) {
        northUrl = s;
    }

    public final void setSouthernURL(String s) {
        southUrl = s;
    }

    /**
     * Hexadecimal RGB text; the outline colour is derived from it in doPaint.
     */
    public void setArrowColor(String s) {
        arrowColor = new Color(Integer.valueOf(s, 16).intValue());
    }

    /**
     * Parsed as hexadecimal. Example: "3" gives TRANSITION_SLIDE and "2" gives TRANSITION_STRETCH.
     */
    public void setArrowStyle(String s) {
        arrowStyle = Integer.valueOf(s, 16);
    }

    /**
     * The four enable and disable methods set a mode on the indexed view and repaint at once, so
     * the outline change shows without mouse movement.
     */
    public void enableThinSubview(int i) {
        ((ViewNode) views.elementAt(i)).subviewMode = 1;
        doPaint();
        paint(getGraphics());
    }

    public void disableThinSubview(int i) {
        ((ViewNode) views.elementAt(i)).subviewMode = 0;
        doPaint();
        paint(getGraphics());
    }

    public void enableFatSubview(int i) {
        ((ViewNode) views.elementAt(i)).borderMode = 1;
        doPaint();
        paint(getGraphics());
    }

    public void disableFatSubview(int i) {
        ((ViewNode) views.elementAt(i)).borderMode = 0;
        doPaint();
        paint(getGraphics());
    }

    /**
     * Only 1 selects renderRotatedFrame; every other value selects renderWarpedFrame.
     */
    public void setZoomMethod(int i) {
        if (i == 1) {
            zoomAnimated = false;
            return;
        }
        zoomAnimated = true;
    }

    public void pause() {
        paused = true;
    }

    public void play() {
        paused = false;
    }

    /**
     * New list with room for 30 views; the old views are left for collection.
     */
    public void clearViews() {
        views = new Vector(30);
        System.gc();
    }

    /**
     * Public entry that resolves the image URL, then delegates to addViewInternal.
     */
    public void addView(int id, String imageUrl, String tag, String caption, int parentIndex, String statusText,
            String linkUrlText, String linkTarget, String enterScript, String exitScript, String fatColor,
            String thinColor, int borderMode, int subviewMode) {
        addViewInternal(id, resolveUrl(imageUrl), tag, caption, parentIndex, statusText, linkUrlText, linkTarget,
                enterScript, exitScript, fatColor, thinColor, borderMode, subviewMode);
    }

    /**
     * Null texts become empty. The first view gets no parent. Later views take their parent from
     * the list by index, so a parent must be added before its children; loadParams adds ids in
     * order, so index and id agree there.
     */
    void addViewInternal(int id, URL url, String tag, String caption, int parentIndex, String statusText,
            String linkUrlText, String linkTarget, String enterScript, String exitScript, String fatColor,
            String thinColor, int borderMode, int subviewMode) {
        if (statusText == null) {
            statusText = "";
        }
        if (linkUrlText == null) {
            linkUrlText = "";
        }
        if (linkTarget == null) {
            linkTarget = "";
        }
        if (views.size() > 0) {
            views.addElement(new ViewNode(this, id, url, tag, caption, (ViewNode) views.elementAt(parentIndex),
                    statusText, resolveUrl(linkUrlText), linkTarget, enterScript, exitScript, fatColor, thinColor,
                    borderMode, subviewMode));
            return;
        }
        views.addElement(new ViewNode(this, id, url, tag, caption, null, statusText, resolveUrl(linkUrlText),
                linkTarget, enterScript, exitScript, fatColor, thinColor, borderMode, subviewMode));
    }

    /**
     * Only records the request; controlLoop performs it on its next 200 ms tick.
     */
    public void reload(int reloadTransition) {
        this.reloadTransition = reloadTransition;
        reloadPending = true;
    }

    /**
     * Swaps in the first view. It shows a copy of the old pixels, requests the new image, waits
     * until no zoom is running, then plays the chosen transition from old to new. If there are no
     * old pixels, the copy fails, is logged, and the transition starts from an all-zero buffer.
     */
    private void reloadView(int transition) {
        try {
            setCursorType(CURSOR_WAIT);
        } catch (Exception e) {
        }
        int[] previousPixels = new int[pixelCount];
        try {
            System.arraycopy(currentView.pixels, 0, previousPixels, 0, width * height);
        } catch (Exception e) {
            System.out.println(decrypt(""));
        }
        currentView = (ViewNode) views.elementAt(0);
        frameImage = createImage(
                new MemoryImageSource(width, height, ColorModel.getRGBdefault(), previousPixels, 0, width));
        currentView.loadImage(true);
        // Polls every 100 ms until the render loop finishes any zoom in progress, so the
        // transition does not overwrite a zoom frame.
        while (busy) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
        }
        applyTransition(previousPixels, currentView.pixels, transition);
        stagedImage = frameImage;
        openZoomTarget(currentView.linkUrl, currentView.linkTarget);
        if (currentView.statusText != "") {
            showStatus(currentView.statusText);
        }
        sourcePixels = currentView.pixels;
        loaded = true;
        if (previewMode) {
            runScript(scriptPath);
        }
        // Undoes the pause() done by loadParams, so mouse input is handled again.
        play();
        updateHoverState();
        doPaint();
        paint(getGraphics());
    }

    /**
     * Reads a parameter file line by line. Lines with the view marker set one property on a view
     * record keyed by the text after the marker. Other lines set a global value such as links,
     * arrows, script or masks. Views are then rebuilt in id order and a reload is requested with
     * transition i. Read failures return false.
     */
    public boolean loadParams(String s, int i) {
        try {
            setCursorType(CURSOR_WAIT);
        } catch (Exception e) {
        }
        try {
            Hashtable hashtable = new Hashtable(50);
            URLConnection connection = resolveUrl(s).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            clearArrows();
            String line;
            while ((line = reader.readLine()) != null) {
                int keyStart = line.indexOf(decrypt("")) + 4;
                // indexOf gives -1 when the marker is absent, making keyStart 3, so a value above
                // 3 means the marker was found.
                if (keyStart > 3) {
                    // a property line of one view, stored by the view's key
                    int keyEnd = line.indexOf("");
                    int nameStart = keyEnd + 1;
                    int valueStart = line.indexOf("") + 1;
                    int nameEnd = valueStart - 2;
                    int valueEnd = line.indexOf("", valueStart);
                    String key = line.substring(keyStart, keyEnd);
                    String name = line.substring(nameStart, nameEnd);
                    String value = line.substring(valueStart, valueEnd);
                    ViewNode node;
                    // Properties for one key may come on several lines; the record is created on
                    // first sight and updated after that.
                    if (!hashtable.containsKey(key)) {
                        node = new ViewNode();
                    } else {
                        node = (ViewNode) hashtable.get(key);
                    }
                    if (name.equals(decrypt(""))) {
                        node.imageUrl = resolveUrl(value);
                    } else if (name.equals(decrypt(""))) {
                        node.tag = value;
                    } else if (name.equals(decrypt(""))) {
                        node.caption = value;
                    } else if (name.equals(decrypt(""))) {
                        node.parentIndex = Integer.parseInt(value);
                    } else if (name.equals(decrypt(""))) {
                        node.linkUrlText = value;
                    } else if (name.equals(decrypt(""))) {
                        node.linkTarget = value;
                    } else if (name.equals(decrypt(""))) {
                        node.statusText = value;
                    } else if (name.equals(decrypt(""))) {
                        node.enterScript = value;
                    } else if (name.equals(decrypt(""))) {
                        node.exitScript = value;
                    } else if (name.equals(decrypt(""))) {
                        node.fatColorText = value;
                    } else if (name.equals(decrypt(""))) {
                        node.thinColorText = value;
                    } else if (name.equals(decrypt(""))) {
                        node.borderMode = value.equals("") ? 1 : 0;
                    } else if (name.equals(decrypt(""))) {
                        node.subviewMode = value.equals("") ? 1 : 0;
                    }
                    hashtable.put(key, node);
                    continue;
                }
                // Global lines need a value delimiter; a result of 0 or less means none was found
                // and the line is skipped.
                int valueStart = line.indexOf("") + 1;
                if (valueStart <= 0) {
                    continue;
                }
                String value = line.substring(valueStart, line.indexOf("", valueStart));
                if (line.indexOf(decrypt("")) >= 0) {
                    setZoomingURL(value);
                } else if (line.indexOf(decrypt("")) >= 0) {
                    setZoomingTarget(value);
                } else if (line.indexOf(decrypt("")) >= 0) {
                    setWesternURL(value);
                } else if (line.indexOf(decrypt("")) >= 0) {
                    setEasternURL(value);
                } else if (line.indexOf(decrypt("")) >= 0) {
                    setNorthernURL(value);
                } else if (line.indexOf(decrypt("")) >= 0) {
                    setSouthernURL(value);
                } else if (line.indexOf(decrypt("")) >= 0) {
                    setArrowColor(value);
                } else if (line.indexOf(decrypt("")) >= 0) {
                    setArrowStyle(value);
                } else if (line.indexOf(decrypt("")) >= 0) {
                    setScriptPath(value);
                } else if (line.indexOf(decrypt("")) >= 0) {
                    setMaskImage(value);
                } else if (line.indexOf(decrypt("")) >= 0) {
                    setMaskAlpha(value);
                }
            }
            reader.close();
            // Mouse handlers are paused while the view list is rebuilt; reloadView calls play()
            // when done.
            pause();
            clearViews();
            int id = 0;
            // Ids are read from 0 upward and the first missing id ends the list, so views after a
            // gap are dropped.
            while (hashtable.containsKey(String.valueOf(id))) {
                ViewNode node = (ViewNode) hashtable.get(String.valueOf(id));
                addViewInternal(id, node.imageUrl, node.tag, node.caption, node.parentIndex, node.statusText,
                        node.linkUrlText, node.linkTarget, node.enterScript, node.exitScript, node.fatColorText,
                        node.thinColorText, node.borderMode, node.subviewMode);
                id++;
            }
            // Only the first load sets currentView here; reloadView replaces it with the first
            // view afterwards anyway.
            if (currentView == null) {
                currentView = (ViewNode) views.elementAt(0);
            }
            reload(i);
            return true;
        } catch (IOException e) {
            System.out.println(decrypt(""));
            return false;
        }
    }

    /**
     * Opens the URL once to check that it can be read; if not, the mask is turned off. Otherwise a
     * pixel buffer sized to the current pixelCount is filled from the decoded image through
     * ImageSink.
     */
    public void setMaskImage(String s) {
        URL url = resolveUrl(s);
        try {
            url.openStream();
        } catch (IOException e) {
            System.out.println(decrypt(""));
            hasMask = false;
            return;
        }
        maskPixels = new int[pixelCount];
        getImage(url).getSource().startProduction(new ImageSink(maskPixels));
        hasMask = true;
    }

    /**
     * Same check and fill as setMaskImage, but for the per-pixel weights that doPaint reads from
     * the low byte.
     */
    public void setMaskAlpha(String s) {
        URL url = resolveUrl(s);
        try {
            url.openStream();
        } catch (IOException e) {
            System.out.println(decrypt(""));
            hasAlphaMask = false;
            return;
        }
        maskAlpha = new int[pixelCount];
        getImage(url).getSource().startProduction(new ImageSink(maskAlpha));
        hasAlphaMask = true;
    }

    /**
     * Finds the first view whose tag matches, ignoring case, and queues a zoom to its id. If
     * nothing matches, or the list is empty and elementAt throws, the tag is logged.
     */
    public void zoomToTag(String s) {
        try {
            int i = 0;
            while (true) {
                ViewNode view = (ViewNode) views.elementAt(i);
                if (view.tag.equalsIgnoreCase(s)) {
                    zoomTo(view.id);
                    return;
                }
                i++;
                if (i >= views.size()) {
                    break;
                }
            }
        } catch (Exception e) {
        }
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(decrypt("")).append(s).append(""))));
    }

    /**
     * Queues the id; controlLoop processes one entry per tick, so rapid calls run one after
     * another.
     */
    public void zoomTo(int i) {
        pendingZooms.addElement(new Integer(i));
    }

    /**
     * Zooms across the tree: out from the current view to the deepest ancestor it shares with the
     * target, then in along the target's path. It returns early while busy, when the target is
     * already current, or when no view has the id.
     */
    private void zoomToViewId(int id) {
        if (busy) {
            return;
        }
        if (id == currentView.id) {
            return;
        }
        navigating = true;
        ViewNode target = null;
        for (int i = 0; i < views.size(); i++) {
            ViewNode view = (ViewNode) views.elementAt(i);
            if (view.id == id) {
                target = view;
                break;
            }
        }
        if (target == null) {
            navigating = false;
            return;
        }
        Vector fromPath = collectAncestors(currentView);
        Vector toPath = collectAncestors(target);
        // count the ancestors both paths share below the root
        int depth = 1;
        // Both lists end at the root, so position size - 1 - depth is the same depth from the root
        // in each. Example: current path [C, B, A, root] and target path [E, D, A, root] match at
        // depth 1 (A) and differ at depth 2, so shared becomes 1.
        while (depth < toPath.size() && depth < fromPath.size()) {
            ViewNode to = (ViewNode) toPath.elementAt(toPath.size() - 1 - depth);
            ViewNode from = (ViewNode) fromPath.elementAt(fromPath.size() - 1 - depth);
            if (to.id != from.id) {
                break;
            }
            depth++;
        }
        int shared = depth - 1;
        long delay = 0L;
        // One zoom out per step above the shared ancestor; in the example above that is two: C to
        // B, then B to A.
        for (int i = 0; i < fromPath.size() - 1 - shared; i++) {
            fireExitScript((ViewNode) fromPath.elementAt(i + 1));
            finishViewClick((ViewNode) fromPath.elementAt(i + 1), false);
            try {
                // Waits one full zoom time before polling busy, giving the render loop time to
                // pick up the request.
                delay = zoomDurationMs;
                Thread.sleep(delay);
                while (busy) {
                    Thread.sleep(100L);
                }
            } catch (InterruptedException e) {
            }
        }
        // Zooms in from just below the shared ancestor down to the target; in the example, first
        // D, then E. Here finishViewClick gets zoomIn true.
        for (int i = toPath.size() - 1 - shared; i >= 1; i--) {
            fireExitScript((ViewNode) toPath.elementAt(i - 1));
            finishViewClick((ViewNode) toPath.elementAt(i - 1), true);
            delay = zoomDurationMs;
            try {
                Thread.sleep(delay);
                while (busy) {
                    Thread.sleep(100L);
                }
            } catch (InterruptedException e) {
            }
        }
        navigating = false;
        doPaint();
        paint(getGraphics());
    }

    /**
     * Lists the view first and the root last; the walk ends at the view that is its own parent.
     */
    Vector collectAncestors(ViewNode view) {
        Vector vector = new Vector(30);
        while (view.parent != view) {
            vector.addElement(view);
            view = view.parent;
        }
        vector.addElement(view);
        return vector;
    }

    /**
     * Codes 0 and 1 pick an instant switch or a fade. The eight directional codes go to
     * slideTransition, and anything else fades. transitionActive is cleared on every path.
     */
    void applyTransition(int[] from, int[] to, int transition) {
        transitionActive = true;
        switch (transition) {
            case TRANSITION_NONE:
                showFrame(from, to);
                transitionActive = false;
                return;
            case TRANSITION_FADE:
                fadeTransition(from, to);
                transitionActive = false;
                return;
            case STRETCH_NORTH:
            case STRETCH_WEST:
            case STRETCH_EAST:
            case STRETCH_SOUTH:
            case SLIDE_NORTH:
            case SLIDE_WEST:
            case SLIDE_EAST:
            case SLIDE_SOUTH:
                slideTransition(from, to, transition);
                transitionActive = false;
                return;
            default:
                fadeTransition(from, to);
                transitionActive = false;
        }
    }

    /**
     * Shows the destination pixels at once; the source array is not read.
     */
    void showFrame(int[] from, int[] to) {
        frameImage = createImage(new MemoryImageSource(width, height, ColorModel.getRGBdefault(), to, 0, width));
        doPaint();
        paint(getGraphics());
    }

    /**
     * Blends from old to new while amount rises from 0 past 256, aiming to finish in half of
     * zoomDurationMs. It ends with showFrame, so the last frame is exactly the new image.
     * Exceptions go to handleError.
     */
    void fadeTransition(int[] from, int[] to) {
        try {
            int[] frame = new int[pixelCount];
            long step = 8L;
            long start = System.currentTimeMillis();
            long averageMs = 0L;
            int frames = 0;
            int amount = 0;
            while (amount <= 256) {
                long frameStart = System.currentTimeMillis();
                for (int i = 0; i < pixelCount; i++) {
                    int fromBlue = from[i] & 0xff;
                    int toBlue = to[i] & 0xff;
                    int fromGreen = from[i] & 0xff00;
                    int toGreen = to[i] & 0xff00;
                    int fromRed = from[i] & 0xff0000;
                    // Per channel (to * amount + from * (256 - amount)) >> 8. The red sum can
                    // exceed the int range and wrap negative, but after the arithmetic shift the
                    // 0xff0000 mask keeps the correct bits.
                    frame[i] = toBlue * amount + fromBlue * (256 - amount) >> 8
                            | toGreen * amount + fromGreen * (256 - amount) >> 8 & 0xff00
                            | (to[i] & 0xff0000) * amount + fromRed * (256 - amount) >> 8 & 0xff0000 | 0xff000000;
                }
                frameImage = createImage(
                        new MemoryImageSource(width, height, ColorModel.getRGBdefault(), frame, 0, width));
                doPaint();
                paint(getGraphics());
                // A 10 ms pause only when frames are fast enough that the step fell below 8.
                if (step < 8) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                    }
                }
                long frameEnd = System.currentTimeMillis();
                averageMs = (averageMs * frames + (frameEnd - frameStart)) / (frames + 1) + 1;
                frames++;
                // Pacing as in updateZoomTiming. Example: zoomDurationMs 1000 gives a 500 ms
                // budget; with amount 100, average 10 ms and 300 ms left, the step is (156 * 10) /
                // 300 + 1 = 6.
                long remaining = (zoomDurationMs >> 1) - (frameEnd - start);
                if (remaining > 0) {
                    step = (256 - amount) * averageMs / remaining + 1;
                }
                amount = (int) (amount + step);
            }
            showFrame(from, to);
            return;
        } catch (Exception e) {
            handleError(e);
        }
    }

    /**
     * Builds each frame by copying whole rows or columns from the old or new image, as chosen by a
     * split line that moves with amount from 0 to 256. Pacing and the final showFrame work as in
     * fadeTransition.
     */
    void slideTransition(int[] from, int[] to, int direction) {
        try {
            int[] frame = new int[pixelCount];
            long step = 8L;
            long start = System.currentTimeMillis();
            long averageMs = 0L;
            int frames = 0;
            int amount = 0;
            while (amount <= 256) {
                long frameStart = System.currentTimeMillis();
                switch (direction) {
                    case STRETCH_NORTH: {
                        // Rows above split show the new image squeezed into them, and rows below
                        // show the old one squeezed into the rest. Example: height 100 and amount
                        // 64 give split 25; row 24 reads new row 24 * 100 / 26 = 92, and row 25
                        // reads old row 0.
                        int split = height * amount >> 8;
                        for (int row = 0; row < height; row++) {
                            int[] source;
                            int sourceRow;
                            if (row < split) {
                                source = to;
                                sourceRow = row * height / (split + 1);
                            } else {
                                source = from;
                                sourceRow = (row - split) * height / (height - split + 1);
                            }
                            for (int col = 0; col < width; col++) {
                                frame[rowOffsets[row + height] + col] = source[col + rowOffsets[sourceRow + height]];
                            }
                        }
                        break;
                    }
                    case STRETCH_WEST: {
                        // Column version of STRETCH_NORTH: the new image grows from the left edge
                        // and the old one is compressed toward the right.
                        int split = width * amount >> 8;
                        for (int col = 0; col < width; col++) {
                            int[] source;
                            int sourceCol;
                            if (col < split) {
                                source = to;
                                sourceCol = col * width / (split + 1);
                            } else {
                                source = from;
                                sourceCol = (col - split) * width / (width - split + 1);
                            }
                            int offset = 0;
                            for (int row = 0; row < height; row++) {
                                frame[rowOffsets[row + height] + col] = source[sourceCol + offset];
                                offset += width;
                            }
                        }
                        break;
                    }
                    case STRETCH_EAST: {
                        // Mirror of STRETCH_WEST: columns before split come from the old image, so
                        // the new one grows from the right edge.
                        int split = width - (width * amount >> 8);
                        for (int col = 0; col < width; col++) {
                            int[] source;
                            int sourceCol;
                            if (col < split) {
                                source = from;
                                sourceCol = col * width / (split + 1);
                            } else {
                                source = to;
                                sourceCol = (col - split) * width / (width - split + 1);
                            }
                            int offset = 0;
                            for (int row = 0; row < height; row++) {
                                frame[rowOffsets[row + height] + col] = source[sourceCol + offset];
                                offset += width;
                            }
                        }
                        break;
                    }
                    case STRETCH_SOUTH: {
                        // Mirror of STRETCH_NORTH: the new image grows from the bottom edge.
                        int split = height - (height * amount >> 8);
                        for (int row = 0; row < height; row++) {
                            int[] source;
                            int sourceRow;
                            if (row < split) {
                                source = from;
                                sourceRow = row * height / (split + 1);
                            } else {
                                source = to;
                                sourceRow = (row - split) * height / (height - split + 1);
                            }
                            for (int col = 0; col < width; col++) {
                                frame[rowOffsets[row + height] + col] = source[col + rowOffsets[sourceRow + height]];
                            }
                        }
                        break;
                    }
                    case SLIDE_NORTH: {
                        // Rigid slide: rows above split show the bottom part of the new image, and
                        // the old image is shifted down by split rows. Example: height 100 and
                        // split 25 give row 0 from new row 75, and row 25 from old row 0.
                        int split = height * amount >> 8;
                        for (int row = 0; row < height; row++) {
                            int[] source;
                            int sourceRow;
                            if (row < split) {
                                source = to;
                                sourceRow = height + row - split;
                            } else {
                                source = from;
                                sourceRow = row - split;
                            }
                            for (int col = 0; col < width; col++) {
                                frame[rowOffsets[row + height] + col] = source[col + rowOffsets[sourceRow + height]];
                            }
                        }
                        break;
                    }
                    case SLIDE_WEST: {
                        // Column slide: the new image's right part enters at the left and the old
                        // image moves right.
                        int split = width * amount >> 8;
                        for (int col = 0; col < width; col++) {
                            int[] source;
                            int sourceCol;
                            if (col < split) {
                                source = to;
                                sourceCol = width + col - split;
                            } else {
                                source = from;
                                sourceCol = col - split;
                            }
                            int offset = 0;
                            for (int row = 0; row < height; row++) {
                                frame[rowOffsets[row + height] + col] = source[sourceCol + offset];
                                offset += width;
                            }
                        }
                        break;
                    }
                    case SLIDE_EAST: {
                        // Mirror of SLIDE_WEST: the new image's left part enters at the right
                        // edge.
                        int split = width - (width * amount >> 8);
                        for (int col = 0; col < width; col++) {
                            int[] source;
                            int sourceCol;
                            if (col < split) {
                                source = from;
                                sourceCol = width + col - split;
                            } else {
                                source = to;
                                sourceCol = col - split;
                            }
                            int offset = 0;
                            for (int row = 0; row < height; row++) {
                                frame[rowOffsets[row + height] + col] = source[sourceCol + offset];
                                offset += width;
                            }
                        }
                        break;
                    }
                    case SLIDE_SOUTH: {
                        // Mirror of SLIDE_NORTH: the new image's top part enters at the bottom.
                        int split = height - (height * amount >> 8);
                        for (int row = 0; row < height; row++) {
                            int[] source;
                            int sourceRow;
                            if (row < split) {
                                source = from;
                                sourceRow = height + row - split;
                            } else {
                                source = to;
                                sourceRow = row - split;
                            }
                            for (int col = 0; col < width; col++) {
                                frame[rowOffsets[row + height] + col] = source[col + rowOffsets[sourceRow + height]];
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                frameImage = createImage(
                        new MemoryImageSource(width, height, ColorModel.getRGBdefault(), frame, 0, width));
                doPaint();
                paint(getGraphics());
                if (step < 8) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                    }
                }
                long frameEnd = System.currentTimeMillis();
                averageMs = (averageMs * frames + (frameEnd - frameStart)) / (frames + 1) + 1;
                frames++;
                long remaining = (zoomDurationMs >> 1) - (frameEnd - start);
                if (remaining > 0) {
                    step = (256 - amount) * averageMs / remaining + 1;
                }
                amount = (int) (amount + step);
            }
            showFrame(from, to);
        } catch (Exception e) {
            handleError(e);
        }
    }

    /**
     * Prints the trace, enters error mode, repaints (after which paint shows only stagedImage) and
     * restores the default cursor.
     */
    void handleError(Exception e) {
        e.printStackTrace();
        System.out.println(decrypt(""));
        errorState = true;
        doPaint();
        paint(getGraphics());
        setCursorType(CURSOR_DEFAULT);
    }

    /**
     * Renders a zoom frame by forward mapping in 19.13 fixed point, where 8192 = 1.0. It copies
     * the parent pixels to destPixels, walks a grid covering the child rectangle in the source,
     * filters each sample, and writes it where that point lands for the current progress. At
     * progress 1024 the mapping is the identity, so the child fills the view.
     */
    void renderRotatedFrame() {
        try {
            int remaining = 1024 - progress;
            float posX = previousView.posX;
            float posY = previousView.posY;
            float rectWidth = previousView.rectWidth;
            int viewWidth = this.width;
            int viewHeight = this.height;
            // 19.13 fixed point walk over the destination (zooming) and the source (target view)
            int startX = (int) (posX * remaining * 8);
            // Start position is the child corner scaled by remaining / 1024, so it slides from the
            // corner to the origin as progress reaches 1024.
            int startY = (int) (posY * remaining * 8);
            // Scale goes linearly from rectWidth / viewWidth (at remaining 1024) to 1.0 (at
            // remaining 0).
            int scale = (int) ((rectWidth * 8192 * remaining / viewWidth - 8192 * remaining) / 1024 + 8192);
            // The shifts compute remaining to the fourth power over 2 to the 40th, so the angle is
            // the child's angle times (remaining / 1024) to the fourth power; rotation unwinds
            // late in the zoom.
            double angle = previousView.angle / 180.0 * 3.14159 / 1024
                    * ((remaining * remaining * remaining >> 20) * remaining >> 10);
            int stepXX = (int) (scale * Math.cos(angle));
            int stepXY = (int) (-scale * Math.sin(angle));
            int stepYX = (int) (scale * Math.sin(angle));
            int stepYY = (int) (scale * Math.cos(angle));
            int base = 0;
            // The fixed mapping from view pixels to the child rectangle in the source, equal to
            // the moving mapping at progress 0.
            int targetScale = (int) ((rectWidth * 8192 * 1024 / viewWidth - 8388608) / 1024 + 8192);
            double targetAngle = previousView.angle / 180.0 * 3.14159;
            int targetStepXX = (int) (targetScale * Math.cos(targetAngle));
            int targetStepXY = (int) (-targetScale * Math.sin(targetAngle));
            int targetStepYX = (int) (targetScale * Math.sin(targetAngle));
            int targetStepYY = (int) (targetScale * Math.cos(targetAngle));
            int fixedPosX = (int) (previousView.posX * 8192);
            int fixedPosY = (int) (previousView.posY * 8192);
            // The parent stays in the background, and the scattered child pixels overwrite it.
            System.arraycopy(sourcePixels, 0, destPixels, 0, pixelCount);
            for (int y = 0; y < viewHeight; y++) {
                int destX = startX + stepYX * y;
                int destY = startY + stepYY * y;
                int srcX = (int) (previousView.posX * 8192) + targetStepYX * y;
                int srcY = (int) (previousView.posY * 8192) + targetStepYY * y;
                for (int x = 0; x < viewWidth; x++) {
                    destY += stepXY;
                    destX += stepXX;
                    srcY += targetStepXY;
                    srcX += targetStepXX;
                    int sourceX = srcX >> 13;
                    int sourceY = srcY >> 13;
                    // Fractions are reduced to 8 bits (0..255) for the filter weights.
                    int fx = (srcX & 0x1fff) >> 5;
                    int fy = (srcY & 0x1fff) >> 5;
                    int index = sourceX + rowOffsets[sourceY + viewHeight];
                    int pixel;
                    if (sourceX >= 1 && sourceX < viewWidth - 1 && sourceY >= 1 && sourceY < viewHeight - 1) {
                        int alpha = sourcePixels[index] & ~0xffffff;
                        // Sums of four pixels in each 2x2 block around the sample, namely
                        // upper-left, upper-right, lower-left and lower-right, are blended by fx
                        // and fy. The >> 10 divides by four pixels and by 256 weight steps.
                        int blueLeft = sourcePixels[index - 1] & 0xff;
                        int blueCenter = sourcePixels[index] & 0xff;
                        int blueRight = sourcePixels[index + 1] & 0xff;
                        int blueUp = (sourcePixels[index - viewWidth] & 0xff) + blueCenter;
                        int blueUpperRight = blueUp + (sourcePixels[index - viewWidth + 1] & 0xff) + blueRight;
                        int blueUpperLeft = blueUp + ((sourcePixels[index - viewWidth - 1] & 0xff) + blueLeft);
                        int blueDown = (sourcePixels[index + viewWidth] & 0xff) + blueCenter;
                        int blue = fy * ((blueDown + (sourcePixels[index + viewWidth + 1] & 0xff) + blueRight) * fx
                                + (blueDown + ((sourcePixels[index + viewWidth - 1] & 0xff) + blueLeft))
                                        * (255 - fx) >> 10)
                                + (255 - fy) * (blueUpperRight * fx + blueUpperLeft * (255 - fx) >> 10) >> 8 & 0xff;
                        int greenLeft = sourcePixels[index - 1] & 0xff00;
                        int greenCenter = sourcePixels[index] & 0xff00;
                        int greenRight = sourcePixels[index + 1] & 0xff00;
                        int greenUp = (sourcePixels[index - viewWidth] & 0xff00) + greenCenter;
                        int greenUpperRight = greenUp + (sourcePixels[index - viewWidth + 1] & 0xff00) + greenRight;
                        int greenUpperLeft = greenUp + ((sourcePixels[index - viewWidth - 1] & 0xff00) + greenLeft);
                        int greenDown = (sourcePixels[index + viewWidth] & 0xff00) + greenCenter;
                        int green = fy
                                * ((greenDown + (sourcePixels[index + viewWidth + 1] & 0xff00) + greenRight) * fx
                                        + (greenDown + ((sourcePixels[index + viewWidth - 1] & 0xff00) + greenLeft))
                                                * (255 - fx) >> 10)
                                + (255 - fy) * (greenUpperRight * fx + greenUpperLeft * (255 - fx) >> 10) >> 8
                                & 0xff00;
                        int redLeft = sourcePixels[index - 1] & 0xff0000;
                        int redCenter = sourcePixels[index] & 0xff0000;
                        int redRight = sourcePixels[index + 1] & 0xff0000;
                        int redUp = (sourcePixels[index - viewWidth] & 0xff0000) + redCenter;
                        int redUpperRight = redUp + (sourcePixels[index - viewWidth + 1] & 0xff0000) + redRight;
                        int redUpperLeft = redUp + ((sourcePixels[index - viewWidth - 1] & 0xff0000) + redLeft);
                        int redDown = (sourcePixels[index + viewWidth] & 0xff0000) + redCenter;
                        // Red block sums are shifted right by 3 before weighting and the later
                        // shifts cut from 10 to 7, so 0x7f8000 * 255 stays within an int.
                        pixel = alpha | fy
                                * ((redDown + (sourcePixels[index + viewWidth + 1] & 0xff0000) + redRight >> 3) * fx
                                        + (redDown + ((sourcePixels[index + viewWidth - 1] & 0xff0000) + redLeft)
                                                >> 3) * (255 - fx) >> 7)
                                + (255 - fy) * ((redUpperRight >> 3) * fx + (redUpperLeft >> 3) * (255 - fx) >> 7)
                                        >> 8
                                & 0xff0000 | green | blue;
                        // The stripe test toggles every 64 pixels along x + y. Halving with the
                        // mask clears the bits shifted in from the next channel, and the
                        // arithmetic shift keeps an opaque alpha at 0xff.
                        if (!motionFlag && (x + y & 0x40) == 64) {
                            pixel = pixel >> 1 & ~0x808080;
                        }
                    } else {
                        pixel = backgroundPixel;
                    }
                    int targetX = destX >> 13;
                    int targetY = destY >> 13;
                    // Only the upper bounds are clamped before the store.
                    if (targetX >= viewWidth) {
                        targetX = viewWidth - 1;
                    }
                    if (targetY >= viewHeight) {
                        targetY = viewHeight - 1;
                    }
                    destPixels[rowOffsets[targetY + viewHeight] + targetX] = pixel;
                }
            }
            memorySource = new MemoryImageSource(this.width, this.height, ColorModel.getRGBdefault(), destPixels, 0,
                    this.width);
            frameImage = createImage(memorySource);
        } catch (Exception e) {
            handleError(e);
        }
    }

    /**
     * Creates blank images, reads the logo resource fully into a byte array, decodes it, waits for
     * it with a MediaTracker, records its size and paints. A missing resource returns early and
     * the logo stays blank.
     */
    void loadLogo() {
        offscreenImage = createImage(canvasWidth, canvasHeight);
        smallImage = createImage(10, 8);
        try {
            try {
                InputStream resourceAsStream = (classCache == null ? (classCache = loadClass(decrypt("")))
                        : classCache).getResourceAsStream(decrypt(""));
                if (resourceAsStream == null) {
                    System.err.println(decrypt(""));
                    return;
                }
                byte[] bytes = new byte[resourceAsStream.available()];
                resourceAsStream.read(bytes);
                offscreenImage = Toolkit.getDefaultToolkit().createImage(bytes);
            } catch (IOException e) {
                System.err.println(decrypt(""));
                e.printStackTrace();
            }
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(offscreenImage, 0);
            try {
                tracker.waitForID(0);
            } catch (InterruptedException e) {
            }
            logoWidth = offscreenImage.getWidth(this);
            logoHeight = offscreenImage.getHeight(this);
            smallWidth = smallImage.getWidth(this);
            smallHeight = smallImage.getHeight(this);
            paint(getGraphics());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(decrypt(""));
        }
    }

    /**
     * Draws a line by stepping one pixel at a time along the longer axis in 16.16 fixed point,
     * moving the other coordinate by a fractional step; both endpoints are included. Example:
     * (0,0) to (10,4) uses stepY = (4 << 16) / 10 = 26214, about 0.4 per pixel, for 11 points.
     */
    void drawLine(Graphics graphics, int x0, int y0, int x1, int y1, Color color, int mode) {
        int dx = x1 - x0;
        int dy = y1 - y0;
        // 16.16 fixed point coordinates
        int startX = x0 << 16;
        int endX = x1 << 16;
        int startY = y0 << 16;
        int endY = y1 << 16;
        int x = startX;
        int y = startY;
        if (dx > 0) {
            if (dy > 0) {
                if (dx > dy) {
                    int stepY = (dy << 16) / dx;
                    while (x <= endX) {
                        drawPoint4(graphics, x, y, color, mode);
                        x += 65536;
                        y += stepY;
                    }
                    return;
                }
                int stepX = (dx << 16) / dy;
                while (y <= endY) {
                    drawPoint4(graphics, x, y, color, mode);
                    x += stepX;
                    y += 65536;
                }
                return;
            }
            if (dy == 0) {
                while (x <= endX) {
                    drawPoint4(graphics, x, y, color, mode);
                    x += 65536;
                }
                return;
            }
            // Here dy is negative: gentle slopes step x forward, steep ones step y backward.
            if (dx > -dy) {
                int stepY = (dy << 16) / dx;
                while (x <= endX) {
                    drawPoint4(graphics, x, y, color, mode);
                    x += 65536;
                    y += stepY;
                }
                return;
            }
            int stepX = -(dx << 16) / dy;
            while (y >= endY) {
                drawPoint4(graphics, x, y, color, mode);
                x += stepX;
                y += -65536;
            }
            return;
        }
        // Here dx is zero or negative, and the branches mirror those above with x stepping
        // backward.
        if (dy > 0) {
            if (dx == 0) {
                while (y <= endY) {
                    drawPoint4(graphics, x, y, color, mode);
                    y += 65536;
                }
                return;
            }
            if (-dx > dy) {
                int stepY = -(dy << 16) / dx;
                while (x >= endX) {
                    drawPoint4(graphics, x, y, color, mode);
                    x += -65536;
                    y += stepY;
                }
                return;
            }
            int stepX = (dx << 16) / dy;
            while (y <= endY) {
                drawPoint4(graphics, x, y, color, mode);
                x += stepX;
                y += 65536;
            }
            return;
        }
        if (dx == 0) {
            while (y >= endY) {
                drawPoint4(graphics, x, y, color, mode);
                y += -65536;
            }
            return;
        }
        if (dy == 0) {
            while (x >= endX) {
                drawPoint4(graphics, x, y, color, mode);
                x += -65536;
            }
            return;
        }
        if (-dx > -dy) {
            int stepY = -(dy << 16) / dx;
            while (x >= endX) {
                drawPoint4(graphics, x, y, color, mode);
                x += -65536;
                y += stepY;
            }
            return;
        }
        int stepX = -(dx << 16) / dy;
        while (y >= endY) {
            drawPoint4(graphics, x, y, color, mode);
            x += stepX;
            y += -65536;
        }
    }

    /**
     * LIGHT paints the four neighbours but not the point itself; the other modes handle the point
     * only. The first neighbour's value is returned.
     */
    int drawPoint4(Graphics graphics, int x, int y, Color color, int mode) {
        if (mode != PIXEL_LIGHT) {
            return drawPixel(graphics, x, y, color, mode);
        }
        // PIXEL_LIGHT paints the four neighbours of the point
        int result = drawPixel(graphics, x, y + 65536, color, mode);
        drawPixel(graphics, x + 65536, y, color, mode);
        drawPixel(graphics, x - 65536, y, color, mode);
        drawPixel(graphics, x, y - 65536, color, mode);
        return result;
    }

    /**
     * Rounds 16.16 coordinates to the nearest pixel by adding 32767 before the shift. The base
     * colour comes from currentView.pixels, not from the screen. LIGHT gives (3 * pixel + colour)
     * / 4 and HALF gives (pixel + colour) / 2. Example: red 200 with colour red 0 gives 150 and
     * 100. Points off the canvas, or with no current pixels, draw nothing.
     */
    int drawPixel(Graphics graphics, int x, int y, Color color, int mode) {
        int pixelX = x + 32767 >> 16;
        int pixelY = y + 32767 >> 16;
        if (pixelX < 0 || pixelX >= canvasWidth || pixelY < 0 || pixelY >= canvasHeight) {
            return 0;
        }
        // The index uses canvasWidth, so it matches currentView.pixels only when the view has the
        // applet's size.
        int index = canvasWidth * pixelY + pixelX;
        if (currentView == null) {
            return 0;
        }
        if (currentView.pixels == null) {
            return 0;
        }
        int pixel = currentView.pixels[index];
        if (mode == PIXEL_READ) {
            return pixel;
        }
        int red = (pixel & 0xff0000) >> 16;
        int green = (pixel & 0xff00) >> 8;
        int blue = pixel & 0xff;
        if (mode == PIXEL_LIGHT) {
            int mixedRed = red + red + red + color.getRed() >> 2;
            int mixedGreen = green + green + green + color.getGreen() >> 2;
            int mixedBlue = blue + blue + blue + color.getBlue() >> 2;
            graphics.setColor(new Color(mixedRed << 16 | mixedGreen << 8 | mixedBlue | 0xff000000));
            graphics.drawLine(pixelX, pixelY, pixelX, pixelY);
            return pixel;
        }
        if (mode == PIXEL_HALF) {
            int mixedRed = red + color.getRed() >> 1;
            int mixedGreen = green + color.getGreen() >> 1;
            int mixedBlue = blue + color.getBlue() >> 1;
            graphics.setColor(new Color(mixedRed << 16 | mixedGreen << 8 | mixedBlue | 0xff000000));
            graphics.drawLine(pixelX, pixelY, pixelX, pixelY);
        }
        return pixel;
    }

    final void setScriptPath(String scriptPath) {
        this.scriptPath = scriptPath;
    }

    /**
     * Null or empty paths do nothing. evaluateScript here always returns a non-null string, so the
     * log line is not reached.
     */
    void runScript(String s) {
        if (s == null) {
            return;
        }
        if (s.equals("")) {
            return;
        }
        if (evaluateScript(s) == null) {
            System.out.println(decrypt(""));
        }
    }

    /**
     * Runs a view's enter script once per change of hovered view. lastView is updated only in
     * preview mode, where scripts actually run.
     */
    void fireEnterScript(ViewNode view) {
        if (view == null) {
            return;
        }
        if (view == lastView) {
            return;
        }
        String script = view.enterScript;
        if (script == null) {
            return;
        }
        if (script.equals("")) {
            return;
        }
        if (previewMode) {
            if (evaluateScript(script) == null) {
                System.out.println(decrypt(""));
            }
            lastView = view;
        }
    }

    /**
     * Unlike the enter hook, exit scripts run on every call, with no check for repeats.
     */
    void fireExitScript(ViewNode view) {
        if (view == null) {
            return;
        }
        String script = view.exitScript;
        if (script == null) {
            return;
        }
        if (script.equals("")) {
            return;
        }
        if (previewMode && evaluateScript(script) == null) {
            System.out.println(decrypt(""));
        }
    }

    /**
     * Starts the render thread, then every 200 ms performs at most one pending reload and one
     * queued zoom. zoomToViewId blocks until its path is done, so queued ids wait their turn. An
     * interrupt ends the loop.
     */
    private void controlLoop() {
        try {
            threadState = decrypt("");
            renderThread = new Thread(this);
            renderThread.start();
            while (true) {
                Thread.sleep(200L);
                if (reloadPending) {
                    reloadView(reloadTransition);
                    reloadPending = false;
                }
                if (pendingZooms.size() > 0) {
                    zoomToViewId(((Integer) pendingZooms.elementAt(0)).intValue());
                    pendingZooms.removeElementAt(0);
                }
            }
        } catch (InterruptedException e) {
            return;
        }
    }

    /**
     * Looks up a public method of this class by name and calls it with no arguments. Any failure
     * returns a string with no slash, so the substring call in run() throws and run() takes its
     * fallback for basePath.
     */
    Object getCodeLocation() {
        try {
            Method method = null;
            Method[] methods = getClass().getMethods();
            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName().compareTo(decrypt("")) == 0) {
                    method = methods[i];
                    break;
                }
            }
            return method.invoke(this, (Object[]) null);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Ignores the request when the matching cursor is null, which happens when init could not
     * create cursors.
     */
    void setCursorType(int i) {
        switch (i) {
            case CURSOR_HAND:
                if (cursorHand == null) {
                    return;
                }
                setCursor((Cursor) cursorHand);
                return;
            case CURSOR_WAIT:
                if (cursorWait == null) {
                    return;
                }
                setCursor((Cursor) cursorWait);
                return;
            case CURSOR_DEFAULT:
                if (cursorDefault == null) {
                    return;
                }
                setCursor((Cursor) cursorDefault);
                return;
            default:
                return;
        }
    }

    /**
     * Stub that returns a constant, non-null string.
     */
    String evaluateScript(String s) {
        return "";
    }

    /**
     * Routes status text to ProjectController.setAppletStatus instead of Applet.showStatus.
     */
    public void showStatus(String s) {
        ProjectController.setAppletStatus(s);
    }

    /**
     * Parameters come from HtmlParser rather than from the applet context.
     */
    public String getParameter(String s) {
        return HtmlParser.getParameter(s);
    }

    /**
     * The temporary directory, as a file URL, serves as the base that resolveUrl joins relative
     * names to; it is null if the conversion fails.
     */
    public URL getDocumentBase() {
        URL url = null;
        try {
            url = new File(ImageExporter.getTmpDir()).toURL();
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return url;
    }

    /**
     * Loads directly through the default Toolkit, with no applet context needed.
     */
    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().createImage(url);
    }

    /**
     * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError so callers can
     * use it in expressions.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * XORs each character with one of five fixed keys chosen by its position modulo 5. XOR is its
     * own inverse, so the same call turns stored text back and forth.
     */
    private static String decrypt(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 39;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
