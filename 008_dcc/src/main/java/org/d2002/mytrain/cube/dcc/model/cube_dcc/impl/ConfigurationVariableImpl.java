/*
 * Stores one configuration variable as four plain fields, and each setter notifies listeners with
 * the old and new value when any are attached. The reflective methods map feature IDs 0 to 3 onto
 * those accessors and pass other IDs to the superclass. Zero or false serves as the default, the
 * unset value and the not-set test.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * One CV of a decoder: number (0), the value wanted in the model (1), the value last read from or
 * written to the decoder (2), and whether it was read (3).
 */
public class ConfigurationVariableImpl extends MinimalEObjectImpl.Container implements ConfigurationVariable {

	protected ConfigurationVariableImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.CONFIGURATION_VARIABLE;
	}

	/**
	 * Numbers and values start at 0 and read starts at false, the Java field defaults, which
	 * eUnset also restores.
	 */
	protected int number;

	public int getNumber() {
		return number;
	}

	public void setNumber(int newNumber) {
		int oldNumber = number;
		number = newNumber;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldNumber, number));
	}

	protected int value;

	public int getValue() {
		return value;
	}

	public void setValue(int newValue) {
		int oldValue = value;
		value = newValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldValue, value));
	}

	protected int decoderValue;

	public int getDecoderValue() {
		return decoderValue;
	}

	public void setDecoderValue(int newDecoderValue) {
		int oldDecoderValue = decoderValue;
		decoderValue = newDecoderValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldDecoderValue, decoderValue));
	}

	protected boolean read;

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean newRead) {
		boolean oldRead = read;
		read = newRead;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldRead, read));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				// Primitives come back boxed, for example an int 29 as an Integer.
				return getNumber();
			case 1:
				return getValue();
			case 2:
				return getDecoderValue();
			case 3:
				return isRead();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// The value must be a non-null Integer or Boolean matching the feature. A null is
				// unboxed and throws NullPointerException, and another type throws
				// ClassCastException.
				setNumber((Integer)newValue);
				return;
			case 1:
				setValue((Integer)newValue);
				return;
			case 2:
				setDecoderValue((Integer)newValue);
				return;
			case 3:
				setRead((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setNumber(0);
				return;
			case 1:
				setValue(0);
				return;
			case 2:
				setDecoderValue(0);
				return;
			case 3:
				setRead(false);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return number != 0;
			case 1:
				// Because the test is against 0, a CV explicitly set to value 0 reports false
				// here, the same as one never set.
				return value != 0;
			case 2:
				return decoderValue != 0;
			case 3:
				// read reports as set only while it is true, so setRead(false) and eUnset(3) look
				// the same.
				return read;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass text.
		if (eIsProxy()) return super.toString();
		return super.toString() + " (number: " + number + ", value: " + value + ", decoderValue: " + decoderValue
				+ ", read: " + read + ')';
	}

} // ConfigurationVariableImpl
