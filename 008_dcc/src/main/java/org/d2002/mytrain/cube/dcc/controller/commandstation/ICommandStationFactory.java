package org.d2002.mytrain.cube.dcc.controller.commandstation;

import org.d2002.factory.manager.IControllerFactory;
import org.d2002.factory.manager.IMenuContributorFactory;
import org.d2002.factory.manager.IModelFactory;
import org.d2002.mytrain.core.editors.IEMFObjectEditorViewFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;

/**
 * Factory of one kind of command station: its model, its controller, its editor pages and its
 * menu actions.
 */
public interface ICommandStationFactory<M extends CommandStation, C extends ICommandStationController<M>> extends
		IControllerFactory<M, C>, IModelFactory<M>, IEMFObjectEditorViewFactory<M>, IMenuContributorFactory<M> {

}
