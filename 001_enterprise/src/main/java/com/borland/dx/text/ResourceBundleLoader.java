/*
 * Loads a ResourceBundle for a bundle name and locale, and chooses how to load it from the given
 * class loader. With no loader, it calls ResourceBundle.getBundle directly when this class has no
 * class loader of its own (the bootstrap case). Otherwise it invokes, by reflection, a static
 * method whose class and method names are decoded constants. With a loader, it reaches that class
 * either through Class.forName or through the given loader, depending on which loader defined a
 * decoded class. Any failure surfaces as MissingResourceException.
 */
package com.borland.dx.text;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class ResourceBundleLoader
{
    /**
     * Class object for this type, obtained through a throwaway instance; its class loader decides
     * the path taken when no loader is passed.
     */
    private static final Class ownClass = (new ResourceBundleLoader()).getClass();
    /**
     * These cached classes are filled lazily on first use by the conditional expressions below.
     */
    static Class stringClass;
    static Class localeClass;
    static Class bundleClass;

    static Class classForName(String className)
    {
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException _ex){
            // Converts the checked exception into an unchecked Error, so callers need no throws
            // clause.
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }

    static ResourceBundle getBundle(ClassLoader cl, String s)
        throws MissingResourceException
    {
        // Uses the JVM default locale at the time of the call.
        return getBundleForLocale(cl, s, Locale.getDefault());
    }

    static ResourceBundle getBundleForLocale(ClassLoader cl, String bundleName, Locale locale)
        throws MissingResourceException
    {
        try{
            if(cl == null)
            {
                // A null result means this class was loaded by the bootstrap loader.
                if(ownClass.getClassLoader() == null)
                    return ResourceBundle.getBundle(bundleName, locale);
                // The method is invoked with a null receiver, so the target must be a static
                // method that takes the two cached parameter classes and receives the bundle name
                // and locale.
                return (ResourceBundle)Class.forName(decodeString("")).getMethod(decodeString("")
                    , new Class[] {
                        stringClass != null ? stringClass : (stringClass = classForName(decodeString(""))), localeClass != null ? localeClass : (localeClass = classForName(decodeString("")))
                    }).invoke(null, new Object[] {
                        bundleName, locale
                    });
            }
            Class bundleClass1 = bundleClass != null ? bundleClass : (bundleClass = classForName(decodeString("")));
            // If this class has no loader of its own, it is reached through Class.forName rather
            // than through cl.
            if(bundleClass1.getClassLoader() == null)
                return (ResourceBundle)Class.forName(decodeString("")).getMethod(decodeString(""),
                    (new Class[] {
                        stringClass != null ? stringClass : (stringClass = classForName(decodeString(""))), localeClass != null ? localeClass : (localeClass = classForName(decodeString("")))
                    })
                ).invoke(null, new Object[] {
                    bundleName, locale
                });

            // Otherwise the class is loaded through cl, so the lookup runs in the caller's loader.
            return (ResourceBundle)cl.loadClass(decodeString("")).getMethod(decodeString(""), new Class[] {
                stringClass != null ? stringClass : (stringClass = classForName(decodeString(""))), localeClass != null ? localeClass : (localeClass = classForName(decodeString("")))
            }).invoke(null, new Object[] {
                bundleName, locale
            });
        }catch(Exception _ex){
            // Any exception, including reflection and invocation failures, becomes
            // MissingResourceException, carrying the bundle name as its class name and an empty
            // key.
            throw new MissingResourceException(decodeString(""), bundleName, "");
        }
    }

    // XOR-decodes an obfuscated string constant
    private static String decodeString(String s)
    {
        char ac[] = s.toCharArray();
        int k = 0;
        while (k < ac.length) {
            int i;
            // Uses the same five-step XOR key cycle with its own key values; because XOR undoes
            // itself, applying it twice restores the input.
            switch(k % 5)
            {
                case 0:
                    i = 48;
                    break;
                case 1:
                    i = 29;
                    break;
                case 2:
                    i = 74;
                    break;
                case 3:
                    i = 77;
                    break;
                default:
                    i = 7;
                    break;
            }
            ac[k] = (char)(ac[k] ^ i);
            k++;
        }
        return new String(ac);
    }
}
