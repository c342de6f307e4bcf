/*
 * Builds a two-column form that shows a decoder's address in a bound label and edits five of its
 * integer features with spinners. Each spinner gets its own FeatureBinder, created with this
 * control and aimed at the Decoder feature of the same name. Model values reach the spinner
 * through setWValue, and each Modify event sends the selection back through setEValue.
 */
package org.d2002.mytrain.cube.dcc.gui.ewidget;

import org.d2002.emf.ewidget.binder.FeatureBinder;
import org.d2002.emf.ewidget.binder.IEObjectBindedControl;
import org.d2002.emf.ewidget.binder.ObjectBinder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Widget;

/**
 * The NMRA variables that a decoder keeps in its CVs: acceleration (CV3), deceleration (CV4) and
 * its speed table (CV2, CV6, CV5). A change is set on the decoder's CVs, to be written.
 */
public class EDecoderNmraVariables extends Composite implements IEObjectBindedControl<Decoder> {

	private final ObjectBinder<Decoder> binder = new ObjectBinder<Decoder>(this);

	public EDecoderNmraVariables(Composite parent, int style) {
		super(parent, style);
		// Two columns, so that each caption and the control after it share one row.
		setLayout(new GridLayout(2, false));
		BoundLabel.create(this, this, "Adresse:", Cube_dccPackage.Literals.DECODER, "address");
		spinner("Acc\u00e9l\u00e9ration:", "acceleration");
		spinner("D\u00e9c\u00e9l\u00e9ration:", "deceleration");
		spinner("Vitesse mini:", "vstart");
		spinner("Vitesse moyenne:", "vmid");
		spinner("Vitesse maxi:", "vhigh");
	}

	/**
	 * Adds one caption-and-spinner row and ties the spinner to the Decoder feature with the given
	 * name.
	 */
	private void spinner(String caption, String feature) {
		new Label(this, SWT.NONE).setText(caption);
		Spinner spinner = new Spinner(this, SWT.BORDER);
		// Selection starts at 0, in the range 0 to 255, with no decimal digits, step 1 and page
		// step 10.
		spinner.setValues(0, 0, 255, 0, 1, 10);
		FeatureBinder<Integer> featureBinder = new FeatureBinder<Integer>(this) {
			@Override
			protected void setWValue(Integer value) {
				// Null values and disposed spinners are skipped, and so is a value already shown;
				// for example, 12 arriving while the spinner shows 12 calls nothing.
				if (value != null && !spinner.isDisposed() && spinner.getSelection() != value)
					spinner.setSelection(value);
			}
		};
		// The feature is looked up by name on the Decoder class, so each string passed to spinner
		// must match one of its feature names.
		featureBinder.setEStructuralFeature(Cube_dccPackage.Literals.DECODER.getEStructuralFeature(feature));
		spinner.addListener(SWT.Modify, event -> featureBinder.setEValue(spinner.getSelection(), false));
	}

	@Override
	public ObjectBinder<Decoder> getBinder() {
		return binder;
	}

	@Override
	public Widget getWidget() {
		return this;
	}
}
