/*
 * Holds one image file's raw bytes and turns them into int pixel arrays. prefetch starts an
 * ImageLoader2 for this bitmap in the background. getBuffer polls that loader every 100 ms until
 * it stops, then decodes the cached bytes with the toolkit and a PixelGrabber. When a size was
 * given at construction, the pixels are cropped or zero-padded to that size.
 */
package enterprise.telmenix;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

class Bitmap 
{
	private String filename;
	private byte cache[];
	/**
	 * null means the image is returned at its decoded size.
	 */
	private Dimension size;
	private ImageLoader2 loader;

	public Bitmap(String filename)
	{
		this.filename = filename;
		this.size = null;
		this.cache = null;
		loader = null;
	}
	
	public Bitmap(String filename, Dimension size)
	{
		this.filename = filename;
		this.size = size;
		this.cache = null;
		this.loader = null;
	}

	public final String getFilename()
	{
		return filename;
	}
	
	public final byte[] getCache()
	{
		return cache;
	}

	public final void setCache(byte cache[])
	{
		this.cache = cache;
	}

	public void prefetch(TelmeNixApplet target)
	{
		// Starts a loader only when nothing is cached and no loader is running, so repeated calls
		// during a load do nothing.
		if(cache == null && (loader == null || (loader != null && !loader.isLoading()))) {
			loader = new ImageLoader2(this, target.getGfx());
			loader.start();
		}
	}

	public int[] getBuffer(TelmeNixApplet target)
	{	
		// The dimensions filled in here are thrown away by this overload.
		Dimension size = new Dimension();

		return this.getBuffer(target, size);
	}

	public int[] getBuffer(TelmeNixApplet target, Dimension dimension)
	{
		if(cache == null) {
			prefetch(target);

			boolean loading;

			// poll until the loader thread has finished
			do
			{
				AppletUtils.sleep(100);

				loading = loader.isLoading();
			}
			while(loading);			

			// Clearing the loader lets a later call start a new load if the cache is still empty.
			loader = null;
		}

		// A cache that is still empty after the loader ends is reported as null.
		if(cache == null)
			return null;
			
		if(size != null)
			return scalePixels(target, size);
				
		return loadPixels(target, dimension);
	}

	private int[] scalePixels(TelmeNixApplet sender, Dimension targetSize)
	{
		int targetWidth = targetSize.width;
		int targetHeight = targetSize.height;
		Dimension currentSize = new Dimension();
		int pixels[] = loadPixels(sender, currentSize);
		int currentWidth = currentSize.width;
		int currentHeight = currentSize.height;

		// When the sizes match, the decoded array is returned without a copy.
		if(targetWidth == currentWidth && targetHeight == currentHeight)
			return pixels;
		
		int scaledPixels[] = new int[targetWidth * targetHeight];
		int pixelIndex = 0;

		// Crops or pads from the top-left corner with 0 rather than resampling: 4x3 source pixels
		// into a 5x2 target copies 4 pixels per row, sets column 4 to 0 and drops source row 2.
		for(int y = 0; y < targetHeight; y++) {
			for(int x = 0; x < targetWidth; x++)
			{
				int pixel = 0;

				if(y < currentHeight && x < currentWidth)
					pixel = pixels[y * currentWidth + x];

				scaledPixels[pixelIndex++] = pixel;
			}
		}

		return scaledPixels;
	}

	private int[] loadPixels(TelmeNixApplet sender, Dimension outSize)
	{
		// The bytes are decoded from memory, and waitForID blocks until the toolkit finishes; an
		// interrupt only cuts the wait short.
		Image image = Toolkit.getDefaultToolkit().createImage(cache);
		MediaTracker tracker = new MediaTracker(sender);

		tracker.addImage(image, 0);

		try
		{
			tracker.waitForID(0);
		}
		catch(InterruptedException ex) { }

		int imageWidth = image.getWidth(sender);
		int imageHeight = image.getHeight(sender);

		// outSize is filled before the grab, so callers get the dimensions even when null is
		// returned.
		outSize.width = imageWidth;
		outSize.height = imageHeight;

		int pixels[] = new int[imageWidth * imageHeight];
		PixelGrabber grabber = new PixelGrabber(image, 0, 0, imageWidth, imageHeight, pixels, 0, imageWidth);

		grabber.setHints(22);

		try
		{
			grabber.grabPixels();
		}
		catch(InterruptedException ex) 
		{ 
			System.err.println(decodeText(""));
			return null;
		}

		// An aborted grab gives null, just as an interrupted one does.
		if((grabber.getStatus() & ImageObserver.ABORT) != 0) {
			System.err.println(decodeText(""));
			new Exception().printStackTrace();
			return null;
		}

		return pixels;
	}

	// Decodes an obfuscated string literal.
	private static String decodeText(String text)
	{
		// Each character is XORed with a key picked by its position modulo 5, so running the
		// result through again gives back the input.
		char chars[] = text.toCharArray();
		int length = chars.length;
		int i = 0;

		while (i < length) {
			int j;

			switch(i % 5)
			{
			case 0:
				j = 15;
				break;

			case 1:
				j = 1;
				break;

			case 2:
				j = 50;
				break;

			case 3:
				j = 72;
				break;

			default:
				j = 83;
				break;
			}

			chars[i] = (char)(chars[i] ^ j);
			i++;
		}

		return new String(chars);
	}
}
