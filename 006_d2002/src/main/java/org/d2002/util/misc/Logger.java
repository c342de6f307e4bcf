package org.d2002.util.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Named logger of the d2002 plug-ins, over java.util.logging. A debug message passes when its
 * level is at most the debug level set (0 at first). The forms with Object arguments take a
 * String.format pattern.
 */
public class Logger {

	private static final Map<String, Logger> loggers = new HashMap<String, Logger>();

	private final java.util.logging.Logger logger;
	private int debugLevel = 0;

	private Logger(String name) {
		logger = java.util.logging.Logger.getLogger(name);
	}

	public static synchronized Logger getInstance(String name) {
		Logger logger = loggers.get(name);
		if (logger == null) {
			logger = new Logger(name);
			loggers.put(name, logger);
		}
		return logger;
	}

	public static void printBundelInformation(BundleContext context) {
		Bundle bundle = context.getBundle();
		getInstance(bundle.getSymbolicName()).logger.info("Bundle " + bundle.getSymbolicName() + " " + bundle.getVersion());
	}

	public void setDebugLevel(int debugLevel) {
		this.debugLevel = debugLevel;
	}

	public void debug(int level, String msg) {
		if (level <= debugLevel) {
			logger.info(msg);
		}
	}

	public void warn(String msg, Throwable t) {
		logger.log(Level.WARNING, msg, t);
	}

	public void warn(String format, Object... args) {
		logger.warning(String.format(format, args));
	}

	public void error(Throwable t) {
		logger.log(Level.SEVERE, t.toString(), t);
	}

	public void error(String msg) {
		logger.severe(msg);
	}

	public void error(String msg, Throwable t) {
		logger.log(Level.SEVERE, msg, t);
	}

	public void error(String format, Object... args) {
		logger.severe(String.format(format, args));
	}

	/**
	 * Logs the error, then shows it in a dialog when called in a UI thread.
	 */
	public void openErrorBox(Throwable t) {
		error(t);
		Display display = Display.getCurrent();
		if (display != null) {
			MessageDialog.openError(display.getActiveShell(), "Error", t.toString());
		}
	}
}
