// Stand-in for the GUI designer's (WindowBuilder) ResourceManager, which no registry serves: a
// plug-in's image by its path, looked up on the class path (the plug-ins are not OSGi bundles here).
package org.eclipse.wb.swt;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

public class ResourceManager {

	/** Null when the class path holds no such image. */
	public static Image getPluginImage(String bundle, String path) {
		URL url = ResourceManager.class.getClassLoader().getResource(path);
		return url == null ? null : JFaceResources.getResources().createImage(ImageDescriptor.createFromURL(url));
	}
}
