/*
 * Puts a plain caption label and a value label into the composite; a feature binder under the
 * parent control fills the value label from the model.
 */
package org.d2002.mytrain.cube.dcc.gui.ewidget;

import org.d2002.emf.ewidget.binder.FeatureBinder;
import org.d2002.emf.ewidget.binder.IEObjectBindedControl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A caption and a label that shows one feature of its bound parent's model.
 */
class BoundLabel {

	static Label create(IEObjectBindedControl<?> parent, Composite composite, String caption, EClass eClass,
			String feature) {
		new Label(composite, SWT.NONE).setText(caption);
		Label value = new Label(composite, SWT.NONE);
		FeatureBinder<Object> binder = new FeatureBinder<Object>(parent) {
			@Override
			protected void setWValue(Object shown) {
				// The binder may still call after the label is disposed; a null value shows as
				// empty text.
				if (!value.isDisposed())
					value.setText(shown == null ? "" : shown.toString());
			}
		};
		binder.setEStructuralFeature(eClass.getEStructuralFeature(feature));
		return value;
	}
}
