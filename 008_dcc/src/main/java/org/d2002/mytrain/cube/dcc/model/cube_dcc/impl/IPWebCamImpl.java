/*
 * IP camera subtype with no features of its own. It only reports the IP_WEB_CAM EClass, so
 * reflection identifies it as that type.
 */
package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.IPWebCam;
import org.eclipse.emf.ecore.EClass;

public class IPWebCamImpl extends IPCamImpl implements IPWebCam {

	protected IPWebCamImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return Cube_dccPackage.Literals.IP_WEB_CAM;
	}

}
