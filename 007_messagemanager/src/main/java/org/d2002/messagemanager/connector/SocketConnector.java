package org.d2002.messagemanager.connector;

import java.net.SocketException;

import org.d2002.messagemanager.Activator;
import org.d2002.messagemanager.messages.AbstractConnector;
import org.d2002.messagemanager.messages.AbstractMessageProcessor;
import org.d2002.util.misc.ECloseRaison;
import org.d2002.util.misc.ISocketControllerListener;
import org.d2002.util.misc.SocketController;

/**
 * Connector that carries a message processor's bytes over a SocketController and turns socket
 * events into processor calls.
 */
public class SocketConnector extends AbstractConnector {

	private SocketController socketController;
	
	public SocketConnector(AbstractMessageProcessor messageProcessor, String host, int port) {
		super(messageProcessor);
		socketController = new SocketController(host, port, false, 0);
		socketController.addListener(new ISocketControllerListener() {
			
			@Override
			public void onOpen(SocketController socket, boolean reopening) {
				Activator.logger.debug(0, String.format("Socket %s open done reopening=%s", socket, Boolean.toString(reopening)));
			}
			
			@Override
			public void onClose(SocketController socket, ECloseRaison raison) {
				Activator.logger.debug(0, String.format("Socket %s closed by %s", socket, raison));
				// Only closes by error or by the host reach the processor, as a SocketException; a
				// close by the user is only logged.
				switch(raison) {
				case error :
				case host:
					try {
						getMessageProcessor().closeOnException(new SocketException("Connection closed by " + raison));
					} catch (Exception e) {
						Activator.logger.error(e);
					}
				// The error and host cases fall through to here after notifying the processor.
				case user:
				default:
					break;
				}
			}
			
			@Override
			public void onDataAvailable(SocketController socket, byte[] data) {				
				Activator.logger.debug(1, String.format("Socket %s rx %s", socket, getMessageProcessor().toString(data)));
				processRxData(data);
			}
			
			@Override
			public void onException(SocketController socket, Exception e) {
				Activator.logger.error("Exception on socket " + socket, e);
				// Socket exceptions are logged here and also forwarded to the processor.
				getMessageProcessor().notifyOnInternalException(new Exception("Exception on socket " + socket, e));
			}
		});
	}
	
	public void write(byte[] data) throws Exception {
		Activator.logger.debug(1, String.format("Socket %s tx %s", socketController, getMessageProcessor().toString(data)));
		socketController.write(data);
	}

	public void open(boolean flush) throws Exception {
		socketController.open(flush);
	}

	@Override
	public void close() {
		socketController.close();
	}

	public SocketController getSocketController() {
		return socketController;
	}
	
	public String toString() {
		return "Socket " + socketController.getHostName() + ":" + socketController.getPort();  
	};
}
