/*
 * Controller contract for a Decoder model that also supplies UI actions, joining IController and
 * IActionProvider.
 */
package org.d2002.mytrain.cube.dcc.controller.decoder;

import org.d2002.factory.manager.IController;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.swt.action.IActionProvider;

public interface IDecoderController extends IController<Decoder>, IActionProvider {

}
