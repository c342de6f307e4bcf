/*
 * Wraps an AWT Image so it survives Java serialization. The Image itself is transient, while its
 * pixels, width and height are stored as plain fields. After deserialization, getImage rebuilds an
 * Image from those fields on first use and caches it.
 */
package com.borland.jbcl.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.Serializable;

public class SerializableImage implements Serializable {
    protected transient Image image;
    protected int[] pixels;
    protected int width;
    protected int height;

    public SerializableImage() {
    }

    public SerializableImage(Image image) throws InterruptedException {
        setImage(image);
    }

    public void setImage(Image image) throws InterruptedException {
        // Passing -1 for width and height grabs the whole image, and true forces the default RGB
        // model, so each int holds one ARGB pixel.
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
        grabber.grabPixels();
        this.pixels = (int[]) grabber.getPixels();
        this.width = grabber.getWidth();
        this.height = grabber.getHeight();
        this.image = image;
    }

    public Image getImage() {
        if (this.image == null) {
            // The scan size equals the width, so rows are read one after another from offset 0,
            // the layout that grabPixels produced.
            this.image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(this.width, this.height, this.pixels, 0, this.width));
        }
        return this.image;
    }

    /**
     * Returns null for a null image, or when the pixel grab is interrupted, instead of throwing.
     */
    public static final SerializableImage create(Image image) {
        if (image == null) {
            return null;
        }
        try {
            return new SerializableImage(image);
        } catch (InterruptedException e) {
            return null;
        }
    }
}
