/*
 * Adds camera entries to an object container's context menu by passing the camera factory
 * interface, the menu manager and the container to the shared helper, which builds the actions
 * itself.
 */
package org.d2002.mytrain.cube.dcc.objectcontainer;

import org.d2002.mytrain.core.modelmanager.objectcontainer.AbstractObjectContainer;
import org.d2002.mytrain.core.modelmanager.objectcontainer.IEMFObjectContainerContributor;
import org.d2002.mytrain.core.modelmanager.objectcontainer.ObjectContainerHelper;
import org.d2002.mytrain.cube.dcc.camera.ICameraFactory;
import org.eclipse.jface.action.IMenuManager;

public class CameraOCC implements IEMFObjectContainerContributor {
	/**
	 * Identifier string of this contributor; nothing in this class reads it.
	 */
	public final static String ID = "Camera";

	@Override
	public void contributeToMenu(IMenuManager manager, final AbstractObjectContainer oc) {
		ObjectContainerHelper.contributeToMenu(ICameraFactory.class, manager, oc);
	}
}
