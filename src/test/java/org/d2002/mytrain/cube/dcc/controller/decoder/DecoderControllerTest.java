/*
 * Drives DecoderController against the fixture's CommandStationServer. The server's Decoder
 * objects expose speed, forward, functions and a cv array, which the tests set and read directly.
 * The tests cover driving on the main track, CV reads and writes on the programming and main
 * tracks, entering and leaving programming mode, matching the decoder on the programming track to
 * stored ones, and the errors when no station is active or powered. After shortCircuit the server
 * refuses commands, and the model keeps its earlier values.
 */
package org.d2002.mytrain.cube.dcc.controller.decoder;

import static org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController.ACTION_ENTERPROGRAMMINGMODE;
import static org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController.ACTION_EXITPROGRAMMINGMODE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.d2002.mytrain.cube.dcc.Strings;
import org.d2002.mytrain.cube.dcc.controller.commandstation.AbstractCommandStationController;
import org.d2002.mytrain.cube.dcc.controller.commandstation.StationFixture;
import org.d2002.mytrain.cube.dcc.controller.util.InvalidCommandStationStatusForThisOperationException;
import org.d2002.mytrain.cube.dcc.controller.util.NoActiveCommandStationException;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import dccstation.CommandStationServer;

/**
 * A decoder driven, read, written and programmed through the command station stand-in.
 */
@Timeout(60)
class DecoderControllerTest {

	/**
	 * A monitor that reports nowhere, passed where the calls need one.
	 */
	NullProgressMonitor monitor = new NullProgressMonitor();

	@Test
	void speedDirectionAndFunctionsRolledBackWhenRefused() throws Exception {
		try (StationFixture f = new StationFixture()) {
			CommandStationServer.Decoder loco = new CommandStationServer.Decoder(3);
			f.server.addDecoder(loco);
			// The address "3" matches the server's decoder, so the commands reach loco.
			DecoderController decoder = f.decoder("3", 1);
			f.powerOn();

			decoder.setDecoderSpeedAndDirection(40, DccDirection.REVERSE);
			assertEquals(40, loco.speed);
			assertFalse(loco.forward);
			// UNDEFINED changes only the speed; the model keeps REVERSE from the call before.
			decoder.setDecoderSpeedAndDirection(20, DccDirection.UNDEFINED);
			assertEquals(20, loco.speed);
			assertEquals(DccDirection.REVERSE, decoder.getModel().getDirection());

			// The result 0b101 | 1 << 13 = 8197 shows functions 0 and 2 on, function 1 off and
			// function 13 toggled on, in both the server and the model.
			decoder.setFunctionState(0b101, 0b111);
			decoder.toggleFunctionState(1 << 13);
			assertEquals(0b101 | 1 << 13, loco.functions);
			assertEquals(0b101 | 1 << 13, decoder.getModel().getFunctionState());

			// The failed command leaves the model at speed 20 and REVERSE, the values from before.
			f.server.shortCircuit();
			RuntimeException e = assertThrows(RuntimeException.class,
					() -> decoder.setDecoderSpeedAndDirection(60, DccDirection.FORWARD));
			assertEquals(Strings.unableToSetDecoderSpeedAndDirection, e.getMessage());
			assertEquals(20, decoder.getModel().getSpeed());
			assertEquals(DccDirection.REVERSE, decoder.getModel().getDirection());
			// The refused toggle leaves the function state at 8197.
			assertThrows(RuntimeException.class, () -> decoder.toggleFunctionState(0b1));
			assertEquals(0b101 | 1 << 13, decoder.getModel().getFunctionState());
		}
	}

