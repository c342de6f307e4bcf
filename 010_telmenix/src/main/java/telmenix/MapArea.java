/*
 * A node in a tree of clickable regions owned by a NavNode. parse fills its properties from
 * prefixed key/value pairs; decodeCoords later turns its encoded data into a rotated four-corner
 * region for itself and, recursively, its children; childAt hit-tests a point against the direct
 * children. Colour, highlight, visibility and enabled state each carry a matching set flag, so
 * unset values fall back to ancestors. showStatus and applyDetails hand stored strings to
 * ViewerUtils and the viewer.
 */
package telmenix;

import java.awt.Dimension;
import java.awt.Polygon;
import java.io.IOException;
import java.util.Vector;

public class MapArea {
    private int index;
    private MapArea parent;
    private Vector children;
    /**
     * Encoded coordinate text read by decodeCoords, which needs at least 31 characters of it.
     */
    private String data;
    private float centerX;
    private float centerY;
    private float radius;
    private float size;
    private double angle;
    public float corner1X;
    public float corner1Y;
    public float corner2X;
    public float corner2Y;
    public float corner3X;
    public float corner3Y;
    public float corner4X;
    public float corner4Y;
    private String name;
    private String label;
    private String statusText;
    private String tooltip;
    private String action;
    private String url;
    private int color;
    private int highlightColor;
    private boolean hasColor;
    private boolean hasHighlightColor;
    private boolean visible;
    private boolean hasVisible;
    private boolean enabled;
    private boolean hasEnabled;
    /**
     * Created only in createSource, called from parse, so getPixels, hasImage and loadImage need a
     * parse that supplied an image location.
     */
    private ImageSource source;
    private TelmeNix viewer;
    private NavNode owner;

