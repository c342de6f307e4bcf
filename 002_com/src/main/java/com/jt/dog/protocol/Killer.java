package com.jt.dog.protocol;

/** Stops the client when the server orders it through {@link ClientProvide#kill()}. */
public interface Killer {
	void kill();
}
