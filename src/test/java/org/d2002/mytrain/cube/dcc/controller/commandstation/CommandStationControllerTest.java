/*
 * Drives an NMRA command station's controller, both through its menu actions run as jobs by
 * StationFixture.run and through direct calls. After each step it checks the model status, the
 * manager's active station, the server's power and which actions are enabled. Activation goes from
 * DEACTIVATED to POWER_OFF, the power switch moves between POWER_OFF and POWER_ON, and
 * deactivation returns to DEACTIVATED from either. Calls made in the wrong status throw
 * InvalidCommandStationStatusForThisOperationException, and out-of-range CV numbers or values
 * throw IllegalArgumentException. Each fixture deactivates its station on close, so the next test
 * starts with no active station.
 */
package org.d2002.mytrain.cube.dcc.controller.commandstation;

import static org.d2002.mytrain.cube.dcc.controller.commandstation.AbstractCommandStationController.ACTION_ACTIVATE;
import static org.d2002.mytrain.cube.dcc.controller.commandstation.AbstractCommandStationController.ACTION_DEACTIVATE;
import static org.d2002.mytrain.cube.dcc.controller.commandstation.AbstractCommandStationController.ACTION_POWEROFF;
import static org.d2002.mytrain.cube.dcc.controller.commandstation.AbstractCommandStationController.ACTION_POWERON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.d2002.mytrain.cube.dcc.Strings;
import org.d2002.mytrain.cube.dcc.controller.util.DccAddress;
import org.d2002.mytrain.cube.dcc.controller.util.InvalidCommandStationStatusForThisOperationException;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.CommandStationNMRA;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraFactory;
import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The command station's actions and rules against the command station stand-in.
 */
@Timeout(60)
class CommandStationControllerTest {

	/**
	 * One manager instance serves every test; it holds at most one active station.
	 */
	CommandStationManager manager = CommandStationManager.getInstance();

	@Test
	void activateDeactivateAndPowerOnOff() throws Exception {
		try (StationFixture f = new StationFixture()) {
			// The fixture's controller is the one the manager hands out for that station, not a
			// copy.
			assertSame(f.controller, manager.getController(f.station));
			assertTrue(f.controller.getAction(ACTION_ACTIVATE).isEnabled());
			assertFalse(f.controller.getAction(ACTION_POWERON).isEnabled());

			// Activation alone leaves the power off.
			assertTrue(StationFixture.run(f.controller, ACTION_ACTIVATE).isOK());
			assertEquals(CommandStationStatus.POWER_OFF, f.station.getStatus());
			assertSame(f.station, manager.getActiveCommandStation());
			assertSame(f.controller, manager.getActiveCommandStationController());
			assertFalse(f.controller.getAction(ACTION_ACTIVATE).isEnabled());

			assertTrue(StationFixture.run(f.controller, ACTION_POWERON).isOK());
			assertEquals(CommandStationStatus.POWER_ON, f.station.getStatus());
			assertTrue(f.server.isPowerOn());
			assertFalse(f.controller.getAction(ACTION_POWERON).isEnabled());
			assertTrue(f.controller.getAction(ACTION_POWEROFF).isEnabled());

			assertTrue(StationFixture.run(f.controller, ACTION_POWEROFF).isOK());
			assertEquals(CommandStationStatus.POWER_OFF, f.station.getStatus());
			assertFalse(f.server.isPowerOn());

			StationFixture.run(f.controller, ACTION_POWERON);
			// Deactivating from POWER_ON also switches the server's power off and clears the
			// manager's active station.
			assertTrue(StationFixture.run(f.controller, ACTION_DEACTIVATE).isOK());
			assertEquals(CommandStationStatus.DEACTIVATED, f.station.getStatus());
			assertFalse(f.server.isPowerOn());
			assertNull(manager.getActiveCommandStation());
			assertTrue(f.controller.getAction(ACTION_ACTIVATE).isEnabled());
		}
	}

	@Test
	void unreachableStationStaysDeactivated() throws Exception {
		try (StationFixture f = new StationFixture()) {
			// With the server closed before activation, the job ends with ERROR and the station
			// stays deactivated.
			f.server.close();
			IStatus status = StationFixture.run(f.controller, ACTION_ACTIVATE);
			assertEquals(IStatus.ERROR, status.getSeverity());
			assertEquals(Strings.unableToActivateCommandStation, status.getException().getMessage());
			assertEquals(CommandStationStatus.DEACTIVATED, f.station.getStatus());
			assertNull(manager.getActiveCommandStation());
		}
	}

	@Test
	void operationsRefusedInTheWrongState() throws Exception {
		try (StationFixture f = new StationFixture()) {
			DccAddress address = new DccAddress("3");
			// Before activation, the power switch, a CV read and deactivate are all refused on
			// status, even with null arguments, so the status check comes before the arguments are
			// used.
			assertThrows(InvalidCommandStationStatusForThisOperationException.class, () -> f.controller.powerSwitch(null, true));
			assertThrows(InvalidCommandStationStatusForThisOperationException.class, () -> f.controller.readCV(null, 1, null));
			assertThrows(InvalidCommandStationStatusForThisOperationException.class, () -> f.controller.deactivate(null));

			StationFixture.run(f.controller, ACTION_ACTIVATE);
			assertThrows(InvalidCommandStationStatusForThisOperationException.class, () -> f.controller.activate(null));
			// Driving a decoder needs POWER_ON, so POWER_OFF refuses it.
			assertThrows(InvalidCommandStationStatusForThisOperationException.class,
					() -> f.controller.setSpeedAndDirection(address, 10, DccDirection.FORWARD));
			// A read at a decoder's address is refused in POWER_OFF. The null-address reads below
			// get past the status check and fail on range instead.
			assertThrows(InvalidCommandStationStatusForThisOperationException.class,
					() -> f.controller.readCV(address, 1, null));

			// a second station can't be activated while one is active
			CommandStationNMRA other = NmraFactory.eINSTANCE.createCommandStationNMRA();
			AbstractCommandStationController<?> otherController = (AbstractCommandStationController<?>) manager.getController(other);
			// The refusal leaves the other station deactivated and the first one still active.
			assertThrows(InvalidCommandStationStatusForThisOperationException.class, () -> otherController.activate(null));
			assertEquals(CommandStationStatus.DEACTIVATED, other.getStatus());
			assertSame(f.station, manager.getActiveCommandStation());
		}
	}

	@Test
	void cvNumberOrValueOutOfRange() throws Exception {
		try (StationFixture f = new StationFixture()) {
			StationFixture.run(f.controller, ACTION_ACTIVATE);
			// Each refused value lies one past a bound: the test takes CV numbers 1 to 1024 and
			// values 0 to 255 as valid.
			assertThrows(IllegalArgumentException.class, () -> f.controller.readCV(null, 0, null));
			assertThrows(IllegalArgumentException.class, () -> f.controller.readCV(null, 1025, null));
			assertThrows(IllegalArgumentException.class, () -> f.controller.writeCV(null, 3, 256, false, null));
			assertThrows(IllegalArgumentException.class, () -> f.controller.writeCV(null, 3, -1, false, null));
			// The refused calls leave the status as it was.
			assertEquals(CommandStationStatus.POWER_OFF, f.station.getStatus());
		}
	}
}
