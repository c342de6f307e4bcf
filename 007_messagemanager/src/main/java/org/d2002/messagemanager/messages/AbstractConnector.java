package org.d2002.messagemanager.messages;

import org.d2002.util.misc.Misc;

/**
 * Carries the bytes of a message processor; the bytes it receives go to processRxData.
 */
public abstract class AbstractConnector {

	private final AbstractMessageProcessor messageProcessor;

	public AbstractConnector(AbstractMessageProcessor messageProcessor) {
		this.messageProcessor = messageProcessor;
	}

	public AbstractMessageProcessor getMessageProcessor() {
		return messageProcessor;
	}

	protected void processRxData(byte[] data) {
		messageProcessor.rxData(Misc.byte2Int(data));
	}

	public abstract void close();
}
