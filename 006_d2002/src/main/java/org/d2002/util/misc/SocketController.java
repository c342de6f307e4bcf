package org.d2002.util.misc;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.d2002.util.Activator;

/**
 * A TCP client socket whose bytes are read by its own thread and handed to its listeners. Each
 * open() makes a new connection; a close is told once, with who closed it.
 */
public class SocketController {

	private final String hostName;
	private final int port;
	private final boolean keepAlive;
	private final int connectTimeout;
	private final List<ISocketControllerListener> listeners = new CopyOnWriteArrayList<ISocketControllerListener>();
	private volatile Socket socket;
	private boolean openedBefore = false;

	/**
	 * @param keepAlive TCP keep-alive on the connection
	 * @param connectTimeout milliseconds to wait for the connection, 0 for no limit
	 */
	public SocketController(String hostName, int port, boolean keepAlive, int connectTimeout) {
		this.hostName = hostName;
		this.port = port;
		this.keepAlive = keepAlive;
		this.connectTimeout = connectTimeout;
	}

	public void addListener(ISocketControllerListener listener) {
		listeners.add(listener);
	}

	public String getHostName() {
		return hostName;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Connects, closing a connection still open first. With flush, the bytes already waiting when
	 * the connection is made are dropped.
	 */
	public void open(boolean flush) throws IOException {
		close();
		Socket newSocket = new Socket();
		newSocket.setKeepAlive(keepAlive);
		newSocket.connect(new InetSocketAddress(hostName, port), connectTimeout);
		InputStream in = newSocket.getInputStream();
		if (flush) {
			in.skip(in.available());
		}
		boolean reopening;
		synchronized (this) {
			socket = newSocket;
			reopening = openedBefore;
			openedBefore = true;
		}
		Thread reader = new Thread(() -> read(newSocket, in), "SocketController " + this);
		reader.setDaemon(true);
		reader.start();
		for (ISocketControllerListener listener : listeners) {
			listener.onOpen(this, reopening);
		}
	}

	public void write(byte[] data) throws IOException {
		Socket current = socket;
		if (current == null) {
			throw new IOException("Socket " + this + " is not open");
		}
		current.getOutputStream().write(data);
		current.getOutputStream().flush();
	}

	public void close() {
		if (release(socket)) {
			for (ISocketControllerListener listener : listeners) {
				listener.onClose(this, ECloseRaison.user);
			}
		}
	}

	/**
	 * Forgets the socket if it is the current one and closes it; true when it was.
	 */
	private synchronized boolean release(Socket closing) {
		if (closing == null || closing != socket) {
			return false;
		}
		socket = null;
		try {
			closing.close();
		} catch (IOException e) {
			Activator.logger.error(e);
		}
		return true;
	}

	private void read(Socket readSocket, InputStream in) {
		byte[] buffer = new byte[4096];
		ECloseRaison raison = ECloseRaison.host;
		try {
			int count;
			while ((count = in.read(buffer)) >= 0) {
				byte[] data = Arrays.copyOf(buffer, count);
				for (ISocketControllerListener listener : listeners) {
					listener.onDataAvailable(this, data);
				}
			}
		} catch (Exception e) {
			if (readSocket != socket) {
				return; // closed by the user
			}
			raison = ECloseRaison.error;
			for (ISocketControllerListener listener : listeners) {
				listener.onException(this, e);
			}
		}
		if (release(readSocket)) {
			for (ISocketControllerListener listener : listeners) {
				listener.onClose(this, raison);
			}
		}
	}

	@Override
	public String toString() {
		return hostName + ":" + port;
	}
}
