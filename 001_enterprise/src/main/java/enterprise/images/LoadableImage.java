/*
 * Holds a packed RGB image that can be reloaded from a JPEG file and produces scaled copies. A
 * static currentFileName is shared by all instances: before pixels are read, ensureLoaded reloads
 * this image through ImageExporter.loadJPEG when its name is set and a different non-null name is
 * current. getScaledInstance sends shrinking requests to ImageDownScale and enlarging ones to
 * ImageScaleUp.
 */
package enterprise.images;

import enterprise.handlers.ImageExporter;

import java.awt.image.BufferedImage;

public class LoadableImage {

    private int[] pixels;
    private int width;
    private int height;
    private static String currentFileName = null;
    private String fileName;
    
    public static void setCurrentFileName (String name) { currentFileName = name; }
    public static String getCurrentFileName () { return currentFileName; }
    
    public LoadableImage(int[] pixels, int width, int height, String fileName) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
        this.fileName = fileName;
    }

    /**
     * The name argument is not stored; fileName keeps its constructor value.
     */
    public void setImage(int[] pixels, int width, int height, String name) {
         this.pixels = pixels;
         this.width = width;
         this.height = height;
    }

    /**
     * No ensureLoaded here, so this may report the size from before a pending reload.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getImageBuffer() {
        ensureLoaded();
        return pixels;
    }

    public int getRGB(int x, int y) {
        ensureLoaded();
        if (x < width && x >= 0 && y < height && y >= 0) {
            return pixels[x + y * width];
        } else return 0;
    }

    public LoadableImage getScaledInstance(int newWidth, float quality) {
        // Keeps the aspect ratio with integer division, e.g. 640x480 to width 320 gives 240; width
        // 0 throws ArithmeticException.
        int newHeight = (newWidth * height) / width;
        return getScaledInstance(0, 0, width, height, 0.0, newWidth, newHeight, quality);
    }

    public BufferedImage getBufferedImage() {
        ensureLoaded();
        
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

        if (pixels != null) {
            image.setRGB(0, 0, width, height, pixels, 0, width);
        }
        
        return image;
    }
    
    public LoadableImage getScaledInstance(float sX, float sY,
        float sWidth, float sHeight, double sAng, int dWidth, int dHeight, float quality) {
        ensureLoaded();
        // Equal widths take the downscale path; quality is used only there.
        if (sWidth >= dWidth) {
            return new LoadableImage(enterprise.images.ImageDownScale.getScaledImage(pixels, width, height, sX, sY, sWidth, sHeight, sAng, dWidth, dHeight, quality), dWidth, dHeight, fileName);
        } else {
            return new LoadableImage(enterprise.images.ImageScaleUp.getScaledImage(pixels, width, height, sX, sY, sWidth, sHeight, sAng, dWidth, dHeight), dWidth, dHeight, fileName);
        }
    }

    public static boolean forceReload = false;
  
    // reloads the pixels when another file has been loaded since
    private void ensureLoaded() {
        if (fileName == null) return;
        if (currentFileName != null && !currentFileName.equals(fileName)) {
            loadFromFile();
        }
    }

    private void loadFromFile() {
        try {
            // Marked current before loading; if the load throws, the name stays current and the
            // old pixels remain.
            currentFileName = fileName;
            LoadableImage loaded = ImageExporter.loadJPEG(fileName, true);
            
            setImage(loaded.getImageBuffer(), loaded.getWidth(), loaded.getHeight(), fileName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
}
