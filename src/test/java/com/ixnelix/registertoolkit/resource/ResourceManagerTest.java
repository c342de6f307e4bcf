/*
 * Drives the static ResourceManager in three steps. A locale list keyed by countKey and an index
 * is read from a stream, and a French bundle is loaded from the classpath. localizeContainer then
 * reaches a Localizable label nested two panels deep, which reads its text through getString.
 */
package com.ixnelix.registertoolkit.resource;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class ResourceManagerTest {
	/**
	 * localize reads the title key from the bundle that ResourceManager holds.
	 */
	static class TitleLabel extends JLabel implements Localizable {
		public void localize() {
			setText(ResourceManager.getString("title"));
		}
	}

	@Test
	void loadsLocalesAndBundleAndLocalizesAContainer() {
		String list = ResourceManager.countKey + "0=en\n" + ResourceManager.countKey + "1=fr\n";
		assertTrue(ResourceManager.loadLocales(new ByteArrayInputStream(list.getBytes(StandardCharsets.ISO_8859_1))));
		assertArrayEquals(new Locale[] {new Locale("en"), new Locale("fr")}, ResourceManager.getLocales());

		// loadBundle joins path and prefix with an empty literal, so the prefix brings its separator
		assertEquals(ResourceManager.SUCCESS,
				ResourceManager.loadBundle("/com/ixnelix/registertoolkit/resource/", "/Labels", Locale.FRENCH));
		// A prefix that names no bundle gives FAILURE. The label still reads the French bundle
		// loaded just before.
		assertEquals(ResourceManager.FAILURE,
				ResourceManager.loadBundle("/com/ixnelix/registertoolkit/resource/", "/Missing", Locale.FRENCH));

		JPanel inner = new JPanel();
		TitleLabel label = new TitleLabel();
		inner.add(label);
		JPanel outer = new JPanel();
		outer.add(inner);
		ResourceManager.localizeContainer(outer);
		assertEquals("Titre", label.getText());
	}
}