	@Test
	void readAndWriteCVsOnProgrammingAndMainTrack() throws Exception {
		try (StationFixture f = new StationFixture()) {
			// One decoder sits on the programming track at address 4 with CV 3 = 5, and one on the
			// main track at address 3 with CV 8 = 145. The station is only activated here, so the
			// power stays off.
			CommandStationServer.Decoder onTrack = new CommandStationServer.Decoder(4);
			onTrack.cv[3] = 5;
			f.server.setProgrammingTrackDecoder(onTrack);
			CommandStationServer.Decoder loco = new CommandStationServer.Decoder(3);
			loco.cv[8] = 145;
			f.server.addDecoder(loco);
			StationFixture.run(f.controller, AbstractCommandStationController.ACTION_ACTIVATE);

			// programming track
			DecoderController programmed = f.decoder("4", 2);
			// The model must name the decoder on the programming track before the read goes there.
			f.station.setDecoderOnProgrammingTrack(programmed.getModel());
			// The read puts the station in SERVICE and sets the value, the decoder value and the
			// read flag.
			programmed.readCV(monitor, null, programmed.getCVs(3));
			ConfigurationVariable cv3 = programmed.getCVs(3).get(0);
			assertEquals(5, cv3.getValue());
			assertEquals(5, cv3.getDecoderValue());
			assertTrue(cv3.isRead());
			assertEquals(CommandStationStatus.SERVICE, f.station.getStatus());
			// setCVValue changes only the value, so the CV needs a write until writeCV brings the
			// decoder value to 9.
			programmed.setCVValue(3, 9);
			assertTrue(programmed.isWriteCVRequired(programmed.getCVs(3)));
			programmed.writeCV(true, monitor, programmed.getCVs(3));
			assertEquals(9, onTrack.cv[3]);
			assertEquals(9, cv3.getDecoderValue());
			assertFalse(programmed.isWriteCVRequired(programmed.getCVs(3)));

			// main track, at the decoder's address
			f.controller.powerSwitch(monitor, true);
			DecoderController driven = f.decoder("3", 1);
			driven.readCV(monitor, null, driven.getCVs(8));
			assertEquals(145, driven.getCVValue(8));
			loco.cv[7] = 42;
			loco.cv[2] = 9;
			// CVs 8, 7 and 2 are read in one call; both the value and the programmed value reflect
			// what was read.
			driven.readCV(monitor, null, driven.getCVs(8, 7, 2));
			assertEquals(42, driven.getCVValue(7));
			assertEquals(9, driven.getCVProgrammedValue(2));
			driven.setCVValue(4, 12);
			driven.writeCV(true, monitor, driven.getCVs(4));
			assertEquals(12, loco.cv[4]);
			assertEquals(12, driven.getCVProgrammedValue(4));
			// the station cuts the power: the failed write reaches the caller, the CV stays to write
			f.server.shortCircuit();
			driven.setCVValue(4, 13);
			assertThrows(Exception.class, () -> driven.writeCV(true, monitor, driven.getCVs(4)));
			assertTrue(driven.isWriteCVRequired(driven.getCVs(4)));
		}
	}

	@Test
	void enterAndLeaveProgrammingModeRestoresPower() throws Exception {
		try (StationFixture f = new StationFixture()) {
			// In decoderOnProgrammingTrackMatchedToStoredDecoders, stored decoders ("3", 8) and
			// ("5", 7) are not matched while ("3", 7) is, so a match needs both the address and
			// cv[106] equal to the user ID.
			CommandStationServer.Decoder onTrack = new CommandStationServer.Decoder(3);
			onTrack.cv[106] = 7;
			f.server.setProgrammingTrackDecoder(onTrack);
			DecoderController decoder = f.decoder("3", 7);
			f.powerOn();

			// Entering from POWER_ON gives SERVICE, cuts the server's power and reads the
			// programmed address "3" from the decoder on the track.
			assertTrue(StationFixture.run(decoder, ACTION_ENTERPROGRAMMINGMODE).isOK());
			assertEquals(CommandStationStatus.SERVICE, f.station.getStatus());
			assertFalse(f.server.isPowerOn());
			assertSame(f.station, decoder.getModel().getProgrammingCommandStation());
			assertEquals("3", decoder.getProgrammedAddress());
			assertFalse(decoder.getAction(ACTION_ENTERPROGRAMMINGMODE).isEnabled());
			assertTrue(decoder.getAction(ACTION_EXITPROGRAMMINGMODE).isEnabled());

			// Leaving programming mode brings back POWER_ON and the server's power, as they were
			// before entering.
			assertTrue(StationFixture.run(decoder, ACTION_EXITPROGRAMMINGMODE).isOK());
			assertEquals(CommandStationStatus.POWER_ON, f.station.getStatus());
			assertTrue(f.server.isPowerOn());
			assertNull(decoder.getModel().getProgrammingCommandStation());
			assertTrue(decoder.getAction(ACTION_ENTERPROGRAMMINGMODE).isEnabled());
		}
	}

