package org.d2002.util.misc;

/**
 * Who closed a SocketController's socket: an error while reading, the remote host, or the user
 * through close().
 */
public enum ECloseRaison {
	error, host, user
}
