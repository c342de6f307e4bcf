package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <!-- begin-user-doc --> A representation of the literals of the enumeration '
 * <em><b>Alarm Instance State</b></em>', and utility methods for working with
 * them. <!-- end-user-doc -->
 * 
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getAlarmInstanceState()
 * @model
 * @generated
 */
public enum AlarmInstanceState implements Enumerator {
    /**
     * The '<em><b>UNDEFINED</b></em>' literal object. <!-- begin-user-doc -->
     * Status unknown<!-- end-user-doc -->
     * 
     * @see #UNDEFINED_VALUE
     * @generated
     * @ordered
     */
    UNDEFINED(0, "undefined", "undefined"),

    /**
     * The '<em><b>RAISED</b></em>' literal object. <!-- begin-user-doc --> New
     * alarm folder presists <!-- end-user-doc -->
     * 
     * @see #RAISED_VALUE
     * @generated
     * @ordered
     */
    RAISED(1, "raised", "raised"),

    /**
     * The '<em><b>ACK</b></em>' literal object. <!-- begin-user-doc -->
     * Operator has acknowledged this alarm <!-- end-user-doc -->
     * 
     * @see #ACK_VALUE
     * @generated
     * @ordered
     */
    ACK(2, "ack", "ack"),

    /**
     * The '<em><b>CLEARED</b></em>' literal object. <!-- begin-user-doc -->
     * Alarm fixed by operator <!-- end-user-doc -->
     * 
     * @see #CLEARED_VALUE
     * @generated
     * @ordered
     */
    CLEARED(3, "cleared", "cleared");

    /**
     * The '<em><b>UNDEFINED</b></em>' literal value. <!-- begin-user-doc -->
     * Status unknown<!-- end-user-doc -->
     * 
     * @see #UNDEFINED
     * @model name="undefined"
     * @generated
     * @ordered
     */
    public static final int UNDEFINED_VALUE = 0;

    /**
     * The '<em><b>RAISED</b></em>' literal value. <!-- begin-user-doc -->
     * New alarm folder presists <!-- end-user-doc -->
     * 
     * @see #RAISED
     * @model name="raised"
     * @generated
     * @ordered
     */
    public static final int RAISED_VALUE = 1;

    /**
     * The '<em><b>ACK</b></em>' literal value. <!-- begin-user-doc -->
     * Operator has acknowledged this alarm <!-- end-user-doc -->
     * 
     * @see #ACK
     * @model name="ack"
     * @generated
     * @ordered
     */
    public static final int ACK_VALUE = 2;

    /**
     * The '<em><b>CLEARED</b></em>' literal value. <!-- begin-user-doc -->
     * Alarm fixed by operator <!-- end-user-doc -->
     * 
     * @see #CLEARED
     * @model name="cleared"
     * @generated
     * @ordered
     */
    public static final int CLEARED_VALUE = 3;

    /**
     * An array of all the '<em><b>Alarm Instance State</b></em>' enumerators.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    private static final AlarmInstanceState[] VALUES_ARRAY = new AlarmInstanceState[] { UNDEFINED, RAISED, ACK,
            CLEARED, };

    /**
     * A public read-only list of all the '
     * <em><b>Alarm Instance State</b></em>' enumerators. <!-- begin-user-doc
     * --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public static final List<AlarmInstanceState> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Returns the '<em><b>Alarm Instance State</b></em>' literal with the
     * specified literal value. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public static AlarmInstanceState get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            AlarmInstanceState result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Returns the '<em><b>Alarm Instance State</b></em>' literal with the
     * specified name. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public static AlarmInstanceState getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            AlarmInstanceState result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Returns the '<em><b>Alarm Instance State</b></em>' literal with the
     * specified integer value. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public static AlarmInstanceState get(int value) {
        switch (value) {
        case UNDEFINED_VALUE:
            return UNDEFINED;
        case RAISED_VALUE:
            return RAISED;
        case ACK_VALUE:
            return ACK;
        case CLEARED_VALUE:
            return CLEARED;
        }
        return null;
    }

    /**
     * Only this class can construct instances. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @generated
     */
    private AlarmInstanceState(int value, String name, String literal) {
        this.value = value;
        this.name = name;
        this.literal = literal;
    }

    /**
     * The literal value. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    private final int value;

    /**
     * The name. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    private final String name;

    /**
     * The literal. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    private final String literal;

    /**
     * Returns the literal value of the enumerator, which is its int value. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public int getValue() {
        return value;
    }

    /**
     * Returns the name of this enumerator. <!-- begin-user-doc --> <!--
     * end-user-doc -->
     * 
     * @generated
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the literal used to represent this enumerator. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getLiteral() {
        return literal;
    }

    /**
     * Returns the literal value of the enumerator, which is its string
     * representation. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public String toString() {
        return literal;
    }

} // AlarmInstanceState
