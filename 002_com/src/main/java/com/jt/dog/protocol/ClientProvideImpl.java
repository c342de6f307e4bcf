/*
 * Exported over RMI through UnicastRemoteObject when constructed, this remote object answers a
 * liveness query with the flag fixed at construction and passes a kill request on to the held
 * Killer. Both remote methods print the static label first.
 */
package com.jt.dog.protocol;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ClientProvideImpl extends UnicastRemoteObject implements ClientProvide {
	private static final String label=decodeLabel("");
	Killer killer;
	boolean alive;

	// XORs each character with a repeating five-value key
	private static String decodeLabel(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 107;
				break;
			case 1:
				key = 88;
				break;
			case 2:
				key = 64;
				break;
			case 3:
				key = 74;
				break;
			default:
				key = 65;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	public ClientProvideImpl(Killer killer,boolean alive)throws RemoteException{
		this.killer=killer;
		this.alive=alive;
	}
	public void kill() throws RemoteException {
		System.out.println(ClientProvideImpl.label);
		// With the flag false, a null killer makes kill return without acting; with it true,
		// killer.kill() is called directly.
		if (!ProtocolFlags.skipNullCheck) {
			if(this.killer==null){
				return;
			}
		}
		this.killer.kill();
	}

	public boolean breath() throws RemoteException {
		System.out.println(ClientProvideImpl.label);
		return this.alive;
	}

}
