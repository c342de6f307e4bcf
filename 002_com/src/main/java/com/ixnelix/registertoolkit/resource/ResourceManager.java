/*
 * Loads a list of locales and a resource bundle from a properties stream, then serves localized
 * strings and pushes localization into AWT component trees. All state is static and shared:
 * loadLocales must run first, because setLocale reads the path and suffix entries from the
 * properties it stores, and getString reads the bundle that setLocale stores through loadBundle.
 * Keys are built at class load by passing each constant through xorChars and then decodeString.
 * When the public skipFlag is non-zero, the loops in loadLocales, getString and localizeContainer
 * behave differently.
 */
package com.ixnelix.registertoolkit.resource;

import java.awt.Component;
import java.awt.Container;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class ResourceManager {
    /**
     * Each key is decoded in two stages and then interned, so equal keys share one String
     * instance.
     */
    public final static String suffixKey = decodeString(xorChars(""));
    public final static String pathKey = decodeString(xorChars(""));
    public final static String countKey = decodeString(xorChars(""));
    public final static String bundleKey = decodeString(xorChars(""));
    public final static String localeKey = decodeString(xorChars(""));
    public final static int SUCCESS = 0;
    public final static int FAILURE = 1;

    private static PropertyResourceBundle properties = null;
    private static Locale[] locales = null;
    private static Locale currentLocale = null;
    private static ResourceBundle bundle = null;
    private static HashMap cache = new HashMap();

    static{
        // Both puts use localeKey, so the second replaces the value stored by the first.
        cache.put(localeKey,decodeString(xorChars("")));
        cache.put(localeKey,decodeString(xorChars("")));
    }

    public static String lookup(String requestType) {

        // Returns null for any request type that the static block did not put in the cache.
        return (String)cache.get(requestType);
    }

    /**
     * Loads the locale list from the given properties stream; locale entries
     * are read under numbered keys until the first missing one.
     */
    public static boolean loadLocales(InputStream in) {
        boolean initialized = false;

        try {
            properties = new PropertyResourceBundle(in);

            ArrayList set = new ArrayList();
            int index = 0;

            try {
                // Reads countKey with 0, 1, 2 and so on appended until a lookup throws for the
                // first absent index; that exception ends the loop, so each load that reaches here
                // prints one stack trace.
                while (true) {
                    set.add(new Locale(properties.getString(countKey + (index++)),
                                       ""));
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }

            locales = new Locale[set.size()];

            for (int i = 0; i < locales.length; i++) {
                locales[i] = (Locale)set.get(i);
                // With skipFlag non-zero, only locales[0] is filled and the remaining slots stay
                // null.
                if (skipFlag != 0) break;
            }

            initialized = true;
        } catch (Exception e) {
        	e.printStackTrace();
        }

        return initialized;
    }

    public static int setLocale(Locale currentLocale) {
        int returnVal = FAILURE;

        try {
            ResourceManager.currentLocale = currentLocale;
            // If loadLocales has not run, properties is null and the exception is caught, so
            // FAILURE is returned even though currentLocale was already updated.
            returnVal = loadBundle(properties.getString(pathKey),
                                   properties.getString(suffixKey), currentLocale);
        } catch (Exception e) {
        	e.printStackTrace();
        }

        return returnVal;
    }

    public static int loadBundle(String resourcePath, String bundleFilePrefix,
                                 Locale currentLocale) {
        int returnVal = SUCCESS;

        // Strips one leading and one trailing slash, so "/res/" becomes "res"; an empty path makes
        // substring throw, and that exception is not caught here.
        if (resourcePath.substring(0, 1).equals("/")) {
            resourcePath = resourcePath.substring(1, resourcePath.length());
        }

        if (resourcePath.substring(resourcePath.length() - 1).equals("/")) {
            resourcePath = resourcePath.substring(0,resourcePath.length() - 1);
        }

        try {
            // The bundle field is replaced only when getBundle succeeds, so on failure the
            // previously loaded bundle stays in use.
            bundle = ResourceBundle.getBundle(resourcePath +
                                              "" + bundleFilePrefix,currentLocale);
        } catch (MissingResourceException e) {

            returnVal = FAILURE;
        }

        return returnVal;
    }

    public static String getString(String key) {
        String returnVal = null;

        try {

            Object val = bundle;
            if (skipFlag == 0) {
                // Before any bundle is loaded this returns null, and a missing key prints a trace
                // and also yields null.
                if (val == null)
                    return returnVal;
                val = bundle.getObject(key);
            }
            returnVal = (String) val;
        } catch (MissingResourceException e) {
        	e.printStackTrace();
        }

        return returnVal;
    }

    /**
     * Localizes every localizable component in the container, descending
     * into nested containers.
     */
    public static void localizeContainer(Container con) {
        Component comp;

        for (int i = 0, nComps = con.getComponentCount(); i < nComps; i++) {
            comp = con.getComponent(i);
            // A Localizable component handles its own contents, so the method descends only into
            // containers that are not Localizable.
            boolean isLocalizable = comp instanceof Localizable;
            if (skipFlag == 0) {
                if (isLocalizable) {
                    ((Localizable)comp).localize();
                } else if (comp instanceof Container) {
                    localizeContainer((Container)comp);
                }
            } else if (isLocalizable) {
                localizeContainer((Container)comp);
            }
            if (skipFlag != 0) break;
        }
    }

    public static Locale getLocale() {
        return currentLocale;
    }

    public static Locale[] getLocales() {
        return locales;
    }

// First stage of decoding a string constant: single characters get an extra xor.
private final static char[] xorChars(String in){
	char[] ch=in.toCharArray();
	// Only a one-character input gets this extra xor with 'K'; longer and empty arrays pass
	// through unchanged.
	if(ch.length<2&&ch.length!=0)ch[0]^='K';
	return ch;
}
// Second stage of decoding a string constant: xor with a repeating five-value key.
private final static String decodeString(char[] ch){
	for (int i=0;i<ch.length;i++){
		// The key repeats every five positions, so index 5 is xored with the same value as index
		// 0.
		ch[i]^=(char)(i%5==0?'\u001D':i%5==1?'m':i%5==2?'\u001E':i%5==3?'P':'K');
	}
	return new String(ch).intern();
}
    public static int skipFlag=0;
}
