/*
 * Loads the stand-alone throttle page with a decoder's id in the request and drives it as the
 * browser would, through the RAP client. The first test switches the station on with the canvas
 * button, sends a throttle value to the rotary browser widget, then toggles direction and F0. Each
 * step is checked both in the model decoder and in the fixture's loco. The second test leaves the
 * station off and expects the speed change to be refused.
 */
package org.d2002.mytrain.cube.dcc.gui.widget;

import static org.d2002.mytrain.core.rap.RapClient.op;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.d2002.mytrain.core.rap.DccHostFixture;
import org.d2002.mytrain.core.rap.RapClient;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.rap.json.JsonArray;
import org.eclipse.rap.json.JsonObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The throttle page of DccHandlerEntryPoint, in the RAP host: the decoder of the address's id,
 * the station switched on by its button, the loco driven by the rotary throttle, the direction
 * and function buttons.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class StandAloneThrottleTest {

	@Test
	void picksTheDecoderSwitchesTheStationOnAndDrivesTheLoco() throws Exception {
		try (DccHostFixture host = new DccHostFixture()) {
			// A second decoder makes the combo check meaningful: the page must select the decoder
			// named by the id parameter, not just the first one.
			host.decoder("V 100", "5");
			Decoder loco = host.decoder("BR 218", "3");
			RapClient page = new RapClient(host.port(), "/dcc", "id", loco.getId());

			String combo = page.all("type", "rwt.widgets.Combo").get(0);
			JsonObject comboState = page.widgets.get(combo);
			assertEquals("BR 218", comboState.get("items").asArray().get(comboState.get("selectionIndex").asInt()).asString());

			// The first canvas is the station's power button; clicking it changes both the model
			// status and the fixture's station.
			page.mouseClick(page.all("type", "rwt.widgets.Canvas").get(0));
			assertEquals(CommandStationStatus.POWER_ON, host.commandStation.getStatus());
			assertTrue(host.station.isPowerOn());

			// The second browser widget is the rotary throttle; its callback is invoked as the
			// page's script would invoke it, with the value 50.
			String throttle = page.all("type", "rwt.widgets.Browser").get(1);
			page.send(op("call", throttle, "executeFunction", new JsonObject().add("name", "onSelectionChanged")
					.add("arguments", new JsonArray().add(50))));
			// A throttle value of 50 becomes speed 63, both in the model and in the fixture's
			// loco.
			assertEquals(63, loco.getSpeed());
			assertEquals(63, host.loco.speed);

			// Reversing keeps the speed: the loco stays at 63 after its forward flag goes false.
			page.toggle(page.find("Arri\u00e8re"), true);
			assertEquals(DccDirection.REVERSE, loco.getDirection());
			assertEquals(false, host.loco.forward);
			assertEquals(63, host.loco.speed);

			// With F0 alone switched on, the loco's function mask reads 1.
			page.toggle(page.find("F0"), true);
			assertEquals(1, host.loco.functions);
		}
	}

	@Test
	void theThrottleFallsBackWhenTheStationIsOff() throws Exception {
		try (DccHostFixture host = new DccHostFixture()) {
			Decoder loco = host.decoder("BR 218", "3");
			RapClient page = new RapClient(host.port(), "/dcc", "id", loco.getId());

			// No power and no button click here, so the same speed change must be refused with a
			// dialog, and after OK both the model and the loco keep speed 0.
			String throttle = page.all("type", "rwt.widgets.Browser").get(1);
			page.send(op("call", throttle, "executeFunction", new JsonObject().add("name", "onSelectionChanged")
					.add("arguments", new JsonArray().add(50))));
			String error = page.containing("Impossible de modifier la vitesse");
			assertTrue(error != null);
			page.click(page.containing("OK"));
			assertEquals(0, loco.getSpeed());
			assertEquals(0, host.loco.speed);
		}
	}
}
