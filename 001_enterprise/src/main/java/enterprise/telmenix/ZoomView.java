// Its empty strings stand where the code it was ported from hides its strings.
package enterprise.telmenix;

import java.awt.Dimension;
import java.awt.Polygon;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

/**
 * One view of an image in the preview applet: a rotated rectangle with its own close-up image,
 * colours, status text, link and scripts, and the views nested in it. The standalone viewer's
 * telmenix.MapArea is the same class; this one reads its fields line by line from the image
 * descriptor that ImageNode.parseDescriptor reads.
 */
public class ZoomView {
    /**
     * Stays -1 until the descriptor gives a number.
     */
    private int index;
    private ZoomView parent;
    private Vector children;
    /**
     * The encoded rectangle text that parseData turns into the coordinates below.
     */
    private String data;
    private float centerX;
    private float centerY;
    private float radius;
    private float size;
    private double angle;
    /**
     * Corners of the rectangle in drawing order, set by parseData and tested by insideView.
     */
    public float x0;
    public float y0;
    public float x1;
    public float y1;
    public float x2;
    public float y2;
    public float x3;
    public float y3;
    private String name;
    private String label;
    private String statusText;
    private String tooltip;
    private String action;
    private String url;
    private int color;
    private int highlightColor;
    /**
     * The has-flags record whether the descriptor set the matching value, which decides whether
     * the getters below stop at this view or climb on to its parent.
     */
    private boolean hasColor;
    private boolean hasHighlightColor;
    private boolean visible;
    private boolean hasVisible;
    private boolean enabled;
    private boolean hasEnabled;
    /**
     * Set only when parseParameters meets its bitmap line; getBuffer, isCached and prefetchBitmap
     * call into it without a null check.
     */
    private Bitmap source;
    private TelmeNixApplet viewer;
    private ImageNode owner;

    public ZoomView(final TelmeNixApplet viewer, final ImageNode owner) {
        this.index = -1;
        this.parent = null;
        this.children = new Vector(10);
        // Defaults for the root: 17663 is 0x0044FF blue and 16729088 is 0xFF4400 orange, the same
        // defaults ViewNode uses.
        this.color = 17663;
        this.highlightColor = 16729088;
        this.visible = true;
        this.enabled = true;
        this.viewer = viewer;
        this.owner = owner;
    }

    public final ImageNode getZoomImage() {
        return this.owner;
    }

    public final String getTag() {
        return this.name;
    }

    public final float getX() {
        return this.centerX;
    }

    public final float getY() {
        return this.centerY;
    }

    /**
     * Returns the length of the side that runs along the angle, which parseData reads into radius.
     */
    public final float getWidth() {
        return this.radius;
    }

    /**
     * Returns the length of the side at right angles to the angle, read into size.
     */
    public final float getHeight() {
        return this.size;
    }

    public final double getAngle() {
        return this.angle;
    }

    public final ZoomView getParent() {
        return this.parent;
    }

    public final int getParentId() {
        return this.index;
    }

    public final Vector getChildren() {
        return this.children;
    }

    // Unset values are inherited from the nearest ancestor that sets them, or from the root.
    // As in telmenix.MapArea: the thin outline takes the highlight colour and the enabled switch,
    // the fat one the colour and the visible switch.
    public int getThinColor() {
        ZoomView view = this;
        // If no view up to the root sets the value, the root's constructor default is returned.
        while (!view.hasHighlightColor && view.parent != null)
            view = view.parent;
        return view.highlightColor;
    }

    public int getFatColor() {
        ZoomView view = this;
        while (!view.hasColor && view.parent != null)
            view = view.parent;
        return view.color;
    }

    public boolean getThinEnabled() {
        ZoomView view = this;
        while (!view.hasEnabled && view.parent != null)
            view = view.parent;
        return view.enabled;
    }

    public boolean getFatEnabled() {
        ZoomView view = this;
        while (!view.hasVisible && view.parent != null)
            view = view.parent;
        return view.visible;
    }

    public int[] getBuffer() {
        return this.source.getBuffer(this.viewer);
    }

