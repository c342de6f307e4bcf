package org.d2002.util.misc;

/**
 * Small helpers on byte arrays held as int arrays (one unsigned byte per int), bit masks and
 * null values.
 */
public class Misc {

	public static byte[] int2Byte(int[] data) {
		byte[] bytes = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			bytes[i] = (byte) data[i];
		}
		return bytes;
	}

	public static int[] byte2Int(byte[] data) {
		int[] ints = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			ints[i] = data[i] & 0xFF;
		}
		return ints;
	}

	/**
	 * Hexadecimal bytes separated by spaces, e.g. {0x41, 0x0D} gives "41 0D".
	 */
	public static String byteArrayToString(int[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			sb.append(String.format("%02X", data[i] & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * The bits of mask take their value from state, the others keep the initial value.
	 */
	public static int ModifiyBits(int initial, int state, int mask) {
		return (initial & ~mask) | (state & mask);
	}

	public static boolean equalsNullObject(Object o1, Object o2) {
		return o1 == null ? o2 == null : o1.equals(o2);
	}

	/**
	 * The value, or the replacement when the value is null.
	 */
	public static String Nz(String value, String valueIfNull) {
		return value == null ? valueIfNull : value;
	}
}
