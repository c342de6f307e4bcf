/*
 * Builds a two-column summary of a decoder out of five bound labels. Each label is created with
 * this control and tied to the Decoder feature named by its string. getBinder returns the single
 * ObjectBinder held by this control.
 */
package org.d2002.mytrain.cube.dcc.gui.ewidget;

import org.d2002.emf.ewidget.binder.IEObjectBindedControl;
import org.d2002.emf.ewidget.binder.ObjectBinder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;

/**
 * The identity of a decoder: name, address, user ID, manufacturer and version.
 */
public class EDecoderSummary extends Composite implements IEObjectBindedControl<Decoder> {

	private final ObjectBinder<Decoder> binder = new ObjectBinder<Decoder>(this);

	public EDecoderSummary(Composite parent, int style) {
		super(parent, style);
		// Two columns, so that each caption and its value share one row.
		setLayout(new GridLayout(2, false));
		BoundLabel.create(this, this, "Nom:", Cube_dccPackage.Literals.DECODER, "name");
		BoundLabel.create(this, this, "Adresse:", Cube_dccPackage.Literals.DECODER, "address");
		BoundLabel.create(this, this, "Identification:", Cube_dccPackage.Literals.DECODER, "userID");
		BoundLabel.create(this, this, "Fabricant:", Cube_dccPackage.Literals.DECODER, "manufacturerID");
		BoundLabel.create(this, this, "Version:", Cube_dccPackage.Literals.DECODER, "manufacturerVersion");
	}

	/**
	 * Always returns the same binder, created together with this control.
	 */
	@Override
	public ObjectBinder<Decoder> getBinder() {
		return binder;
	}

	@Override
	public Widget getWidget() {
		return this;
	}
}
