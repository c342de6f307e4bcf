/*
 * Implements one alarm occurrence as an EMF object held in an alarm class's instance list, with
 * three dates, a count, a state and a plain reference to the faulty item. setAlarmClass keeps both
 * ends of the containment in step. It leaves the old container through
 * eBasicRemoveFromContainerFeature, joins the new class's list through that class's eInverseAdd on
 * feature 4, and then sets its own container pointer. The reflective switches map feature IDs to
 * these accessors and must follow the package's feature order.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import java.util.Date;

import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstanceState;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * One alarm of a class on one faulty item: its class (container, feature 0), the raised,
 * acknowledged and cleared dates (1 to 3), the occurrence count (4), the state (5) and the faulty
 * item (6).
 */
public class AlarmInstanceImpl extends MinimalEObjectImpl.Container implements AlarmInstance {

	protected AlarmInstanceImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.ALARM_INSTANCE;
	}

	public AlarmClass getAlarmClass() {
		// The result is null unless the container holds this instance through feature 0, that is,
		// through an alarm class's list.
		if (eContainerFeatureID() != 0) return null;
		return (AlarmClass)eInternalContainer();
	}

	public NotificationChain basicSetAlarmClass(AlarmClass newAlarmClass, NotificationChain msgs) {
		// Changes only the container pointer and adds its notification to msgs; the class's list
		// is left to the caller.
		return eBasicSetContainer((InternalEObject)newAlarmClass, 0, msgs);
	}

	/**
	 * Moves this instance into the new class's list, out of the list it was in.
	 */
	public void setAlarmClass(AlarmClass newAlarmClass) {
		// Nothing moves when the same class is given again while the instance is already held
		// through feature 0. In that case only a touch notification with equal old and new values
		// goes out.
		if (newAlarmClass != eInternalContainer() || (eContainerFeatureID() != 0 && newAlarmClass != null)) {
			// Rejects a move that would place this instance inside one of its own descendants.
			if (EcoreUtil.isAncestor(this, newAlarmClass))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newAlarmClass != null)
				msgs = ((InternalEObject)newAlarmClass).eInverseAdd(this, 4, AlarmClass.class, msgs);
			msgs = basicSetAlarmClass(newAlarmClass, msgs);
			// All queued notifications are sent at once, after the list and the pointer agree.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newAlarmClass, newAlarmClass));
	}

	protected Date raisedAt;

	public Date getRaisedAt() {
		return raisedAt;
	}

	public void setRaisedAt(Date newRaisedAt) {
		Date oldRaisedAt = raisedAt;
		raisedAt = newRaisedAt;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldRaisedAt, raisedAt));
	}

	protected Date ackAt;

	public Date getAckAt() {
		return ackAt;
	}

	public void setAckAt(Date newAckAt) {
		Date oldAckAt = ackAt;
		ackAt = newAckAt;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldAckAt, ackAt));
	}

	protected Date clearedAt;

	public Date getClearedAt() {
		return clearedAt;
	}

	public void setClearedAt(Date newClearedAt) {
		Date oldClearedAt = clearedAt;
		clearedAt = newClearedAt;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldClearedAt, clearedAt));
	}

	protected int occurenceCount;

	public int getOccurenceCount() {
		return occurenceCount;
	}

	public void setOccurenceCount(int newOccurenceCount) {
		int oldOccurenceCount = occurenceCount;
		occurenceCount = newOccurenceCount;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldOccurenceCount, occurenceCount));
	}

	/**
	 * Default state: each new instance starts as UNDEFINED, and null is turned into it.
	 */
	protected static final AlarmInstanceState STATE_EDEFAULT = AlarmInstanceState.UNDEFINED;

	protected AlarmInstanceState state = STATE_EDEFAULT;

	public AlarmInstanceState getState() {
		return state;
	}

	public void setState(AlarmInstanceState newState) {
		AlarmInstanceState oldState = state;
		// A null argument is stored as the default, so setState(null) leaves UNDEFINED and
		// notifies the old state changing to UNDEFINED. As a result, getState never returns null.
		state = newState == null ? STATE_EDEFAULT : newState;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldState, state));
	}

	/**
	 * A plain reference: setting it neither contains the item nor changes anything on the item's
	 * side.
	 */
	protected IdentifiableItem faultyItem;

	public IdentifiableItem getFaultyItem() {
		return faultyItem;
	}

	public void setFaultyItem(IdentifiableItem newFaultyItem) {
		IdentifiableItem oldFaultyItem = faultyItem;
		faultyItem = newFaultyItem;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldFaultyItem, faultyItem));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				// Reached when a class's list adds this instance; leaving any earlier container
				// first keeps the instance in one list only.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetAlarmClass((AlarmClass)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				// Reached when the class's list removes this instance; only the container pointer
				// is cleared.
				return basicSetAlarmClass(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case 0:
				// Asks the alarm class to drop this instance from its feature 4 list.
				return eInternalContainer().eInverseRemove(this, 4, AlarmClass.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getAlarmClass();
			case 1:
				return getRaisedAt();
			case 2:
				return getAckAt();
			case 3:
				return getClearedAt();
			case 4:
				return getOccurenceCount();
			case 5:
				return getState();
			case 6:
				return getFaultyItem();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setAlarmClass((AlarmClass)newValue);
				return;
			case 1:
				setRaisedAt((Date)newValue);
				return;
			case 2:
				setAckAt((Date)newValue);
				return;
			case 3:
				setClearedAt((Date)newValue);
				return;
			case 4:
				// Unboxing the Integer means a null value here throws NullPointerException instead
				// of setting 0.
				setOccurenceCount((Integer)newValue);
				return;
			case 5:
				setState((AlarmInstanceState)newValue);
				return;
			case 6:
				setFaultyItem((IdentifiableItem)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setAlarmClass((AlarmClass)null);
				return;
			case 1:
				setRaisedAt(null);
				return;
			case 2:
				setAckAt(null);
				return;
			case 3:
				setClearedAt(null);
				return;
			case 4:
				// Unset restores the defaults: count 0, state UNDEFINED and null for the dates and
				// the faulty item.
				setOccurenceCount(0);
				return;
			case 5:
				setState(STATE_EDEFAULT);
				return;
			case 6:
				setFaultyItem((IdentifiableItem)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return getAlarmClass() != null;
			case 1:
				return raisedAt != null;
			case 2:
				return ackAt != null;
			case 3:
				return clearedAt != null;
			case 4:
				// A feature counts as set only when it differs from its default; for example, a
				// count of 0 or the state UNDEFINED reads as unset.
				return occurenceCount != 0;
			case 5:
				return state != STATE_EDEFAULT;
			case 6:
				return faultyItem != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();
		// The text leaves out the alarm class and the faulty item.
		return super.toString() + " (raisedAt: " + raisedAt + ", ackAt: " + ackAt + ", clearedAt: " + clearedAt
				+ ", occurenceCount: " + occurenceCount + ", state: " + state + ')';
	}

} // AlarmInstanceImpl
