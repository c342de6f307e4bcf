/*
 * Narrows the generic model factory to factories producing Camera models.
 */
package org.d2002.mytrain.cube.dcc.camera;

import org.d2002.factory.manager.IModelFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Camera;

public interface ICameraFactory <M extends Camera> extends IModelFactory<M>
{

}
