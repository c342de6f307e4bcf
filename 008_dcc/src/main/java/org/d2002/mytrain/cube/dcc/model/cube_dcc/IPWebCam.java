package org.d2002.mytrain.cube.dcc.model.cube_dcc;

/**
 * An IP camera of the web cam kind; it adds no feature.
 *
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getIPWebCam()
 * @model
 * @generated
 */
public interface IPWebCam extends IPCam {
} // IPWebCam
