package org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.impl;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.CommandStationNMRA;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.NmraPackage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The NMRA package, built in code: CommandStationNMRA adds the delay (feature 4) to the features
 * of CommandStation.
 *
 * @generated
 */
public class NmraPackageImpl extends EPackageImpl implements NmraPackage {

	private EClass commandStationNMRAEClass;

	private NmraPackageImpl() {
		super(eNS_URI, NmraFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	public static NmraPackage init() {
		if (isInited) return (NmraPackage)EPackage.Registry.INSTANCE.getEPackage(NmraPackage.eNS_URI);

		Object registeredNmraPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		NmraPackageImpl theNmraPackage = registeredNmraPackage instanceof NmraPackageImpl ? (NmraPackageImpl)registeredNmraPackage : new NmraPackageImpl();

		isInited = true;

		Cube_dccPackage.eINSTANCE.eClass();

		theNmraPackage.createPackageContents();
		theNmraPackage.initializePackageContents();
		theNmraPackage.freeze();

		EPackage.Registry.INSTANCE.put(NmraPackage.eNS_URI, theNmraPackage);
		return theNmraPackage;
	}

	public EClass getCommandStationNMRA() {
		return commandStationNMRAEClass;
	}

	public NmraFactory getNmraFactory() {
		return (NmraFactory)getEFactoryInstance();
	}

	public void createPackageContents() {
		commandStationNMRAEClass = createEClass(COMMAND_STATION_NMRA);
		createEAttribute(commandStationNMRAEClass, 4);
	}

	public void initializePackageContents() {
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		commandStationNMRAEClass.getESuperTypes().add(Cube_dccPackage.Literals.COMMAND_STATION);

		initEClass(commandStationNMRAEClass, CommandStationNMRA.class, "CommandStationNMRA", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute((EAttribute)commandStationNMRAEClass.getEStructuralFeatures().get(0), ecorePackage.getEInt(), "delay", null, 0, 1, CommandStationNMRA.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		createResource(eNS_URI);
	}

} // NmraPackageImpl
