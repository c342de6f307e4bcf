/*
 * Runs the opener's factory on this thread and stores the socket or the IOException in the opener.
 */
package ftp;

import java.io.IOException;

/** Thread to run the socket creation */
class SocketOpenThread extends Thread {
	private final SocketOpener opener;

	SocketOpenThread(SocketOpener o) {
		opener = o;
	}

	public void run() {
		try {
			opener.socket = opener.factory.makeSocket();
		} catch (IOException e) {
			opener.failure = e;
		}
	}
}
