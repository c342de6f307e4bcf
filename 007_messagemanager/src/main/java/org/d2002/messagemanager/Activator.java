package org.d2002.messagemanager;

import org.d2002.util.misc.Logger;

/**
 * Holds the logger of the message manager.
 */
public class Activator {
	public static final Logger logger = Logger.getInstance("org.d2002.messagemanager");
}