    /**
     * These defaults matter only at the root, because the getters of a child whose flag is still
     * false walk up the tree instead of reading its own field.
     */
    public MapArea(final TelmeNix telmeNix, final NavNode owner) {
        this.index = -1;
        this.parent = null;
        this.children = new Vector(10);
        this.color = 17663;
        this.highlightColor = 16729088;
        this.hasColor = false;
        this.hasHighlightColor = false;
        this.visible = true;
        this.hasVisible = false;
        this.enabled = true;
        this.hasEnabled = false;
        this.viewer = telmeNix;
        this.owner = owner;
    }
    
    
    public final NavNode getOwner() {
        return this.owner;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final float getCenterX() {
        return this.centerX;
    }
    
    public final float getCenterY() {
        return this.centerY;
    }
    
    public final float getRadius() {
        return this.radius;
    }
    
    public final float getSize() {
        return this.size;
    }
    
    public final double getAngle() {
        return this.angle;
    }
    
    public final MapArea getParent() {
        return this.parent;
    }
    
    public final int getIndex() {
        return this.index;
    }
    
    public final Vector getChildren() {
        return this.children;
    }
    
    // Unset values are inherited from the nearest ancestor that sets them, or from the root.
    public int getColor() {
        if (!this.hasColor && this.parent != null) {
            // Example: with this area and its parent unset and the grandparent set to 0xFF, the
            // loop stops at the grandparent, whose getColor returns 0xFF; if no ancestor is set it
            // stops at the root and returns the root's default.
            MapArea area = this;
            while (!area.isColorSet() && area.getParent() != null) {
                area = area.getParent();
            }
            return area.getColor();
        }
        return this.color;
    }
    
    public int getHighlightColor() {
        if (!this.hasHighlightColor && this.parent != null) {
            MapArea area = this;
            while (!area.isHighlightSet() && area.getParent() != null) {
                area = area.getParent();
            }
            return area.getHighlightColor();
        }
        return this.highlightColor;
    }
    
    public boolean isVisible() {
        if (!this.hasVisible && this.parent != null) {
            MapArea area = this;
            while (!area.isVisibleSet() && area.getParent() != null) {
                area = area.getParent();
            }
            return area.isVisible();
        }
        return this.visible;
    }
    
    public boolean isEnabled() {
        if (!this.hasEnabled && this.parent != null) {
            MapArea area = this;
            while (!area.isEnabledSet() && area.getParent() != null) {
                area = area.getParent();
            }
            return area.isEnabled();
        }
        return this.enabled;
    }
    
    public int[] getPixels() {
        return this.source.getPixels(this.viewer);
    }
    
    public final boolean hasImage() {
        return this.source.getImageBytes() != null;
    }
    
    private final String getSourceName() {
        return this.source.getSourceName();
    }
    
    private final String getAction() {
        return this.action;
    }
    
    private final String getUrl() {
        return this.url;
    }
    
    private final String getTooltip() {
        return this.tooltip;
    }
    
    private final String getStatusText() {
        return this.statusText;
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    private final boolean isColorSet() {
        return this.hasColor;
    }
    
    private final boolean isVisibleSet() {
        return this.hasVisible;
    }
    
    private final boolean isHighlightSet() {
        return this.hasHighlightColor;
    }
    
    private final boolean isEnabledSet() {
        return this.hasEnabled;
    }
    
    public final void setLabel(final String label) {
        this.label = label;
    }
    
    public void setParent(final MapArea parent) {
        this.parent = parent;
    }
    
    private final void setData(final String data) {
        this.data = data;
    }
    
    /**
     * The target size is the viewer graphics' width and height, so ImageSource crops or pads every
     * image of this area to that size.
     */
    private final void createSource(final String location) {
        final Dimension size = new Dimension(this.viewer.getGfx().getWidth(), this.viewer.getGfx().getHeight());
        this.source = new ImageSource(location, size);
    }
    
    private final void setName(final String name) {
        this.name = name;
    }
    
    private final void setStatusText(final String statusText) {
        this.statusText = statusText;
    }
    
    private final void setTooltip(final String tooltip) {
        this.tooltip = tooltip;
    }
    
    private final void setAction(final String action) {
        this.action = action;
    }
    
    private final void setUrl(final String url) {
        this.url = url;
    }
    
    /**
     * Parses base 16, so "ff00" gives 65280; text that is not hex throws NumberFormatException
     * before the flag is set.
     */
    private void setColor(final String hex) {
        this.color = Integer.parseInt(hex, 16);
        this.hasColor = true;
    }
    
    public void setHighlightColor(final String hex) {
        this.highlightColor = Integer.parseInt(hex, 16);
        this.hasHighlightColor = true;
    }
    
    public void setVisible(final boolean visible) {
        this.visible = visible;
        this.hasVisible = true;
    }
    
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        this.hasEnabled = true;
    }
    
    private void setIndex(final int index) {
        this.index = index;
    }
    
    /**
     * Recurses into every child first, then replaces this area's name with the home page's name,
     * overwriting any name that parse stored.
     */
    public void initialize(final MapArea area) {
        final Vector children = this.getChildren();
        for (int i = 0; i < children.size(); ++i) {
            final MapArea child = (MapArea)children.elementAt(i);
            child.initialize(child);
        }
        this.setName(this.viewer.homePage.getName());
    }
    
    /**
     * Passes the action string to ViewerUtils.callAppletMethod, then shows the tooltip in the
     * viewer's status bar, using an empty string when none is set so the earlier message is
     * replaced rather than kept.
     */
    public void showStatus() {
        ViewerUtils.callAppletMethod(this.viewer, this.getAction());
        String tooltip = this.getTooltip();
        if (tooltip == null) {
            tooltip = "";
        }
        this.viewer.showStatus(tooltip);
    }
    
    /**
     * Passes the URL string and the owning NavNode's name to callAppletMethod in that order, then
     * hands the label and status text to ViewerUtils.showDocument.
     */
    public void applyDetails() {
        ViewerUtils.callAppletMethod(this.viewer, this.getUrl());
        ViewerUtils.callAppletMethod(this.viewer, this.owner.getName());
        ViewerUtils.showDocument(this.viewer, this.getLabel(), this.getStatusText());
    }
    
    /**
     * Consumes consecutive pairs whose key starts with prefix s, reading the current pair before
     * advancing with readPair. The property name is what follows the prefix and one separator
     * character, so for prefix "p" the key "p.x" gives "x". The first key without the prefix is
     * pushed back for the caller to read, and names that match no branch are skipped.
     */
    public void parse(final TokenReader reader, final String s, final NavNode navNode) throws IOException {
        do {
            final String key = reader.getKey();
            if (!key.startsWith(s)) {
                reader.pushBack();
                return;
            }
            final String substring = key.substring(1 + s.length());
            final String value = reader.getValue();
            if (substring.equals(decodeString(""))) {
                // This branch resolves the value against the viewer before building the image
                // source, so relative locations work.
                this.createSource(ViewerUtils.resolveUrl(this.viewer, value).toString());
            } else if (substring.equals(decodeString(""))) {
                this.setName(value);
            } else if (substring.equals(decodeString(""))) {
                this.setData(value);
            } else if (substring.equals(decodeString(""))) {
                // parseInt throws NumberFormatException on non-numeric text, which ends parsing
                // for this and the two flag branches below.
                this.setIndex(Integer.parseInt(value));
            } else if (substring.equals(decodeString(""))) {
                this.setLabel(value);
            } else if (substring.equals(decodeString(""))) {
                this.setStatusText(value);
            } else if (substring.equals(decodeString(""))) {
                this.setTooltip(value);
            } else if (substring.equals(decodeString(""))) {
                this.setAction(value);
            } else if (substring.equals(decodeString(""))) {
                this.setUrl(value);
            } else if (substring.equals(decodeString(""))) {
                this.setColor(value);
            } else if (substring.equals(decodeString(""))) {
                this.setHighlightColor(value);
            } else if (substring.equals(decodeString(""))) {
                // Only the value 1 counts as true; any other integer gives false.
                this.setVisible(Integer.parseInt(value) == 1);
            } else if (substring.equals(decodeString(""))) {
                this.setEnabled(Integer.parseInt(value) == 1);
            }
        } while (reader.readPair());
    }
    
    public void loadImage() {
        this.source.startLoading(this.viewer);
    }
    
    public void addChild(final MapArea mapArea) {
        if (mapArea != this) this.children.addElement(mapArea);
    }
    
    /**
     * Inserting at index 0 gives the new child the first chance in childAt's hit test.
     */
    public void prependChild(final MapArea mapArea) {
        this.children.insertElementAt(mapArea, 0);
    }
    
    /**
     * Checks only direct children, in list order, and returns the first whose region contains the
     * point; when none does it returns this area, so the result is never null.
     */
    public MapArea childAt(final int x, final int y) {
        for (int i = 0; i < this.children.size(); ++i) {
            final MapArea mapArea = (MapArea)this.children.elementAt(i);
            if (mapArea.containsPoint(x, y)) {
                return mapArea;
            }
        }
        return this;
    }
    
    private boolean containsPoint(final int x, final int y) {
        // Corners are truncated to int and joined in order 1, 2, 3, 4, so the polygon matches the
        // rectangle decodeCoords built.
        final Polygon polygon = new Polygon();
        polygon.addPoint((int)this.corner1X, (int)this.corner1Y);
        polygon.addPoint((int)this.corner2X, (int)this.corner2Y);
        polygon.addPoint((int)this.corner3X, (int)this.corner3Y);
        polygon.addPoint((int)this.corner4X, (int)this.corner4Y);
        return polygon.contains(x, y);
    }
    
    // Decodes the scrambled coordinate data with the given key, computes the rotated
    // rectangle corners and does the same for all children.
    public boolean decodeCoords(final int key) {
        final byte[] mask = new byte[this.data.length()];
        // Builds one 4-bit mask value per character from a 32-bit multiplicative step seeded with
        // 0xFFFF minus the key; the int cast keeps the product's low 32 bits, and the next seed
        // combines the low half shifted up with the high half shifted down.
        int seed = 0xFFFF - key;
        for (int i = 0; i < this.data.length(); ++i) {
            final int mixed = (int)(2891336453L * seed) + this.data.charAt(0);
            seed = (mixed & 0xFFFF) << 16 | mixed >> 16;
            mask[i] = (byte)(seed & 0xF);
        }
        final byte[] digits = new byte[30];
        for (int i = 0; i < 30; ++i) {
            // Each of the 30 characters after the first becomes a digit: subtract 'a' and its
            // mask, keep the low 4 bits, add '0'. Example: 'd' with mask 1 gives 3 - 1 = 2, so
            // '2'. Results from 10 to 15 give characters past '9', which later make parseCoord
            // fail.
            digits[i] = (byte)(48 + (char)(this.data.charAt(1 + i) - 'a' - mask[1 + i] & 0xF));
        }
        final String decoded = new String(digits, 0, 30);
        // Five six-character fields in order: centerX, centerY, radius and size in hundredths,
        // angle in thousandths of a degree; "001250" gives 12.5 and "270000" gives 270.0.
        this.centerX = this.parseCoord(decoded.substring(0, 6), 100);
        this.centerY = this.parseCoord(decoded.substring(6, 12), 100);
        this.radius = this.parseCoord(decoded.substring(12, 18), 100);
        this.size = this.parseCoord(decoded.substring(18, 24), 100);
        this.angle = this.parseCoord(decoded.substring(24, 30), 1000);
        boolean valid = false;
        // Decoded characters never include a sign, so -1 can come only from a parse failure; this
        // flags data holding a nibble above 9.
        if (this.centerX != -1 && this.centerY != -1 && this.radius != -1 && this.size != -1 && this.angle != -1) {
            valid = true;
        }
        // Wraps angles above 180 into the range from -180 to 180, so 270 becomes -90.
        if (this.angle > 180) {
            this.angle -= 360.0;
        }
        // degrees to radians
        final double radians = this.angle * 0.017453277777777776;
        final double cos = Math.cos(radians);
        final double sin = Math.sin(radians);
        // The stored center becomes the first corner; the second lies radius units along the
        // angle, the fourth size units perpendicular to it, and the third is their sum. Adding 0.5
        // before the int cast rounds non-negative values. Example: center (10, 10), radius 5, size
        // 2, angle 0 gives (10, 10), (15, 10), (15, 12), (10, 12).
        this.corner1X = (int)this.centerX;
        this.corner1Y = (int)this.centerY;
        this.corner2X = (int)(this.corner1X + this.radius * cos + 0.5);
        this.corner2Y = (int)(this.corner1Y - this.radius * sin + 0.5);
        this.corner3X = (int)(this.corner1X + this.radius * cos + this.size * sin + 0.5);
        this.corner3Y = (int)(this.corner1Y - this.radius * sin + this.size * cos + 0.5);
        this.corner4X = (int)(this.corner1X + this.size * sin + 0.5);
        this.corner4Y = (int)(this.corner1Y + this.size * cos + 0.5);
        final Vector children = this.getChildren();
        // Children are decoded with the same key, and any invalid descendant makes the result
        // false; &= still evaluates every call, so all children get decoded.
        for (int i = 0; i < children.size(); ++i) {
            final MapArea mapArea = (MapArea)children.elementAt(i);
            if (mapArea != this) {
                valid &= mapArea.decodeCoords(key);
            }
        }
        return valid;
    }
    
    /**
     * Casting to float before dividing keeps the fraction, so "000750" with divisor 1000 gives
     * 0.75; any text Integer.valueOf rejects gives -1.
     */
    private float parseCoord(final String text, final int divisor) {
        float value;
        try {
            value = (float)Integer.valueOf(text).intValue() / divisor;
        }
        catch (NumberFormatException ex) {
            value = -1.0f;
        }
        return value;
    }
    
    // XOR-decodes an embedded string.
    private static String decodeString(final String s) {
        final char[] charArray = s.toCharArray();
        int index = 0;
        while (index < charArray.length) {
            int keyChar;
            // Same period-five XOR scheme as in ImageSource, with different key values.
            switch (index % 5) {
                case 0: {
                    keyChar = 51;
                    break;
                }
                case 1: {
                    keyChar = 46;
                    break;
                }
                case 2: {
                    keyChar = 41;
                    break;
                }
                case 3: {
                    keyChar = 86;
                    break;
                }
                default: {
                    keyChar = 103;
                    break;
                }
            }
            charArray[index] = (char)(charArray[index] ^ keyChar);
            ++index;
        }
        return new String(charArray);
    }
}
