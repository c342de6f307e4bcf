package org.d2002.swt.thread;

import org.eclipse.rap.rwt.service.ServerPushSession;
import org.eclipse.swt.widgets.Display;

/**
 * What another thread needs to reach a widget's UI thread: its display, and the server push that
 * lets the browser fetch what that thread changes.
 */
public class NoGUIThreadContext {

	private final Display display;

	private final ServerPushSession serverPush;

	NoGUIThreadContext(Display display, ServerPushSession serverPush) {
		this.display = display;
		this.serverPush = serverPush;
	}

	public Display getDisplay() {
		return display;
	}

	void stop() {
		serverPush.stop();
	}
}
