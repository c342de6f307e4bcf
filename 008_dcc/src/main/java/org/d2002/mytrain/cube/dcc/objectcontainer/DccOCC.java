/*
 * Builds an "Ajouter" submenu with the workbench's shared add icon and fills it with two creation
 * actions, one for a new folder and one for a new decoder, each tied to the given container.
 */
package org.d2002.mytrain.cube.dcc.objectcontainer;

import org.d2002.mytrain.core.modelmanager.objectcontainer.AbstractObjectContainer;
import org.d2002.mytrain.core.modelmanager.objectcontainer.IEMFObjectContainerContributor;
import org.d2002.mytrain.core.modelmanager.objectcontainer.ObjectContainerHelper;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.PlatformUI;

public class DccOCC implements IEMFObjectContainerContributor {
	public final static String ID = "Decoder";

	@Override
	public void contributeToMenu(IMenuManager manager, final AbstractObjectContainer oc) {
		MenuManager menu = new MenuManager("Ajouter", PlatformUI.getWorkbench().getSharedImages().getImageDescriptor("IMG_OBJ_ADD"), null);
		// The submenu goes just before the item with id "edit", so that item must already be in
		// the manager.
		manager.insertBefore("edit", menu);
		ObjectContainerHelper.addNewAction(menu, oc, Cube_dccFactory.eINSTANCE.createFolder());
		ObjectContainerHelper.addNewAction(menu, oc, Cube_dccFactory.eINSTANCE.createDecoder());
	}
}
