package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.eclipse.emf.ecore.EObject;

/**
 * The name of one decoder function, F0 to F28: feature 0 is the number, 1 the name.
 *
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getDecoderFunctionDescription()
 * @model
 * @generated
 */
public interface DecoderFunctionDescription extends EObject {

	int getNumber();

	void setNumber(int value);

	String getName();

	void setName(String value);

} // DecoderFunctionDescription
