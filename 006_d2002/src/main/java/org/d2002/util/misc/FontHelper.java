/*
 * Derives a restyled copy of a control's current font and ties the copy's life to the control.
 */
package org.d2002.util.misc;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Control;

public class FontHelper {

	/**
	 * Gives the control its own font with the given style (SWT.BOLD, SWT.ITALIC...).
	 */
	public static void modifyFont(Control control, int style) {
		FontData[] fontData = control.getFont().getFontData();
		for (FontData data : fontData) {
			// setStyle replaces the whole style, so passing SWT.BOLD for a bold italic font drops
			// the italic.
			data.setStyle(style);
		}
		final Font font = new Font(control.getDisplay(), fontData);
		control.setFont(font);
		// The new font is created here and is disposed when the control is.
		control.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				font.dispose();
			}
		});
	}
}
