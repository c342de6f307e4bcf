package org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.provider;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.provider.CommandStationItemProvider;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.provider.Cube_dccItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

/**
 * <!-- begin-user-doc --> The item provider factory of the NMRA model: an NMRA command station is
 * shown as any command station, with its status icon. <!-- end-user-doc -->
 *
 * @generated
 */
public class NmraItemProviderAdapterFactory extends Cube_dccItemProviderAdapterFactory {

	public NmraItemProviderAdapterFactory() {
		super(NmraPackage.eINSTANCE);
	}

	@Override
	protected ItemProviderAdapter createItemProvider(int classifierID) {
		switch (classifierID) {
			case NmraPackage.COMMAND_STATION_NMRA: return new CommandStationItemProvider(this);
		}
		return null;
	}

} // NmraItemProviderAdapterFactory
