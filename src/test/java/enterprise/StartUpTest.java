package enterprise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import enterprise.gui.AgreementDialog;
import enterprise.handlers2.LicenseManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/**
 * The start-up rules of EEInit and ProjectController with no licence and with a licence line that
 * the codec refuses. Where a class of hidden name stops a rule, the test names the stop.
 */
class StartUpTest {

	/** A serial under the serial key (its name is hidden, so "") and a licence line beside it. */
	private static Properties refusedLicence() {
		Properties config = new Properties();
		config.setProperty("", "1234-5678");
		config.setProperty("licence0", "ABCD-EFGH-IJKL-MNOP");
		return config;
	}

	private static boolean stopsAt(Throwable error, String file, int line) {
		return Arrays.stream(error.getStackTrace())
				.anyMatch(frame -> file.equals(frame.getFileName()) && frame.getLineNumber() == line);
	}

	private static void assertRefused(LicenseManager licence) {
		assertEquals(0, licence.getProduct());
		assertEquals(0, licence.getEdition());
		assertEquals(0, licence.getKind());
		assertEquals(0, licence.getNumberOfObjects());
		assertNull(licence.getDieDate());
	}

	/** The README's start: the JVM ends in EEInit's static set-up, before any window or check. */
	@Test
	void startEndsInTheStaticSetUp() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process run = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "enterprise.EEInit")
				.redirectErrorStream(true).start();
		String output = new String(run.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(run.waitFor(60, TimeUnit.SECONDS));
		assertNotEquals(0, run.exitValue());
		assertTrue(output.contains("at enterprise.EEInit.<clinit>(EEInit.java:50)"), output);
	}

	/** No licence chooses the standard splash (5); a refused licence chooses none (0). */
	@Test
	void checkEditionChoosesTheSplash() {
		assertEquals(5, ProjectController.checkEdition(new Properties()));
		assertRefused(ProjectController.licenseInfo);

		assertEquals(0, ProjectController.checkEdition(refusedLicence()));
		assertRefused(ProjectController.licenseInfo);
		// the built-in licence of the snapshot start opens nothing either
		assertRefused(new LicenseManager());
	}

	/** Both bring back the registration dialog, which stops reading EEInit.config. */
	@Test
	void checkCodeBringsBackTheRegistrationDialog() {
		Error none = assertThrows(NoClassDefFoundError.class, () -> ProjectController.checkCode(new Properties()));
		assertTrue(stopsAt(none, "RegistrationDialog.java", 58));

		ProjectController.licenseInfo = null;
		Error refused = assertThrows(NoClassDefFoundError.class, () -> ProjectController.checkCode(refusedLicence()));
		assertTrue(stopsAt(refused, "RegistrationDialog.java", 58));
		assertRefused(ProjectController.licenseInfo);
	}

	/**
	 * The required files, the lock file and versionExpired are EEInit's, which cannot be set up
	 * (EEInit.java:50); the agreement dialog loads its icon by a hidden class name.
	 */
	@Test
	void eeInitRulesAndAgreementStopAtHiddenNames() {
		assertThrows(NoClassDefFoundError.class, EEInit::versionExpired);
		Error agreement = assertThrows(NoClassDefFoundError.class, () -> new AgreementDialog(new JFrame(), "", true));
		assertTrue(stopsAt(agreement, "AgreementDialog.java", 46));
	}
}
