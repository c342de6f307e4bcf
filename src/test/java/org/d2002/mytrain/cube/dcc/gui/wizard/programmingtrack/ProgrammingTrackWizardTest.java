package org.d2002.mytrain.cube.dcc.gui.wizard.programmingtrack;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.d2002.mytrain.core.rap.DccHostFixture;
import org.d2002.mytrain.core.rap.RapClient;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import dccstation.CommandStationServer;

/**
 * Entering programming mode from a decoder's context menu: the decoder read on the programming
 * track matches the stored one, which the user confirms in the wizard; it is attached to the
 * track and given a user ID, written to the decoder.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ProgrammingTrackWizardTest {

	@Test
	void attachesTheDetectedDecoder() throws Exception {
		try (DccHostFixture host = new DccHostFixture()) {
			CommandStationServer.Decoder onTrack = new CommandStationServer.Decoder(4);
			host.station.setProgrammingTrackDecoder(onTrack);
			Decoder decoder = host.decoder("V 100", "4");
			host.powerOn();
			RapClient window = lastPage(host);
			window.click(window.containing("Finish"));

			window.until("the decoder attached", () -> decoder.getProgrammingCommandStation() == host.commandStation);
			assertEquals(1, decoder.getUserID());
			window.until("its user ID written", () -> (onTrack.cv[105] << 8 | onTrack.cv[106]) == 1);
		}
	}

	@Test
	void writesTheModifiedCVsWhenAsked() throws Exception {
		try (DccHostFixture host = new DccHostFixture()) {
			CommandStationServer.Decoder onTrack = new CommandStationServer.Decoder(4);
			host.station.setProgrammingTrackDecoder(onTrack);
			Decoder decoder = host.decoder("V 100", "4");
			CommandStationManager.getInstance().getController(decoder).setCVValue(3, 9);
			host.powerOn();
			RapClient window = lastPage(host);
			window.mouseClick(window.next(window.containing("Mettre \u00e0 jour les CV du decodeur")));
			window.click(window.containing("Finish"));

			window.until("the decoder attached", () -> decoder.getProgrammingCommandStation() == host.commandStation);
			window.until("its modified CV written", () -> onTrack.cv[3] == 9);
		}
	}

	/** Opens the wizard on the decoder "V 100", confirms the detected decoder and goes to the last page. */
	private static RapClient lastPage(DccHostFixture host) throws Exception {
		RapClient window = host.edit("D\u00e9codeurs", "V 100");
		window.choose(window.widgets.get(window.parent(window.find("D\u00e9codeurs"))).get("menu").asString(),
				"Entr\u00e9e en mode programmation");

		window.until("the wizard", () -> window.containing("OUI, il s'agit bien") != null);
		window.toggle(window.containing("OUI, il s'agit bien"), true);
		window.click(window.containing("Next"));
		window.until("the last page", () -> window.containing("Synchronisation du d\u00e9codeur") != null);
		return window;
	}
}
