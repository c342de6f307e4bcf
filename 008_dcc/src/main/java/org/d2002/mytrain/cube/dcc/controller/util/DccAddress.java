package org.d2002.mytrain.cube.dcc.controller.util;

/**
 * A decoder address as the user types it. A short address is 1 to 127, written with up to three
 * digits ("3"). A long address is 1 to 10239, written with four or five digits ("0003", "1234"),
 * or any number above 127. Other text is refused.
 */
public class DccAddress {

	private final int address;

	private final boolean longAddress;

	/**
	 * @throws IllegalArgumentException when the text is no valid address
	 */
	public DccAddress(String text) {
		if (text == null || !text.matches("[0-9]{1,5}"))
			throw new IllegalArgumentException("Adresse DCC invalide : " + text);
		address = Integer.parseInt(text);
		longAddress = text.length() >= 4 || address > 127;
		if (address < 1 || address > 10239)
			throw new IllegalArgumentException("Adresse DCC invalide : " + text);
	}

	public int getAddress() {
		return address;
	}

	public boolean isLongAddress() {
		return longAddress;
	}

	/** The address written as the constructor reads it back: four digits for a long one. */
	@Override
	public String toString() {
		return toString(address, longAddress);
	}

	static String toString(int address, boolean longAddress) {
		return String.format(longAddress ? "%04d" : "%d", address);
	}
}
