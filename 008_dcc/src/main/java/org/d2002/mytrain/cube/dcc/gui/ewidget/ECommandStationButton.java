/*
 * The on/off button mirrors the station's status through statusBinder and is checked only while
 * the status is POWER_ON. A click runs switchStation, which calls the station's controller and
 * then sets the button back to the status the station actually reached. The station comes from
 * statusBinder's model, which the constructor sets to defaultStation when the binding gives none.
 */
package org.d2002.mytrain.cube.dcc.gui.ewidget;

import java.util.Iterator;

import org.d2002.emf.ewidget.binder.FeatureBinder;
import org.d2002.emf.ewidget.binder.IEObjectBindedControl;
import org.d2002.emf.ewidget.binder.ObjectBinder;
import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.Strings;
import org.d2002.mytrain.cube.dcc.controller.commandstation.AbstractCommandStationController;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.dcc.controller.commandstation.ICommandStationController;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.swt.widget.onoff.OnOffButton;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;

/**
 * Starts a command station: switched on, it activates the station if needed and powers the track
 * on. With the halt command enabled it also switches the track power off. The station is the
 * bound model; without one, the active station, else the model's first.
 */
public class ECommandStationButton extends Composite implements IEObjectBindedControl<CommandStation> {

	/**
	 * Returned by getBinder; statusBinder also takes this control as its parent.
	 */
	private final ObjectBinder<CommandStation> binder = new ObjectBinder<CommandStation>(this);

	private final OnOffButton button;

	private final FeatureBinder<CommandStationStatus> statusBinder;

	/**
	 * Off by default, so switching the button off only brings it back to the station's status.
	 */
	private boolean enableHaltCommand = false;

	public ECommandStationButton(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		button = new OnOffButton(this, SWT.NONE);
		button.setCheckedLabel("Marche");
		button.setUncheckedLabel("Arret");
		button.setCheckedColor(new Color(getDisplay(), 0, 191, 0));
		button.setUncheckedColor(new Color(getDisplay(), 223, 0, 0));
		statusBinder = new FeatureBinder<CommandStationStatus>(this) {
			@Override
			protected void setWValue(CommandStationStatus status) {
				if (!button.isDisposed())
					button.setSelection(status == CommandStationStatus.POWER_ON);
			}
		};
		statusBinder.setEStructuralFeature(Cube_dccPackage.Literals.COMMAND_STATION__STATUS);
		// Without a bound station, the constructor looks for a default one once; it does not look
		// again later.
		if (statusBinder.getModel() == null)
			statusBinder.setModelInternal(defaultStation());
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				switchStation(button.getSelection());
			}
		});
	}

	public void setEnableHaltCommand(boolean enableHaltCommand) {
		this.enableHaltCommand = enableHaltCommand;
	}

	private static CommandStation defaultStation() {
		// The active station wins; the model is searched only when none is active.
		CommandStation station = CommandStationManager.getInstance().getActiveCommandStation();
		Iterator<Notifier> contents = ModelManager.getInstance().getEditingDomain().getResourceSet().getAllContents();
		// The loop stops at the first CommandStation in the resource set's content order; with
		// none, the result is null.
		while (station == null && contents.hasNext()) {
			Notifier object = contents.next();
			if (object instanceof CommandStation)
				station = (CommandStation) object;
		}
		return station;
	}

	private void switchStation(boolean on) {
		CommandStation station = (CommandStation) statusBinder.getModel();
		try {
			if (station == null)
				throw new IllegalStateException(Strings.unableToCreateCommandStationController);
			ICommandStationController<?> controller = CommandStationManager.getInstance().getController(station);
			if (on) {
				// Only a DEACTIVATED station is activated before powering on; any other status
				// goes straight to powerSwitch.
				if (station.getStatus() == CommandStationStatus.DEACTIVATED)
					((AbstractCommandStationController<?>) controller).activate(new NullProgressMonitor());
				controller.powerSwitch(new NullProgressMonitor(), true);
			}
			else if (enableHaltCommand) {
				controller.powerSwitch(new NullProgressMonitor(), false);
			}
		}
		catch (Exception e) {
			Activator.logger.openErrorBox(e);
		}
		// Runs after errors too; for example, a failed powerSwitch leaves the status short of
		// POWER_ON, so the button returns unchecked.
		button.setSelection(station != null && station.getStatus() == CommandStationStatus.POWER_ON);
	}

	@Override
	public ObjectBinder<CommandStation> getBinder() {
		return binder;
	}

	@Override
	public Widget getWidget() {
		return this;
	}
}
