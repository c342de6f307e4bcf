package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>Configuration Variable</b></em>'. <!-- end-user-doc -->
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable#getNumber
 * <em>Number</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable#getValue
 * <em>Value</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable#getDecoderValue
 * <em>Decoder Value</em>}</li>
 * <li>{@link org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable#isRead
 * <em>Read</em>}</li>
 * </ul>
 * 
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getConfigurationVariable()
 * @model interface="true" abstract="true"
 * @generated
 */
public interface ConfigurationVariable extends EObject {
    /**
     * Returns the value of the '<em><b>Number</b></em>' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Number</em>' attribute.
     * @see #setNumber(int)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getConfigurationVariable_Number()
     * @model required="true"
     * @generated
     */
    int getNumber();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable#getNumber
     * <em>Number</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Number</em>' attribute.
     * @see #getNumber()
     * @generated
     */
    void setNumber(int value);

    /**
     * Returns the value of the '<em><b>Value</b></em>' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Value</em>' attribute.
     * @see #setValue(int)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getConfigurationVariable_Value()
     * @model required="true"
     * @generated
     */
    int getValue();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable#getValue
     * <em>Value</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Value</em>' attribute.
     * @see #getValue()
     * @generated
     */
    void setValue(int value);

    /**
     * Returns the value of the '<em><b>Decoder Value</b></em>' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Decoder Value</em>' attribute.
     * @see #setDecoderValue(int)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getConfigurationVariable_DecoderValue()
     * @model required="true"
     * @generated
     */
    int getDecoderValue();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable#getDecoderValue
     * <em>Decoder Value</em>}' attribute. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @param value
     *            the new value of the '<em>Decoder Value</em>' attribute.
     * @see #getDecoderValue()
     * @generated
     */
    void setDecoderValue(int value);

    /**
     * Returns the value of the '<em><b>Read</b></em>' attribute. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @return the value of the '<em>Read</em>' attribute.
     * @see #setRead(boolean)
     * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getConfigurationVariable_Read()
     * @model required="true"
     * @generated
     */
    boolean isRead();

    /**
     * Sets the value of the '
     * {@link org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable#isRead
     * <em>Read</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc
     * -->
     * 
     * @param value
     *            the new value of the '<em>Read</em>' attribute.
     * @see #isRead()
     * @generated
     */
    void setRead(boolean value);

} // ConfigurationVariable
