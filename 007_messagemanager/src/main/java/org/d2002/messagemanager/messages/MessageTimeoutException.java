package org.d2002.messagemanager.messages;

/**
 * No answer came within the request's timeout.
 */
public class MessageTimeoutException extends MessageException {

	private static final long serialVersionUID = 1L;

	public MessageTimeoutException() {
		super("No answer within the timeout");
	}
}
