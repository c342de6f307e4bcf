package org.d2002.util.misc;

/**
 * Told of a SocketController's life; onDataAvailable is called from its reading thread.
 */
public interface ISocketControllerListener {
	void onOpen(SocketController socket, boolean reopening);

	void onClose(SocketController socket, ECloseRaison raison);

	void onDataAvailable(SocketController socket, byte[] data);

	void onException(SocketController socket, Exception e);
}
