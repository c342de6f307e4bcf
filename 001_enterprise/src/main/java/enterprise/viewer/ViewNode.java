package enterprise.viewer;

import java.awt.Color;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.net.URL;
import java.util.Vector;

/**
 * One view of the viewer: a rectangle of its parent's image, which may be turned, with its own
 * image, status text, link, scripts and outline colours. The caption holds the rectangle,
 * encoded by the editor with its edition key. The top view is its own parent.
 */
public class ViewNode {
    int id;
    int parentIndex;
    int borderMode;
    int subviewMode;
    URL imageUrl;
    URL linkUrl;
    String tag;
    String caption;
    String statusText;
    String linkUrlText;
    String linkTarget;
    String enterScript;
    String exitScript;
    String fatColorText;
    String thinColorText;
    ViewNode parent;
    Vector children = new Vector();
    int[] pixels;
    int[] pixelBuffer;
    Image image;
    boolean imageLoaded;
    boolean imageRequested;
    boolean loadingData;
    int x1, y1, x2, y2, x3, y3, x4, y4;
    float posX;
    float posY;
    float rectWidth;
    float rectHeight;
    double angle;
    int viewWidth;
    int viewHeight;
    int width;
    int height;
    int maxPixelCount;
    private TelmeNixApplet viewer;

    /** An empty view that collects a descriptor's fields. */
    public ViewNode() {
    }

    public ViewNode(TelmeNixApplet viewer, int id, URL imageUrl, String tag, String caption, ViewNode parent,
            String statusText, URL linkUrl, String linkTarget, String enterScript, String exitScript,
            String fatColorText, String thinColorText, int borderMode, int subviewMode) {
        this.viewer = viewer;
        this.id = id;
        this.imageUrl = imageUrl;
        this.tag = tag;
        this.caption = caption;
        this.statusText = statusText;
        this.linkUrl = linkUrl;
        this.linkTarget = linkTarget;
        this.enterScript = enterScript;
        this.exitScript = exitScript;
        this.fatColorText = fatColorText;
        this.thinColorText = thinColorText;
        this.borderMode = borderMode;
        this.subviewMode = subviewMode;
        if (parent == null) {
            this.parent = this;
        } else {
            this.parent = parent;
            parent.children.addElement(this);
        }
        viewWidth = width = viewer.width;
        viewHeight = height = viewer.height;
        // the editor encodes with 13 (enterprise), 17 (demo) or 19 (standard)
        if (caption != null && caption.length() > 30 && !parseCaption(13) && !parseCaption(17)) {
            parseCaption(19);
        }
    }

    /** Decodes the corner, size and angle of the rectangle from the caption. */
    private boolean parseCaption(int key) {
        char[] digits = new char[30];
        int seed = 0xFFFF - key;
        for (int i = 0; i <= 30; i++) {
            int mixed = (int) (2891336453L * seed) + caption.charAt(0);
            seed = (mixed & 0xFFFF) << 16 | mixed >> 16;
            if (i > 0) {
                digits[i - 1] = (char) ('0' + (caption.charAt(i) - 'a' - (seed & 0xF) & 0xF));
            }
        }
        String text = new String(digits);
        try {
            posX = Integer.parseInt(text.substring(0, 6)) / 100.0F;
            posY = Integer.parseInt(text.substring(6, 12)) / 100.0F;
            rectWidth = Integer.parseInt(text.substring(12, 18)) / 100.0F;
            rectHeight = Integer.parseInt(text.substring(18, 24)) / 100.0F;
            angle = Integer.parseInt(text.substring(24, 30)) / 1000.0;
        } catch (NumberFormatException e) {
            return false;
        }
        if (angle > 180) {
            angle -= 360;
        }
        double cos = Math.cos(Math.toRadians(angle));
        double sin = Math.sin(Math.toRadians(angle));
        x1 = (int) posX;
        y1 = (int) posY;
        x2 = (int) (x1 + rectWidth * cos + 0.5);
        y2 = (int) (y1 - rectWidth * sin + 0.5);
        x3 = (int) (x1 + rectWidth * cos + rectHeight * sin + 0.5);
        y3 = (int) (y1 - rectWidth * sin + rectHeight * cos + 0.5);
        x4 = (int) (x1 + rectHeight * sin + 0.5);
        y4 = (int) (y1 + rectHeight * cos + 0.5);
        return true;
    }

    boolean inside(int x, int y) {
        return new Polygon(new int[] {x1, x2, x3, x4}, new int[] {y1, y2, y3, y4}, 4).contains(x, y);
    }

    boolean isEnabledThin() {
        return subviewMode != 0;
    }

    boolean isEnabledFat() {
        return borderMode != 0;
    }

    Color getThinColor() {
        return color(thinColorText, true);
    }

    Color getFatColor() {
        return color(fatColorText, false);
    }

    /** The colour given as hex text, else the parent's; the top view's default is orange or blue. */
    private Color color(String text, boolean thin) {
        if (text != null && text.length() > 0) {
            return new Color(Integer.parseInt(text, 16));
        }
        if (parent != this) {
            return thin ? parent.getThinColor() : parent.getFatColor();
        }
        return new Color(thin ? 0xff4400 : 0x0044ff);
    }

    /** Starts loading the view's image into its pixels, once; with wait, returns when it is in. */
    void loadImage(boolean wait) {
        if (imageRequested) {
            return;
        }
        imageRequested = true;
        if (pixelBuffer == null) {
            pixelBuffer = new int[width * height];
        }
        pixels = pixelBuffer;
        image = viewer.createImage(new MemoryImageSource(width, height, ColorModel.getRGBdefault(), pixelBuffer, 0, width));
        Thread loader = new Thread(new ImageLoader2(imageUrl, viewer, this));
        loader.start();
        if (wait) {
            try {
                loader.join();
            } catch (InterruptedException e) {
            }
        }
    }

    /** Shows the given picture (the zoomed parent) until the view's own image comes in. */
    void setPixels(int[] picture) {
        if (imageRequested) {
            return;
        }
        if (pixelBuffer == null) {
            pixelBuffer = new int[width * height];
        }
        System.arraycopy(picture, 0, pixelBuffer, 0, pixelBuffer.length);
        pixels = pixelBuffer;
    }
}
