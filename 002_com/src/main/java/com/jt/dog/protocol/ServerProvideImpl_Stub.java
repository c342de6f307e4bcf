/*
 * Client-side Java RMI stub that forwards five ServerProvide calls (get, login, logout, put,
 * verify) through a RemoteRef to a remote object. A static initializer looks up each interface
 * Method by reflection once, and stores the Class objects it loads in static fields for reuse.
 * Each call packs its arguments into an array in declaration order and passes them to
 * RemoteRef.invoke with that call's Method and hash. RuntimeException and RemoteException from the
 * call pass through unchanged, and any other Exception is wrapped in UnexpectedException.
 */
package com.jt.dog.protocol;

import com.ixnelix.registertoolkit.ui.UiFlags;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Instances are built around a RemoteRef, which RemoteStub keeps as super.ref and every call uses.
 */
public final class ServerProvideImpl_Stub extends RemoteStub implements ServerProvide, Remote {
    private static final long serialVersionUID = 2L;
    /**
     * Set once by the static initializer and passed to invoke so the reference knows which remote
     * method is called.
     */
    private static Method methodGet;
    private static Method methodLogin;
    private static Method methodLogout;
    private static Method methodPut;
    private static Method methodVerify;
    /**
     * Filled on first use by the conditional assignments in the static initializer, so each class
     * name is loaded at most once per field.
     */
    static Class clientProvideClass;
    static Class objectClass;
    static Class serverProvideClass;
    static Class stringClass;
    /**
     * Index 0 is the detail message for UnexpectedException in every call, and index 1 is the
     * message for NoSuchMethodError when the static initializer fails.
     */
    private static String[] messages = new String[]{unscrambleChars(scrambleChars("")), unscrambleChars(scrambleChars(""))};

    static {
        try {
            // The cached Class is used when non-null; otherwise classForName loads it and the
            // assignment stores it in the field in the same expression.
            Class owner = serverProvideClass != null ? serverProvideClass : (serverProvideClass = classForName(unscrambleChars(scrambleChars(""))));
            String name = unscrambleChars(scrambleChars(""));
            // getMethod matches parameter types exactly, so the order and count here must equal
            // the interface declaration: get takes (String, String, Object).
            Class[] types = new Class[3];
            types[0] = stringClass != null ? stringClass : (stringClass = classForName(unscrambleChars(scrambleChars(""))));
            types[1] = stringClass != null ? stringClass : (stringClass = classForName(unscrambleChars(scrambleChars(""))));
            types[2] = objectClass != null ? objectClass : (objectClass = classForName(unscrambleChars(scrambleChars(""))));
            methodGet = owner.getMethod(name, types);

            owner = serverProvideClass != null ? serverProvideClass : (serverProvideClass = classForName(unscrambleChars(scrambleChars(""))));
            name = unscrambleChars(scrambleChars(""));
            types = new Class[5];
            types[0] = stringClass != null ? stringClass : (stringClass = classForName(unscrambleChars(scrambleChars(""))));
            types[1] = stringClass != null ? stringClass : (stringClass = classForName(unscrambleChars(scrambleChars(""))));
            types[2] = stringClass != null ? stringClass : (stringClass = classForName(unscrambleChars(scrambleChars(""))));
            types[3] = stringClass != null ? stringClass : (stringClass = classForName(unscrambleChars(scrambleChars(""))));
            // The fifth parameter of login is the ClientProvide callback object, sent to the
            // server with the four strings.
            types[4] = clientProvideClass != null ? clientProvideClass : (clientProvideClass = classForName(unscrambleChars(scrambleChars(""))));
            methodLogin = owner.getMethod(name, types);

            owner = serverProvideClass != null ? serverProvideClass : (serverProvideClass = classForName(unscrambleChars(scrambleChars(""))));
            name = unscrambleChars(scrambleChars(""));
            types = new Class[2];
            types[0] = stringClass != null ? stringClass : (stringClass = classForName(unscrambleChars(scrambleChars(""))));
            types[1] = stringClass != null ? stringClass : (stringClass = classForName(unscrambleChars(scrambleChars(""))));
            methodLogout = owner.getMethod(name, types);

            owner = serverProvideClass != null ? serverProvideClass : (serverProvideClass = classForName(unscrambleChars(scrambleChars(""))));
            name = unscrambleChars(scrambleChars(""));
            types = new Class[4];
            types[0] = stringClass != null ? stringClass : (stringClass = classForName(unscrambleChars(scrambleChars(""))));
            types[1] = stringClass != null ? stringClass : (stringClass = classForName(unscrambleChars(scrambleChars(""))));
            types[2] = objectClass != null ? objectClass : (objectClass = classForName(unscrambleChars(scrambleChars(""))));
            types[3] = objectClass != null ? objectClass : (objectClass = classForName(unscrambleChars(scrambleChars(""))));
            methodPut = owner.getMethod(name, types);

            owner = serverProvideClass != null ? serverProvideClass : (serverProvideClass = classForName(unscrambleChars(scrambleChars(""))));
            name = unscrambleChars(scrambleChars(""));
            types = new Class[2];
            types[0] = stringClass != null ? stringClass : (stringClass = classForName(unscrambleChars(scrambleChars(""))));
            types[1] = stringClass != null ? stringClass : (stringClass = classForName(unscrambleChars(scrambleChars(""))));
            methodVerify = owner.getMethod(name, types);
        } catch (NoSuchMethodException error) {
            // Rethrown as an Error, so class initialization fails and the stub cannot be used; a
            // failed classForName reaches the caller the same way as NoClassDefFoundError.
            throw new NoSuchMethodError(messages[1]);
        }
    }

