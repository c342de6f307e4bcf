package org.d2002.util.rap;

import org.d2002.util.misc.Logger;

/**
 * Holds the logger of the org.d2002.util.rap library.
 */
public class Activator {
	public static final Logger logger = Logger.getInstance("org.d2002.util.rap");
}
