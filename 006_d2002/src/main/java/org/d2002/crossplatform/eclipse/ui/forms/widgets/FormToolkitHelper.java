package org.d2002.crossplatform.eclipse.ui.forms.widgets;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Form toolkit calls that differ between the desktop and RAP.
 */
public class FormToolkitHelper {

	/** A toolkit on the composite's display. */
	public static FormToolkit getFormToolkit(Composite composite) {
		return new FormToolkit(composite.getDisplay());
	}

	/** RAP's controls draw their own borders, so the toolkit draws none. */
	public static void paintBordersFor(FormToolkit toolkit, Composite composite) {
	}
}
