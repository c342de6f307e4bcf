/*
 * Loads a byte array in a background thread, either from a class-path resource or from a URL, and
 * lets the caller wait for it. awaitData starts the thread and polls every 200 ms until run clears
 * the loading flag. The read loops refresh lastTime after each chunk, and awaitData uses it as an
 * 8-second stall timeout. When a renderer is given, a ProgressPoller thread receives fractional
 * progress, and the overlay is hidden when the wait ends.
 */
package telmenix;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class ResourceLoader implements Runnable
{

  private String       location;
  private PreviewRenderer      gfx;
  private byte []      data;
  private boolean	   loading;
  /**
   * This is the time of the last read activity, set by both loaders and checked by awaitData, so
   * the timeout counts from the last progress rather than from the start.
   */
  private long lastTime;
  private Thread thread;



  ProgressPoller	 poller	 = null;
  Thread	pollerThread	 = null;
  /**
   * This is shared by all instances and filled on the first class-path load, then reused.
   */
  static Class<?> cls;

  /// Creates a loader for the given location.  If `gfx` is not null, it is
  /// used to show the download progress.

public ResourceLoader (String location, PreviewRenderer gfx)
{
       this.location = location;
       this.gfx = gfx;
       this.data = null;
       this.thread = null;
       this.loading = true;
    }






  /// Starts loading in a new thread if needed and waits until it is done.
  /// Returns the loaded data, or null when no data arrived for 8 seconds.

public byte [] awaitData (boolean block)
	{
	boolean error = false;
	if (thread == null)
		{
        lastTime = System.currentTimeMillis ();
        this.thread = new Thread (this);
        this.thread.start ();
		}
	while (loading)
		{
		ViewerUtils.pause (200);
		// The limit is 8 seconds without a refresh of lastTime, not a cap on the total load time.
		if ((int)(System.currentTimeMillis () - lastTime) > 8000)
			{
			error = true;
			break;
			}
		}
	// The overlay is hidden whether the load finished or timed out.
	if (gfx != null)
		gfx.setOverlayVisible (false);
	if (error == false)
		return data;

	System.out.println(decryptString ("").concat(String.valueOf(String.valueOf(location))));
	if (pollerThread   != null) pollerThread.stop ();
	thread.stop ();

	return null;

      }


 public void run ()
	{
	load();
    // The flag is cleared only after load returns, including when load returned early.
    loading = false;
	}




    /// Loads the data, either from the class path or from a URL.

  public void load ()
	{
	// A location without the prefix is treated as a URL.
	if (!location.startsWith (decryptString (""), 0))
		{
		downloadUrl ();
		if (ZoomModel.guard == 0) return;
		}
	// The first six characters are dropped before the rest is used as a resource path.
	location = location.substring (6);
	loadResource ();
    }


private void loadResource ()
	{
	InputStream is = null;
	int na, nbr;

	data = null;


	try
		{

        is = (cls == null ? (cls = classForName (decryptString (""))) : cls).getResourceAsStream (this.location);
        // A missing resource leaves data null, so awaitData returns null without a timeout.
        if (is == null)
	        {
	        System.err.println (decryptString (""));
	        return;
	        }

		// The buffer starts one byte larger than available().
		na = is.available ();
		data = new byte [na + 1];

		nbr = 0;
		for (;;)
			{
			lastTime = System.currentTimeMillis ();
			// available () may count fewer bytes than the resource holds (packed resources)
			if (nbr == na)
				{
				// The buffer is full, so one byte is read to test for more. For example, with na
				// 100 and another byte present, na becomes 4296, the array grows to 4297 and that
				// byte is stored at index 100.
				int b = is.read ();
				if (b == -1)
					break;
				na = 2 * na + 4096;
				data = Arrays.copyOf (data, na + 1);
				data[nbr++] = (byte) b;
				}
			// The array is never trimmed, so the data returned can be longer than the resource.
			int rc = is.read (data, nbr, na - nbr);
			if (rc <= 0)
			{
				break;
			}
			nbr += rc;
			}
		}
	catch (IOException e)
		{
		e.printStackTrace ();
		}

	}




    /// Downloads the data from the URL, showing the progress when a renderer
    /// was given.

    private void downloadUrl ()
	{
	URL url;
	URLConnection conn;
	InputStream is;
	int na, nbt, nbr;
	int n;
	// Progress reporting and 4096-byte chunking happen only when a renderer was given.
	boolean isremote = gfx != null;
	boolean useblk = isremote;

	if (isremote)
		{
		poller = new ProgressPoller (gfx);
		pollerThread = new Thread (poller);
		pollerThread.start ();
		}

	data = null;


	is = null;

	try
		{
		url = new URL (location);
	    lastTime = System.currentTimeMillis ();

	    conn = url.openConnection ();


	    conn.connect ();


		lastTime = System.currentTimeMillis ();

		na = conn.getContentLength ();
		boolean lengthUnknown = na == -1;


		// With no content length, the first guess is three bytes per screen pixel with a renderer,
		// or 4096 without one.
		if (lengthUnknown)
		 na = isremote ? 3 * gfx.getWidth () * gfx.getHeight () : 4096;


		lastTime = System.currentTimeMillis ();



		is = conn.getInputStream ();
		// The reported length only sizes the buffer as the bytes actually arrive.
		data = new byte [(lengthUnknown ? na : Math.min (na, 4096)) + 1];

		// Without progress reporting, each read may ask for the whole remaining length.
		if (!useblk)
		 nbt = na;
		else
		 nbt = 4096;

		nbr = 0;
		for (;;)
			{
			// Only an unknown length grows. With a known length, n becomes 0 at the end, so the
			// read returns 0 and the loop ends.
			if (lengthUnknown && nbr == na)
			 na *= 2;
			n = Math.min (nbt, na - nbr);
			// The array at least doubles but never goes past na plus 1. For example, with na 10000
			// and a 4097-byte array, after 4096 bytes it grows to min(10001, 8194).
			if (nbr + n >= data.length)
				data = Arrays.copyOf (data, (int) Math.min ((long) na + 1, (long) data.length * 2));
			// This keeps the read inside the array and leaves its last slot unused.
			n = Math.min (n, data.length - 1 - nbr);


			lastTime = System.currentTimeMillis ();
			int rc = is.read (data, nbr, n);

		if (rc <= 0)
			break;

		nbr += rc;
			if (useblk)
				poller.setProgress ((float) nbr / na);
			}
		}
	catch (Exception e)
		{
	System.out.println (decryptString ("").concat (String.valueOf (String.valueOf (location))));
		if (useblk) poller.setProgress (1);
		}
	finally
		{

	 // Progress is forced to complete on every exit, so the poller always sees the end.
	 if (useblk) poller.setProgress (1);

		try
			{
			if (is != null) is.close ();
			}
				catch (IOException e)
				{
	// ignore
				}
				}
		}

	/**
	 * A missing class is rethrown as an unchecked error, so callers need no checked-exception
	 * handling.
	 */
	static Class<?> classForName (String n)
		{
		try {
		return Class.forName (n);
		}
		catch (ClassNotFoundException e)
		{
		throw new NoClassDefFoundError (e.getMessage ());
		}
			}



    private static String decryptString(String encoded) {
        final int keyA = 11, keyB = 29, keyC = 27, keyD = 81, keyE = 126, partitionCount = 5;
        char[] enChars = encoded.toCharArray();
        for (int i = 0, len = enChars.length; i < (len != 1 ? len : 1); i++) {
            for (int p = i; p < (len != 1 ? len : 1); p += (len != 1 ? len : 1)) {
                enChars[p] ^= switch (i % partitionCount) {
                    case 0 -> keyA;
                    case 1 -> keyB;
                    case 2 -> keyC;
                    case 3 -> keyD;
                    default -> keyE;
                };
            }
        }
        return new String(enChars);
    }
}
