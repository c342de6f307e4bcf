// Stand-in for the browser's frame that embeds an applet in a page: the browser is a host
// program and is not rebuilt, and outside it no page embeds an applet frame.
package netscape.applet;

import java.net.URL;

public class EmbeddedAppletFrame {
    /** Whether an applet of this code base runs in a frame embedded in a page: never outside the browser. */
    public static boolean isEmbedded(URL codeBase) {
        return false;
    }
}
