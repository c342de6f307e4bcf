package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.Cube_dccFactoryImpl;
import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc --> The <b>Factory</b> for the model. It provides a create
 * method for each non-abstract class of the model. <!-- end-user-doc -->
 * 
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage
 * @generated
 */
public interface Cube_dccFactory extends EFactory {
    /**
     * The singleton instance of the factory. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @generated
     */
    Cube_dccFactory eINSTANCE = Cube_dccFactoryImpl.init();

    /**
     * Returns a new object of class '<em>Decoder</em>'. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Decoder</em>'.
     * @generated
     */
    Decoder createDecoder();

    /**
     * Returns a new object of class '<em>Folder</em>'. <!-- begin-user-doc
     * --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Folder</em>'.
     * @generated
     */
    Folder createFolder();

    /**
     * Returns a new object of class '<em>Decoder Function Description</em>
     * '. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Decoder Function Description</em>'.
     * @generated
     */
    DecoderFunctionDescription createDecoderFunctionDescription();

    /**
     * Returns a new object of class '<em>Alarm Supervisor</em>'. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Alarm Supervisor</em>'.
     * @generated
     */
    AlarmSupervisor createAlarmSupervisor();

    /**
     * Returns a new object of class '<em>Alarm Class</em>'. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Alarm Class</em>'.
     * @generated
     */
    AlarmClass createAlarmClass();

    /**
     * Returns a new object of class '<em>Alarm Instance</em>'. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Alarm Instance</em>'.
     * @generated
     */
    AlarmInstance createAlarmInstance();

    /**
     * Returns a new object of class '<em>Configuration Variable</em>'. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>Configuration Variable</em>'.
     * @generated
     */
    ConfigurationVariable createConfigurationVariable();

    /**
     * Returns a new object of class '<em>IP Web Cam</em>'. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>IP Web Cam</em>'.
     * @generated
     */
    IPWebCam createIPWebCam();

    /**
     * Returns a new object of class '<em>IP Cam</em>'. <!-- begin-user-doc
     * --> <!-- end-user-doc -->
     * 
     * @return a new object of class '<em>IP Cam</em>'.
     * @generated
     */
    IPCam createIPCam();

    /**
     * Returns the package supported by this factory. <!-- begin-user-doc
     * --> <!-- end-user-doc -->
     * 
     * @return the package supported by this factory.
     * @generated
     */
    Cube_dccPackage getCube_dccPackage();

} // Cube_dccFactory
