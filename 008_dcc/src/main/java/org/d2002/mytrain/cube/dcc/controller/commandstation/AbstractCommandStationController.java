package org.d2002.mytrain.cube.dcc.controller.commandstation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.d2002.messagemanager.messages.MessageException;
import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.Strings;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.controller.util.DccAddress;
import org.d2002.mytrain.cube.dcc.controller.util.DccHelper;
import org.d2002.mytrain.cube.dcc.controller.util.InvalidCommandStationStatusForThisOperationException;
import org.d2002.mytrain.cube.dcc.controller.util.NoDecoderOnProgrammingTrackException;
import org.d2002.mytrain.cube.dcc.gui.wizard.programmingtrack.ProgrammingTrackWizard;
import org.d2002.mytrain.cube.dcc.gui.wizard.programmingtrack.ProgrammingTrackWizard.ProgrammingTrackWizardResult;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.swt.action.ActionProvider;
import org.d2002.swt.job.JobAction;
import org.d2002.swt.job.JobAnyWhere;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;

/**
 * The rules of every command station: which status allows which operation, the status each one
 * leaves, the one active station, the programming track and the activate, deactivate, power on
 * and power off actions. Subclasses speak the station's protocol.
 * <p>
 * Statuses: DEACTIVATED (not connected), ACTIVATING, then POWER_OFF or POWER_ON; SERVICE once the
 * programming track is used, which cuts the main track's power until the power is switched again.
 */
