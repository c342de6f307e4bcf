package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The direction of a decoder. UNDEFINED keeps the current one when a speed is sent.
 *
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getDccDirection()
 * @model
 * @generated
 */
public enum DccDirection implements Enumerator {
	UNDEFINED(0, "Undefined", "Undefined"),

	FORWARD(1, "Forward", "Forward"),

	REVERSE(2, "Reverse", "Reverse");

	private final int value;

	private final String name;

	private final String literal;

	private DccDirection(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getLiteral() {
		return literal;
	}

	@Override
	public String toString() {
		return literal;
	}

} // DccDirection
