package org.d2002.messagemanager.messages;

/**
 * Common base of the requests sent and the answers received.
 */
public abstract class AbstractMessage {
}
