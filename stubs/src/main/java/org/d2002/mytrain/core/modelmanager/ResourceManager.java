// Stand-in for the host program's resource manager (org.d2002.mytrain.core), not rebuilt: loads the
// model file when the host starts and saves it on demand.
package org.d2002.mytrain.core.modelmanager;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class ResourceManager {

	private final ResourceSet resourceSet;

	ResourceManager(ResourceSet resourceSet, URI uri) {
		this.resourceSet = resourceSet;
		Resource resource = resourceSet.createResource(uri);
		if (new File(uri.toFileString()).exists()) {
			try {
				resource.load(null);
			}
			catch (IOException e) {
				throw new IllegalStateException("Unable to load " + uri, e);
			}
		}
	}

	/**
	 * Saves every resource of the model. The host's two flags are not known; this stand-in always
	 * saves.
	 */
	public void save(IProgressMonitor monitor, boolean flag1, boolean flag2) {
		for (Resource resource : resourceSet.getResources()) {
			try {
				resource.save(null);
			}
			catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
