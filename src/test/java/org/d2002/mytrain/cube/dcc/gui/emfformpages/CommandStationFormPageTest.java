/*
 * Drives the command station's editor page through a RAP client against the host fixture and
 * checks that widget edits reach both the model and the fixture's station. The name text, the
 * status combo and the start button are found by widget type, text or position, then changed or
 * clicked. The assertions read host.commandStation for the model and host.station for the station
 * the fixture runs.
 */
package org.d2002.mytrain.cube.dcc.gui.emfformpages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.d2002.mytrain.core.rap.DccHostFixture;
import org.d2002.mytrain.core.rap.RapClient;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.rap.json.JsonValue;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The command station's page in the host's editor: its name edited, its status shown, and its
 * start button.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class CommandStationFormPageTest {

	@Test
	void editsTheNameAndStartsTheStation() throws Exception {
		try (DccHostFixture host = new DccHostFixture()) {
			RapClient window = host.edit("Centrales", "SPROG");
			assertTrue(window.widgets.containsKey(window.find("Central NMRA")));

			// The tree item also shows "SPROG", so only the Text widget holding that string is
			// taken as the editable name.
			String name = window.all("text", "SPROG").stream().filter(id -> window.widgets.get(id).get("type")
					.asString().equals("rwt.widgets.Text")).findFirst().get();
			window.set(name, "text", JsonValue.valueOf("SPROG II"));
			assertEquals("SPROG II", host.commandStation.getName());

			String status = window.all("type", "rwt.widgets.Combo").get(0);
			assertEquals("Deactivated", selected(window.widgets.get(status)));
			// The start button is the canvas that shares a grandparent with the status combo, so
			// it is found by its place in the layout rather than by a label.
			window.mouseClick(window.all("type", "rwt.widgets.Canvas").stream()
					.filter(id -> window.parent(window.parent(id)).equals(window.parent(window.parent(status))))
					.findFirst().get());
			assertEquals(CommandStationStatus.POWER_ON, host.commandStation.getStatus());
			assertTrue(host.station.isPowerOn());
			assertEquals("PowerOn", selected(window.widgets.get(status)));
		}
	}

	/**
	 * Reads the choice a combo shows from its client state: the item at selectionIndex; an index
	 * of -1 would throw here.
	 */
	private static String selected(JsonObject combo) {
		return combo.get("items").asArray().get(combo.get("selectionIndex").asInt()).asString();
	}
}
