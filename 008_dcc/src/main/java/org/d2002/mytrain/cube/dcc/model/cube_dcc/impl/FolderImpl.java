/*
 * Makes a folder item that owns a list of child items as feature 3, on top of the name and
 * description its superclass keeps. The list is created lazily on first access. The reflective
 * methods route ID 3 to that list and pass every other ID upward.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import java.util.Collection;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Folder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.FolderItem;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * A folder owns its items (feature 3).
 */
public class FolderImpl extends FolderItemImpl implements Folder {

	protected FolderImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.FOLDER;
	}

	protected EList<FolderItem> item;

	public EList<FolderItem> getItem() {
		if (item == null) {
			// This is a containment list: adding an item makes this folder its container, and EMF
			// detaches the item from any earlier container.
			item = new EObjectContainmentEList<FolderItem>(FolderItem.class, this, 3);
		}
		return item;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 3:
				// Called when a child moves to another container; basicRemove drops it here
				// without sending the inverse update back.
				return ((InternalEList<?>)getItem()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 3:
				return getItem();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 3:
				// Clearing first makes eSet replace the contents rather than append to them.
				getItem().clear();
				getItem().addAll((Collection<? extends FolderItem>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 3:
				getItem().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 3:
				// Reads the field instead of calling getItem(), so asking whether the list is set
				// does not create an empty list.
				return item != null && !item.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} // FolderImpl
