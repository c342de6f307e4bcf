// Stand-in for the sign-in server that ServerProvideImpl_Stub talks to (not in the tree, not rebuilt):
// it takes the five calls, keeps what put stores for get, and calls a logged-in client back.
package com.jt.dog.protocol;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerProvideImpl implements ServerProvide {
	public static final String NAME = "ServerProvide";
	public static final String PORT_PROPERTY = "jt.dog.port";

	private final Map<List<String>, ClientProvide> clients = Collections.synchronizedMap(new HashMap<>());
	private final Map<List<Object>, Object> values = Collections.synchronizedMap(new HashMap<>());
	Registry registry;

	/** Creates a registry on 127.0.0.1 at the given port and binds a new server in it under {@link #NAME}. */
	public static ServerProvideImpl start(int port) throws RemoteException {
		if (System.getProperty("java.rmi.server.hostname") == null) {
			System.setProperty("java.rmi.server.hostname", InetAddress.getLoopbackAddress().getHostAddress());
		}
		RMIServerSocketFactory loopback = p -> new ServerSocket(p, 0, InetAddress.getLoopbackAddress());
		ServerProvideImpl server = new ServerProvideImpl();
		server.registry = LocateRegistry.createRegistry(port, null, loopback);
		server.registry.rebind(NAME, UnicastRemoteObject.exportObject(server, 0, null, loopback));
		return server;
	}

	public static void main(String[] args) throws RemoteException {
		start(Integer.getInteger(PORT_PROPERTY, Registry.REGISTRY_PORT));
	}

	public void stop() throws RemoteException {
		UnicastRemoteObject.unexportObject(this, true);
		UnicastRemoteObject.unexportObject(registry, true);
	}

	public void login(String first, String second, String third, String fourth, ClientProvide client) {
		clients.put(List.of(first, second), client);
	}

	public void verify(String first, String second) throws RemoteException {
		if (!clients.containsKey(List.of(first, second))) {
			throw new RemoteException("not logged in: " + first);
		}
	}

	public void put(String first, String second, Object key, Object value) {
		values.put(Arrays.asList(first, second, key), value);
	}

	public Object get(String first, String second, Object key) {
		return values.get(Arrays.asList(first, second, key));
	}

	public void logout(String first, String second) {
		clients.remove(List.of(first, second));
	}

	/** Asks the client logged in under this pair whether it is alive. */
	public boolean breath(String first, String second) throws RemoteException {
		return clients.get(List.of(first, second)).breath();
	}

	/** Orders the client logged in under this pair to stop. */
	public void kill(String first, String second) throws RemoteException {
		clients.get(List.of(first, second)).kill();
	}
}
