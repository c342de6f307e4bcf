/*
 * Runs the host's halt command from the main window and confirms it, capturing what the halt
 * command logs through a handler added to Commands.logger. The model file named by the
 * mytrain.model property is deleted first, so finding it afterwards shows that the confirmation
 * saved the model.
 */
package org.d2002.mytrain.cube.dcc.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.d2002.mytrain.core.rap.DccHostFixture;
import org.d2002.mytrain.core.rap.RapClient;
import org.d2002.raspberry.Commands;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The host's "Eteindre MyCube" command: once confirmed, the model is saved and the halt command
 * runs, which here only logs.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class HaltRaspberryTest {

	@Test
	void savesTheModelAndLogsTheHalt() throws Exception {
		List<LogRecord> records = new ArrayList<LogRecord>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				records.add(record);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// The logger is static and shared, so the handler is removed in finally even when an
		// assertion fails.
		Commands.logger.addHandler(handler);
		File model = new File(System.getProperty("mytrain.model"));
		model.delete();
		try (DccHostFixture host = new DccHostFixture()) {
			RapClient window = host.open();
			window.click(window.find("Eteindre MyCube"));
			window.click(window.containing("Yes"));
			// Exactly one record shows the halt command ran a single time.
			assertEquals(1, records.size());
			assertTrue(model.isFile());
			// Dismisses the message shown after the halt before the fixture closes.
			window.click(window.containing("OK"));
		}
		finally {
			Commands.logger.removeHandler(handler);
		}
	}
}
