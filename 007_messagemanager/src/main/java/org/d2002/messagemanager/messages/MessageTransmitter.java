package org.d2002.messagemanager.messages;

import java.util.LinkedList;

import org.d2002.messagemanager.Activator;

/**
 * The queue of a processor's requests and the thread that sends them in order, one at a time:
 * the first request is transmitted, then the answers received are matched against it until it
 * terminates and leaves the queue.
 */
public class MessageTransmitter {

	private final AbstractMessageProcessor messageProcessor;
	private final LinkedList<AbstractMessageOutgoing<?>> queue = new LinkedList<AbstractMessageOutgoing<?>>();
	private Thread thread;

	MessageTransmitter(AbstractMessageProcessor messageProcessor) {
		this.messageProcessor = messageProcessor;
	}

	void addRequestInQueue(AbstractMessageOutgoing<?> request) {
		synchronized (messageProcessor) {
			queue.add(request);
			if (thread == null) {
				thread = new Thread(this::processingLoop, "MessageTransmitter " + messageProcessor);
				thread.setDaemon(true);
				thread.start();
			}
		}
	}

	void removeRequestFromQueue(AbstractMessageOutgoing<?> request) {
		synchronized (messageProcessor) {
			queue.remove(request);
		}
	}

	void wakeupProcessingLoop() {
		synchronized (messageProcessor) {
			messageProcessor.notifyAll();
		}
	}

	/**
	 * The request transmitted and waiting for its answer, or null.
	 */
	AbstractMessageOutgoing<?> getPendingRequest() {
		synchronized (messageProcessor) {
			AbstractMessageOutgoing<?> request = queue.peek();
			if (request != null && request.getAnswerClass() != null
					&& request.getState() == AbstractMessageOutgoing.eAbstractMessageOutgoingState.pendingReception) {
				return request;
			}
			return null;
		}
	}

	private void processingLoop() {
		synchronized (messageProcessor) {
			while (true) {
				int[] frame;
				while ((frame = messageProcessor.nextFrame()) != null) {
					matchAnswer(frame);
				}
				AbstractMessageOutgoing<?> request = queue.peek();
				if (request != null && request.getState() == AbstractMessageOutgoing.eAbstractMessageOutgoingState.pendingTransmission) {
					try {
						request.transmit();
					} catch (Exception e) {
						request.terminateOnException(e instanceof MessageException ? (MessageException) e : new MessageException(e));
					}
					continue;
				}
				try {
					messageProcessor.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * An answer that matches no waiting request is logged and dropped.
	 */
	@SuppressWarnings("unchecked")
	private void matchAnswer(int[] frame) {
		AbstractMessageOutgoing<?> request = getPendingRequest();
		if (request != null) {
			try {
				AbstractMessageIncoming<?> answer = AbstractMessageIncoming.unmarshall(messageProcessor, request, frame,
						new Class[] { request.getAnswerClass() });
				if (answer != null) {
					request.terminateOnAnswer(answer);
					return;
				}
			} catch (MessageException e) {
				request.terminateOnException(e);
				return;
			}
		}
		Activator.logger.warn("Unexpected answer discarded: %s", messageProcessor.toString(frame));
	}
}
