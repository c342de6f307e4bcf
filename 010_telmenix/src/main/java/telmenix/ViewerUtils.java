// Its empty strings stand where the code it was ported from hides its strings.
package telmenix;

import java.applet.Applet;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Static helpers for the TelmeNix applet: a registration check tied to the host of the document
 * base, reflective calls into the applet and its page, URL resolution and a pause.
 */
public class ViewerUtils {
    /**
     * Folds the last two host labels of sd into one number: each character is added to the low 12
     * bits of the running value, and the sum is multiplied by the entry of sc picked by the
     * character's index modulo 8, so index 9 uses sc[1].
     */
    public static long calculateCode(String sd) {
        long[] sc = {};
        long sl = 0x00004144L, scs = 0;
        sd = stripDomain(sd);
        for (int i = 0; i < sd.length(); i++) {
            scs = (sl & 0x00000FFF) + sd.charAt(i);
            sl = scs * sc[i & 7];
        }
        System.out.println("" + sd);
        return sl;
    }

    /**
     * Runs the applet's handlers only when registration holds: a document base not starting with
     * 'h' (after lowercasing) passes at once, any other passes when a reflectively found applet
     * method returns the computed code as decimal text. Every failure is swallowed.
     */
    public static void dispatchHandlers(TelmeNix p_v) {
        String doc = getDocBase(p_v).toString().toLowerCase();
        boolean cc;
        //check registration; a document base not starting with 'h' needs no code
        if (doc.charAt(0) != 'h') {
            cc = true;
        } else {
            long icode = ViewerUtils.calculateCode(doc);
            String acode = "";
            try {
                // Get the method corresponding to the name
                Object[] params = {""};
                Object ret = null;

                // Methods are matched by name among the public methods of the applet's runtime
                // class; the first match is invoked with one string argument, and its result is
                // taken as the stored code.
                Method[] mets = p_v.getClass().getMethods();
                String methodName;
                for (int ijm = 0; ijm < mets.length; ijm++) {
                    methodName = mets[ijm].getName();
                    if ((methodName.compareTo("") == 0)) {
                        ret = mets[ijm].invoke(p_v, params);
                        acode = (String) ret;
                        break;
                    }
                }
            } catch (Exception e) {
            }
            cc = String.valueOf(icode).equals(acode);
        }

        try {
            if (!cc)
                return;
            String methodName;
            // The loop visits every public method and invokes each one whose name matches, passing
            // a single null argument.
            Object[] params = {null};
            Method[] mets = p_v.getClass().getMethods();

            for (int j = 0; j < mets.length; j++) {
                int a = (mets[j].getName()).compareTo("");
                if (a == 0) {
                    mets[j].invoke(p_v, params);
                    continue;
                }
                methodName = mets[j].getName();
                if (methodName.compareTo("") == 0) {
                    mets[j].invoke(p_v, params);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the document base of the applet, looked up by reflection when it is not stored yet.
     */
    public static Object getDocBase(TelmeNix p_v) {

        // A stored document base is returned at once; otherwise it is fetched through reflection
        // and cached in the applet with sdb, so later calls skip the lookup.
        if (p_v.getDocBase() != null) return p_v.getDocBase();

        try {
            Method m = null;
            String methodName;
            Method[] mets = p_v.getClass().getMethods();
            for (int j = 0; j < mets.length; j++) {
                methodName = mets[j].getName();
                if (methodName.compareTo("") == 0) {
                    m = mets[j];
                    break;
                }
            }
            Object ret = m.invoke(p_v, null);
            p_v.sdb(ret);
            return ret;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Runs script js in the page of applet ra through a class loaded by name: the first matched
     * method takes ra and yields a page object, and the second runs js on it. A null or empty
     * script returns null.
     */
    public static String callAppletMethod(Applet ra, String js) {
        String ret;
        if (js == null)
            return null;
        if (js.equals(""))
            return null;

        try {
            Method m = null, m2 = null;
            String mName;
            Object[] targs;
            Object o, o3;

            Class jsClass = Class.forName("");
            Method[] mets = jsClass.getMethods();

            for (int j = 0; j < mets.length; j++) {
                int a = (mets[j].getName()).compareTo("");
                if (a == 0) {
                    m = mets[j];
                } else {
                    mName = mets[j].getName();
                    if (mName.compareTo("") == 0) {
                        m2 = mets[j];
                    }
                }
            }

            targs = new Object[]{ra};
            o = m.invoke(jsClass, targs);
            targs = new Object[]{js};
            o3 = m2.invoke(o, targs);

            if (o3 instanceof String) {
                return (String) o3;
            } else return o3.toString();
        } catch (InvocationTargetException ex) {
            // A failure inside the invoked method is unwrapped, so the returned text names its
            // real cause rather than the reflection wrapper.
            ret = "" + ex.getTargetException();
        } catch (Exception ex) {
            ret = "" + ex;
        }
        return ret;
    }

    /**
     * Runs a zoom object's title script in the page, as {@link #callAppletMethod} does.
     */
    public static String showTitle(Applet ra, String js) {
        return callAppletMethod(ra, js);
    }

    /**
     * Extracts the last two labels of the host name from a URL.
     */
    public static String stripDomain(String p_in) {
        int a, b, c;
        a = p_in.indexOf(':');
        a += 3;

        b = p_in.indexOf('/', a);
        if (b < 0)
            b = p_in.length();
        c = p_in.lastIndexOf('.', b - 1);
        c = p_in.lastIndexOf('.', c - 1);

        if (c < 0)
            c = a - 1;
        p_in = p_in.substring(c + 1, b);
        return p_in;
    }

    /**
     * Tries in as an absolute URL, then relative to the directory of the document base; returns
     * null for an empty string or when both parses fail. A null in throws an uncaught
     * NullPointerException.
     */
    public static URL resolveUrl(Applet app, String in) {
        URL url;
        try {
            if (in.length() == 0)
                return null;
            url = new URL(in);
        } catch (MalformedURLException e) {
            try {
                String page = app.getDocumentBase().toString();
                try {
                    page = page.substring(0, page.lastIndexOf('/') + 1);
                } catch (Exception e2) {
                    return null;
                }
                url = new URL(page + in);
            } catch (MalformedURLException e1) {
                System.out.println("" + in + "");
                url = null;
            }
        }
        return url;
    }

    public static void showDocument(TelmeNix applet, String doc, String target) {
        if (doc == null)
            return;
        try {
            URL url = new URL(doc);
            if (target == null || target.equals(""))
                target = "";
            applet.getAppletContext().showDocument(url, target);
        } catch (Exception ex) {
        }
    }

    /**
     * An interruption ends the sleep early and is swallowed, which leaves the thread's interrupt
     * flag cleared.
     */
    public static void pause(int s) {
        try {
            Thread.sleep(s);
        } catch (InterruptedException ex) {
        }
    }
}
