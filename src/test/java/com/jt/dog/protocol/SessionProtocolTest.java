/*
 * Runs a session server over RMI on a free local port and calls it through a registry lookup. The
 * server starts once for the class and stops afterwards. Each test uses its own session ids, so
 * the sessions do not collide. One test covers login, verify, put and get; the other has the
 * server call the client objects back.
 */
package com.jt.dog.protocol;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SessionProtocolTest {
	static {
		// The _Stub classes load their interface by a hidden (empty) name and cannot initialise;
		// the JDK's proxies send the same method hashes over the same protocol.
		System.setProperty("java.rmi.server.ignoreStubClasses", "true");
	}

	static ServerProvideImpl server;
	static ServerProvide remote;

	@BeforeAll
	static void startServer() throws Exception {
		int port;
		// Binding port 0 yields a free port, and closing it at once lets the server take that
		// port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		server = ServerProvideImpl.start(port);
		remote = (ServerProvide) LocateRegistry.getRegistry("127.0.0.1", port).lookup(ServerProvideImpl.NAME);
	}

	@AfterAll
	static void stopServer() throws RemoteException {
		server.stop();
	}

	@Test
	void sessionCallsGoOverRmi() throws Exception {
		remote.login("ann", "s1", "app", "host", new ClientProvideImpl(null, true));
		remote.verify("ann", "s1");
		remote.put("ann", "s1", "size", 42);
		assertEquals(42, remote.get("ann", "s1", "size"));
		// A user without that session gets null rather than an error.
		assertNull(remote.get("bob", "s1", "size"));
		remote.logout("ann", "s1");
		// After logout the session no longer verifies, and the failure arrives as a
		// RemoteException.
		assertThrows(RemoteException.class, () -> remote.verify("ann", "s1"));
	}

	@Test
	void serverCallsTheClientBack() throws Exception {
		AtomicInteger kills = new AtomicInteger();
		remote.login("ann", "s2", "app", "host", new ClientProvideImpl(kills::incrementAndGet, true));
		remote.login("bob", "s3", "app", "host", new ClientProvideImpl(null, false));
		// breath is true for the client built with true and false for the one built with false.
		assertTrue(server.breath("ann", "s2"));
		assertFalse(server.breath("bob", "s3"));
		server.kill("ann", "s2");
		server.kill("bob", "s3");
		// Only ann's client has a kill callback, so the count is 1.
		assertEquals(1, kills.get());
	}
}
