package ftp;

import java.io.IOException;
import java.net.Socket;

/** Factory which creates a socket with a host name and port number */
class HostSocketFactory implements SocketOpener$SocketFactory {
	private final String host;
	private final int port;
	private final SocketOpener owner;

	HostSocketFactory(SocketOpener o, String h, int p) {
		owner = o;
		host = h;
		port = p;
	}

	public Socket makeSocket() throws IOException {
		return new Socket(host, port);
	}
}
