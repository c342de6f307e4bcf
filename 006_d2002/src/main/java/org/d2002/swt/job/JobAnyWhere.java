package org.d2002.swt.job;

import org.d2002.util.Activator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Reports from any thread, a job's included.
 */
public class JobAnyWhere {

	/**
	 * Logs the error and shows it in the progress monitor; in a UI thread it is also shown in a
	 * dialog.
	 */
	public static void openError(IProgressMonitor monitor, String title, String message) {
		Activator.logger.error("%s: %s", title, message);
		if (monitor != null)
			monitor.subTask(message);
		Display display = Display.getCurrent();
		if (display != null)
			MessageDialog.openError(display.getActiveShell(), title, message);
	}
}
