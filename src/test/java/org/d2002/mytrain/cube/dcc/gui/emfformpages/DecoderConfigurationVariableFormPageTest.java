/*
 * Opens a decoder's CV page with the fixture's loco holding 6 in CV29, selects CV29 in the table,
 * reads it from the decoder, then writes 14 back. The read is checked in the model CV and in the
 * label after "Décodeur:". The write is checked in the loco's CV array and in the CV's decoder
 * value.
 */
package org.d2002.mytrain.cube.dcc.gui.emfformpages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.d2002.mytrain.core.rap.DccHostFixture;
import org.d2002.mytrain.core.rap.RapClient;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.rap.json.JsonValue;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The decoder's CV page in the host's editor: a CV chosen in the table, read from the decoder on
 * the main track, then written.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class DecoderConfigurationVariableFormPageTest {

	@Test
	void readsAndWritesACV() throws Exception {
		try (DccHostFixture host = new DccHostFixture()) {
			Decoder decoder = host.decoder("BR 218", "3");
			// The model CV object is kept so that its value and decoder value can be checked after
			// the page's buttons run.
			ConfigurationVariable cv29 = decoder.getCV().stream().filter(cv -> cv.getNumber() == 29).findFirst().get();
			// The loco holds 6 and the station is switched on before editing, since the read goes
			// through the main track.
			host.loco.cv[29] = 6;
			host.powerOn();
			RapClient window = host.edit("D\u00e9codeurs", "BR 218");

			// Selecting the table row whose texts include "29" makes the form show CV29.
			String row = window.all("texts", "29").get(0);
			window.select(window.parent(row), row);
			assertEquals("CV29", window.text(window.containing("CV29")));

			window.click(window.find("Lire"));
			assertEquals(6, cv29.getValue());
			assertEquals("6", window.text(window.next(window.find("D\u00e9codeur:"))));

			// The value spinner is the one in the same composite as the read button; its selection
			// of 14 is what Ecrire sends.
			String value = window.all("type", "rwt.widgets.Spinner").stream()
					.filter(id -> window.parent(id).equals(window.parent(window.find("Lire")))).findFirst().get();
			window.set(value, "selection", JsonValue.valueOf(14));
			window.click(window.find("Ecrire"));
			assertEquals(14, host.loco.cv[29]);
			assertEquals(14, cv29.getDecoderValue());
		}
	}
}
