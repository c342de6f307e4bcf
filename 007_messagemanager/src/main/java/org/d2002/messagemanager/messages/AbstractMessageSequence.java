package org.d2002.messagemanager.messages;

/**
 * Sends requests through one message processor, each waiting for its answer.
 */
public abstract class AbstractMessageSequence {

	private final AbstractMessageProcessor messageProcessor;

	public AbstractMessageSequence(AbstractMessageProcessor messageProcessor) {
		this.messageProcessor = messageProcessor;
	}

	public AbstractMessageProcessor getMessageProcessor() {
		return messageProcessor;
	}

	/**
	 * Returns once the request has its answer; throws when it fails or times out.
	 */
	public void send(AbstractMessageOutgoing<?> msg) throws MessageException {
		msg.send(this);
	}
}
