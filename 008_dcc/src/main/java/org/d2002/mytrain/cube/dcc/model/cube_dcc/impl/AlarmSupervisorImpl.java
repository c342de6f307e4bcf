/*
 * Implements the owner of the alarm classes as an EMF object with one containment list and a plain
 * reference to a site. The list is the other end of each class's supervisor feature, so additions
 * and removals made from either side leave both in step. A class's setSupervisor reaches this list
 * through eInverseAdd and eInverseRemove on feature 0.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import java.util.Collection;

import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmSupervisor;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * The alarm classes of a site (feature 0, each pointing back through its feature 0) and the site
 * (feature 1).
 */
public class AlarmSupervisorImpl extends MinimalEObjectImpl.Container implements AlarmSupervisor {

	protected AlarmSupervisorImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.ALARM_SUPERVISOR;
	}

	protected EList<AlarmClass> alarmClass;

	public EList<AlarmClass> getAlarmClass() {
		if (alarmClass == null) {
			// The list is created on first use, with this object as owner, list feature 0 and
			// inverse feature 0 on each class. Adding a class through it therefore also sets that
			// class's supervisor, after the class leaves any earlier container.
			alarmClass = new EObjectContainmentWithInverseEList<AlarmClass>(AlarmClass.class, this, 0, 0);
		}
		return alarmClass;
	}

	protected IdentifiableItem site;

	public IdentifiableItem getSite() {
		return site;
	}

	public void setSite(IdentifiableItem newSite) {
		IdentifiableItem oldSite = site;
		site = newSite;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldSite, site));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				// Called from a class's own setter; basicAdd inserts without calling back into the
				// class, which sets its container itself.
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getAlarmClass()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				// Removes without calling back, since the class clears its own pointer.
				return ((InternalEList<?>)getAlarmClass()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getAlarmClass();
			case 1:
				return getSite();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				// Replaces the contents: each class cleared out loses its supervisor, then the new
				// ones are added and moved out of wherever they were.
				getAlarmClass().clear();
				getAlarmClass().addAll((Collection<? extends AlarmClass>)newValue);
				return;
			case 1:
				setSite((IdentifiableItem)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				getAlarmClass().clear();
				return;
			case 1:
				setSite((IdentifiableItem)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// Reads the field so that the check never creates the list; an empty list counts
				// as unset.
				return alarmClass != null && !alarmClass.isEmpty();
			case 1:
				return site != null;
		}
		return super.eIsSet(featureID);
	}

} // AlarmSupervisorImpl
