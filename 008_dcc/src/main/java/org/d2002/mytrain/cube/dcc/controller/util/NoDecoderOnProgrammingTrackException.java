package org.d2002.mytrain.cube.dcc.controller.util;

/**
 * No decoder answers on the programming track.
 */
public class NoDecoderOnProgrammingTrackException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoDecoderOnProgrammingTrackException() {
		super("Aucun d\u00e9codeur sur la voie de programmation");
	}
}
