/*
 * Wraps one Decoder model, held weakly, and drives it through the active command station: CV reads
 * and writes, speed and direction, and function bits. Each hardware call first checks that a
 * station is active and powered on. Speed and function changes update the model first and roll it
 * back if the station call fails. Each CV carries three things that the read, write and
 * dirty-check methods share: the edited value, decoderValue (last known hardware content, -1 when
 * unknown) and a read flag. Two job actions enter and leave programming mode, and an EMF adapter
 * re-enables them whenever the decoder's programming command station changes.
 */
package org.d2002.mytrain.cube.dcc.controller.decoder;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.d2002.messagemanager.messages.MessageException;
import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.Strings;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.dcc.controller.commandstation.ICommandStationController;
import org.d2002.mytrain.cube.dcc.controller.util.DccAddress;
import org.d2002.mytrain.cube.dcc.controller.util.DccHelper;
import org.d2002.mytrain.cube.dcc.controller.util.InvalidCommandStationStatusForThisOperationException;
import org.d2002.mytrain.cube.dcc.controller.util.NoActiveCommandStationException;
import org.d2002.mytrain.cube.dcc.controller.util.NoDecoderOnProgrammingTrackException;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DecoderFunctionDescription;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.DecoderImpl;
import org.d2002.swt.action.ActionProvider;
import org.d2002.swt.job.JobAction;
import org.d2002.swt.job.JobAnyWhere;
import org.d2002.util.misc.Misc;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.Action;

public class DecoderController extends ActionProvider implements IDecoderController {

	/**
	 * Weak so this controller does not keep the decoder alive; getModel returns null once the
	 * decoder is collected, a case destroy tolerates.
	 */
	private WeakReference<Decoder> decoderWR;

	/**
	 * Kept in a field so destroy can remove the same adapter instance that the constructor
	 * registered.
	 */
	private AdapterImpl programmingAdapter;

	/**
	 * Order matters here: the weak reference must be set before createDecoderFunction reads the
	 * model, and makeActions must register both actions before updateActionsState looks them up by
	 * id.
	 */
	public DecoderController(Decoder model) {
		this.decoderWR = new WeakReference<Decoder>(model);
		createDecoderFunction();

		programmingAdapter = new AdapterImpl() {
			@Override
			public synchronized void notifyChanged(Notification notification) {
				// Only changes to the programming command station feature are acted on; they
				// switch which of the enter and exit actions is enabled.
				if (notification.getFeature().equals(
						Cube_dccPackage.Literals.DECODER__PROGRAMMING_COMMAND_STATION)) {
					updateActionsState();
				}
			}
		};
		model.eAdapters().add(programmingAdapter);

		makeActions();
		updateActionsState();
	}

	/**
	 * Detaches the adapter; after this, programming-station changes no longer update the actions.
	 */
	public void destroy() {
		Decoder model = getModel();
		if (model != null)
			model.eAdapters().remove(programmingAdapter);
	}

	@Override
	public Decoder getModel() {
		return decoderWR.get();
	}

	public String getAddress() {
		return getModel().getAddress();
	}

	/**
	 * Validation works by constructing a DccAddress, which throws on a bad format. With
	 * checkUsage, the address is refused if CommandStationManager lists any decoder for it, naming
	 * the first one. Every failure, including that refusal, is rewrapped as an
	 * InvalidParameterException carrying the original's toString, and the model's address is left
	 * unchanged.
	 */
	public void setAddress(String address, boolean checkUsage) {
		try {

			// validates the address format
			new DccAddress(address);

			if (checkUsage) {
				List<Decoder> list = CommandStationManager.getInstance().getDecoderByAddress(address);
				if (list.size() > 0)
					throw new InvalidParameterException("Cette adresse d\u00e9ja utilis\u00e9e par le decodeur "
							+ list.get(0).getName());
			}

			getModel().setAddress(address);
		}
		catch (Throwable e) {
			throw new InvalidParameterException(e.toString());
		}
	}

	public String getProgrammedAddress() {
		return getModel().getProgrammedAddress();
	}

	/**
	 * The programmed address, when set, wins over the configured one; every hardware call in this
	 * class addresses the decoder through this method.
	 */
	public DccAddress getDccAddress() {
		if (getModel().getProgrammedAddress() == null)
			return new DccAddress(getModel().getAddress());
		else
			return new DccAddress(getModel().getProgrammedAddress());
	}

