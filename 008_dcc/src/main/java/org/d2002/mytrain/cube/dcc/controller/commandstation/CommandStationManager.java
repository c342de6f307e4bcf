package org.d2002.mytrain.cube.dcc.controller.commandstation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.d2002.factory.manager.FactoryManager;
import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.d2002.mytrain.cube.dcc.Strings;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.emf.common.notify.Notifier;

/**
 * Knows the active command station and the decoders of the model. Controllers come from
 * FactoryManager, so both ways to a model's controller give the same one.
 */
public class CommandStationManager {

	private static CommandStationManager instance;

	public static synchronized CommandStationManager getInstance() {
		if (instance == null)
			instance = new CommandStationManager();
		return instance;
	}

	/** The controller of the one activated command station, or null. */
	private ICommandStationController<?> activeController;

	private CommandStationManager() {
	}

	public synchronized CommandStation getActiveCommandStation() {
		return activeController == null ? null : activeController.getModel();
	}

	public synchronized ICommandStationController<?> getActiveCommandStationController() {
		return activeController;
	}

	/**
	 * Set by a controller when its station is activated, and cleared with null when it is
	 * deactivated.
	 */
	synchronized void setActiveCommandStationController(ICommandStationController<?> controller) {
		activeController = controller;
	}

	/**
	 * Null for a null station.
	 * 
	 * @throws IllegalStateException when no controller can be made for the station
	 */
	public ICommandStationController<?> getController(CommandStation commandStation) {
		if (commandStation == null)
			return null;
		ICommandStationController<?> controller = (ICommandStationController<?>) FactoryManager.getInstance()
				.getController(commandStation, true);
		if (controller == null)
			throw new IllegalStateException(Strings.unableToCreateCommandStationController);
		return controller;
	}

	public DecoderController getController(Decoder decoder) {
		return (DecoderController) FactoryManager.getInstance().getController(decoder, true);
	}

	/**
	 * The decoders of the model, in a new list that the caller may change.
	 */
	public List<Decoder> getDecoderList() {
		List<Decoder> list = new ArrayList<Decoder>();
		Iterator<Notifier> contents = ModelManager.getInstance().getEditingDomain().getResourceSet().getAllContents();
		while (contents.hasNext()) {
			Notifier object = contents.next();
			if (object instanceof Decoder)
				list.add((Decoder) object);
		}
		return list;
	}

	public List<Decoder> getDecoderByAddress(String address) {
		List<Decoder> list = new ArrayList<Decoder>();
		for (Decoder decoder : getDecoderList())
			if (address.equals(decoder.getAddress()))
				list.add(decoder);
		return list;
	}

	public List<Decoder> getDecoderByUserID(int userID) {
		List<Decoder> list = new ArrayList<Decoder>();
		for (Decoder decoder : getDecoderList())
			if (decoder.getUserID() == userID)
				list.add(decoder);
		return list;
	}

	/**
	 * One more than the highest user ID of the model's decoders.
	 */
	public int getNewUserID() {
		int userID = 0;
		for (Decoder decoder : getDecoderList())
			userID = Math.max(userID, decoder.getUserID());
		return userID + 1;
	}
}
