package org.d2002.swt.util;

import org.eclipse.swt.graphics.Color;

/**
 * Shades of a colour.
 */
public class ColorUtil {

	/** Each component less the factor's share: 0.5 halves them, 0 leaves the colour. */
	public static Color darker(Color color, double factor) {
		return new Color(color.getDevice(), scale(color.getRed(), 1 - factor), scale(color.getGreen(), 1 - factor),
				scale(color.getBlue(), 1 - factor));
	}

	/**
	 * Each component moved away from the colour's grey by the factor's share: 0 leaves the colour,
	 * 1 doubles its distance from grey.
	 */
	public static Color saturate(Color color, double factor) {
		double grey = (color.getRed() + color.getGreen() + color.getBlue()) / 3.0;
		return new Color(color.getDevice(), away(color.getRed(), grey, factor), away(color.getGreen(), grey, factor),
				away(color.getBlue(), grey, factor));
	}

	private static int scale(int component, double factor) {
		return clamp(component * factor);
	}

	private static int away(int component, double grey, double factor) {
		return clamp(component + (component - grey) * factor);
	}

	private static int clamp(double value) {
		return (int) Math.max(0, Math.min(255, Math.round(value)));
	}
}
