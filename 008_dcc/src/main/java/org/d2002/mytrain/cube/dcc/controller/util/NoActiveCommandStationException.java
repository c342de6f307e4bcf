package org.d2002.mytrain.cube.dcc.controller.util;

/**
 * No command station is active. Unchecked: readCV and writeCV throw it without declaring it.
 */
public class NoActiveCommandStationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NoActiveCommandStationException() {
		super("Aucune centrale n'est active");
	}
}
