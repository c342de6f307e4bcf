package org.d2002.mytrain.cube.dcc.controller.util;

import org.d2002.mytrain.cube.dcc.Strings;

/**
 * The command station's status does not allow the operation. Unchecked: readCV and writeCV throw
 * it without declaring it.
 */
public class InvalidCommandStationStatusForThisOperationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidCommandStationStatusForThisOperationException() {
		super(Strings.invalidCommandStationState);
	}
}
