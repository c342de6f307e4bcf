package org.d2002.mytrain.cube.dcc.model.cube_dcc.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.edit.EMFEditPlugin;

/**
 * <!-- begin-user-doc --> The resource locator of the DCC edit layer: the texts of
 * plugin.properties and the icons of the plug-in, both found beside the plug-in's classes (the
 * bundle's Activator is org.d2002.mytrain.cube.dcc.Activator). <!-- end-user-doc -->
 *
 * @generated
 */
public final class Cube_dccEditPlugin extends EMFPlugin {

	public static final Cube_dccEditPlugin INSTANCE = new Cube_dccEditPlugin();

	public Cube_dccEditPlugin() {
		super(new ResourceLocator[] { EMFEditPlugin.INSTANCE, });
	}

	@Override
	public ResourceLocator getPluginResourceLocator() {
		return null;
	}

} // Cube_dccEditPlugin
