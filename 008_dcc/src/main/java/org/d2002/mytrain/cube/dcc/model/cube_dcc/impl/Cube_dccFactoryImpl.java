package org.d2002.mytrain.cube.dcc.model.cube_dcc.impl;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmSupervisor;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DecoderFunctionDescription;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Folder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.IPCam;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.IPWebCam;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Factory</b>. <!-- end-user-doc -->
 *
 * @generated
 */
public class Cube_dccFactoryImpl extends EFactoryImpl implements Cube_dccFactory {

	/**
	 * Returns the factory registered for the package, or a new one.
	 */
	public static Cube_dccFactory init() {
		try {
			Cube_dccFactory theCube_dccFactory = (Cube_dccFactory)EPackage.Registry.INSTANCE.getEFactory(Cube_dccPackage.eNS_URI);
			if (theCube_dccFactory != null) {
				return theCube_dccFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new Cube_dccFactoryImpl();
	}

	public Cube_dccFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case Cube_dccPackage.FOLDER: return createFolder();
			case Cube_dccPackage.DECODER: return createDecoder();
			case Cube_dccPackage.DECODER_FUNCTION_DESCRIPTION: return createDecoderFunctionDescription();
			case Cube_dccPackage.CONFIGURATION_VARIABLE: return createConfigurationVariable();
			case Cube_dccPackage.IP_CAM: return createIPCam();
			case Cube_dccPackage.IP_WEB_CAM: return createIPWebCam();
			case Cube_dccPackage.ALARM_SUPERVISOR: return createAlarmSupervisor();
			case Cube_dccPackage.ALARM_CLASS: return createAlarmClass();
			case Cube_dccPackage.ALARM_INSTANCE: return createAlarmInstance();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Reads an enumeration value from its literal, as the XMI files hold it.
	 */
	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		if (eDataType instanceof EEnum) {
			EEnumLiteral literal = ((EEnum)eDataType).getEEnumLiteralByLiteral(initialValue);
			if (literal == null)
				throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
			return literal.getInstance();
		}
		return super.createFromString(eDataType, initialValue);
	}

	public Decoder createDecoder() {
		return new DecoderImpl();
	}

	public Folder createFolder() {
		return new FolderImpl();
	}

	public DecoderFunctionDescription createDecoderFunctionDescription() {
		return new DecoderFunctionDescriptionImpl();
	}

	public AlarmSupervisor createAlarmSupervisor() {
		return new AlarmSupervisorImpl();
	}

	public AlarmClass createAlarmClass() {
		return new AlarmClassImpl();
	}

	public AlarmInstance createAlarmInstance() {
		return new AlarmInstanceImpl();
	}

	public ConfigurationVariable createConfigurationVariable() {
		return new ConfigurationVariableImpl();
	}

	public IPWebCam createIPWebCam() {
		return new IPWebCamImpl();
	}

	public IPCam createIPCam() {
		return new IPCamImpl();
	}

	public Cube_dccPackage getCube_dccPackage() {
		return (Cube_dccPackage)getEPackage();
	}

} // Cube_dccFactoryImpl
