// Stand-in for the cube's system commands (org.d2002.raspberry), not rebuilt: halting the machine
// is only logged, so that no run or test ever shuts this machine down.
package org.d2002.raspberry;

import java.util.logging.Logger;

public class Commands {

	public static final Logger logger = Logger.getLogger(Commands.class.getName());

	public static void halt() {
		logger.warning("halt: the cube would shut down now (not done by this stand-in)");
	}
}
