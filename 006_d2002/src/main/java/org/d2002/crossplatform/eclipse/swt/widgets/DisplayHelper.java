package org.d2002.crossplatform.eclipse.swt.widgets;

/**
 * What a new display needs on the platform it runs on; RAP needs nothing more.
 */
public class DisplayHelper {

	public static void runPostCreationJob() {
	}
}
