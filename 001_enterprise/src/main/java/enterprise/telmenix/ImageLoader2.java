/*
 * Loads a bitmap's bytes on a background thread and hands them to the bitmap as its cache. start
 * launches run once; run reads the file name from the bitmap and calls loadFile. Names with a
 * known prefix are read as class-path resources, and all others are read over a URL connection,
 * with a progress bar driven when a viewer is given. The loading flag is true from construction
 * until run has stored the data, even if the data is null after a failure.
 */
package enterprise.telmenix;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class ImageLoader2 implements Runnable {
    /**
     * Set by the first start, so later calls do not start a second thread.
     */
    private Thread t = null;
    private byte[] data;
    private Bitmap bitmap;
    private boolean loading;
    private String location;
    private ZoomRenderer viewer;

    /**
     * The viewer may be null, which turns off progress display and makes unknown lengths start
     * from a 4096-byte guess.
     */
    public ImageLoader2(Bitmap p_bitmap, ZoomRenderer p_viewer) {
        bitmap = p_bitmap;
        viewer = p_viewer;
        loading = true;
    }

    public final boolean isLoading() {
        return loading;
    }

    public void start() {
        if (t == null) {
            t = new Thread(this);
            t.start();
        }
    }

    public synchronized void run() {
        location = bitmap.getFilename();
        loadFile();
        bitmap.setCache(data);
        loading = false;
    }

    public void loadFile() {
        if (!location.startsWith(decode(""), 0)) {
            loadHttpFile();
            return;
        }
        // drop the resource prefix
        location = location.substring(6);
        loadResourceFile();
    }

    /**
     * Loads the file from a resource found through the class path.
     */
    public void loadResourceFile() {
        data = null;
        try {
            // The class used to reach resources is loaded by name once and kept in the static
            // field for later loaders.
            if (loaderClass == null)
                loaderClass = loadClass(decode(""));
            InputStream is = loaderClass.getResourceAsStream(location);
            if (is == null) {
                System.err.println(decode(""));
                return;
            }
            int len = is.available();
            data = new byte[len + 1];
            int i = -1, total = 0;
            do {
                // available() may count fewer bytes than the resource holds (packed resources)
                if (total == len) {
                    int b = is.read();
                    if (b == -1)
                        break;
                    // Once the buffer is full, one extra byte is read to test for more data; if
                    // there is more, the buffer grows to 2*len+4096, so 1000 becomes 6096.
                    len = 2 * len + 4096;
                    data = Arrays.copyOf(data, len + 1);
                    data[total++] = (byte) b;
                }
                i = is.read(data, total, len - total);
                total += i;
            } while (i > 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the file from its URL, showing the progress when a viewer is set.
     */
    public void loadHttpFile() {
        // The progress bar runs on its own thread and only receives fractions from this loop.
        boolean progress = viewer != null;
        ProgressionBar pr = null;
        Thread prt = null;
        if (progress) {
            pr = new ProgressionBar(viewer);
            prt = new Thread(pr);
            prt.start();
        }
        InputStream input = null;
        URLConnection c;
        data = null;
        try {
            URL url = new URL(location);
            c = url.openConnection();
            c.connect();
            int filesize = c.getContentLength();
            boolean lengthUnknown = filesize == -1;
            if (lengthUnknown) {
                // An unknown length is guessed as three bytes per viewer pixel, or 4096 without a
                // viewer; the buffer then doubles whenever it fills.
                filesize = progress ? 3 * viewer.getWidth() * viewer.getHeight() : 4096;
            }
            input = c.getInputStream();
            data = new byte[filesize + 1];
            // With a viewer, reads go in 4096-byte steps so progress updates often; without one, a
            // single read may ask for all the remaining bytes.
            int i = -1, total = 0, reqSize = progress ? 4096 : filesize;
            while (true) {
                if (lengthUnknown && total == filesize) {
                    filesize *= 2;
                    data = Arrays.copyOf(data, filesize + 1);
                }
                i = input.read(data, total, Math.min(reqSize, filesize - total));
                // With a known length, the request size drops to zero once all bytes are in, and
                // that zero return ends the loop.
                if (i <= 0)
                    break;
                total += i;
                if (pr != null) {
                    // Progress is bytes so far over the current size, so with a guessed size it
                    // can fall back after the buffer doubles.
                    pr.setProgress((float) total / filesize);
                }
            }
        } catch (Exception ex) {
            System.out.println(decode("") + location);
            if (viewer != null)
                viewer.setLoading(false);
            if (prt != null)
                prt.stop();
        } finally {
            // The bar is always moved to complete and the stream closed, whether or not the read
            // succeeded.
            if (pr != null)
                pr.setProgress(1);
            try {
                if (input != null)
                    input.close();
            } catch (IOException ioException) {
            }
        }
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an Error, so callers do not have to catch a checked
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class loaderClass;
    final static private String decode(String in) {
        char[] a = in.toCharArray();
        for (int i = 0, l = a.length; i < l; i++) {
            switch (i % 5) {
                case 0: a[i] ^= 0x47; break;
                case 1: a[i] ^= 0x5F; break;
                case 2: a[i] ^= 0x6D; break;
                case 3: a[i] ^= 0x3D; break;
                default: a[i] ^= 0x2E; break;
            }
        }
        return new String(a);
    }
}
