package org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.impl.NmraFactoryImpl;
import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> of the NMRA model.
 *
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraPackage
 * @generated
 */
public interface NmraFactory extends EFactory {

	NmraFactory eINSTANCE = NmraFactoryImpl.init();

	CommandStationNMRA createCommandStationNMRA();

	NmraPackage getNmraPackage();

} // NmraFactory
