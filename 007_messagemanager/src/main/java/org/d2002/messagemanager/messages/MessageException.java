/*
 * A failure in sending a request. The cause-only and message constructors leave the request null;
 * the cause-and-request constructor or setMsg fills it.
 */
package org.d2002.messagemanager.messages;

/**
 * A request that failed; once send() has thrown it, it carries that request.
 */
public class MessageException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until a request is attached, so callers of getMsg must allow for null.
	 */
	private AbstractMessageOutgoing<?> msg;

	public MessageException(String message) {
		super(message);
	}

	public MessageException(String message, Throwable cause) {
		super(message, cause);
	}

	public MessageException(Throwable cause) {
		super(cause);
	}

	public MessageException(Throwable cause, AbstractMessageOutgoing<?> msg) {
		super(cause);
		this.msg = msg;
	}

	public AbstractMessageOutgoing<?> getMsg() {
		return msg;
	}

	public void setMsg(AbstractMessageOutgoing<?> msg) {
		this.msg = msg;
	}
}
