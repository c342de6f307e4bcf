/*
 * Adds command-station entries to an object container's context menu by passing the
 * command-station factory interface, the menu manager and the container to the shared helper,
 * which builds the actions itself.
 */
package org.d2002.mytrain.cube.dcc.objectcontainer;

import org.d2002.mytrain.core.modelmanager.objectcontainer.AbstractObjectContainer;
import org.d2002.mytrain.core.modelmanager.objectcontainer.IEMFObjectContainerContributor;
import org.d2002.mytrain.core.modelmanager.objectcontainer.ObjectContainerHelper;
import org.d2002.mytrain.cube.dcc.controller.commandstation.ICommandStationFactory;
import org.eclipse.jface.action.IMenuManager;

public class CommandStationOCC implements IEMFObjectContainerContributor {
	/**
	 * Identifier string of this contributor; nothing in this class reads it.
	 */
	public final static String ID = "CommandStation";

	@Override
	public void contributeToMenu(IMenuManager manager, final AbstractObjectContainer oc) {
		ObjectContainerHelper.contributeToMenu(ICommandStationFactory.class, manager, oc);
	}
}
