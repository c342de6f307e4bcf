// Stand-in for the browser's applet context: the browser is a host program and is not rebuilt.
// It holds only the trace level that AppletClassLoader reads.
package netscape.applet;

public class MozillaAppletContext {
    /** Above 0, the class loader prints each class it fetches and the URL it fetches it from. */
    public static int traceLevel;
}
