package org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;

/**
 * A command station that speaks the NMRA DCC protocol. Feature 4 is the delay that its controller
 * uses.
 *
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraPackage#getCommandStationNMRA()
 * @model
 * @generated
 */
public interface CommandStationNMRA extends CommandStation {

	int getDelay();

	void setDelay(int value);

} // CommandStationNMRA
