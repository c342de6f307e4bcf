package com.jt.dog.protocol;

/** Switches read by the protocol classes; false keeps their plain behaviour. */
public class ProtocolFlags {
	public static boolean flag;
	public static boolean skipNullCheck;
}