	public int getUserID() {
		return getModel().getUserID();
	}

	public void setUserID(int userID) {
		getModel().setUserID(userID);
	}

	public int getCVValue(int cvNumber) {
		return getCV(cvNumber).getValue();
	}

	public void setCVValue(int cvNumber, int cvValue) {
		getCV(cvNumber).setValue(cvValue);
	}

	public int getCVProgrammedValue(int cvNumber) {
		return getCV(cvNumber).getDecoderValue();
	}

	/**
	 * Relies on the model being a DecoderImpl; how an unknown CV number is handled is up to that
	 * class's getCV.
	 */
	ConfigurationVariable getCV(int cvNumber) {
		return ((DecoderImpl) getModel()).getCV(cvNumber);
	}

	/**
	 * Keeps the order of the arguments; a repeated number is looked up and added again.
	 */
	public List<ConfigurationVariable> getCVs(int... cvNumberList) {
		List<ConfigurationVariable> cvList = new ArrayList<ConfigurationVariable>();
		for (int cvNumber : cvNumberList) {
			cvList.add(getCV(cvNumber));
		}
		return cvList;
	}

	/**
	 * With a programming track (given, or taken from the model), reads use a null address.
	 * Otherwise they go to the decoder's address through the active command station, which must be
	 * powered on. A successful read sets value, decoderValue and the read flag together. A
	 * main-track failure is logged and the next CV is tried.
	 */
	public void readCV(IProgressMonitor monitor, CommandStation programmingTrack, List<ConfigurationVariable> cvList)
			throws NoDecoderOnProgrammingTrackException, UnsupportedOperationException, MessageException {

		for (ConfigurationVariable cv : cvList) {
			// Resolved at most once: after the first CV picks up the model's programming station,
			// later CVs in the list reuse it.
			if (programmingTrack == null)
				programmingTrack = getModel().getProgrammingCommandStation();

			if (programmingTrack != null) {
				ICommandStationController<?> csController = CommandStationManager.getInstance().getController(
						programmingTrack);
				int value = csController.readCV(null, cv.getNumber(), monitor);
				cv.setRead(true);
				cv.setValue(value);
				cv.setDecoderValue(value);
			}
			else {
				CommandStation commandStation = CommandStationManager.getInstance().getActiveCommandStation();
				// These status checks sit outside the try, so a missing or unpowered station
				// aborts the remaining CVs instead of being logged like a read error.
				if (commandStation == null)
					throw new NoActiveCommandStationException();
				if (!commandStation.getStatus().equals(CommandStationStatus.POWER_ON))
					throw new InvalidCommandStationStatusForThisOperationException();
				try {
					ICommandStationController<?> csController = CommandStationManager.getInstance().getController(
							commandStation);
					int value = csController.readCV(getDccAddress(), cv.getNumber(), monitor);
					cv.setRead(true);
					cv.setValue(value);
					cv.setDecoderValue(value);
				}
				catch (Exception e) {
					Activator.logger.error(e);
				}
			}
		}
	}

