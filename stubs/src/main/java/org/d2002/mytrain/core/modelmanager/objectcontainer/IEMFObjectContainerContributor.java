// Stand-in for the host program's object container contributor type (org.d2002.mytrain.core), not
// rebuilt: a plug-in class that fills the context menu of one kind of object container.
package org.d2002.mytrain.core.modelmanager.objectcontainer;

import org.eclipse.jface.action.IMenuManager;

public interface IEMFObjectContainerContributor {

	void contributeToMenu(IMenuManager manager, AbstractObjectContainer oc);
}
