/*
 * Keeps a command station's status, its name and the one decoder on its programming track, and
 * keeps that decoder link two-way. The public setter detaches the old decoder and attaches the new
 * one through their inverse calls, while basicSetDecoderOnProgrammingTrack changes only this side.
 * All notifications of one change are gathered in a chain and dispatched once at the end. The
 * reflective methods map feature IDs 1 to 3 onto these accessors and hand other IDs to the
 * superclass.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import org.d2002.mytrain.core.model.MyTrain.impl.IdentifiableItemImpl;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Status (feature 1), name (2) and the decoder on the programming track (3), whose opposite is
 * feature 9 of Decoder.
 */
public abstract class CommandStationImpl extends IdentifiableItemImpl implements CommandStation {

	protected CommandStationImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.COMMAND_STATION;
	}

	/**
	 * setStatus turns null into this default and eUnset restores it, so status is never null.
	 */
	protected static final CommandStationStatus STATUS_EDEFAULT = CommandStationStatus.DEACTIVATED;

	protected CommandStationStatus status = STATUS_EDEFAULT;

	public CommandStationStatus getStatus() {
		return status;
	}

	public void setStatus(CommandStationStatus newStatus) {
		CommandStationStatus oldStatus = status;
		// For example, setStatus(null) stores DEACTIVATED, and the notification reports
		// DEACTIVATED as the new value.
		status = newStatus == null ? STATUS_EDEFAULT : newStatus;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldStatus, status));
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
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldName, name));
	}

	protected Decoder decoderOnProgrammingTrack;

	public Decoder getDecoderOnProgrammingTrack() {
		return decoderOnProgrammingTrack;
	}

	/**
	 * Changes only this side of the link and adds its SET notification to msgs, or starts the
	 * chain if msgs is null. The caller must dispatch the returned chain.
	 */
	public NotificationChain basicSetDecoderOnProgrammingTrack(Decoder newDecoderOnProgrammingTrack, NotificationChain msgs) {
		Decoder oldDecoderOnProgrammingTrack = decoderOnProgrammingTrack;
		decoderOnProgrammingTrack = newDecoderOnProgrammingTrack;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldDecoderOnProgrammingTrack, newDecoderOnProgrammingTrack);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * The previous decoder leaves the track and the new one points back to this station.
	 */
	public void setDecoderOnProgrammingTrack(Decoder newDecoderOnProgrammingTrack) {
		// If the decoder is already here, nothing is relinked and only a SET notification with
		// equal old and new values is sent.
		if (newDecoderOnProgrammingTrack != decoderOnProgrammingTrack) {
			NotificationChain msgs = null;
			// The old decoder is told to clear its back-reference first, so it does not keep
			// pointing at this station.
			if (decoderOnProgrammingTrack != null)
				msgs = ((InternalEObject)decoderOnProgrammingTrack).eInverseRemove(this, 9, Decoder.class, msgs);
			if (newDecoderOnProgrammingTrack != null)
				msgs = ((InternalEObject)newDecoderOnProgrammingTrack).eInverseAdd(this, 9, Decoder.class, msgs);
			msgs = basicSetDecoderOnProgrammingTrack(newDecoderOnProgrammingTrack, msgs);
			// Dispatching once, after both ends are updated, lets listeners see a consistent link.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, newDecoderOnProgrammingTrack, newDecoderOnProgrammingTrack));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 3:
				// Reached when a decoder sets this station from its side. The decoder already here
				// is detached first, so only one decoder stays on the track.
				if (decoderOnProgrammingTrack != null)
					msgs = ((InternalEObject)decoderOnProgrammingTrack).eInverseRemove(this, 9, Decoder.class, msgs);
				return basicSetDecoderOnProgrammingTrack((Decoder)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 3:
				// Clears only this side; the calling decoder handles its own reference.
				return basicSetDecoderOnProgrammingTrack(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 1:
				return getStatus();
			case 2:
				return getName();
			case 3:
				return getDecoderOnProgrammingTrack();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 1:
				setStatus((CommandStationStatus)newValue);
				return;
			case 2:
				setName((String)newValue);
				return;
			case 3:
				setDecoderOnProgrammingTrack((Decoder)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 1:
				setStatus(STATUS_EDEFAULT);
				return;
			case 2:
				setName(NAME_EDEFAULT);
				return;
			case 3:
				// Going through the setter rather than basicSet also clears the decoder's
				// back-reference.
				setDecoderOnProgrammingTrack((Decoder)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 1:
				// A station whose status is DEACTIVATED reports the status as unset, even after an
				// explicit setStatus(DEACTIVATED).
				return status != STATUS_EDEFAULT;
			case 2:
				return name != null;
			case 3:
				return decoderOnProgrammingTrack != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();
		return super.toString() + " (status: " + status + ", name: " + name + ')';
	}

} // CommandStationImpl
