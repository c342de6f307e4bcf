/*
 * Client-side RMI stub for ClientProvide that sends each call through the inherited RemoteRef with
 * a cached Method and a fixed long hash. The static initializer resolves the interface class once
 * into remoteClass and looks up both Method objects. decodeChars and decodeText turn the embedded
 * literals into the class and method names before that lookup.
 */
package com.jt.dog.protocol;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ClientProvideImpl_Stub extends RemoteStub implements ClientProvide {
	private static final long serialVersionUID = 2;

	private static Method $method_breath_0;

	private static Method $method_kill_1;

	private static String[] $method_names = new String[] {
		decodeText(decodeChars("")), decodeText(decodeChars(""))
	};
	static Class remoteClass;
	static{
		try {
			Class<?> declaringClass;
			if(remoteClass!=null)
				declaringClass=remoteClass;
			else {
				declaringClass = remoteClass = class$( decodeText(decodeChars("")) );
			}
			$method_breath_0 = declaringClass.getMethod( decodeText(decodeChars("")) );
			Class<?>declaringClass2;;
			if (ClientProvideImpl_Stub.remoteClass!=null)
				declaringClass2=ClientProvideImpl_Stub.remoteClass;
			else
				declaringClass2=ClientProvideImpl_Stub.remoteClass=class$( decodeText(decodeChars("")) );
			$method_kill_1 = declaringClass2.getMethod( decodeText(decodeChars("")) );
		} catch (NoSuchMethodException e) {
			// A missing method surfaces as an error while the class loads, so the stub class
			// cannot initialize.
			throw new NoSuchMethodError(
				$method_names[1]);
		}

	}
	public ClientProvideImpl_Stub(RemoteRef remoteRef) {
		super(remoteRef);
	}

	public boolean breath()
		throws RemoteException
	{
		try {
			// The long hash picks the remote method; the null argument array fits this no-argument
			// call.
			Object reponseObj=ref.invoke(this, $method_breath_0, null, 4450688733598286049L);
			return ((Boolean)reponseObj).booleanValue();
		}catch (RuntimeException e) {
			throw e;
		} catch(RemoteException e){
			throw e;
		}  catch (Exception e) {
			throw new UnexpectedException(
				$method_names[0], e);
		}
	}

	public void kill()
		throws RemoteException
	{
		try {
			ref.invoke(this, $method_kill_1, null, -556565808393701815L);
		}catch (RuntimeException e) {
			throw e;
		} catch(RemoteException e){
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException(
				$method_names[0], e);
		}
	}

	static Class class$(String className) {
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static char[] decodeChars(String text) {
		char[] chars = text.toCharArray();
		// Two or more chars return untouched, an empty array returns as is, and a single char is
		// XORed with 33.
		while (chars.length >= 2) {
			return chars;
		}
		if (chars.length == 0) {
			return chars;
		}
		chars[0] = (char) (chars[0] ^ 33);
		return chars;
	}

	private static String decodeText(char[] chars) {
		char[] result = chars;
		// The key repeats every five positions, so index 6 uses 97, and the passed array itself is
		// modified.
		for (int index = 0; index < result.length; index++) {
			switch (index % 5) {
			case 0:
				result[index] = (char) (result[index] ^ 48);
				break;
			case 1:
				result[index] = (char) (result[index] ^ 97);
				break;
			case 2:
				result[index] = (char) (result[index] ^ 106);
				break;
			case 3:
				result[index] = (char) (result[index] ^ 17);
				break;
			default:
				result[index] = (char) (result[index] ^ 33);
			}
		}
		return new String(result).intern();
	}

}
