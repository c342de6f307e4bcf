package com.borland.jbcl.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Loads images by name for components, and waits for them. Also holds the flag that the
 * multicasters and timers of this package read; it is 0 in a normal run.
 */
public class ImageLoader {
  public static int flowFlag;

  /**
   * Loads the image named by a resource (relative to the component's class, or from the class
   * path), a file or a URL; returns null if there is none by that name. The image may still be
   * loading: see {@link #waitForImage}.
   */
  public static Image load(String name, Component component) {
    URL url = component.getClass().getResource(name);
    if (url == null) {
      url = component.getClass().getClassLoader().getResource(name);
    }
    try {
      if (url == null && new File(name).isFile()) {
        url = new File(name).toURI().toURL();
      }
      if (url == null && name.indexOf(':') > 1) {
        url = new URL(name);
      }
    } catch (MalformedURLException e) {
      return null;
    }
    return url == null ? null : component.getToolkit().getImage(url);
  }

  /** Waits until the image is loaded, or failed to load. */
  public static void waitForImage(Component component, Image image) {
    MediaTracker tracker = new MediaTracker(component);
    tracker.addImage(image, 0);
    try {
      tracker.waitForID(0);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