	/**
	 * A CV is written only when its value is known (read before, or positive) and differs from
	 * decoderValue. decoderValue then holds the read-back result. A mismatching read-back also
	 * replaces the edited value, so the model shows what the decoder holds. A failed write, on
	 * either track, is thrown to the caller.
	 */
	public void writeCV(boolean readback, IProgressMonitor monitor, List<ConfigurationVariable> cvList)
			throws NoDecoderOnProgrammingTrackException, UnsupportedOperationException, MessageException {

		for (ConfigurationVariable cv : cvList) {
			// Same dirty test as isWriteCVRequired: an unread CV at value 0 counts as unknown and
			// is skipped; for example value 5 with decoderValue -1 is written.
			if ((cv.isRead() || cv.getValue() > 0) && cv.getDecoderValue() != cv.getValue()) {
				// Rejects an out-of-range value before any hardware call.
				DccHelper.assertCVValue(cv.getValue());
				if (getModel().getProgrammingCommandStation() != null) {
					ICommandStationController<?> csController = CommandStationManager.getInstance().getController(
							getModel().getProgrammingCommandStation());
					// The programming track is addressed with null; the readback flag is passed
					// through and the returned value is taken as the decoder's content.
					int readBack = csController.writeCV(null, cv.getNumber(), cv.getValue(), readback, monitor);
					cv.setRead(true);
					cv.setDecoderValue(readBack);
					if (cv.getValue() != readBack) {
						Activator.logger.warn("Invalid readback of CV %d via command station %s %d instead of %d", cv
								.getNumber(), getModel().getProgrammingCommandStation().getName(), readBack, cv
								.getValue());
						cv.setValue(readBack);
					}
				}
				else {
					int readBack = 0;
					CommandStation commandStation = CommandStationManager.getInstance().getActiveCommandStation();
					if (commandStation == null)
						throw new NoActiveCommandStationException();
					if (!commandStation.getStatus().equals(CommandStationStatus.POWER_ON))
						throw new InvalidCommandStationStatusForThisOperationException();
					// Unlike readCV, an error on the main track is logged and then rethrown, so
					// the loop stops at this CV.
					try {
						ICommandStationController<?> csController = CommandStationManager.getInstance().getController(
								commandStation);
						readBack = csController.writeCV(getDccAddress(), cv.getNumber(), cv.getValue(), readback,
								monitor);
						cv.setRead(true);
						cv.setDecoderValue(readBack);
						if (cv.getValue() != readBack) {
							Activator.logger.warn(
									"Invalid readback of CV %d of @%s via command station %s %d instead of %d", cv
											.getNumber(), getDccAddress(), ((CommandStation) csController.getModel())
											.getName(), readBack, cv.getValue());
							cv.setValue(readBack);
						}
					}
					catch (Exception e) {
						Activator.logger.error(e);
						throw e;
					}
				}
			}
		}
	}

	/**
	 * Marks CVs as in sync without touching hardware: decoderValue takes the edited value, so the
	 * dirty test becomes false.
	 */
	public void dummyWriteCV(List<ConfigurationVariable> cvList) {
		for (ConfigurationVariable cv : cvList) {
			cv.setDecoderValue(cv.getValue());
			cv.setRead(true);
		}
	}

	/**
	 * With decoderValue at -1, every CV that is read or has a positive value counts as needing a
	 * write on the next writeCV.
	 */
	public void forcePeformingWriteCV(List<ConfigurationVariable> cvList) {
		for (ConfigurationVariable cv : cvList) {
			cv.setDecoderValue(-1);
		}
	}

	/**
	 * Reverts edits to the last known hardware value; -1 means no known value, so the edit is
	 * kept.
	 */
	public void cancelWriteCV(List<ConfigurationVariable> cvList) {
		for (ConfigurationVariable cv : cvList) {
			if (cv.getDecoderValue() != -1)
				cv.setValue(cv.getDecoderValue());
		}
	}

	public boolean isWriteCVRequired(List<ConfigurationVariable> cvList) {
		for (ConfigurationVariable cv : cvList) {
			if ((cv.isRead() || cv.getValue() > 0) && cv.getValue() != cv.getDecoderValue())
				return true;
		}
		return false;
	}

	/**
	 * Scans every CV of the model with the same dirty test that writeCV uses.
	 */
	public List<ConfigurationVariable> getCVRequiringWrite() {
		List<ConfigurationVariable> list = new ArrayList<ConfigurationVariable>();
		for (ConfigurationVariable cv : getModel().getCV()) {
			if ((cv.isRead() || cv.getValue() > 0) && cv.getValue() != cv.getDecoderValue()) {
				list.add(cv);
			}
		}
		return list;
	}

	/**
	 * A CV needs reading when it was never read and still has value 0; for example an unread CV at
	 * value 7 is treated as user-set and not reported.
	 */
	public boolean isReadCVRequired(List<ConfigurationVariable> cvList) {
		for (ConfigurationVariable cv : cvList) {
			if (!cv.isRead() && cv.getValue() == 0)
				return true;
		}
		return false;
	}

	public List<ConfigurationVariable> getCVRequiringRead() {
		List<ConfigurationVariable> list = new ArrayList<ConfigurationVariable>();
		for (ConfigurationVariable cv : getModel().getCV()) {
			if (!cv.isRead() && cv.getValue() == 0)
				list.add(cv);
		}
		return list;
	}

