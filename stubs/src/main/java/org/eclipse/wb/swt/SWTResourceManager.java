// Stand-in for the GUI designer's (WindowBuilder) SWTResourceManager, which the designer copies into
// each project and no registry serves: fonts made once per name, size and style; system colours.
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	private static final Map<String, Font> fonts = new HashMap<String, Font>();

	public static Color getColor(int systemColorID) {
		return Display.getCurrent().getSystemColor(systemColorID);
	}

	public static synchronized Font getFont(String name, int size, int style) {
		return fonts.computeIfAbsent(name + '|' + size + '|' + style,
				key -> new Font(Display.getCurrent(), name, size, style));
	}
}
