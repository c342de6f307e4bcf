package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.d2002.mytrain.core.model.MyTrain.ExternalResourceDescriptor;
import org.eclipse.emf.common.util.EList;

/**
 * A DCC decoder, features 3 to 21 after those of {@link FolderItem}. Address, user ID, programmed
 * address, acceleration, deceleration, the speed table (vstart, vmid, vhigh) and the manufacturer
 * version and ID are derived from the configuration variables.
 *
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getDecoder()
 * @model
 * @generated
 */
public interface Decoder extends FolderItem {

	String getAddress();

	void setAddress(String value);

	int getSpeed();

	void setSpeed(int value);

	DccDirection getDirection();

	void setDirection(DccDirection value);

	int getFunctionState();

	void setFunctionState(int value);

	EList<DecoderFunctionDescription> getFunctionDescription();

	ExternalResourceDescriptor getImage();

	void setImage(ExternalResourceDescriptor value);

	CommandStation getProgrammingCommandStation();

	void setProgrammingCommandStation(CommandStation value);

	EList<ConfigurationVariable> getCV();

	int getUserID();

	void setUserID(int value);

	/** The address that the decoder holds, or null when its CVs were never read or written. */
	String getProgrammedAddress();

	int getAcceleration();

	void setAcceleration(int value);

	int getDeceleration();

	void setDeceleration(int value);

	int getVstart();

	void setVstart(int value);

	int getVmid();

	void setVmid(int value);

	int getVhigh();

	void setVhigh(int value);

	int getManufacturerVersion();

	int getManufacturerID();

	String getVideo();

	void setVideo(String value);

	Camera getCamera();

	void setCamera(Camera value);

} // Decoder
