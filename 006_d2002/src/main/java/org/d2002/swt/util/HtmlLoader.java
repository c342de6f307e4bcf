package org.d2002.swt.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.eclipse.swt.browser.Browser;

/**
 * Shows a page held in a resource.
 */
public class HtmlLoader {

	/** Reads the page (UTF-8) and sets it as the browser's text; the stream is closed. */
	public static void load(Browser browser, InputStream in) {
		try (InputStream page = in) {
			browser.setText(new String(page.readAllBytes(), StandardCharsets.UTF_8));
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
