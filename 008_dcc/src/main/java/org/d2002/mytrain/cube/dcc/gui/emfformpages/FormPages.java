package org.d2002.mytrain.cube.dcc.gui.emfformpages;

import org.d2002.emf.ewidget.ETextString;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * A caption in bold and a text field bound to a feature of the page's model, on one row of a
 * two-column form.
 */
class FormPages {

	static ETextString text(IManagedForm managedForm, Composite body, String caption, EClass eClass, String feature) {
		Label label = new Label(body, SWT.NONE);
		label.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		label.setText(caption);
		managedForm.getToolkit().adapt(label, true, true);
		ETextString text = new ETextString(body, SWT.BORDER, eClass.getEStructuralFeature(feature));
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		managedForm.getToolkit().adapt(text, true, true);
		return text;
	}
}