	/**
	 * Speed and direction are set on the model first, then sent to the station; if that call
	 * throws, the old values are restored. Every failure, including no active or unpowered
	 * station, surfaces as a RuntimeException with the unableToSetDecoderSpeedAndDirection
	 * message.
	 */
	public void setDecoderSpeedAndDirection(int speed, DccDirection direction) {

		// UNDEFINED keeps the decoder's current direction, so a speed-only change leaves the
		// direction alone.
		if (direction.equals(DccDirection.UNDEFINED))
			direction = getModel().getDirection();

		System.out.println("CSMGT> setDecoderSpeedAndDirectionInternal " + getModel().getName() + " " + speed + " "
				+ direction);
		try {
			System.out.println("CSMGT> setDecoderSpeedAndDirectionInternal (get command stations)");
			ICommandStationController<?> commandStationController = CommandStationManager.getInstance()
					.getActiveCommandStationController();
			if (commandStationController == null)
				throw new NoActiveCommandStationException();
			if (!((CommandStation) commandStationController.getModel()).getStatus()
					.equals(CommandStationStatus.POWER_ON))
				throw new InvalidCommandStationStatusForThisOperationException();

			System.out.println("CSMGT> setDecoderSpeedAndDirectionInternal (set model for " + getModel().getName() + ")");

			DccDirection oldDirection = getModel().getDirection();
			int oldSpeed = getModel().getSpeed();
			getModel().setSpeed(speed);
			getModel().setDirection(direction);

			try {
				System.out.println("CSMGT> setDecoderSpeedAndDirectionInternal (set hardware for CS "
						+ ModelManager.getInstance().getLabelProvider().getText(commandStationController.getModel())
						+ ")");
				commandStationController.setSpeedAndDirection(getDccAddress(), speed, direction);
			}
			catch (Exception ex) {
				getModel().setSpeed(oldSpeed);
				getModel().setDirection(oldDirection);
				throw ex;
			}
		}
		catch (Exception e) {
			throw new RuntimeException(Strings.unableToSetDecoderSpeedAndDirection, e);
		}
		System.out.println("CSMGT> setDecoderSpeedAndDirectionInternal " + getModel().getName() + " " + speed + " "
				+ direction + " completed");
	}

	/**
	 * Same model-then-hardware pattern as speed. The model first gets the full masked update; the
	 * station returns the bits it programmed, and the model is recomputed from the initial state
	 * with the mask narrowed to mask & programedMask. On failure the initial state is restored,
	 * and the error is wrapped with the unableToSetDecoderFunctionState message.
	 */
	public void setFunctionState(int state, int mask) {
		System.out.println("CSMGT> setFunctionStateInternal " + getModel().getName() + " " + state);
		try {
			System.out.println("CSMGT> setFunctionStateInternal (get command stations)");
			ICommandStationController<?> commandStationController = CommandStationManager.getInstance()
					.getActiveCommandStationController();
			if (commandStationController == null)
				throw new NoActiveCommandStationException();
			if (!((CommandStation) commandStationController.getModel()).getStatus()
					.equals(CommandStationStatus.POWER_ON))
				throw new InvalidCommandStationStatusForThisOperationException();

			System.out.println("CSMGT> setFunctionStateInternal (set model for " + getModel().getName() + ")");

			int initialState = getModel().getFunctionState();
			getModel().setFunctionState(Misc.ModifiyBits(initialState, state, mask));

			try {
				int computedState = Misc.ModifiyBits(initialState, state, mask);
				int programedMask = commandStationController.setFunctionState(getDccAddress(), computedState, mask);
				System.out.println("CSMGT> setFunctionStateInternal (set hardware for CS "
						+ ModelManager.getInstance().getLabelProvider().getText(commandStationController.getModel())
						+ ")");
				getModel().setFunctionState(Misc.ModifiyBits(initialState, state, mask & programedMask));
			}
			catch (Exception ex) {
				getModel().setFunctionState(initialState);
				throw ex;
			}
		}
		catch (Exception e) {
			throw new RuntimeException(Strings.unableToSetDecoderFunctionState, e);
		}
		System.out.println("CSMGT> setFunctionStateInternal " + getModel().getName() + " " + state + " completed");
	}

	/**
	 * XOR flips the masked bits of the current state; for example state 0b0101 with mask 0b0001
	 * gives 0b0100, which is then passed with mask 0b0001.
	 */
	public void toggleFunctionState(int mask) {
		int state = getModel().getFunctionState() ^ mask;
		setFunctionState(state, mask);
	}

	// /////////////////////////////////////////////////////////////
	//
	// ACTION
	//
	// /////////////////////////////////////////////////////////////
	public static final String ACTION_ENTERPROGRAMMINGMODE = createId(DecoderController.class,
			"enterProgrammingMode");
	public static final String ACTION_EXITPROGRAMMINGMODE = createId(DecoderController.class,
			"exitProgrammingMode");

