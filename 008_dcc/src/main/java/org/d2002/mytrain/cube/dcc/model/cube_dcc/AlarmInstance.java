package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import java.util.Date;

import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>Alarm Instance</b></em>'. <!-- end-user-doc -->
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getAlarmClass
 * <em>Alarm Class</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getRaisedAt
 * <em>Raised At</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getAckAt
 * <em>Ack At</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getClearedAt
 * <em>Cleared At</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getOccurenceCount
 * <em>Occurence Count</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getState
 * <em>State</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getFaultyItem
 * <em>Faulty Item</em>}</li>
 * </ul>
 * 
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmInstance()
 * @model interface="true" abstract="true"
 * @generated
 */
public interface AlarmInstance extends EObject {
    /**
     * Returns the value of the '<em><b>Alarm Class</b></em>' container
     * reference. It is bidirectional and its opposite is '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#getAlarmInstance
     * <em>Alarm Instance</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Alarm Class</em>' container reference.
     * @see #setAlarmClass(AlarmClass)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmInstance_AlarmClass()
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#getAlarmInstance
     * @model opposite="alarmInstance" required="true" transient="false"
     * @generated
     */
    AlarmClass getAlarmClass();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getAlarmClass
     * <em>Alarm Class</em>}' container reference. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Alarm Class</em>' container
     *            reference.
     * @see #getAlarmClass()
     * @generated
     */
    void setAlarmClass(AlarmClass value);

    /**
     * Returns the value of the '<em><b>Raised At</b></em>' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Raised At</em>' attribute.
     * @see #setRaisedAt(Date)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmInstance_RaisedAt()
     * @model dataType="org.eclipse.emf.ecore.xml.type.DateTime"
     *        required="true"
     * @generated
     */
    Date getRaisedAt();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getRaisedAt
     * <em>Raised At</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Raised At</em>' attribute.
     * @see #getRaisedAt()
     * @generated
     */
    void setRaisedAt(Date value);

    /**
     * Returns the value of the '<em><b>Ack At</b></em>' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Ack At</em>' attribute.
     * @see #setAckAt(Date)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmInstance_AckAt()
     * @model dataType="org.eclipse.emf.ecore.xml.type.DateTime"
     * @generated
     */
    Date getAckAt();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getAckAt
     * <em>Ack At</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc
     * -->
     * 
     * @param value
     *            the new value of the '<em>Ack At</em>' attribute.
     * @see #getAckAt()
     * @generated
     */
    void setAckAt(Date value);

    /**
     * Returns the value of the '<em><b>Cleared At</b></em>' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Cleared At</em>' attribute.
     * @see #setClearedAt(Date)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmInstance_ClearedAt()
     * @model dataType="org.eclipse.emf.ecore.xml.type.DateTime"
     * @generated
     */
    Date getClearedAt();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getClearedAt
     * <em>Cleared At</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Cleared At</em>' attribute.
     * @see #getClearedAt()
     * @generated
     */
    void setClearedAt(Date value);

    /**
     * Returns the value of the '<em><b>Occurence Count</b></em>' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Occurence Count</em>' attribute.
     * @see #setOccurenceCount(int)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmInstance_OccurenceCount()
     * @model required="true"
     * @generated
     */
    int getOccurenceCount();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getOccurenceCount
     * <em>Occurence Count</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Occurence Count</em>' attribute.
     * @see #getOccurenceCount()
     * @generated
     */
    void setOccurenceCount(int value);

    /**
     * Returns the value of the '<em><b>State</b></em>' attribute. The literals
     * are from the enumeration
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstanceState}. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>State</em>' attribute.
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstanceState
     * @see #setState(AlarmInstanceState)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmInstance_State()
     * @model required="true"
     * @generated
     */
    AlarmInstanceState getState();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getState
     * <em>State</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>State</em>' attribute.
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstanceState
     * @see #getState()
     * @generated
     */
    void setState(AlarmInstanceState value);

    /**
     * Returns the value of the '<em><b>Faulty Item</b></em>' reference. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Faulty Item</em>' reference.
     * @see #setFaultyItem(IdentifiableItem)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmInstance_FaultyItem()
     * @model required="true"
     * @generated
     */
    IdentifiableItem getFaultyItem();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmInstance#getFaultyItem
     * <em>Faulty Item</em>}' reference. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Faulty Item</em>' reference.
     * @see #getFaultyItem()
     * @generated
     */
    void setFaultyItem(IdentifiableItem value);

} // AlarmInstance