public abstract class AbstractCommandStationController<M extends CommandStation> extends ActionProvider implements
		ICommandStationController<M> {

	public static final String ACTION_ACTIVATE = createId(AbstractCommandStationController.class, "activate");
	public static final String ACTION_DEACTIVATE = createId(AbstractCommandStationController.class, "deactivate");
	public static final String ACTION_POWERON = createId(AbstractCommandStationController.class, "powerOn");
	public static final String ACTION_POWEROFF = createId(AbstractCommandStationController.class, "powerOff");

	/** Held weakly, as the decoder controller holds its model. */
	private WeakReference<M> modelWR;

	/** Follows the model's status to update the actions. */
	private AdapterImpl statusAdapter;

	public AbstractCommandStationController(M model) {
		this.modelWR = new WeakReference<M>(model);
		model.eAdapters().add(statusAdapter = new AdapterImpl() {
			@Override
			public void notifyChanged(Notification notification) {
				if (Cube_dccPackage.Literals.COMMAND_STATION__STATUS.equals(notification.getFeature()))
					updateActionsState();
			}
		});
		makeActions();
		updateActionsState();
	}

	@Override
	public M getModel() {
		return modelWR.get();
	}

	@Override
	public void destroy() {
		M model = getModel();
		if (model != null)
			model.eAdapters().remove(statusAdapter);
	}

	// /////////////////////////////////////////////////////////////
	// Protocol
	// /////////////////////////////////////////////////////////////

	/** Connects to the station and switches its track power off. */
	protected abstract void open(IProgressMonitor monitor) throws Exception;

	protected abstract void close();

	protected abstract void sendPower(boolean on) throws MessageException;

	protected abstract int sendReadCV(DccAddress address, int cvNumber) throws NoDecoderOnProgrammingTrackException,
			MessageException;

	protected abstract void sendWriteCV(DccAddress address, int cvNumber, int cvValue)
			throws NoDecoderOnProgrammingTrackException, MessageException;

	protected abstract void sendSpeedAndDirection(DccAddress address, int speed, DccDirection direction)
			throws MessageException;

	/** @return the mask of the functions sent */
	protected abstract int sendFunctionState(DccAddress address, int state, int mask) throws MessageException;

	// /////////////////////////////////////////////////////////////
	// Operations
	// /////////////////////////////////////////////////////////////

	/**
	 * Connects a deactivated station and makes it the active one, with its power off. Refused
	 * while another station is active.
	 */
	public void activate(IProgressMonitor monitor) throws Exception {
		checkStatus(CommandStationStatus.DEACTIVATED);
		if (CommandStationManager.getInstance().getActiveCommandStation() != null)
			throw new InvalidCommandStationStatusForThisOperationException();
		getModel().setStatus(CommandStationStatus.ACTIVATING);
		try {
			open(monitor);
		}
		catch (Exception e) {
			close();
			getModel().setStatus(CommandStationStatus.DEACTIVATED);
			throw e;
		}
		getModel().setStatus(CommandStationStatus.POWER_OFF);
		CommandStationManager.getInstance().setActiveCommandStationController(this);
	}

	/**
	 * Switches the power off, if it may be on, and disconnects. A failure to switch it off is only
	 * logged.
	 */
	public void deactivate(IProgressMonitor monitor) {
		checkStatus(CommandStationStatus.POWER_OFF, CommandStationStatus.POWER_ON, CommandStationStatus.SERVICE,
				CommandStationStatus.OVERLOAD);
		if (getModel().getStatus() != CommandStationStatus.POWER_OFF) {
			try {
				sendPower(false);
			}
			catch (Exception e) {
				Activator.logger.error(Strings.unableToPowerOffOnDeactivate, e);
			}
		}
		close();
		getModel().setDecoderOnProgrammingTrack(null);
		getModel().setStatus(CommandStationStatus.DEACTIVATED);
		CommandStationManager.getInstance().setActiveCommandStationController(null);
	}

	@Override
	public void powerSwitch(IProgressMonitor monitor, boolean on) throws MessageException {
		checkStatus(CommandStationStatus.POWER_OFF, CommandStationStatus.POWER_ON, CommandStationStatus.SERVICE,
				CommandStationStatus.OVERLOAD);
		sendPower(on);
		getModel().setDecoderOnProgrammingTrack(null);
		getModel().setStatus(on ? CommandStationStatus.POWER_ON : CommandStationStatus.POWER_OFF);
	}

	@Override
	public int readCV(DccAddress address, int cvNumber, IProgressMonitor monitor)
			throws NoDecoderOnProgrammingTrackException, MessageException {
		DccHelper.assertCVNumber(cvNumber);
		checkTrack(address);
		return sendReadCV(address, cvNumber);
	}

	@Override
	public int writeCV(DccAddress address, int cvNumber, int cvValue, boolean readback, IProgressMonitor monitor)
			throws NoDecoderOnProgrammingTrackException, MessageException {
		DccHelper.assertCVNumber(cvNumber);
		DccHelper.assertCVValue(cvValue);
		checkTrack(address);
		sendWriteCV(address, cvNumber, cvValue);
		return readback ? sendReadCV(address, cvNumber) : cvValue;
	}

	@Override
	public void setSpeedAndDirection(DccAddress address, int speed, DccDirection direction) throws MessageException {
		checkStatus(CommandStationStatus.POWER_ON);
		sendSpeedAndDirection(address, speed, direction);
	}

	@Override
	public int setFunctionState(DccAddress address, int state, int mask) throws MessageException {
		checkStatus(CommandStationStatus.POWER_ON);
		return sendFunctionState(address, state, mask);
	}

	/**
	 * Reads the identifying CVs of the decoder on the programming track, and looks for it among
	 * the model's decoders: the best choice has its address and user ID, the others one of them.
	 * The decoder chosen becomes the decoder on the programming track and takes the values read
	 * as the ones the decoder holds (and as its values where it had none). When none is chosen,
	 * the power is switched back as it was.
	 */
	@Override
	public boolean detectDecoderOnProgrammingTrack(IProgressMonitor monitor) throws MessageException {
		CommandStationStatus statusAtEntry = getModel().getStatus();
		DecoderController decoderOnPT = CommandStationManager.getInstance().getController(
				Cube_dccFactory.eINSTANCE.createDecoder());
		Decoder decoder = null;
		try {
			decoderOnPT.readCV(monitor, getModel(), decoderOnPT.getCVs(DccHelper.relevantReadableCVList));
			List<Decoder> bestChoiceList = new ArrayList<Decoder>();
			List<Decoder> preferredList = new ArrayList<Decoder>();
			for (Decoder stored : CommandStationManager.getInstance().getDecoderList()) {
				boolean sameAddress = stored.getAddress() != null && stored.getAddress().equals(decoderOnPT.getAddress());
				boolean sameUserID = stored.getUserID() == decoderOnPT.getUserID();
				if (sameAddress && sameUserID)
					bestChoiceList.add(stored);
				else if (sameAddress || sameUserID)
					preferredList.add(stored);
			}
			if (bestChoiceList.size() > 1) {
				preferredList.addAll(0, bestChoiceList);
				bestChoiceList.clear();
			}
			decoder = selectDecoderOnProgrammingTrack(decoderOnPT, bestChoiceList, preferredList);
		}
		catch (NoDecoderOnProgrammingTrackException e) {
			Activator.logger.warn("%s: %s", getModel().getName(), e.getMessage());
		}
		if (decoder == null) {
			powerSwitch(monitor, statusAtEntry == CommandStationStatus.POWER_ON);
			return false;
		}
		DecoderController controller = CommandStationManager.getInstance().getController(decoder);
		for (ConfigurationVariable cv : controller.getCVs(DccHelper.relevantReadableCVList)) {
			int value = decoderOnPT.getCVValue(cv.getNumber());
			if (!cv.isRead() && cv.getValue() == 0)
				cv.setValue(value);
			cv.setDecoderValue(value);
			cv.setRead(true);
		}
		getModel().setDecoderOnProgrammingTrack(decoder);
		if (writeAllCVs != null) {
			// the values kept that differ from those read are written as the user chose
			List<ConfigurationVariable> cvs = new ArrayList<ConfigurationVariable>(decoder.getCV());
			if (!writeAllCVs) {
				cvs = controller.getCVs(DccHelper.addressRelatedCVList);
				cvs.addAll(controller.getCVs(DccHelper.userIDRelatedCVList));
			}
			writeAllCVs = null;
			try {
				controller.writeCV(true, monitor, cvs);
			}
			catch (NoDecoderOnProgrammingTrackException e) {
				Activator.logger.warn("%s: %s", getModel().getName(), e.getMessage());
			}
		}
		return true;
	}

	/**
	 * Set when the user chose the decoder on the programming track: whether all its CVs are to be
	 * written after, or only those of its address and user ID.
	 */
	private Boolean writeAllCVs;

	/**
	 * The stored decoder that the decoder read on the programming track is, or null. The user
	 * chooses it in the programming track wizard, opened in the UI thread that started this
	 * operation; a new decoder chosen there joins the model. With no UI thread, the best choice,
	 * when there is one.
	 */
	protected Decoder selectDecoderOnProgrammingTrack(DecoderController decoderOnPT, List<Decoder> bestChoiceList,
			List<Decoder> preferredList) {
		ProgrammingTrackWizardResult result = new ProgrammingTrackWizardResult();
		if (!JobAnyWhere.syncExec(() -> ProgrammingTrackWizard.open(decoderOnPT, bestChoiceList, preferredList, result)))
			return bestChoiceList.isEmpty() ? null : bestChoiceList.get(0);
		if (result.isCancel())
			return null;
		Decoder decoder = result.getSelectedDecoder().getModel();
		if (result.isNewDecoder())
			getModel().eResource().getContents().add(decoder);
		writeAllCVs = result.isRequiresCVwrite();
		return decoder;
	}

	/**
	 * The programming track (null address) needs a connected station and puts it in service
	 * mode; the main track needs the power on.
	 */
	private void checkTrack(DccAddress address) {
		if (address == null) {
			checkStatus(CommandStationStatus.POWER_OFF, CommandStationStatus.POWER_ON, CommandStationStatus.SERVICE,
					CommandStationStatus.OVERLOAD);
			getModel().setStatus(CommandStationStatus.SERVICE);
		}
		else {
			checkStatus(CommandStationStatus.POWER_ON);
		}
	}

	protected void checkStatus(CommandStationStatus... allowed) {
		if (!Arrays.asList(allowed).contains(getModel().getStatus()))
			throw new InvalidCommandStationStatusForThisOperationException();
	}

	// /////////////////////////////////////////////////////////////
	// ACTION
	// /////////////////////////////////////////////////////////////

	private interface Operation {
		void run(IProgressMonitor monitor) throws Exception;
	}

	protected void makeActions() {
		addJobAction(ACTION_ACTIVATE, Strings.activate, Strings.unableToActivateCommandStation, this::activate);
		addJobAction(ACTION_DEACTIVATE, "D\u00e9sactivation", Strings.unableToDeactivateCommandStation, this::deactivate);
		addJobAction(ACTION_POWERON, Strings.turnOnDCC, Strings.unableToPowerOnCommandStation,
				monitor -> powerSwitch(monitor, true));
		addJobAction(ACTION_POWEROFF, Strings.turnOffDCC, Strings.unableToPowerOffCommandStation,
				monitor -> powerSwitch(monitor, false));
	}

	private void addJobAction(String id, String text, String failure, Operation operation) {
		JobAction action = new JobAction() {
			@Override
			public IStatus run(IProgressMonitor monitor) throws Exception {
				try {
					operation.run(monitor);
				}
				catch (Exception e) {
					throw new Exception(failure, e);
				}
				return Status.OK_STATUS;
			}
		};
		action.setText(text);
		addAction(action, id);
	}

	/**
	 * Activate while deactivated, deactivate while connected, power on and off while connected
	 * and not already in that state.
	 */
	protected void updateActionsState() {
		CommandStationStatus status = getModel().getStatus();
		boolean connected = status != CommandStationStatus.DEACTIVATED && status != CommandStationStatus.ACTIVATING;
		getAction(ACTION_ACTIVATE).setEnabled(status == CommandStationStatus.DEACTIVATED);
		getAction(ACTION_DEACTIVATE).setEnabled(connected);
		getAction(ACTION_POWERON).setEnabled(connected && status != CommandStationStatus.POWER_ON);
		getAction(ACTION_POWEROFF).setEnabled(connected && status != CommandStationStatus.POWER_OFF);
	}
}
