/*
 * Connects CommandStation objects to the EMF object editor. The type check goes to FactoryManager
 * with CommandStation as the reference class. The editor contribution builds one
 * CommandStationFormPage titled Command Station, gives the model to the page's binder, and then
 * adds the page to the editor.
 */
package org.d2002.mytrain.cube.dcc.factory;

import org.d2002.factory.manager.FactoryManager;
import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.core.editors.IEMFObjectEditorViewFactory;
import org.d2002.mytrain.cube.dcc.gui.emfformpages.CommandStationFormPage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;

public class CommandStationFactory implements IEMFObjectEditorViewFactory<CommandStation> {

	public CommandStationFactory() {
		super();
	}

	@Override
	public boolean isClassSupported(Class<CommandStation> clazz, boolean direct) {
		return FactoryManager.isClassSupported(CommandStation.class,clazz,direct);
		
	}

	@Override
	public void contributeToEMFObjectEditor(CommandStation model,
			EMFObjectEditor parent) throws Exception {
				CommandStationFormPage frm1 = new CommandStationFormPage(parent,"","Command Station");
		frm1.getBinder().setModel(model);
		parent.addPage(frm1);
		
	}

}
