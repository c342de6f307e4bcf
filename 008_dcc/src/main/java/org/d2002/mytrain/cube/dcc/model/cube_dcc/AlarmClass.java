package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>Alarm Class</b></em>'. <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#getSupervisor
 * <em>Supervisor</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#getName
 * <em>Name</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#getDescription
 * <em>Description</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#isClearable
 * <em>Clearable</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#getAlarmInstance
 * <em>Alarm Instance</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#getId <em>Id</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#isAutoDeleted
 * <em>Auto Deleted</em>}</li>
 * </ul>
 * 
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmClass()
 * @model interface="true" abstract="true"
 * @generated
 */
public interface AlarmClass extends EObject {
    /**
     * Returns the value of the '<em><b>Supervisor</b></em>' container
     * reference. It is bidirectional and its opposite is '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmSupervisor#getAlarmClass
     * <em>Alarm Class</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Supervisor</em>' container reference.
     * @see #setSupervisor(AlarmSupervisor)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmClass_Supervisor()
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmSupervisor#getAlarmClass
     * @model opposite="alarmClass" required="true" transient="false"
     * @generated
     */
    AlarmSupervisor getSupervisor();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#getSupervisor
     * <em>Supervisor</em>}' container reference. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Supervisor</em>' container
     *            reference.
     * @see #getSupervisor()
     * @generated
     */
    void setSupervisor(AlarmSupervisor value);

    /**
     * Returns the value of the '<em><b>Name</b></em>' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Name</em>' attribute.
     * @see #setName(String)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmClass_Name()
     * @model id="true" required="true"
     * @generated
     */
    String getName();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#getName
     * <em>Name</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Name</em>' attribute.
     * @see #getName()
     * @generated
     */
    void setName(String value);

    /**
     * Returns the value of the '<em><b>Description</b></em>' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Description</em>' attribute.
     * @see #setDescription(String)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmClass_Description()
     * @model
     * @generated
     */
    String getDescription();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#getDescription
     * <em>Description</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Description</em>' attribute.
     * @see #getDescription()
     * @generated
     */
    void setDescription(String value);

    /**
     * Returns the value of the '<em><b>Clearable</b></em>' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Clearable</em>' attribute.
     * @see #setClearable(boolean)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmClass_Clearable()
     * @model required="true"
     * @generated
     */
    boolean isClearable();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#isClearable
     * <em>Clearable</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Clearable</em>' attribute.
     * @see #isClearable()
     * @generated
     */
    void setClearable(boolean value);

    /**
     * Returns the value of the '<em><b>Alarm Instance</b></em>' containment
     * reference list. The list contents are of type
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance}. It is
     * bidirectional and its opposite is '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getAlarmClass
     * <em>Alarm Class</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Alarm Instance</em>' containment reference
     *         list.
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmClass_AlarmInstance()
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getAlarmClass
     * @model opposite="alarmClass" containment="true"
     * @generated
     */
    EList<AlarmInstance> getAlarmInstance();

    /**
     * Returns the value of the '<em><b>Id</b></em>' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Id</em>' attribute.
     * @see #setId(String)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmClass_Id()
     * @model dataType=
     *        "org.eclipse.emf.ecore.xml.type.String"
     *        required="true"
     *        ordered="false"
     *        extendedMetaData
     *        ="kind='attribute' name='id' namespace='##targetNamespace'"
     * @generated
     */
    String getId();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#getId
     * <em>Id</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Id</em>' attribute.
     * @see #getId()
     * @generated
     */
    void setId(String value);

    /**
     * Returns the value of the '<em><b>Auto Deleted</b></em>' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Auto Deleted</em>' attribute.
     * @see #setAutoDeleted(boolean)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmClass_AutoDeleted()
     * @model dataType=
     *        "org.eclipse.emf.ecore.xml.type.Boolean"
     *        required="true"
     *        ordered="false"
     * @generated
     */
    boolean isAutoDeleted();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#isAutoDeleted
     * <em>Auto Deleted</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Auto Deleted</em>' attribute.
     * @see #isAutoDeleted()
     * @generated
     */
    void setAutoDeleted(boolean value);

} // AlarmClass
