package ftp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/** Factory which creates a socket with an InetAddress, a port number, local InetAddress, and local port */
class InetAddressLocalSocketFactory implements SocketOpener$SocketFactory {
	private final InetAddress address;
	private final int port;
	private final InetAddress localAddress;
	private final int localPort;
	private final SocketOpener owner;

	InetAddressLocalSocketFactory(SocketOpener o, InetAddress a, int p, InetAddress la, int lp) {
		owner = o;
		address = a;
		port = p;
		localAddress = la;
		localPort = lp;
	}

	public Socket makeSocket() throws IOException {
		return new Socket(address, port, localAddress, localPort);
	}
}
