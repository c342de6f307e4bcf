package org.d2002.messagemanager.messages;

import org.d2002.util.misc.Misc;

/**
 * One protocol on one line: sends the requests through txData, one at a time, and cuts the
 * received bytes into answers with frameLength. It is also the lock of its requests and of
 * its transmitter.
 */
public abstract class AbstractMessageProcessor {

	private int[] rxBuffer = new int[0];
	private final MessageTransmitter messageTransmitter = new MessageTransmitter(this);

	public MessageTransmitter getMessageTransmitter() {
		return messageTransmitter;
	}

	/**
	 * Frames a request's bytes for the line; unchanged by default.
	 */
	public int[] encode(int[] bytes) {
		return bytes;
	}

	public abstract void txData(int[] bytes) throws Exception;

	/**
	 * Length of the first whole answer at the start of the received bytes, or 0 while it is
	 * not complete.
	 */
	protected abstract int frameLength(int[] rxData);

	public String toString(int[] bytes) {
		return Misc.byteArrayToString(bytes);
	}

	public String toString(byte[] bytes) {
		return toString(Misc.byte2Int(bytes));
	}

	/**
	 * The line is lost: the bytes received are dropped and the request waiting for an answer
	 * fails.
	 */
	public void closeOnException(Exception e) {
		synchronized (this) {
			rxBuffer = new int[0];
		}
		notifyOnInternalException(e);
	}

	/**
	 * The request waiting for an answer fails with this exception.
	 */
	public synchronized void notifyOnInternalException(Exception e) {
		AbstractMessageOutgoing<?> request = messageTransmitter.getPendingRequest();
		if (request != null) {
			request.terminateOnException(new MessageException(e));
		}
	}

	synchronized void rxData(int[] data) {
		int[] buffer = new int[rxBuffer.length + data.length];
		System.arraycopy(rxBuffer, 0, buffer, 0, rxBuffer.length);
		System.arraycopy(data, 0, buffer, rxBuffer.length, data.length);
		rxBuffer = buffer;
		messageTransmitter.wakeupProcessingLoop();
	}

	/**
	 * Takes the next whole answer out of the received bytes, or null.
	 */
	synchronized int[] nextFrame() {
		int length = frameLength(rxBuffer);
		if (length <= 0) {
			return null;
		}
		int[] frame = new int[length];
		System.arraycopy(rxBuffer, 0, frame, 0, length);
		int[] rest = new int[rxBuffer.length - length];
		System.arraycopy(rxBuffer, length, rest, 0, rest.length);
		rxBuffer = rest;
		return frame;
	}
}
