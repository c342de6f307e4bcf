package org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.impl.NmraPackageImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * The <b>Package</b> of the NMRA command station, whose class extends the DCC model's command
 * station.
 *
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraFactory
 * @model kind="package"
 * @generated
 */
public interface NmraPackage extends EPackage {

	String eNAME = "nmra";

	String eNS_URI = "http://www.d2002.org/mytrain/cube/dcc/model/cube_dcc/nmra";

	String eNS_PREFIX = "nmra";

	NmraPackage eINSTANCE = NmraPackageImpl.init();

	int COMMAND_STATION_NMRA = 0;

	EClass getCommandStationNMRA();

	NmraFactory getNmraFactory();

	interface Literals {
		EClass COMMAND_STATION_NMRA = eINSTANCE.getCommandStationNMRA();
	}

} // NmraPackage
