package org.d2002.messagemanager.messages;

/**
 * Told by send() before a request is processed and after, with its failure or null.
 */
public interface IMessageOutgoingListener {
	void preProcessing(AbstractMessageOutgoing<?> msg);

	void postProcessing(AbstractMessageOutgoing<?> msg, Throwable t);
}
