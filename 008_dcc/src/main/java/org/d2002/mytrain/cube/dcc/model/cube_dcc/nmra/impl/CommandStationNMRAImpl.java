/*
 * Extends a command station with an integer delay, held as feature 4, the ID the NMRA package
 * gives this attribute. Each reflective method claims only ID 4 and delegates all other IDs, so
 * the inherited command station features keep working unchanged.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.impl;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.CommandStationImpl;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.CommandStationNMRA;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraPackage;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * The delay is feature 4, after the command station's features.
 */
public class CommandStationNMRAImpl extends CommandStationImpl implements CommandStationNMRA {

	protected CommandStationNMRAImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return NmraPackage.Literals.COMMAND_STATION_NMRA;
	}

	protected static final int DELAY_EDEFAULT = 0;

	protected int delay = DELAY_EDEFAULT;

	public int getDelay() {
		return delay;
	}

	public void setDelay(int newDelay) {
		int oldDelay = delay;
		delay = newDelay;
		// Listeners receive the old and new delay only when eNotificationRequired reports that at
		// least one adapter is attached.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldDelay, delay));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 4:
				return getDelay();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 4:
				// newValue must be a non-null Integer, because the cast unboxes it.
				setDelay((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 4:
				setDelay(DELAY_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 4:
				// A delay of 0 equals the default, so it reads as unset even after setDelay(0).
				return delay != DELAY_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();
		// Appends the delay to the superclass text, for example " (delay: 5)" after whatever the
		// command station prints.
		return super.toString() + " (delay: " + delay + ')';
	}

} // CommandStationNMRAImpl
