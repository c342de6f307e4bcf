/*
 * Keeps a Text and a String feature in step. Typing sets the model through the binder, and model
 * changes come back through setWValue.
 */
package org.d2002.emf.ewidget;

import org.d2002.emf.ewidget.binder.FeatureBinder;
import org.d2002.emf.ewidget.binder.IEFeatureBindedControl;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A text field bound to a String feature: what is typed is set on the model, and the model's
 * changes are shown.
 */
public class ETextString extends Composite implements IEFeatureBindedControl<String> {

	private final Text text;

	private final FeatureBinder<String> binder;

	public ETextString(Composite parent, int style, EStructuralFeature feature) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		text = new Text(this, style);
		// Receives model values; setText fires Modify, which sets the model again, so text that
		// already matches is left alone.
		binder = new FeatureBinder<String>(this) {
			@Override
			protected void setWValue(String value) {
				// A null feature value shows as an empty field.
				String shown = value == null ? "" : value;
				if (!shown.equals(text.getText()))
					text.setText(shown);
			}
		};
		binder.setEStructuralFeature(feature);
		// Fires on every change of the text, each keystroke included.
		text.addListener(SWT.Modify, event -> binder.setEValue(text.getText(), false));
	}

	@Override
	public FeatureBinder<String> getBinder() {
		return binder;
	}

	public Text getText() {
		return text;
	}
}
