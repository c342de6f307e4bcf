/*
 * Receives pixel data from an ImageProducer and copies it into a caller-supplied int array as
 * packed ARGB. The index is row-major, x plus y times width. The public flags and fields let a
 * polling thread see the dimensions, the colour model and completion.
 */
package enterprise.viewer;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.util.Hashtable;

public class ImageSink implements ImageConsumer {

  public boolean complete = false;
  public boolean dimensionsSet = false;
  public boolean colorModelSet = false;

  public Hashtable properties;
  public ColorModel colorModel;
  public int hints;
    
  public int width;
  public int height;

  public int[] pixels;
  
  /**
   * Static flag read by the loader and the parser.
   */
  public static boolean debugMode;

public ImageSink(int[] buffer) {
	this.pixels = buffer;
}

  public void setDimensions(int w, int h) {
    dimensionsSet = true;
    width = w;
    height = h;
  }

  public final void setProperties(Hashtable props) {
    this.properties = props;
  }

  public void setColorModel(ColorModel model) {
    colorModelSet = true;
    colorModel = model;
  }
  
  public final void setHints(int hintflags) {
    this.hints = hintflags;
  }

    
    public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] pix, int off, int scansize) {
    try {
		
		for (int j = 0; j < h; j++) {
		// Row offset: at x = 2, y = 3, row j = 0 and width 10, i is 32, so width must be set by
		// setDimensions before pixels arrive.
		int i = x + (y + j)*width;
		for (int k = 0; k < w; k++) {
		  	// Masking with 0xff turns the signed byte into a palette index from 0 to 255, and
		  	// OR-ing 0xff000000 makes the pixel opaque.
		  	pixels[i+k] = model.getRGB((int) pix[off + j*scansize + k] & 0x00ff) | 0xff000000;
		}
		}
	} catch (Exception ex) {
		// Errors are printed and the rest of this block is dropped.
		ex.printStackTrace();
	}
    }



  public void setPixels(int x, int y, int w, int h, ColorModel model, int[] pix, int off, int scansize) {
    try {
		
		for (int j = 0; j < h; j++) {
		int i = x + (y + j)*width;
		for (int k = 0; k < w; k++) {
		  	// Converts with the model stored by setColorModel rather than the one passed in, keeps
		  	// the source alpha, and swallows any exception silently.
		  	pixels[i+k] = colorModel.getRGB(pix[off + j*scansize + k]);
		}
		}
	} catch (Exception ex) {
	}
}
    
  public void imageComplete(int status) {
    // Set for every status, including error and abort, so the poller stops in every case.
    complete = true;
  }


}
