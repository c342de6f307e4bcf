// Stand-in for the host program's external resource helper (org.d2002.mytrain.core), not rebuilt:
// the host keeps each item's picture as a file named by its id, in the folder named by the system
// property mytrain.resources (default "resources"); it is shown alone in a browser widget.
package org.d2002.mytrain.core.modelmanager.externalresourcecontainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.d2002.mytrain.core.model.MyTrain.ExternalResourceDescriptor;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.service.ResourceManager;
import org.eclipse.swt.browser.Browser;

public class ExternalResourceHelper {

	/** A blank page when there is no descriptor or no file; the two flags are not known here. */
	public static void displayInBrowser(ExternalResourceDescriptor descriptor, Browser browser, boolean flag1,
			boolean flag2) {
		File file = descriptor == null || descriptor.getId() == null ? null
				: new File(System.getProperty("mytrain.resources", "resources"), descriptor.getId());
		if (file == null || !file.isFile()) {
			browser.setText("<html><body></body></html>");
			return;
		}
		String path = "mytrain/resources/" + descriptor.getId();
		ResourceManager resources = RWT.getResourceManager();
		try (InputStream in = new FileInputStream(file)) {
			resources.register(path, in);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		browser.setText("<html><body style='margin:0'><img style='max-width:100%' src='" + resources.getLocation(path)
				+ "'></body></html>");
	}
}
