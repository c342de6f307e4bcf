/*
 * Loads an image from a URL on its own thread and streams its pixels into the view's buffer
 * through an ImageSink. While production runs, it rebuilds the view's image from the buffer every
 * 300 ms so partial data appears. The flags on the view mark loading in progress and then loaded.
 */
package enterprise.viewer;

import java.applet.Applet;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.net.URL;

public class ImageLoader2 implements Runnable {
	private URL url;
	private Applet applet;
	private ViewNode view;
	private int pixelBuffer[];
public ImageLoader2(URL url, Applet applet, ViewNode view) {
	this.url = url;
	this.applet = applet;
	this.view = view;
}
public synchronized void run() {
	boolean debug = ImageSink.debugMode;
	view.imageLoaded = false;
	view.loadingData = true;
	Image image = getImage(url);
	ImageProducer ip = image.getSource();
	// The sink writes directly into the view's buffer, so that buffer must already hold view.width
	// times view.height ints.
	ImageSink sink = new ImageSink(view.pixelBuffer);
	ip.startProduction(sink);
	// Polls the sink's completion flag, and an interruption only resumes polling.
	while (!sink.complete) {
		try {
			Thread.sleep(300);
		// Grab pixel data and display as we receive it!
			MemoryImageSource source = new MemoryImageSource(view.width, view.height, ColorModel.getRGBdefault(), view.pixelBuffer, 0, view.width);
			view.image = applet.createImage(source);
		} catch (InterruptedException ex) {
			if (debug) 	break;
			continue;
		}
		if (debug) return;
	}
// Force final display (if necessary)
	MemoryImageSource source = new MemoryImageSource(view.width, view.height, ColorModel.getRGBdefault(), view.pixelBuffer, 0, view.width);
	view.image = applet.createImage(source);
	// For a 640 by 480 image this is 307200.
	view.maxPixelCount = sink.width * sink.height;
	view.imageLoaded = true;
	view.loadingData = false;
}
public Image getImage(URL url) {
	return Toolkit.getDefaultToolkit().createImage(url);
}
}