	@Test
	void decoderOnProgrammingTrackMatchedToStoredDecoders() throws Exception {
		try (StationFixture f = new StationFixture()) {
			CommandStationServer.Decoder onTrack = new CommandStationServer.Decoder(3);
			onTrack.cv[106] = 7;
			onTrack.cv[3] = 25;
			f.server.setProgrammingTrackDecoder(onTrack);
			f.decoder("3", 8);
			DecoderController same = f.decoder("3", 7);
			f.decoder("5", 7);
			f.powerOn();

			// On a match, the stored decoder is set as the one on the track and its CVs are read:
			// CV 3 gives 25.
			assertTrue(f.controller.detectDecoderOnProgrammingTrack(monitor));
			assertSame(same.getModel(), f.station.getDecoderOnProgrammingTrack());
			assertEquals(25, same.getCVValue(3));
			assertEquals(25, same.getCVProgrammedValue(3));

			// switching the power leaves the programming mode
			f.controller.powerSwitch(monitor, true);
			assertNull(f.station.getDecoderOnProgrammingTrack());

			// a decoder that no stored one is, then an empty track: the power comes back on
			onTrack.cv[106] = 9;
			// cv[106] = 9 matches no stored user ID, so detection fails and the status returns to
			// POWER_ON.
			assertFalse(f.controller.detectDecoderOnProgrammingTrack(monitor));
			assertEquals(CommandStationStatus.POWER_ON, f.station.getStatus());
			f.server.setProgrammingTrackDecoder(null);
			// An empty track also returns false and leaves the power on.
			assertFalse(f.controller.detectDecoderOnProgrammingTrack(monitor));
			assertTrue(f.server.isPowerOn());
		}
	}

	@Test
	void noActiveOrPoweredCommandStation() throws Exception {
		try (StationFixture f = new StationFixture()) {
			DecoderController decoder = f.decoder("3", 1);
			RuntimeException e = assertThrows(RuntimeException.class,
					() -> decoder.setDecoderSpeedAndDirection(10, DccDirection.FORWARD));
			// With no active station, the driving call wraps NoActiveCommandStationException in a
			// RuntimeException, while readCV throws it directly.
			assertInstanceOf(NoActiveCommandStationException.class, e.getCause());
			assertThrows(NoActiveCommandStationException.class, () -> decoder.readCV(monitor, null, decoder.getCVs(1)));
			// The action still reports OK with no station, yet no programming station is set.
			assertTrue(StationFixture.run(decoder, ACTION_ENTERPROGRAMMINGMODE).isOK());
			assertNull(decoder.getModel().getProgrammingCommandStation());

			StationFixture.run(f.controller, AbstractCommandStationController.ACTION_ACTIVATE);
			e = assertThrows(RuntimeException.class, () -> decoder.setFunctionState(1, 1));
			assertInstanceOf(InvalidCommandStationStatusForThisOperationException.class, e.getCause());
			decoder.setCVValue(3, 4);
			// Value 4 is refused on status in POWER_OFF, while 300 in the same status gives
			// IllegalArgumentException, so the range check comes before the status check.
			assertThrows(InvalidCommandStationStatusForThisOperationException.class,
					() -> decoder.writeCV(false, monitor, decoder.getCVs(3)));
			decoder.setCVValue(3, 300);
			assertThrows(IllegalArgumentException.class, () -> decoder.writeCV(false, monitor, decoder.getCVs(3)));
		}
	}
}
