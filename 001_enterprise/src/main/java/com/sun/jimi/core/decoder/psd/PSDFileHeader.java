/*
 * Parses the fixed header at the start of a PSD stream in the big-endian order that
 * DataInputStream reads. The fields come in this order: a signature checked against a constant,
 * version, six reserved bytes, channel count, height, width, depth and colour mode, 26 bytes in
 * all. A mismatched signature stops decoding with a JimiException before anything else is read.
 * The mode constants name values colorMode may hold, and toString joins the fields into one line.
 */
package com.sun.jimi.core.decoder.psd;

import com.borland.jb.util.StringArrayResourceBundle;
import com.sun.jimi.core.JimiException;

import java.io.DataInputStream;
import java.io.IOException;

public class PSDFileHeader {
	static final int EXPECTED_SIGNATURE = 943870035;
	static final short BITMAP_MODE = 0;
	static final short GRAYSCALE_MODE = 1;
	static final short INDEXED_MODE = 2;
	static final short RGB_MODE = 3;
	static final short CMYK_MODE = 4;
	static final short MULTICHANNEL_MODE = 7;
	static final short DUOTONE_MODE = 8;
	static final short LAB_MODE = 9;
	int signature;
	short version;
	byte[] reserved;
	short channels;
	int height;
	int width;
	short depth;
	short colorMode;
	public static boolean inverted;

	PSDFileHeader(DataInputStream stream) throws JimiException, IOException {
		boolean invert = inverted;
		this.signature = stream.readInt();
		// This is the literal value of EXPECTED_SIGNATURE, with the first four bytes taken as one
		// big-endian int.
		if (this.signature != 943870035) {
			throw new JimiException(decodeString(""));
		}
		this.version = stream.readShort();
		this.reserved = new byte[6];

		// A single read may return fewer bytes than asked for without reaching end of stream, so a
		// short read is reported as an IOException.
		if (stream.read(this.reserved, 0, 6) != 6) {
			throw new IOException();
		}

		this.channels = stream.readShort();
		this.height = stream.readInt();
		this.width = stream.readInt();
		this.depth = stream.readShort();
		this.colorMode = stream.readShort();
		if (StringArrayResourceBundle.c != 0) {
			inverted = !invert;
		}
	}

	public String toString() {
		return new StringBuffer(decodeString(""))
				.append(this.signature).append(decodeString("")).append(this.version).append(decodeString("")).append(this.channels)
				.append(decodeString("")).append(this.height).append(decodeString("")).append(this.width).append(decodeString("")).append(this.depth)
				.append(decodeString("")).append(this.colorMode).toString();
	}

	// XORs each character with a key repeating every five positions
	private static String decodeString(String encoded) {
		// XORing with the same key twice gives back the input, so one routine both encodes and
		// decodes.
		char[] chars = encoded.toCharArray();
		int i = chars.length;
		int j = 0;

		while (j < i) {
			int m = (j % 5);
			int key = (m == 4 ? 20 :
					m == 3 ? 25 :
					m == 2 ? 5 :
					m == 1 ? 117 :
					m == 0 ? 9 : '\0');
			chars[j] = (char)(chars[j] ^ key);
			j++;
		}
		return new String(chars);
	}
}
