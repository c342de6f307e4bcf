package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>Alarm Supervisor</b></em>'. <!-- end-user-doc -->
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmSupervisor#getAlarmClass
 * <em>Alarm Class</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmSupervisor#getSite
 * <em>Site</em>}</li>
 * </ul>
 * 
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmSupervisor()
 * @model interface="true" abstract="true"
 * @generated
 */
public interface AlarmSupervisor extends EObject {
    /**
     * Returns the value of the '<em><b>Alarm Class</b></em>' containment
     * reference list. The list contents are of type
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass}. It is
     * bidirectional and its opposite is '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#getSupervisor
     * <em>Supervisor</em>}'. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Alarm Class</em>' containment reference
     *         list.
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmSupervisor_AlarmClass()
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmClass#getSupervisor
     * @model opposite="supervisor" containment="true"
     * @generated
     */
    EList<AlarmClass> getAlarmClass();

    /**
     * Returns the value of the '<em><b>Site</b></em>' reference. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Site</em>' reference.
     * @see #setSite(IdentifiableItem)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmSupervisor_Site()
     * @model required="true"
     * @generated
     */
    IdentifiableItem getSite();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.AlarmSupervisor#getSite
     * <em>Site</em>}' reference. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Site</em>' reference.
     * @see #getSite()
     * @generated
     */
    void setSite(IdentifiableItem value);

} // AlarmSupervisor
