package com.jt.dog.protocol;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The session server: log in with a callback, verify, keep values, log out. */
public interface ServerProvide extends Remote {
	Object get(String first, String second, Object key) throws RemoteException;

	void login(String first, String second, String third, String fourth, ClientProvide client) throws RemoteException;

	void logout(String first, String second) throws RemoteException;

	void put(String first, String second, Object key, Object value) throws RemoteException;

	void verify(String first, String second) throws RemoteException;
}
