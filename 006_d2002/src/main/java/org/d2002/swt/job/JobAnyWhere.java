package org.d2002.swt.job;

import org.d2002.util.Activator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Reports from any thread, a job's included.
 */
public class JobAnyWhere {

	/** In a job thread, the display of the UI thread that ran the job's action. */
	static final ThreadLocal<Display> display = new ThreadLocal<Display>();

	/**
	 * Runs the runnable in the current UI thread, or, in a job started from one, in that UI thread
	 * and waits for it. False when there is no UI thread to run it in.
	 */
	public static boolean syncExec(Runnable runnable) {
		Display current = Display.getCurrent() != null ? Display.getCurrent() : display.get();
		if (current == null || current.isDisposed())
			return false;
		current.syncExec(runnable);
		return true;
	}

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
