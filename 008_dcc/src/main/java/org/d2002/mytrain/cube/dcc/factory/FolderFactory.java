/*
 * Lets the EMF object editor handle Folder objects. The type check goes to FactoryManager with
 * Folder as the reference class. The editor contribution adds a single FolderFormPage titled
 * Groupe, whose binder receives the folder before the page is added.
 */
package org.d2002.mytrain.cube.dcc.factory;

import org.d2002.factory.manager.FactoryManager;
import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.core.editors.IEMFObjectEditorViewFactory;
import org.d2002.mytrain.cube.dcc.gui.emfformpages.FolderFormPage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Folder;

public class FolderFactory implements IEMFObjectEditorViewFactory<Folder> {

	public FolderFactory() {
		super();
	}

	@Override
	public boolean isClassSupported(Class<Folder> clazz, boolean direct) {
		return FactoryManager.isClassSupported(Folder.class,clazz,direct);
		
	}

	@Override
	public void contributeToEMFObjectEditor(Folder model,
			EMFObjectEditor parent) throws Exception {
		FolderFormPage frm1 = new FolderFormPage(parent,"","Groupe");
		frm1.getBinder().setModel(model);
		parent.addPage(frm1);
		
	}

}
