/*
 * Runs a pixel-buffer animation on its own thread. start() creates the thread, and run() then
 * reads the applet size, builds a 32-bit RGB color model and an image that uses the applet itself
 * as its producer, and calls the subclass's main. main pushes int arrays through update(Object),
 * which sends each array to the registered consumer as one complete frame and redraws the image.
 * run sets width, height and colorModel before createImage because addConsumer passes them to the
 * consumer.
 */
package enterprise.telmenix;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;

//
//  Base class for animation applets.
//
//	main performs the animation on the applet's background thread.
//	The background thread is stopped in stop().
//
//  The applet is its own ImageProducer, so subclasses only hand
//  pixel buffers to update().
//

public abstract class AnimationApplet extends Applet implements Runnable, ImageProducer
{
	int width;
	int height;
	Image offscreenImage;
	Thread animationThread;
	/**
	 * Only one consumer is kept, so a later addConsumer replaces the earlier one.
	 */
	ImageConsumer consumer;
	DirectColorModel colorModel;


	public abstract void main(int width, int height);


	/**
	 * data must be an int[] of width*height pixels, row after row, because the scan size passed is
	 * width.
	 */
	public synchronized void update(Object data) {

		if (data == null)
			return;

		// Before any consumer has registered, the frame is dropped but the last image is still
		// redrawn.
		if (consumer != null) {
			consumer.setPixels(0, 0, width, height, colorModel, (int [])data, 0, width);
			consumer.imageComplete(ImageConsumer.SINGLEFRAMEDONE);
		}

		repaintImage();
	}


	// start
	//
	public void start()
	{
		if (animationThread == null) {
			animationThread = new Thread(this);
			animationThread.start();
		}
	}


	// run
	//
	public void run() {
		Dimension size = size();
		width = size.width;
		height = size.height;
		// Masks take red, green and blue from the low three bytes and there is no alpha mask, so
		// the top byte is ignored and 0x00FF0000 draws as solid red.
		colorModel = new DirectColorModel(32, 0xff0000, 0xff00, 0xff, 0);

		offscreenImage = Toolkit.getDefaultToolkit().createImage(this);
		main(width, height);
	}


	// stop
	//
	public void stop()
	{
		// The field is cleared even when the thread had already ended, so the next start() always
		// creates a fresh thread.
		if (animationThread != null && animationThread.isAlive())
			animationThread.stop();

		animationThread = null;
	}


	// update
	//
	public void update(Graphics g) {
		// Overriding this skips the default clear-then-paint and draws the image straight away.
		repaintImage();
	}


	// paint
	//
	public void paint(Graphics g) {
		repaintImage();
	}


	// repaintImage
	//
	private synchronized void repaintImage()
	{
		// Draws with the applet's own graphics rather than the one passed in, and returns quietly
		// until the applet can supply one.
		Graphics graphics = getGraphics();
	
		if (graphics == null)
			return;
	
		if (offscreenImage != null)
			graphics.drawImage(offscreenImage, 0, 0, width, height, null);
	}


	// addConsumer
	//
	public synchronized void addConsumer(ImageConsumer imageconsumer)
	{
		consumer = imageconsumer;
		consumer.setDimensions(width, height);
		consumer.setHints(ImageConsumer.TOPDOWNLEFTRIGHT |
		                       ImageConsumer.COMPLETESCANLINES |
		                       ImageConsumer.SINGLEPASS |
		                       ImageConsumer.SINGLEFRAME);
		consumer.setColorModel(colorModel);
	}


	// isConsumer
	//
	public synchronized boolean isConsumer(ImageConsumer imageconsumer) {
		return true;
	}


	// removeConsumer
	//
	public synchronized void removeConsumer(ImageConsumer imageconsumer) {
	}


	// startProduction
	//
	public void startProduction(ImageConsumer imageconsumer) {
		// Only registers the consumer; it gets pixels at the next update call.
		addConsumer(imageconsumer);
	}


	// requestTopDownLeftRightResend
	//
	public void requestTopDownLeftRightResend(ImageConsumer imageconsumer) {
	}
}
