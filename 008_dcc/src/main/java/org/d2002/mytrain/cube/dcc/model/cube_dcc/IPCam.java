package org.d2002.mytrain.cube.dcc.model.cube_dcc;

/**
 * A network camera whose stream is read from a URL (feature 2).
 *
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getIPCam()
 * @model
 * @generated
 */
public interface IPCam extends Camera {

	String getVideoURL();

	void setVideoURL(String value);

} // IPCam
