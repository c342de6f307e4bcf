/*
 * Holds the raw bytes of one image and turns them into default-RGB pixel ints. Loading runs on a
 * BackgroundLoader started by startLoading, and fetchPixels blocks by polling until that loader
 * stops. It then decodes the bytes through the AWT toolkit, waits for them with a MediaTracker and
 * copies them out with a PixelGrabber. When a target size was given at construction the result is
 * cropped or padded to it; otherwise the natural size is reported back through the caller's
 * Dimension.
 */
package telmenix;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

class ImageSource
{
    private String sourceName;
    private byte[] imageBytes;
    private Dimension size;
    private BackgroundLoader loader;
    
    public ImageSource(final String sourceName) {
        this.sourceName = sourceName;
        this.size = null;
        this.imageBytes = null;
        this.loader = null;
    }
    
    public ImageSource(final String sourceName, final Dimension size) {
        this.sourceName = sourceName;
        this.size = size;
        this.imageBytes = null;
        this.loader = null;
    }
    
    public final String getSourceName() {
        return this.sourceName;
    }
    
    public final byte[] getImageBytes() {
        return this.imageBytes;
    }
    
    public final void setImageBytes(final byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }
    
    public void startLoading(final TelmeNix telmeNix) {
        if (this.imageBytes != null) {
        	return;
        }
        // Starts a fresh loader only when none exists or the previous one has stopped, so repeated
        // calls during a load don't start duplicates.
        if (this.loader == null || (this.loader != null && !this.loader.isLoading())) {
            this.loader = new BackgroundLoader(this, telmeNix.getGfx());
            this.loader.startLoading();
        }
    }
    
    public int[] getPixels(final TelmeNix telmeNix) {
        return this.fetchPixels(telmeNix, new Dimension());
    }
    
    /**
     * Blocks the calling thread until loading ends and then discards the loader; returns null when
     * the image bytes are still absent afterwards.
     */
    public int[] fetchPixels(final TelmeNix telmeNix, final Dimension dimension) {
        if (this.imageBytes == null) {
            if (this.loader == null || !this.loader.isLoading()) {
            	startLoading(telmeNix);
            }
            // The do-while pauses at least once, so even a load that has already finished costs
            // one 200 ms wait.
            do {
                ViewerUtils.pause(200);
            } while (this.loader.isLoading());
            this.loader = null;
        }
        
        int[] array = null;
        if (this.imageBytes != null) {
            // getPixels passes a fresh Dimension, so without a target size the natural size is
            // written into an object the caller never sees.
            array = ((this.size != null) ? this.scalePixels(telmeNix, this.size) : this.grabPixels(telmeNix, dimension));
        }
        return array;
    }
    
    // Crops or pads the decoded image to the given size; missing pixels become 0.
    private int[] scalePixels(final TelmeNix telmeNix, final Dimension dimension) {
        final int width = dimension.width;
        final int height = dimension.height;
        final Dimension actualSize = new Dimension();
        final int[] pixels = this.grabPixels(telmeNix, actualSize);
        final int actualWidth = actualSize.width;
        final int actualHeight = actualSize.height;
        if (width == actualWidth && height == actualHeight) {
            return pixels;
        }
        final int[] scaled = new int[width * height];
        int pos = 0;
        // Example: target 4x2 over a 3x3 image copies row 0 as pixels 0 to 2 plus one 0, row 1 as
        // pixels 3 to 5 plus one 0, and drops image row 2.
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
            	scaled[pos++] = (i < actualHeight && j < actualWidth) ? pixels[i * actualWidth + j] : 0;
            }
        }
        return scaled;
    }
    
    private int[] grabPixels(final TelmeNix telmeNix, final Dimension dimension) {
        final Image image = Toolkit.getDefaultToolkit().createImage(this.imageBytes);
        final MediaTracker mediaTracker = new MediaTracker(telmeNix);
        mediaTracker.addImage(image, 0);
        try {
            // An interrupt while waiting is ignored and the method goes on with whatever size the
            // image then reports.
            mediaTracker.waitForID(0);
        }
        catch (InterruptedException ex) {}
        
        final int width = image.getWidth(telmeNix);
        final int height = image.getHeight(telmeNix);
        // The dimension argument is an out-parameter, filled before the grab, so the caller sees
        // the size even when null is returned.
        dimension.width = width;
        dimension.height = height;
        final int[] pixels = new int[width * height];
        // Offset 0 and scan width equal to the image width give a row-major array where pixel (x,
        // y) sits at y * width + x, which scalePixels relies on.
        final PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
        pixelGrabber.setHints(22);
        try {
            pixelGrabber.grabPixels();
        }
        catch (InterruptedException ex) {
            System.err.println(decodeString(""));
            return null;
        }
        // A grab that ends with the ABORT bit set also yields null.
        if ((pixelGrabber.getStatus() & ImageObserver.ABORT) != 0x0) {
            System.err.println(decodeString(""));
            new Exception().printStackTrace();
            return null;
        }
        return pixels;
    }
    
    // XOR-decodes an embedded string.
    private static String decodeString(final String s) {
        final char[] charArray = s.toCharArray();
        int index = 0;
        while (index < charArray.length) {
            int keyChar;
            // The key value cycles with period five over the character index, and XOR is its own
            // inverse, so the same routine both encodes and decodes.
            switch (index % 5) {
                default: {
                    keyChar = 125;
                    break;
                }
                case 0: {
                    keyChar = 124;
                    break;
                }
                case 1: {
                    keyChar = 38;
                    break;
                }
                case 2: {
                    keyChar = 104;
                    break;
                }
                case 3: {
                    keyChar = 122;
                    break;
                }
            }
            charArray[index] = (char)(charArray[index] ^ keyChar);
            ++index;
        }
        return new String(charArray);
    }
}
