package com.ixnelix.registertoolkit.ui;

/** A switch read by the protocol stub after login; false keeps its plain behaviour. */
public class UiFlags {
	public static boolean flag;
}
