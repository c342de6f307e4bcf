package ftp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/** Factory which creates a socket with a host name, port number, local InetAddress, and local port */
class HostLocalSocketFactory implements SocketOpener$SocketFactory {
	private final String host;
	private final int port;
	private final InetAddress localAddress;
	private final int localPort;
	private final SocketOpener owner;

	HostLocalSocketFactory(SocketOpener o, String h, int p, InetAddress la, int lp) {
		owner = o;
		host = h;
		port = p;
		localAddress = la;
		localPort = lp;
	}

	public Socket makeSocket() throws IOException {
		return new Socket(host, port, localAddress, localPort);
	}
}
