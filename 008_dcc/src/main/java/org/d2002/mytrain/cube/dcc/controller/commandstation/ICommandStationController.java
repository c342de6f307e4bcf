package org.d2002.mytrain.cube.dcc.controller.commandstation;

import org.d2002.factory.manager.IController;
import org.d2002.messagemanager.messages.MessageException;
import org.d2002.mytrain.cube.dcc.controller.util.DccAddress;
import org.d2002.mytrain.cube.dcc.controller.util.NoDecoderOnProgrammingTrackException;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.swt.action.IActionProvider;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller of a command station. A null address means the programming track, any other the
 * decoder of that address on the main track.
 */
public interface ICommandStationController<M extends CommandStation> extends IController<M>, IActionProvider {

	int readCV(DccAddress address, int cvNumber, IProgressMonitor monitor) throws NoDecoderOnProgrammingTrackException,
			MessageException;

	/**
	 * @return the value read back when readback is asked, else the value written
	 */
	int writeCV(DccAddress address, int cvNumber, int cvValue, boolean readback, IProgressMonitor monitor)
			throws NoDecoderOnProgrammingTrackException, MessageException;

	void setSpeedAndDirection(DccAddress address, int speed, DccDirection direction) throws MessageException;

	/**
	 * @return the mask of the functions actually sent to the decoder
	 */
	int setFunctionState(DccAddress address, int state, int mask) throws MessageException;

	/**
	 * Reads the decoder on the programming track and attaches the stored decoder that it is.
	 * 
	 * @return false when no decoder is on the track or none of the stored decoders is it
	 */
	boolean detectDecoderOnProgrammingTrack(IProgressMonitor monitor) throws MessageException;

	/**
	 * Switches the track power on or off; this ends the programming mode.
	 */
	void powerSwitch(IProgressMonitor monitor, boolean on) throws MessageException;
}