	/**
	 * Power status of the active station at the moment programming mode was entered; the exit
	 * action restores it. Null when no station was active, in which case exit does nothing.
	 */
	private CommandStationStatus commandStationStatusAtEntry;

	protected void makeActions() {

		String enterText = "Entr\u00e9e en mode programmation";
		// Runs as a job. Without an active station it reports an error and clears the programming
		// station. Otherwise it records the station's status and clears the programming station if
		// no decoder is detected; any exception also clears it and is rethrown wrapped in an
		// Error.
		Action enterAction = new JobAction() {
			public IStatus run(IProgressMonitor monitor) throws Exception {
				ICommandStationController<?> csc = CommandStationManager.getInstance()
						.getActiveCommandStationController();
				if (csc == null) {
					JobAnyWhere.openError(monitor, "Activation de la voie de programmation",
							"Aucune centrale n'est active");
					getModel().setProgrammingCommandStation(null);
					commandStationStatusAtEntry = null;
				}
				else {
					try {
						commandStationStatusAtEntry = ((CommandStation) csc.getModel()).getStatus();
						if (!csc.detectDecoderOnProgrammingTrack(monitor))
							getModel().setProgrammingCommandStation(null);
					}
					catch (Throwable e) {
						getModel().setProgrammingCommandStation(null);
						throw new Error(e);
					}
				}
				return Status.OK_STATUS;
			}
		};
		enterAction.setText(enterText);
		addAction(enterAction, ACTION_ENTERPROGRAMMINGMODE);

		String exitText = "Sortie du mode programmation";
		// Switches power back on only if the station was POWER_ON at entry; any other recorded
		// status switches it off.
		Action exitAction = new JobAction() {
			public IStatus run(IProgressMonitor monitor) throws Exception {
				CommandStation cs = getModel().getProgrammingCommandStation();
				ICommandStationController csc = CommandStationManager.getInstance().getController(cs);
				if (csc != null && commandStationStatusAtEntry != null) {
					// restore the power state the command station had before entering programming mode
					switch (commandStationStatusAtEntry) {
						case POWER_ON:
							csc.powerSwitch(monitor, true);
							return Status.OK_STATUS;
						default:
							csc.powerSwitch(monitor, false);
							return Status.OK_STATUS;
					}

				}
				return Status.OK_STATUS;
			}
		};
		exitAction.setText(exitText);
		addAction(exitAction, ACTION_EXITPROGRAMMINGMODE);
	}

	/**
	 * Exactly one of the two actions is enabled, keyed on whether a programming command station is
	 * set.
	 */
	protected void updateActionsState() {
		if (getModel().getProgrammingCommandStation() == null) {
			getAction(ACTION_ENTERPROGRAMMINGMODE).setEnabled(true);
			getAction(ACTION_EXITPROGRAMMINGMODE).setEnabled(false);
		}
		else {
			getAction(ACTION_ENTERPROGRAMMINGMODE).setEnabled(false);
			getAction(ACTION_EXITPROGRAMMINGMODE).setEnabled(true);
		}
	}

	/**
	 * Normalises the model to one description per function number 0 to 28. Out-of-range ones are
	 * deleted, and each missing number gets a new description named F followed by the number,
	 * inserted at that index. For example an empty list ends as F0 to F28 in order. When two share
	 * a number, the later one takes the slot and the earlier stays in the model.
	 */
	private void createDecoderFunction() {
		final int FUNCTION_TOTAL = 29;
		DecoderFunctionDescription[] fdArray = new DecoderFunctionDescription[FUNCTION_TOTAL];
		// iterate over a copy since out-of-range descriptions are removed from the model
		for (DecoderFunctionDescription fd : new ArrayList<DecoderFunctionDescription>(
				getModel().getFunctionDescription())) {
			if (fd.getNumber() >= 0 && fd.getNumber() < fdArray.length)
				fdArray[fd.getNumber()] = fd;
			else
				EcoreUtil.delete(fd);
		}
		for (int i = 0; i < fdArray.length; i++) {
			if (fdArray[i] == null) {
				DecoderFunctionDescription fd = Cube_dccFactory.eINSTANCE.createDecoderFunctionDescription();
				fd.setNumber(i);
				fd.setName("F" + i);
				fdArray[i] = fd;
				getModel().getFunctionDescription().add(i, fd);
			}
		}
	}

}
