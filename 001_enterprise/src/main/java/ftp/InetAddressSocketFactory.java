package ftp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/** Factory which creates a socket with an InetAddress and a port number */
class InetAddressSocketFactory implements SocketOpener$SocketFactory {
	private final InetAddress address;
	private final int port;
	private final SocketOpener owner;

	InetAddressSocketFactory(SocketOpener o, InetAddress a, int p) {
		owner = o;
		address = a;
		port = p;
	}

	public Socket makeSocket() throws IOException {
		return new Socket(address, port);
	}
}
