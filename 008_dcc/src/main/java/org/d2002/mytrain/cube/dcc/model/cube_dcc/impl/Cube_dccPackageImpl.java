package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import org.d2002.mytrain.core.model.MyTrain.MyTrainPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstanceState;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmSupervisor;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Camera;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStationStatus;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DecoderFunctionDescription;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Folder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.FolderItem;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.IPCam;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.IPWebCam;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc --> The package built in code, in the order of the feature IDs that the
 * implementation classes use: each class numbers its own features after those it inherits (the
 * host's IdentifiableItem holds feature 0, the id). Derived decoder features are transient and
 * volatile, so only the CVs they come from are saved. <!-- end-user-doc -->
 *
 * @generated
 */
public class Cube_dccPackageImpl extends EPackageImpl implements Cube_dccPackage {

	private EClass folderItemEClass;

	private EClass folderEClass;

	private EClass decoderEClass;

	private EClass decoderFunctionDescriptionEClass;

	private EClass configurationVariableEClass;

	private EClass commandStationEClass;

	private EClass cameraEClass;

	private EClass ipCamEClass;

	private EClass ipWebCamEClass;

	private EClass alarmSupervisorEClass;

	private EClass alarmClassEClass;

	private EClass alarmInstanceEClass;

	private EEnum dccDirectionEEnum;

	private EEnum commandStationStatusEEnum;

	private EEnum alarmInstanceStateEEnum;

	private Cube_dccPackageImpl() {
		super(eNS_URI, Cube_dccFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	/**
	 * Creates, registers and initializes the package; later calls return the registered one.
	 */
	public static Cube_dccPackage init() {
		if (isInited) return (Cube_dccPackage)EPackage.Registry.INSTANCE.getEPackage(Cube_dccPackage.eNS_URI);

		Object registeredCube_dccPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		Cube_dccPackageImpl theCube_dccPackage = registeredCube_dccPackage instanceof Cube_dccPackageImpl ? (Cube_dccPackageImpl)registeredCube_dccPackage : new Cube_dccPackageImpl();

		isInited = true;

		MyTrainPackage.eINSTANCE.eClass();

		theCube_dccPackage.createPackageContents();
		theCube_dccPackage.initializePackageContents();
		theCube_dccPackage.freeze();

		EPackage.Registry.INSTANCE.put(Cube_dccPackage.eNS_URI, theCube_dccPackage);
		return theCube_dccPackage;
	}

	public EClass getFolderItem() {
		return folderItemEClass;
	}

	public EClass getFolder() {
		return folderEClass;
	}

	public EReference getFolder_Item() {
		return (EReference)folderEClass.getEStructuralFeatures().get(0);
	}

	public EClass getDecoder() {
		return decoderEClass;
	}

	public EReference getDecoder_ProgrammingCommandStation() {
		return (EReference)decoderEClass.getEStructuralFeatures().get(6);
	}

	public EReference getDecoder_CV() {
		return (EReference)decoderEClass.getEStructuralFeatures().get(7);
	}

	public EClass getDecoderFunctionDescription() {
		return decoderFunctionDescriptionEClass;
	}

	public EClass getConfigurationVariable() {
		return configurationVariableEClass;
	}

	public EClass getCommandStation() {
		return commandStationEClass;
	}

	public EAttribute getCommandStation_Status() {
		return (EAttribute)commandStationEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getCommandStation_Name() {
		return (EAttribute)commandStationEClass.getEStructuralFeatures().get(1);
	}

	public EReference getCommandStation_DecoderOnProgrammingTrack() {
		return (EReference)commandStationEClass.getEStructuralFeatures().get(2);
	}

	public EClass getCamera() {
		return cameraEClass;
	}

	public EClass getIPCam() {
		return ipCamEClass;
	}

	public EClass getIPWebCam() {
		return ipWebCamEClass;
	}

	public EClass getAlarmSupervisor() {
		return alarmSupervisorEClass;
	}

	public EReference getAlarmSupervisor_AlarmClass() {
		return (EReference)alarmSupervisorEClass.getEStructuralFeatures().get(0);
	}

	public EClass getAlarmClass() {
		return alarmClassEClass;
	}

	public EReference getAlarmClass_Supervisor() {
		return (EReference)alarmClassEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getAlarmClass_Name() {
		return (EAttribute)alarmClassEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getAlarmClass_Description() {
		return (EAttribute)alarmClassEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getAlarmClass_Clearable() {
		return (EAttribute)alarmClassEClass.getEStructuralFeatures().get(3);
	}

	public EReference getAlarmClass_AlarmInstance() {
		return (EReference)alarmClassEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getAlarmClass_Id() {
		return (EAttribute)alarmClassEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getAlarmClass_AutoDeleted() {
		return (EAttribute)alarmClassEClass.getEStructuralFeatures().get(6);
	}

	public EClass getAlarmInstance() {
		return alarmInstanceEClass;
	}

	public EAttribute getAlarmInstance_RaisedAt() {
		return (EAttribute)alarmInstanceEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getAlarmInstance_AckAt() {
		return (EAttribute)alarmInstanceEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getAlarmInstance_ClearedAt() {
		return (EAttribute)alarmInstanceEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getAlarmInstance_OccurenceCount() {
		return (EAttribute)alarmInstanceEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getAlarmInstance_State() {
		return (EAttribute)alarmInstanceEClass.getEStructuralFeatures().get(5);
	}

	public EReference getAlarmInstance_FaultyItem() {
		return (EReference)alarmInstanceEClass.getEStructuralFeatures().get(6);
	}

	public Cube_dccFactory getCube_dccFactory() {
		return (Cube_dccFactory)getEFactoryInstance();
	}

	/**
	 * Creates the meta-model objects; each feature gets its ID in its class.
	 */
	public void createPackageContents() {
		folderItemEClass = createEClass(FOLDER_ITEM);
		createEAttributes(folderItemEClass, 1, 2);

		folderEClass = createEClass(FOLDER);
		createEReference(folderEClass, 3);

		decoderEClass = createEClass(DECODER);
		createEAttributes(decoderEClass, 3, 6);
		for (int featureID = 7; featureID <= 10; featureID++)
			createEReference(decoderEClass, featureID);
		createEAttributes(decoderEClass, 11, 20);
		createEReference(decoderEClass, 21);

		decoderFunctionDescriptionEClass = createEClass(DECODER_FUNCTION_DESCRIPTION);
		createEAttributes(decoderFunctionDescriptionEClass, 0, 1);

		configurationVariableEClass = createEClass(CONFIGURATION_VARIABLE);
		createEAttributes(configurationVariableEClass, 0, 3);

		commandStationEClass = createEClass(COMMAND_STATION);
		createEAttributes(commandStationEClass, 1, 2);
		createEReference(commandStationEClass, 3);

		cameraEClass = createEClass(CAMERA);
		createEAttribute(cameraEClass, 1);

		ipCamEClass = createEClass(IP_CAM);
		createEAttribute(ipCamEClass, 2);

		ipWebCamEClass = createEClass(IP_WEB_CAM);

		alarmSupervisorEClass = createEClass(ALARM_SUPERVISOR);
		createEReference(alarmSupervisorEClass, 0);
		createEReference(alarmSupervisorEClass, 1);

		alarmClassEClass = createEClass(ALARM_CLASS);
		createEReference(alarmClassEClass, 0);
		createEAttributes(alarmClassEClass, 1, 3);
		createEReference(alarmClassEClass, 4);
		createEAttributes(alarmClassEClass, 5, 6);

		alarmInstanceEClass = createEClass(ALARM_INSTANCE);
		createEReference(alarmInstanceEClass, 0);
		createEAttributes(alarmInstanceEClass, 1, 5);
		createEReference(alarmInstanceEClass, 6);

		dccDirectionEEnum = createEEnum(DCC_DIRECTION);
		commandStationStatusEEnum = createEEnum(COMMAND_STATION_STATUS);
		alarmInstanceStateEEnum = createEEnum(ALARM_INSTANCE_STATE);
	}

	private void createEAttributes(EClass owner, int firstFeatureID, int lastFeatureID) {
		for (int featureID = firstFeatureID; featureID <= lastFeatureID; featureID++)
			createEAttribute(owner, featureID);
	}

	/**
	 * Names and types the meta-model objects and links them.
	 */
	public void initializePackageContents() {
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		MyTrainPackage theMyTrainPackage = MyTrainPackage.eINSTANCE;
		EClassifier string = ecorePackage.getEString();
		EClassifier integer = ecorePackage.getEInt();
		EClassifier bool = ecorePackage.getEBoolean();
		EClassifier date = ecorePackage.getEDate();

		folderItemEClass.getESuperTypes().add(theMyTrainPackage.getIdentifiableItem());
		folderEClass.getESuperTypes().add(folderItemEClass);
		decoderEClass.getESuperTypes().add(folderItemEClass);
		commandStationEClass.getESuperTypes().add(theMyTrainPackage.getIdentifiableItem());
		cameraEClass.getESuperTypes().add(theMyTrainPackage.getIdentifiableItem());
		ipCamEClass.getESuperTypes().add(cameraEClass);
		ipWebCamEClass.getESuperTypes().add(ipCamEClass);

		initEClass(folderItemEClass, FolderItem.class, "FolderItem", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		attribute(folderItemEClass, 0, string, "name", 0, false, true);
		attribute(folderItemEClass, 1, string, "description", 0, false, true);

		initEClass(folderEClass, Folder.class, "Folder", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		reference(folderEClass, 0, folderItemEClass, null, "item", 0, -1, IS_COMPOSITE);

		initEClass(decoderEClass, Decoder.class, "Decoder", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		attribute(decoderEClass, 0, string, "address", 0, true, true);
		attribute(decoderEClass, 1, integer, "speed", 0, false, true);
		attribute(decoderEClass, 2, dccDirectionEEnum, "direction", 0, false, true);
		attribute(decoderEClass, 3, integer, "functionState", 0, false, true);
		reference(decoderEClass, 4, decoderFunctionDescriptionEClass, null, "functionDescription", 0, -1, IS_COMPOSITE);
		reference(decoderEClass, 5, theMyTrainPackage.getExternalResourceDescriptor(), null, "image", 0, 1, !IS_COMPOSITE);
		reference(decoderEClass, 6, commandStationEClass, getCommandStation_DecoderOnProgrammingTrack(), "programmingCommandStation", 0, 1, !IS_COMPOSITE);
		reference(decoderEClass, 7, configurationVariableEClass, null, "CV", 0, -1, IS_COMPOSITE);
		attribute(decoderEClass, 8, integer, "userID", 0, true, true);
		attribute(decoderEClass, 9, string, "programmedAddress", 0, true, false);
		attribute(decoderEClass, 10, integer, "acceleration", 0, true, true);
		attribute(decoderEClass, 11, integer, "deceleration", 0, true, true);
		attribute(decoderEClass, 12, integer, "vstart", 0, true, true);
		attribute(decoderEClass, 13, integer, "vmid", 0, true, true);
		attribute(decoderEClass, 14, integer, "vhigh", 0, true, true);
		attribute(decoderEClass, 15, integer, "manufacturerVersion", 0, true, false);
		attribute(decoderEClass, 16, integer, "manufacturerID", 0, true, false);
		attribute(decoderEClass, 17, string, "video", 0, false, true);
		reference(decoderEClass, 18, cameraEClass, null, "camera", 0, 1, !IS_COMPOSITE);

		initEClass(decoderFunctionDescriptionEClass, DecoderFunctionDescription.class, "DecoderFunctionDescription", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		attribute(decoderFunctionDescriptionEClass, 0, integer, "number", 1, false, true);
		attribute(decoderFunctionDescriptionEClass, 1, string, "name", 0, false, true);

		initEClass(configurationVariableEClass, ConfigurationVariable.class, "ConfigurationVariable", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		attribute(configurationVariableEClass, 0, integer, "number", 1, false, true);
		attribute(configurationVariableEClass, 1, integer, "value", 1, false, true);
		attribute(configurationVariableEClass, 2, integer, "decoderValue", 1, false, true);
		attribute(configurationVariableEClass, 3, bool, "read", 1, false, true);

		initEClass(commandStationEClass, CommandStation.class, "CommandStation", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		attribute(commandStationEClass, 0, commandStationStatusEEnum, "status", 1, false, true);
		attribute(commandStationEClass, 1, string, "name", 0, false, true);
		reference(commandStationEClass, 2, decoderEClass, getDecoder_ProgrammingCommandStation(), "decoderOnProgrammingTrack", 0, 1, !IS_COMPOSITE);

		initEClass(cameraEClass, Camera.class, "Camera", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		attribute(cameraEClass, 0, string, "name", 0, false, true);

		initEClass(ipCamEClass, IPCam.class, "IPCam", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		attribute(ipCamEClass, 0, string, "videoURL", 0, false, true);

		initEClass(ipWebCamEClass, IPWebCam.class, "IPWebCam", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(alarmSupervisorEClass, AlarmSupervisor.class, "AlarmSupervisor", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		reference(alarmSupervisorEClass, 0, alarmClassEClass, getAlarmClass_Supervisor(), "alarmClass", 0, -1, IS_COMPOSITE);
		reference(alarmSupervisorEClass, 1, theMyTrainPackage.getIdentifiableItem(), null, "site", 0, 1, !IS_COMPOSITE);

		initEClass(alarmClassEClass, AlarmClass.class, "AlarmClass", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		reference(alarmClassEClass, 0, alarmSupervisorEClass, getAlarmSupervisor_AlarmClass(), "supervisor", 1, 1, !IS_COMPOSITE);
		attribute(alarmClassEClass, 1, string, "name", 1, false, true);
		attribute(alarmClassEClass, 2, string, "description", 0, false, true);
		attribute(alarmClassEClass, 3, bool, "clearable", 1, false, true);
		reference(alarmClassEClass, 4, alarmInstanceEClass, getAlarmInstance_AlarmClass(), "alarmInstance", 0, -1, IS_COMPOSITE);
		attribute(alarmClassEClass, 5, string, "id", 1, false, true);
		attribute(alarmClassEClass, 6, bool, "autoDeleted", 1, false, true);

		initEClass(alarmInstanceEClass, AlarmInstance.class, "AlarmInstance", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		reference(alarmInstanceEClass, 0, alarmClassEClass, getAlarmClass_AlarmInstance(), "alarmClass", 1, 1, !IS_COMPOSITE);
		attribute(alarmInstanceEClass, 1, date, "raisedAt", 1, false, true);
		attribute(alarmInstanceEClass, 2, date, "ackAt", 0, false, true);
		attribute(alarmInstanceEClass, 3, date, "clearedAt", 0, false, true);
		attribute(alarmInstanceEClass, 4, integer, "occurenceCount", 1, false, true);
		attribute(alarmInstanceEClass, 5, alarmInstanceStateEEnum, "state", 1, false, true);
		reference(alarmInstanceEClass, 6, theMyTrainPackage.getIdentifiableItem(), null, "faultyItem", 1, 1, !IS_COMPOSITE);

		initEnum(dccDirectionEEnum, DccDirection.class, "DccDirection", DccDirection.values());
		initEnum(commandStationStatusEEnum, CommandStationStatus.class, "CommandStationStatus", CommandStationStatus.values());
		initEnum(alarmInstanceStateEEnum, AlarmInstanceState.class, "AlarmInstanceState", AlarmInstanceState.values());

		createResource(eNS_URI);
	}

	private EReference getAlarmInstance_AlarmClass() {
		return (EReference)alarmInstanceEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * A derived attribute is also transient and volatile: its value lives in other features.
	 */
	private void attribute(EClass owner, int index, EClassifier type, String name, int lowerBound, boolean derived, boolean changeable) {
		initEAttribute((EAttribute)owner.getEStructuralFeatures().get(index), type, name, null, lowerBound, 1, owner.getInstanceClass(),
				derived, derived, changeable, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, derived, IS_ORDERED);
	}

	/**
	 * A container reference (the opposite of a containment) is transient, as in generated code.
	 */
	private void reference(EClass owner, int index, EClassifier type, EReference opposite, String name, int lowerBound, int upperBound, boolean containment) {
		boolean container = opposite != null && opposite.isContainment();
		initEReference((EReference)owner.getEStructuralFeatures().get(index), type, opposite, name, null, lowerBound, upperBound, owner.getInstanceClass(),
				container, !IS_VOLATILE, IS_CHANGEABLE, containment, !containment && !container, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
	}

	private void initEnum(EEnum eEnum, Class<?> instanceClass, String name, Enumerator[] literals) {
		initEEnum(eEnum, instanceClass, name);
		for (Enumerator literal : literals)
			addEEnumLiteral(eEnum, literal);
	}

} // Cube_dccPackageImpl
