package org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.impl;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.CommandStationNMRA;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * @generated
 */
public class NmraFactoryImpl extends EFactoryImpl implements NmraFactory {

	public static NmraFactory init() {
		try {
			NmraFactory theNmraFactory = (NmraFactory)EPackage.Registry.INSTANCE.getEFactory(NmraPackage.eNS_URI);
			if (theNmraFactory != null) {
				return theNmraFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new NmraFactoryImpl();
	}

	public NmraFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case NmraPackage.COMMAND_STATION_NMRA: return createCommandStationNMRA();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public CommandStationNMRA createCommandStationNMRA() {
		return new CommandStationNMRAImpl();
	}

	public NmraPackage getNmraPackage() {
		return (NmraPackage)getEPackage();
	}

} // NmraFactoryImpl
