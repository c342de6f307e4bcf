package org.d2002.swt.job;

import org.d2002.util.Activator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.service.UISession;
import org.eclipse.swt.widgets.Display;

/**
 * An action whose work runs in a background job named after the action's text. The action is the
 * job's family, so Job.getJobManager().join(action, monitor) waits for it.
 */
public abstract class JobAction extends Action {

	public abstract IStatus run(IProgressMonitor monitor) throws Exception;

	/**
	 * Schedules the job and returns at once. A failure is reported through JobAnyWhere and ends
	 * the job with an error status.
	 */
	@Override
	public void run() {
		// the UI thread that runs the action, if any, is the one the job may ask the user through;
		// the job runs in its UI session, whose objects (the actions' menu items) it changes
		Display display = Display.getCurrent();
		UISession uiSession = display == null ? null : RWT.getUISession(display);
		Job job = new Job(getText()) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				IStatus[] status = new IStatus[1];
				Runnable body = () -> {
					JobAnyWhere.display.set(display);
					try {
						status[0] = JobAction.this.run(monitor);
					}
					catch (Throwable e) {
						JobAnyWhere.openError(monitor, getText(), e.toString());
						status[0] = new Status(IStatus.ERROR, "org.d2002.util", e.toString(), e);
					}
					finally {
						JobAnyWhere.display.remove();
					}
				};
				if (uiSession != null)
					uiSession.exec(body);
				else
					body.run();
				return status[0];
			}

			@Override
			public boolean belongsTo(Object family) {
				return family == JobAction.this;
			}
		};
		Activator.logger.debug(1, "Schedule " + getText());
		job.schedule();
	}
}
