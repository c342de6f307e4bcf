// Part of the stand-in for the host program (org.d2002.mytrain.core): the RAP application, with the
// entry points that the plugin.xml files declare (extension org.eclipse.rap.ui.entrypoint) and the
// host's own window at /mytrain. Blocking dialogs and wizards need RAP's SWT compatibility mode.
package org.d2002.mytrain.core.rap;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rap.rwt.application.Application;
import org.eclipse.rap.rwt.application.Application.OperationMode;
import org.eclipse.rap.rwt.application.ApplicationConfiguration;
import org.eclipse.rap.rwt.application.EntryPoint;
import org.w3c.dom.Element;

public class MyTrainApplication implements ApplicationConfiguration {

	public static final String HOST_PATH = "/mytrain";

	static List<String> paths() {
		List<String> paths = new ArrayList<String>();
		paths.add(HOST_PATH);
		for (Element entryPoint : PluginRegistry.elements("org.eclipse.rap.ui.entrypoint", "entrypoint"))
			paths.add(entryPoint.getAttribute("path"));
		return paths;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void configure(Application application) {
		application.setOperationMode(OperationMode.SWT_COMPATIBILITY);
		application.addEntryPoint(HOST_PATH, MyTrainEntryPoint.class, null);
		for (Element entryPoint : PluginRegistry.elements("org.eclipse.rap.ui.entrypoint", "entrypoint")) {
			try {
				application.addEntryPoint(entryPoint.getAttribute("path"),
						(Class<? extends EntryPoint>) Class.forName(entryPoint.getAttribute("class")), null);
			}
			catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