    public final boolean isCached() {
        return this.source.getCache() != null;
    }

    public void prefetchBitmap() {
        this.source.prefetch(this.viewer);
    }

    public void setParent(final ZoomView parent) {
        this.parent = parent;
    }

    public void addChild(final ZoomView view) {
        // A view is never its own child, which keeps parseData's recursion from calling itself on
        // the same view.
        if (view != this)
            this.children.addElement(view);
    }

    public void onMouseOver() {
        // The status bar gets an empty text when no tooltip was read.
        AppletUtils.callJS(this.viewer, this.action);
        this.viewer.showStatus(this.tooltip == null ? "" : this.tooltip);
    }

    public void onMouseClick() {
        AppletUtils.callJS(this.viewer, this.url);
        AppletUtils.showDocument(this.viewer, this.label, this.statusText);
    }

    /**
     * Reads the fields of this view from its lines of the descriptor, the first of which is given;
     * the reader is left before the first line of the next view.
     */
    public void parseParameters(BufferedReader reader, String line, String viewTag, int tagEnd, ImageNode node)
            throws IOException {
        // Runs while the line still belongs to this view by its tag; a null line at the end of the
        // input also stops it.
        while (line != null && line.startsWith(viewTag) && line.indexOf("") == tagEnd) {
            int start = line.indexOf("", tagEnd + 1) + 1;
            // Math.max keeps the end index from falling below the start index, so substring does
            // not throw for a line whose key part is empty.
            String key = line.substring(tagEnd + 1, Math.max(tagEnd + 1, start - 1));
            String value = line.substring(start, line.indexOf("", start));
            if (key.equals("")) {
                // The bitmap is sized to the applet's graphics area, whatever size the image file
                // has.
                this.source = new Bitmap(AppletUtils.makeURL(this.viewer, value).toString(),
                        new Dimension(this.viewer.getGfx().getWidth(), this.viewer.getGfx().getHeight()));
            } else if (key.equals("")) {
                this.name = value;
            } else if (key.equals("")) {
                this.data = value;
            } else if (key.equals("")) {
                // A value that is not a decimal number throws NumberFormatException out of this
                // method, which its throws clause does not declare.
                this.index = Integer.parseInt(value);
            } else if (key.equals("")) {
                this.label = value;
            } else if (key.equals("")) {
                this.statusText = value;
            } else if (key.equals("")) {
                this.tooltip = value;
            } else if (key.equals("")) {
                this.action = value;
            } else if (key.equals("")) {
                this.url = value;
            } else if (key.equals("")) {
                // Colours are read as hex and mark themselves as set, so this view stops the
                // inheritance walk of getFatColor or getThinColor.
                this.color = Integer.parseInt(value, 16);
                this.hasColor = true;
            } else if (key.equals("")) {
                this.highlightColor = Integer.parseInt(value, 16);
                this.hasHighlightColor = true;
            } else if (key.equals("")) {
                // Only the value 1 switches the outline on; any other number switches it off, and
                // the value still counts as set.
                this.visible = Integer.parseInt(value) == 1;
                this.hasVisible = true;
            } else if (key.equals("")) {
                this.enabled = Integer.parseInt(value) == 1;
                this.hasEnabled = true;
            }
            // The mark is set before each read, so the reset after the loop undoes only the last
            // read, the line that ended the loop.
            reader.mark(8192);
            line = reader.readLine();
        }
        reader.reset();
    }

    public ZoomView insideView(final int x, final int y) {
        // Only direct children are tested, in the order they were added, and the first rectangle
        // containing the point wins.
        for (int i = 0; i < this.children.size(); ++i) {
            final ZoomView view = (ZoomView) this.children.elementAt(i);
            final Polygon polygon = new Polygon();
            polygon.addPoint((int) view.x0, (int) view.y0);
            polygon.addPoint((int) view.x1, (int) view.y1);
            polygon.addPoint((int) view.x2, (int) view.y2);
            polygon.addPoint((int) view.x3, (int) view.y3);
            if (polygon.contains(x, y))
                return view;
        }
        // A point outside every child, or a view with no children, gives the view itself.
        return this;
    }

