package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;

/**
 * A DCC command station: feature 1 is the status, 2 the name, 3 the decoder on its programming
 * track, whose opposite is {@link Decoder#getProgrammingCommandStation()}.
 *
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getCommandStation()
 * @model abstract="true"
 * @generated
 */
public interface CommandStation extends IdentifiableItem {

	CommandStationStatus getStatus();

	void setStatus(CommandStationStatus value);

	String getName();

	void setName(String value);

	Decoder getDecoderOnProgrammingTrack();

	void setDecoderOnProgrammingTrack(Decoder value);

} // CommandStation
