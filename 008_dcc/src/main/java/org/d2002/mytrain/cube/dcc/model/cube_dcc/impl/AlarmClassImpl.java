/*
 * Implements an alarm class as an EMF object that sits in one supervisor's list and holds its own
 * list of alarm instances, keeping both ends of each containment in step. setSupervisor moves it
 * by first leaving the old container through eBasicRemoveFromContainerFeature. It then joins the
 * new supervisor's list through that supervisor's eInverseAdd and finally sets its container
 * pointer. Instances come in either through the list or through eInverseAdd when an instance names
 * this class. The eGet, eSet, eUnset and eIsSet switches give access by feature ID and must follow
 * the package's feature order.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import java.util.Collection;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance;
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
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An alarm class: its supervisor (container, feature 0), name (1), description (2), clearable (3),
 * its instances (4, each pointing back through its feature 0), id (5) and autoDeleted (6).
 */
public class AlarmClassImpl extends MinimalEObjectImpl.Container implements AlarmClass {

	protected AlarmClassImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.ALARM_CLASS;
	}

	public AlarmSupervisor getSupervisor() {
		// The result is null unless the container holds this object through feature 0, so an
		// object held by another feature, or by no container, reports no supervisor.
		if (eContainerFeatureID() != 0) return null;
		return (AlarmSupervisor)eInternalContainer();
	}

	public NotificationChain basicSetSupervisor(AlarmSupervisor newSupervisor, NotificationChain msgs) {
		// Sets only the container pointer and queues its notification in msgs; the supervisor's
		// list is untouched, so callers must update that side themselves.
		return eBasicSetContainer((InternalEObject)newSupervisor, 0, msgs);
	}

	/**
	 * Moves this class into the new supervisor's list, out of the list it was in.
	 */
	public void setSupervisor(AlarmSupervisor newSupervisor) {
		// Work is done when the supervisor changes, or when the current container holds this
		// object through another feature. Otherwise the same supervisor was given again, and only
		// a touch notification with equal old and new values is sent.
		if (newSupervisor != eInternalContainer() || (eContainerFeatureID() != 0 && newSupervisor != null)) {
			// Rejects a move that would place this class inside one of its own descendants.
			if (EcoreUtil.isAncestor(this, newSupervisor))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newSupervisor != null)
				msgs = ((InternalEObject)newSupervisor).eInverseAdd(this, 0, AlarmSupervisor.class, msgs);
			msgs = basicSetSupervisor(newSupervisor, msgs);
			// Notifications from the removal, the add and the pointer change are gathered and sent
			// together, only once both sides agree.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newSupervisor, newSupervisor));
	}

	protected String name;

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldName, name));
	}

	protected String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldDescription, description));
	}

	protected boolean clearable;

	public boolean isClearable() {
		return clearable;
	}

	public void setClearable(boolean newClearable) {
		boolean oldClearable = clearable;
		clearable = newClearable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldClearable, clearable));
	}

	protected EList<AlarmInstance> alarmInstance;

	public EList<AlarmInstance> getAlarmInstance() {
		if (alarmInstance == null) {
			// The list is created on first use, with this object as owner, list feature 4 and
			// inverse feature 0. Adding an instance therefore also points that instance back at
			// this class.
			alarmInstance = new EObjectContainmentWithInverseEList<AlarmInstance>(AlarmInstance.class, this, 4, 0);
		}
		return alarmInstance;
	}

	protected String id;

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldId, id));
	}

	protected boolean autoDeleted;

	public boolean isAutoDeleted() {
		return autoDeleted;
	}

	public void setAutoDeleted(boolean newAutoDeleted) {
		boolean oldAutoDeleted = autoDeleted;
		autoDeleted = newAutoDeleted;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldAutoDeleted, autoDeleted));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				// Reached when a supervisor's list adds this class; leaving any earlier container
				// first keeps the class in only one list.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetSupervisor((AlarmSupervisor)otherEnd, msgs);
			case 4:
				// basicAdd inserts without asking the instance to point back, because the
				// instance's own setter does that.
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getAlarmInstance()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				// A supervisor removing this class from its list clears only the container pointer
				// here.
				return basicSetSupervisor(null, msgs);
			case 4:
				return ((InternalEList<?>)getAlarmInstance()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case 0:
				// Asks the supervisor to drop this class from its feature 0 list.
				return eInternalContainer().eInverseRemove(this, 0, AlarmSupervisor.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getSupervisor();
			case 1:
				return getName();
			case 2:
				return getDescription();
			case 3:
				return isClearable();
			case 4:
				return getAlarmInstance();
			case 5:
				return getId();
			case 6:
				return isAutoDeleted();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setSupervisor((AlarmSupervisor)newValue);
				return;
			case 1:
				setName((String)newValue);
				return;
			case 2:
				setDescription((String)newValue);
				return;
			case 3:
				setClearable((Boolean)newValue);
				return;
			case 4:
				// Replaces the whole list; clearing it first also detaches each old instance from
				// this class.
				getAlarmInstance().clear();
				getAlarmInstance().addAll((Collection<? extends AlarmInstance>)newValue);
				return;
			case 5:
				setId((String)newValue);
				return;
			case 6:
				setAutoDeleted((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Unset restores the defaults: no supervisor, null strings, false flags and an
				// empty list.
				setSupervisor((AlarmSupervisor)null);
				return;
			case 1:
				setName(null);
				return;
			case 2:
				setDescription(null);
				return;
			case 3:
				setClearable(false);
				return;
			case 4:
				getAlarmInstance().clear();
				return;
			case 5:
				setId(null);
				return;
			case 6:
				setAutoDeleted(false);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return getSupervisor() != null;
			case 1:
				return name != null;
			case 2:
				return description != null;
			case 3:
				// A boolean counts as set only when true, since false is its default; for example,
				// setClearable(false) leaves eIsSet(3) false.
				return clearable;
			case 4:
				// Reads the field rather than the getter, so asking never creates the list, and an
				// empty list counts as unset.
				return alarmInstance != null && !alarmInstance.isEmpty();
			case 5:
				return id != null;
			case 6:
				return autoDeleted;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the base text; otherwise the attributes follow, but neither the
		// supervisor nor the instances.
		if (eIsProxy()) return super.toString();
		return super.toString() + " (name: " + name + ", description: " + description + ", clearable: " + clearable
				+ ", id: " + id + ", autoDeleted: " + autoDeleted + ')';
	}

} // AlarmClassImpl
