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
	private ViewNode viewer;
	private int pixelBuffer[];
public ImageLoader2(URL url, Applet applet, ViewNode viewer) {
	this.url = url;
	this.applet = applet;
	this.viewer = viewer;
}
public synchronized void run() {
	boolean debug = ImageSink.debugMode;
	viewer.imageLoaded = false;
	viewer.loadingData = true;
	Image image = getImage(url);
	ImageProducer ip = image.getSource();
	ImageSink sink = new ImageSink(viewer.pixelBuffer);
	ip.startProduction(sink);
	while (!sink.complete) {
		try {
			Thread.sleep(300);
		// Grab pixel data and display as we receive it!
			MemoryImageSource source = new MemoryImageSource(viewer.width, viewer.height, ColorModel.getRGBdefault(), viewer.pixelBuffer, 0, viewer.width);
			viewer.image = applet.createImage(source);
		} catch (InterruptedException ex) {
			if (debug) 	break;
			continue;
		}
		if (debug) return;
	}
// Force final display (if necessary)
	MemoryImageSource source = new MemoryImageSource(viewer.width, viewer.height, ColorModel.getRGBdefault(), viewer.pixelBuffer, 0, viewer.width);
	viewer.image = applet.createImage(source);
	viewer.maxPixelCount = sink.width * sink.height;
	viewer.imageLoaded = true;
	viewer.loadingData = false;
}
public Image getImage(URL url) {
	return Toolkit.getDefaultToolkit().createImage(url);
}
}
