package com.borland.dbswing;

import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
* A class that synchronizes a localized swing UI set defaults with the given
* locale in real-time.
*/
public class IntlSwingSupport
    implements PropertyChangeListener, java.io.Serializable {

    /** A resource bundle that contains init information to load the defaults */
    transient private ResourceBundle bundle;

    /** The locale used in retreiving the resources; */
    private Locale locale;


    /** Constructor that uses the current default locale */
    public IntlSwingSupport() {
        this(Locale.getDefault());
    }

    /** Constructor that specifies the desired default locale */
    public IntlSwingSupport(Locale desiredLocale) {
        try {
            bundle = ResourceBundle.getBundle(decode(""));
        } catch (MissingResourceException e) {
            e.printStackTrace();
            return;
        }
        setLocale(desiredLocale);
        UIManager.addPropertyChangeListener(
                                (PropertyChangeListener) this);
    }

    /**
     * Property change handler that listens in for a change in a look and feel.
     */
    public void propertyChange(PropertyChangeEvent event) {
        String propName = event.getPropertyName();

        if (propName.equals(decode(""))) {
            refreshLookAndFeel();
        }
    }
    private void refreshLookAndFeel () {
        LookAndFeel laf = UIManager.getLookAndFeel();
        Class t = laf.getClass();
        loadClassBundles(t);
    }

    /** Set the desired locale. */
    public void setLocale(Locale desiredLocale) {
        locale = desiredLocale;
        if (locale != null && ! Beans.isDesignTime()) {
            refreshLookAndFeel ();
        }
    }
    /** Get the current locale. */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Loads all class-documented resource defaults (iterating up the class
     * hieararcy).  Utilizes {@link #loadBundleDefaults}.
     */
    private void loadClassBundles(Class theClass) {
        if (theClass == null || theClass.getName().equals(decode("")))return;
        // recursively iterate up to the super-most superclass
        loadClassBundles(theClass.getSuperclass());
        try {
            // attempt to get class-specific resources from the resource bundle
            loadBundleDefaults(bundle.getString(theClass.getName()));
        } catch (MissingResourceException e) {}
    }

    /**
     * Loads resources dynamically from the resource bundle and send them to
     * the UIManager.
     */
     private void loadBundleDefaults(String className) {
        ResourceBundle currentBundle;

        // attempt to retreive this resource bundle class
        try {
            currentBundle = ResourceBundle.getBundle(className, locale);
        } catch (MissingResourceException e) {
            e.printStackTrace();
            return;
        }
        Enumeration enu = currentBundle.getKeys();
        while (enu.hasMoreElements()) {
            String propertyName = (String) enu.nextElement();
            Object propertyValue = currentBundle.getObject(propertyName);
            UIManager.put(propertyName, propertyValue);
            // a non-zero global flag stops after the first entry
            if (DBSliderDataBinderBeanInfo.abortFlag != 0) {
                break;
            }
        }
    }

    // XOR-decodes a string with a repeating five-value key
    private static String decode(String encoded) {
      char[] cArray = encoded.toCharArray();

      // a one-character string is decoded once before the bound is checked
      boolean checkBound = cArray.length != 1;
      int i = 0;
      while (true) {
        if (checkBound) {
          if (i >= cArray.length) {
            return new String(cArray);
          }
          checkBound = false;
          continue;
        }
        cArray[i] ^= ( (i%5 == 0) ? 10 : (
            (i%5 == 1) ? 127 : (
            (i%5 == 2) ? 79 : (
            (i%5 == 3) ? 42 : 80))));

        i++;
        checkBound = true;
      }
    }
}