    // Decodes the scrambled coordinate data with the given key, computes the rotated
    // rectangle corners and does the same for all children.
    public boolean parseData(final int key) {
        final byte[] mask = new byte[this.data.length()];
        // For key 13 the seed starts at 0xFFFF - 13 = 65522.
        int seed = 0xFFFF - key;
        for (int i = 0; i < this.data.length(); ++i) {
            // The product is cut to its low 32 bits and the first character is added; the new seed
            // is that value with its 16-bit halves swapped, and because the shift is signed a
            // negative value also sets the high bits. Only the low four bits go into the mask.
            // Every step adds the first character, so the mask depends only on the key and that
            // character.
            final int mixed = (int) (2891336453L * seed) + this.data.charAt(0);
            seed = (mixed & 0xFFFF) << 16 | mixed >> 16;
            mask[i] = (byte) (seed & 0xF);
        }
        final byte[] digits = new byte[30];
        for (int i = 0; i < 30; ++i) {
            // Characters 1 to 30 are decoded, so data must be at least 31 characters long.
            // Example: 'e' with mask 4 gives (4 - 4) & 0xF = 0, the digit '0'; with mask 6 it
            // gives 14, the character '>', which parseCoord rejects.
            digits[i] = (byte) (48 + (char) (this.data.charAt(1 + i) - 'a' - mask[1 + i] & 0xF));
        }
        final String decoded = new String(digits, 0, 30);
        // Each field is six digits: "012345" / 100 gives 123.45. The angle is divided by 1000, so
        // "270000" gives 270.0.
        this.centerX = this.parseCoord(decoded.substring(0, 6), 100);
        this.centerY = this.parseCoord(decoded.substring(6, 12), 100);
        this.radius = this.parseCoord(decoded.substring(12, 18), 100);
        this.size = this.parseCoord(decoded.substring(18, 24), 100);
        this.angle = this.parseCoord(decoded.substring(24, 30), 1000);
        // Decoded text holds no minus sign, so -1 can only mean a field failed to parse. The
        // corners below are still computed in that case.
        boolean valid = this.centerX != -1 && this.centerY != -1 && this.radius != -1 && this.size != -1
                && this.angle != -1;
        // Angles above 180 become negative: 270 turns into -90.
        if (this.angle > 180) {
            this.angle -= 360.0;
        }
        final double radians = Math.toRadians(this.angle);
        final double cos = Math.cos(radians);
        final double sin = Math.sin(radians);
        // The first corner is the decoded start point, truncated to whole pixels.
        this.x0 = (int) this.centerX;
        this.y0 = (int) this.centerY;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel. The y
        // terms are subtracted because screen y grows downward. Example: start (10, 20), angle 0,
        // radius 100, size 50 gives (110, 20), (110, 70) and (10, 70).
        this.x1 = (int) (this.x0 + this.radius * cos + 0.5);
        this.y1 = (int) (this.y0 - this.radius * sin + 0.5);
        // The corner opposite the start, reached along both sides.
        this.x2 = (int) (this.x0 + this.radius * cos + this.size * sin + 0.5);
        this.y2 = (int) (this.y0 - this.radius * sin + this.size * cos + 0.5);
        this.x3 = (int) (this.x0 + this.size * sin + 0.5);
        this.y3 = (int) (this.y0 + this.size * cos + 0.5);
        // Children are decoded with the same key, and one failing child makes the whole result
        // false.
        for (int i = 0; i < this.children.size(); ++i) {
            final ZoomView view = (ZoomView) this.children.elementAt(i);
            if (view != this) {
                valid &= view.parseData(key);
            }
        }
        return valid;
    }

    private float parseCoord(final String text, final int divisor) {
        try {
            // Float division keeps the fraction: 12345 / 100 gives 123.45.
            return (float) Integer.valueOf(text).intValue() / divisor;
        } catch (NumberFormatException ex) {
            return -1.0f;
        }
    }
}
