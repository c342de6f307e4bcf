/*
 * Acts as the factory for NMRA command stations: it creates new models with a preset delay, builds
 * a CommandStationControllerNMRA for a model, adds the shared CommandStationFormPage to the object
 * editor and puts controller actions into context menus. The type check goes to FactoryManager
 * with CommandStationNMRA as the reference class. contributeToMenu does not call createController;
 * it asks FactoryManager for the controller tied to the model.
 */
package org.d2002.mytrain.cube.dcc.factory;

import org.d2002.factory.manager.FactoryManager;
import org.d2002.mytrain.core.editors.EMFObjectEditor;
import org.d2002.mytrain.cube.dcc.controller.commandstation.AbstractCommandStationController;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationControllerNMRA;
import org.d2002.mytrain.cube.dcc.controller.commandstation.ICommandStationFactory;
import org.d2002.mytrain.cube.dcc.gui.emfformpages.CommandStationFormPage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.CommandStationNMRA;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraFactory;
import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.action.IMenuManager;

public class CommandStationNMRAFactory implements ICommandStationFactory<CommandStationNMRA, CommandStationControllerNMRA> {

	public CommandStationNMRAFactory() {
		super();
	}

	@Override
	public boolean isClassSupported(Class<CommandStationNMRA> clazz, boolean direct) {
		return FactoryManager.isClassSupported(CommandStationNMRA.class,clazz,direct);
		
	}
	
	@Override
	public CommandStationNMRA createModel() throws Exception {
		CommandStationNMRA newCS = NmraFactory.eINSTANCE.createCommandStationNMRA();
		// Every model built here starts with its delay set to 4000.
		newCS.setDelay(4000);
		return newCS;
	}
	
	@Override
	public CommandStationControllerNMRA createController(CommandStationNMRA model) throws Exception {
		return new CommandStationControllerNMRA(model);
	}
	
	@Override
	public void contributeToEMFObjectEditor(CommandStationNMRA model, EMFObjectEditor parent) throws Exception {
		CommandStationFormPage frm1 = new CommandStationFormPage(parent,"","Command Station");
		frm1.getBinder().setModel(model);
		parent.addPage(frm1);

	}

	@Override
	public void contributeToMenu(IMenuManager manager, CommandStationNMRA model){
		
		CommandStationControllerNMRA controller = (CommandStationControllerNMRA) FactoryManager.getInstance().getController(model, true);
		// Eclipse Assert throws an AssertionFailedException when no controller is found, so the
		// menu never receives null actions.
		Assert.isNotNull(controller);
		// Each action is inserted directly before the item with id edit, so the four appear in
		// order activate, deactivate, power on, power off ahead of it. The manager must already
		// hold an item with that id.
		manager.insertBefore("edit", controller.getAction(AbstractCommandStationController.ACTION_ACTIVATE));
		manager.insertBefore("edit", controller.getAction(AbstractCommandStationController.ACTION_DEACTIVATE));
		manager.insertBefore("edit", controller.getAction(AbstractCommandStationController.ACTION_POWERON));
		manager.insertBefore("edit", controller.getAction(AbstractCommandStationController.ACTION_POWEROFF));

	}

}
