package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>Camera</b></em>'. <!-- end-user-doc -->
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.Camera#getName
 * <em>Name</em>}</li>
 * </ul>
 * 
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getCamera()
 * @model interface="true" abstract="true"
 * @generated
 */
public interface Camera extends IdentifiableItem {
    /**
     * Returns the value of the '<em><b>Name</b></em>' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Name</em>' attribute.
     * @see #setName(String)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getCamera_Name()
     * @model
     * @generated
     */
    String getName();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.Camera#getName
     * <em>Name</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Name</em>' attribute.
     * @see #getName()
     * @generated
     */
    void setName(String value);

} // Camera
