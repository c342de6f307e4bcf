// Stand-in for the browser's applet security: the browser is a host program and is not rebuilt.
// It holds only the state counter that the applet classes read; it is 0 in a normal run.
package netscape.applet;

public class AppletSecurity {
    public static int securityState;
}
