package org.d2002.swt.thread;

import org.d2002.util.misc.Logger;
import org.eclipse.rap.rwt.service.ServerPushSession;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Widget;

/**
 * Runs code for a widget from threads other than its UI thread (jobs, sockets).
 */
public class ThreadHelper {

	/**
	 * The widget's context, taken in its UI thread. It starts a server push, stopped when the
	 * widget is disposed, so that changes made from other threads reach the browser.
	 */
	public static NoGUIThreadContext getWidgetContext(Widget widget) {
		if (widget == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		ServerPushSession serverPush = new ServerPushSession();
		serverPush.start();
		NoGUIThreadContext ctx = new NoGUIThreadContext(widget.getDisplay(), serverPush);
		widget.addDisposeListener(event -> ctx.stop());
		return ctx;
	}

	/**
	 * Runs the runnable at once in the context's UI thread, otherwise later in it. A failure is
	 * logged (printed without a logger); nothing runs once the display is disposed.
	 */
	public static void execInsideGuiThread(NoGUIThreadContext ctx, Logger logger, Runnable runnable) {
		Runnable guarded = () -> {
			try {
				runnable.run();
			}
			catch (RuntimeException e) {
				if (logger != null)
					logger.error(e);
				else
					e.printStackTrace();
			}
		};
		if (ctx.getDisplay().getThread() == Thread.currentThread())
			guarded.run();
		else if (!ctx.getDisplay().isDisposed())
			ctx.getDisplay().asyncExec(guarded);
	}
}
