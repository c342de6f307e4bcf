package com.jt.dog.protocol;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The client's callback, as the server sees it: a heartbeat and an order to stop. */
public interface ClientProvide extends Remote {
	boolean breath() throws RemoteException;

	void kill() throws RemoteException;
}
