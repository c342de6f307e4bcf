package enterprise.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Logging. LogManager reads the listeners to create from a file whose name is hidden, and each
 * listener's settings (file, header, date pattern, limit) share one hidden key, so the tests set
 * up the listeners' files and writers as their start would, and hand them entries as LogManager does.
 */
class LogJobsTest {

	@TempDir
	Path dir;

	@Test
	void entriesAreWrittenByTheListeners() throws Exception {
		// without its configuration LogManager has no listener, and logging goes nowhere
		LogManager.getInstance().error(this, "lost");
		assertNull(LogManager.getInstance().getLogListener("file"));

		// the file logger opens its file for each entry and appends it
		FileLogger file = new FileLogger();
		file.filename = dir.resolve("app.log").toString();
		file.logEntryReceived(this, "saved", null);
		file.logEntryReceived(this, "exported", null);
		List<String> lines = Files.readAllLines(dir.resolve("app.log"));
		assertEquals(2, lines.size());
		assertTrue(lines.get(1).endsWith("exported"));

		// the class-tagged logger names the class that logged the entry
		StringWriter out = new StringWriter();
		ClassTaggedLogger tagged = new ClassTaggedLogger();
		tagged.setWriter(new PrintWriter(out));
		tagged.logEntryReceived(this, "opened", null);
		assertTrue(out.toString().contains(getClass().getName() + "opened"));
	}

	@Test
	void theRollingLoggerReopensItsFileAtItsLimit() throws Exception {
		RollingFileLogger rolling = new RollingFileLogger();
		rolling.filename = dir.resolve("rolling.log").toString();
		rolling.limit = 2;
		rolling.setWriter(new PrintWriter(Files.newBufferedWriter(dir.resolve("rolling.log"))));
		for (String entry : new String[] { "one", "two", "three" })
			rolling.logEntryReceived(null, entry, null);
		rolling.logClosing();
		List<String> lines = Files.readAllLines(dir.resolve("rolling.log"));
		assertEquals(List.of("one", "two", "three", RollingFileLogger.class.getName()), lines);

		// a configuration without a limit is a limit of 0: the file is never reopened
		RollingFileLogger unlimited = new RollingFileLogger();
		unlimited.logInitiated(new Properties());
		assertEquals(0, unlimited.limit);
		// nor has it a file to open, so its entries are dropped and closing has nothing to close
		unlimited.logEntryReceived(null, "lost", null);
		unlimited.logClosing();
	}
}
