/*
 * Connects Decoder objects to the editor and to menus. isClassSupported delegates to
 * FactoryManager, and createController builds a DecoderController. contributeToEMFObjectEditor
 * adds three form pages bound to the same decoder. contributeToMenu adds the programming-mode
 * actions of the controller that FactoryManager holds for the model.
 */
package org.d2002.mytrain.cube.dcc.factory;

import org.d2002.factory.manager.FactoryManager;
import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.controller.decoder.IDecoderFactory;
import org.d2002.mytrain.cube.dcc.gui.emfformpages.DecoderConfigurationVariableFormPage;
import org.d2002.mytrain.cube.dcc.gui.emfformpages.DecoderFormPage;
import org.d2002.mytrain.cube.dcc.gui.emfformpages.DecoderFunctionFormPage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.action.IMenuManager;

public class DecoderFactory implements IDecoderFactory<Decoder, DecoderController> {

	@Override
	public boolean isClassSupported(Class<Decoder> clazz, boolean direct) {
		return FactoryManager.isClassSupported(Decoder.class, clazz, direct);

	}

	@Override
	public void contributeToEMFObjectEditor(Decoder model, EMFObjectEditor parent) throws Exception {
		// Pages are added in the order Decodeur, Variabes, Fonctions, and each one gets the model
		// on its own binder before it is added.
		DecoderFormPage frm1 = new DecoderFormPage(parent, "", "Decodeur");
		frm1.getBinder().setModel(model);
		parent.addPage(frm1);

		DecoderConfigurationVariableFormPage frm3 = new DecoderConfigurationVariableFormPage(parent, "", "Variabes");
		frm3.getBinder().setModel(model);
		parent.addPage(frm3);
		
		DecoderFunctionFormPage frm2 = new DecoderFunctionFormPage(parent, "", "Fonctions");
		frm2.getBinder().setModel(model);
		parent.addPage(frm2);
		
		

	}

	@Override
	public DecoderController createController(Decoder model) throws Exception {
		return new DecoderController(model);
	}

	@Override
	public void contributeToMenu(IMenuManager manager, Decoder model) {
		DecoderController controller = (DecoderController) FactoryManager.getInstance().getController(model, true);
		// A missing controller fails here with an Eclipse AssertionFailedException instead of
		// passing null actions to the menu.
		Assert.isNotNull(controller);
		// Both actions go just before the edit item, enter first and exit second, so the menu must
		// already contain an item with id edit.
		manager.insertBefore("edit", controller.getAction(DecoderController.ACTION_ENTERPROGRAMMINGMODE));
		manager.insertBefore("edit", controller.getAction(DecoderController.ACTION_EXITPROGRAMMINGMODE));

	}

}
