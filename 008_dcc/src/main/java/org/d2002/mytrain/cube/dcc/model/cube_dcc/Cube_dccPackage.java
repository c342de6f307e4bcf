package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.Cube_dccPackageImpl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc --> The <b>Package</b> for the DCC model. It holds a constant for each
 * classifier and a literal for each classifier and feature that the code refers to. The feature
 * order of each class is fixed: the implementation classes use the feature IDs as numbers.
 * <!-- end-user-doc -->
 *
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory
 * @model kind="package"
 * @generated
 */
public interface Cube_dccPackage extends EPackage {

	String eNAME = "cube_dcc";

	String eNS_URI = "http://www.d2002.org/mytrain/cube/dcc/model/cube_dcc";

	String eNS_PREFIX = "cube_dcc";

	Cube_dccPackage eINSTANCE = Cube_dccPackageImpl.init();

	int FOLDER_ITEM = 0;

	int FOLDER = 1;

	int DECODER = 2;

	int DECODER_FUNCTION_DESCRIPTION = 3;

	int CONFIGURATION_VARIABLE = 4;

	int COMMAND_STATION = 5;

	int CAMERA = 6;

	int IP_CAM = 7;

	int IP_WEB_CAM = 8;

	int ALARM_SUPERVISOR = 9;

	int ALARM_CLASS = 10;

	int ALARM_INSTANCE = 11;

	int DCC_DIRECTION = 12;

	int COMMAND_STATION_STATUS = 13;

	int ALARM_INSTANCE_STATE = 14;

	EClass getFolderItem();

	EClass getFolder();

	EReference getFolder_Item();

	EClass getDecoder();

	EReference getDecoder_ProgrammingCommandStation();

	EReference getDecoder_CV();

	EClass getDecoderFunctionDescription();

	EClass getConfigurationVariable();

	EClass getCommandStation();

	EAttribute getCommandStation_Status();

	EAttribute getCommandStation_Name();

	EReference getCommandStation_DecoderOnProgrammingTrack();

	EClass getCamera();

	EClass getIPCam();

	EClass getIPWebCam();

	EClass getAlarmSupervisor();

	EReference getAlarmSupervisor_AlarmClass();

	EClass getAlarmClass();

	EReference getAlarmClass_Supervisor();

	EAttribute getAlarmClass_Name();

	EAttribute getAlarmClass_Description();

	EAttribute getAlarmClass_Clearable();

	EReference getAlarmClass_AlarmInstance();

	EAttribute getAlarmClass_Id();

	EAttribute getAlarmClass_AutoDeleted();

	EClass getAlarmInstance();

	EAttribute getAlarmInstance_RaisedAt();

	EAttribute getAlarmInstance_AckAt();

	EAttribute getAlarmInstance_ClearedAt();

	EAttribute getAlarmInstance_OccurenceCount();

	EAttribute getAlarmInstance_State();

	EReference getAlarmInstance_FaultyItem();

	Cube_dccFactory getCube_dccFactory();

	/**
	 * <!-- begin-user-doc --> Defines literals for the meta objects that represent each class and
	 * each feature that the code refers to. <!-- end-user-doc -->
	 *
	 * @generated
	 */
	interface Literals {
		EClass FOLDER_ITEM = eINSTANCE.getFolderItem();

		EClass FOLDER = eINSTANCE.getFolder();

		EReference FOLDER__ITEM = eINSTANCE.getFolder_Item();

		EClass DECODER = eINSTANCE.getDecoder();

		EReference DECODER__PROGRAMMING_COMMAND_STATION = eINSTANCE.getDecoder_ProgrammingCommandStation();

		EReference DECODER__CV = eINSTANCE.getDecoder_CV();

		EClass DECODER_FUNCTION_DESCRIPTION = eINSTANCE.getDecoderFunctionDescription();

		EClass CONFIGURATION_VARIABLE = eINSTANCE.getConfigurationVariable();

		EClass COMMAND_STATION = eINSTANCE.getCommandStation();

		EAttribute COMMAND_STATION__STATUS = eINSTANCE.getCommandStation_Status();

		EAttribute COMMAND_STATION__NAME = eINSTANCE.getCommandStation_Name();

		EReference COMMAND_STATION__DECODER_ON_PROGRAMMING_TRACK = eINSTANCE.getCommandStation_DecoderOnProgrammingTrack();

		EClass CAMERA = eINSTANCE.getCamera();

		EClass IP_CAM = eINSTANCE.getIPCam();

		EClass IP_WEB_CAM = eINSTANCE.getIPWebCam();

		EClass ALARM_SUPERVISOR = eINSTANCE.getAlarmSupervisor();

		EReference ALARM_SUPERVISOR__ALARM_CLASS = eINSTANCE.getAlarmSupervisor_AlarmClass();

		EClass ALARM_CLASS = eINSTANCE.getAlarmClass();

		EReference ALARM_CLASS__SUPERVISOR = eINSTANCE.getAlarmClass_Supervisor();

		EAttribute ALARM_CLASS__NAME = eINSTANCE.getAlarmClass_Name();

		EAttribute ALARM_CLASS__DESCRIPTION = eINSTANCE.getAlarmClass_Description();

		EAttribute ALARM_CLASS__CLEARABLE = eINSTANCE.getAlarmClass_Clearable();

		EReference ALARM_CLASS__ALARM_INSTANCE = eINSTANCE.getAlarmClass_AlarmInstance();

		EAttribute ALARM_CLASS__ID = eINSTANCE.getAlarmClass_Id();

		EAttribute ALARM_CLASS__AUTO_DELETED = eINSTANCE.getAlarmClass_AutoDeleted();

		EClass ALARM_INSTANCE = eINSTANCE.getAlarmInstance();

		EAttribute ALARM_INSTANCE__RAISED_AT = eINSTANCE.getAlarmInstance_RaisedAt();

		EAttribute ALARM_INSTANCE__ACK_AT = eINSTANCE.getAlarmInstance_AckAt();

		EAttribute ALARM_INSTANCE__CLEARED_AT = eINSTANCE.getAlarmInstance_ClearedAt();

		EAttribute ALARM_INSTANCE__OCCURENCE_COUNT = eINSTANCE.getAlarmInstance_OccurenceCount();

		EAttribute ALARM_INSTANCE__STATE = eINSTANCE.getAlarmInstance_State();

		EReference ALARM_INSTANCE__FAULTY_ITEM = eINSTANCE.getAlarmInstance_FaultyItem();
	}

} // Cube_dccPackage
