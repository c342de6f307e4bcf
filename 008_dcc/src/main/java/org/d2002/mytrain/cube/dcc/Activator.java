/*
 * Plug-in life-cycle class for the cube DCC bundle. The logger exists from class load, so it can
 * be used before the bundle starts. The shared instance is set only between start and stop.
 * Resource paths are built by prefixing the plug-in id.
 */
package org.d2002.mytrain.cube.dcc;

import org.d2002.util.misc.Logger;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin
{
	// The plug-in ID
	public static final String PLUGIN_ID = "org.d2002.mytrain.cube.dcc";
	
	// The shared instance
	private static Activator plugin;
	
	static public final Logger logger;
	static
	{
		// Built in the static initializer from PLUGIN_ID, so any class can log through
		// Activator.logger even before the plug-in instance exists.
		logger = Logger.getInstance(PLUGIN_ID);
	}
	
	public Activator()
	{
		logger.setDebugLevel(100);
	}
	
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		// Set after super.start succeeds, so getDefault returns null before start and again after
		// stop clears it.
		plugin = this;
		Logger.printBundelInformation(context);
	}
	
	public void stop(BundleContext context) throws Exception
	{
		plugin = null;
		super.stop(context);
	}
	
	public static Activator getDefault()
	{
		return plugin;
	}
	
	public static String getRelativeResourceURL(String resource)
	{
		StringBuilder imgUrlBuffer = new StringBuilder();
		// Joins the plug-in id and the resource with a slash. For example, "icons/a.png" becomes
		// "org.d2002.mytrain.cube.dcc/icons/a.png".
		imgUrlBuffer.append(Activator.PLUGIN_ID).append("/").append(resource);
		return imgUrlBuffer.toString();
	}
}