    public ServerProvideImpl_Stub(RemoteRef ref) {
        super(ref);
    }

    public Object get(String first, String second, Object argument) throws RemoteException {
        try {
            Object result;
            // The fourth argument of RemoteRef.invoke is the method hash for this call, and the
            // returned Object is handed to the caller uncast.
            return (result = super.ref.invoke(this, methodGet, new Object[]{first, second, argument}, 3250305897617897944L)) == null ? null : result;
        } catch (RuntimeException error) {
            throw error;
        } catch (RemoteException error) {
            throw error;
        } catch (Exception error) {
            throw new UnexpectedException(messages[0], error);
        }
    }

    public void login(String first, String second, String third, String fourth, ClientProvide client) throws RemoteException {
        // The value is captured before the remote call so the flip below is based on the state at
        // entry and not on anything changed during the call.
        boolean previous = ProtocolFlags.flag;
        try {
            super.ref.invoke(this, methodLogin, new Object[]{first, second, third, fourth, client}, -1615508014607897792L);
            // Runs only after invoke returns normally; for example, previous false with
            // UiFlags.flag true sets ProtocolFlags.flag to true, and a thrown exception leaves it
            // untouched.
            if (UiFlags.flag) ProtocolFlags.flag = !previous;
            return;
        } catch (RuntimeException error) {
            throw error;
        } catch (RemoteException error) {
            throw error;
        } catch (Exception error) {
            throw new UnexpectedException(messages[0], error);
        }
    }

    public void logout(String first, String second) throws RemoteException {
        try {
            // Void remote call: whatever invoke returns is ignored.
            super.ref.invoke(this, methodLogout, new Object[]{first, second}, 3682914642747697287L);
            return;
        } catch (RuntimeException error) {
            throw error;
        } catch (RemoteException error) {
            throw error;
        } catch (Exception error) {
            throw new UnexpectedException(messages[0], error);
        }
    }

    public void put(String first, String second, Object value1, Object value2) throws RemoteException {
        try {
            // Arguments go in the order (first, second, value1, value2), matching the String,
            // String, Object, Object lookup for put.
            super.ref.invoke(this, methodPut, new Object[]{first, second, value1, value2}, -2832272633777526808L);
            return;
        } catch (RuntimeException error) {
            throw error;
        } catch (RemoteException error) {
            throw error;
        } catch (Exception error) {
            throw new UnexpectedException(messages[0], error);
        }
    }

    public void verify(String first, String second) throws RemoteException {
        try {
            // Same two-String shape as logout, told apart only by methodVerify and its own hash.
            super.ref.invoke(this, methodVerify, new Object[]{first, second}, -1585942485945172534L);
            return;
        } catch (RuntimeException error) {
            throw error;
        } catch (RemoteException error) {
            throw error;
        } catch (Exception error) {
            throw new UnexpectedException(messages[0], error);
        }
    }

    /**
     * Converts the checked ClassNotFoundException into an unchecked error, so the static
     * initializer only has to catch NoSuchMethodException.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException error) {
            throw new NoClassDefFoundError(error.getMessage());
        }
    }

    /**
     * Returns the same array for length 0 or 2 and up on the first pass of the loop; only a
     * one-character array reaches the XOR below.
     */
    private static char[] scrambleChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2 || length == 0) {
                return chars;
            }
        } while (length == 0);
        // a single character gets its own key
        chars[0] ^= 0x79;
        // For example, 'A' (0x41) XOR 0x79 gives 0x38.
        return chars;
    }

    // XORs every character with a five-value rolling key
    private static String unscrambleChars(char[] chars) {
        // Mutates the given array in place, index by index, before building the String.
        int index = 0;
        while (index < chars.length) {
            char current = chars[index];
            int key;
            // The key repeats every five positions: index 0 and 5 use 40, and index 7 has 7 % 5 =
            // 2 and uses 43.
            switch (index % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 87;
                    break;
                default:
                    key = 121;
                    break;
            }
            // All keys are below 128, so the XOR changes only the low seven bits of each
            // character.
            chars[index] = (char) (current ^ key);
            index++;
        }
        // Interning makes equal results share a single String instance.
        return new String(chars).intern();
    }
}
