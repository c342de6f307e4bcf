package enterprise.zoom;

import enterprise.ProjectController;
import enterprise.gui.MessageDialog;
import enterprise.images.LoadableImage;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

/**
 * Collection of utility methods used by the Zoom subclasses.
 */
public class ZoomUtils
{
//-----------------------------------------------------------
//--- Public static methods -------------------------------
//-----------------------------------------------------------
/**
 * Returns a substring of the specified filename
 * with the file type stripped off the end,
 * or the filename itself when it has no file type.
 */
public static String stripFiletype(String filename)
{
	int dot = filename.lastIndexOf(46);
	return dot == -1 ? filename : filename.substring(0,dot);
}

/**
 * Returns the directory part of the specified path,
 * with the file name stripped off the end,
 * or an empty string when the path has no directory.
 */
public static String stripFilename(String name)
{
	int slash = name.lastIndexOf('/');
	if(slash == -1)
		slash = name.lastIndexOf('\\');

	return slash == -1 ? "" : name.substring(0, slash);
}

/**
 * Returns the file name part of the specified path,
 * with the directory stripped off the front.
 */
public static String stripPath(String name)
{
	int slash = name.lastIndexOf('/');
	if(slash == -1)
		slash = name.lastIndexOf('\\');

	return name.substring( slash+1 );
}

/**
 * Creates and returns a new BufferedImage based on the
 * specified image.
 */
public static BufferedImage makeBufferedImage(Image image, int width, int height)
{
	BufferedImage bImage = null;
	try
	{
		int pixels[] = getPixels(image, width, height);
		bImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		bImage.setRGB(0, 0, width, height, pixels, 0, width);
	}
	catch (Exception e)
	{
		MessageDialog.display(ProjectController.mainFrame, decodeString(""), 1);
		bImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
	}
	return bImage;
}

/**
 * Takes an Image and returns an array of pixels for that image
 * that are rendered as rgb.
 */
public static int[] getPixels(Image image, int width, int height) throws Exception
{
	int p[] = new int[width * height];

	PixelGrabber pg = new PixelGrabber(image, 0, 0, width, height, p, 0, width);

	pg.grabPixels();

	if ((pg.status() & ImageObserver.ABORT) != 0)
		throw new Exception(decodeString(""));

	return p;
}

/**
 * Takes a LoadableImage as its parameter, and generates a hash from its pixels.
 * @param image    The source image to hash.
 * @param width    The width of the image.
 * @param height   The height of the image.
 * @return A hash computed from a sample of the pixels in the image.
 */
public static String hashSourceImage(LoadableImage image, int width, int height)
{
  long hash = 0;
  long stepLength;
  hash = (width << 10) + height;
  // at least one pixel per step so small images don't loop forever
  int xStep = Math.max(1, (width + 32) / 64);
  int yStep = Math.max(1, (height + 32) / 64);
  stepLength = 7;

  for (int y = 0; y < height; y += yStep)
  {
    for (int x = 0; x < width; x += xStep)
    {
      hash += (image.getRGB(x, y) & 0xFFFFFF) * stepLength;
    }
    stepLength *= 7;
  }
  return Long.toHexString(hash);
}

/**
 * Takes a BufferedImage as its parameter, and generates a hash from its pixels.
 * @param image    The source image to hash.
 * @param width    The width of the image.
 * @param height   The height of the image.
 * @return A hash computed from a sample of the pixels in the image.
 */
public static String hashSourceImage(BufferedImage image, int width, int height)
{
  long hash = 0;
  long stepLength;
  hash = (width << 10) + height;
  // at least one pixel per step so small images don't loop forever
  int xStep = Math.max(1, (width + 32) / 64);
  int yStep = Math.max(1, (height + 32) / 64);
  stepLength = 7;

  for (int y = 0; y < height; y += yStep)
  {
    for (int x = 0; x < width; x += xStep)
    {
      hash += (image.getRGB(x, y) & 0xFFFFFF) * stepLength;
    }
    stepLength *= 7;
  }
  return Long.toHexString(hash);
}

/**
 * Debugging aid.  This method prints out debug messages to the
 * <code>System.err</code> stream, together with the java stack.
 * In order for the message to be displayed, the debug token must be passed in.
 */
public static void dump(String msg)
{
	dump(decodeString(""), msg);
}

/**
 * Prints the message and a stack trace to <code>System.err</code>
 * if the given token is the debug token.
 */
public static void dump(String msg, String token)
{
   if (decodeString("").equals(token))
   {
	try
        {
	    System.err.println(decodeString(""));
	    throw new Exception(msg);
	}
        catch (Exception e)
        {
	    e.printStackTrace();
	    System.err.println(decodeString(""));
                    System.err.flush();
	}
   }
   return;
}

/**
 * Just like dump(), except that the stack trace is not
 * printed out.
 */
public static void debug(String msg, String token)
{
   if (decodeString("").equals(token))
   {
    System.err.println(msg);
    System.err.flush();
   }
   return;
}

//-----------------------------------------------------------
//--- Private static methods ------------------------------
//-----------------------------------------------------------

/**
 * Decodes an obfuscated string by XOR-ing each character
 * with a repeating five-value key.
 */
private static String decodeString(String inString)
{
  char[] out = inString.toCharArray();
  int len = out.length;

  int i = 0;
  while (i < len) {
    out[i] = (char)(out[i] ^ (Integer)((i % 5 == 0) ? 0x0044 : (i % 5 == 1) ? 0x0020 : (i % 5 == 2) ? 0x0050 : (i % 5 == 3) ? 0x0010 : 0x007b));
    i++;
  }
  return new String(out);
}

}
