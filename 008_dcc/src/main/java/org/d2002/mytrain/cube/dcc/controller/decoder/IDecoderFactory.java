/*
 * Joins the controller, editor-view and menu-contributor factory interfaces for a Decoder subtype
 * M and its controller type C, so that one object fills all three roles.
 */
package org.d2002.mytrain.cube.dcc.controller.decoder;

import org.d2002.factory.manager.IControllerFactory;
import org.d2002.factory.manager.IMenuContributorFactory;
import org.d2002.mytrain.core.editors.IEMFObjectEditorViewFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;

public interface IDecoderFactory<M extends Decoder, C extends IDecoderController> extends IControllerFactory<M, C>,
        IEMFObjectEditorViewFactory<M>, IMenuContributorFactory<M> {

}
