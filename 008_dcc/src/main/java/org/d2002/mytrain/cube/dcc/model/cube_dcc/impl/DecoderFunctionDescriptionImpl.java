/*
 * Stores a decoder function's number (feature 0) and name (feature 1) as an EMF object. Each
 * setter replaces the field and, only when listeners are attached, sends a SET notification with
 * the old and new values. The reflective eGet, eSet, eUnset and eIsSet route these two IDs through
 * the same getters and setters, so reflective and typed changes notify alike. Any other ID goes to
 * the superclass.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DecoderFunctionDescription;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Function number (feature 0) and name (feature 1).
 */
public class DecoderFunctionDescriptionImpl extends MinimalEObjectImpl.Container implements DecoderFunctionDescription {

	protected DecoderFunctionDescriptionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.DECODER_FUNCTION_DESCRIPTION;
	}

	protected static final int NUMBER_EDEFAULT = 0;

	protected int number = NUMBER_EDEFAULT;

	public int getNumber() {
		return number;
	}

	public void setNumber(int newNumber) {
		int oldNumber = number;
		number = newNumber;
		// The old value is captured before the assignment so the notification can report both.
		// When no adapter listens, eNotificationRequired is false and no notification object is
		// built.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldNumber, number));
	}

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldName, name));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getNumber();
			case 1:
				return getName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// newValue must be a non-null Integer, because the cast unboxes it and null fails
				// here.
				setNumber((Integer)newValue);
				return;
			case 1:
				setName((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Unsetting goes through the setter, so resetting to 0 notifies listeners like any
				// other change.
				setNumber(NUMBER_EDEFAULT);
				return;
			case 1:
				setName(NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// Zero is the default, so after setNumber(0) eIsSet(0) returns false even though
				// the value was written.
				return number != NUMBER_EDEFAULT;
			case 1:
				return name != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();
		return super.toString() + " (number: " + number + ", name: " + name + ')';
	}

} // DecoderFunctionDescriptionImpl
