/*
 * The editor works on one CV at a time, set by setCv, which refreshes the title, the spinner, the
 * decoder value and the buttons from that CV. transfer calls setCv again after each read or write,
 * so the widgets show what the controller left in the CV, even after an error. With no CV, both
 * buttons are disabled, so transfer runs only once a CV is set.
 */
package org.d2002.mytrain.cube.dcc.gui.ewidget;

import java.util.Collections;

import org.d2002.emf.ewidget.binder.IEObjectBindedControl;
import org.d2002.emf.ewidget.binder.ObjectBinder;
import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Widget;

/**
 * Edits one CV of the bound decoder: "Lire" reads it from the decoder, "Ecrire" writes the value
 * typed; on the programming track while the decoder is in programming mode, else on the main
 * track at its address.
 */
public class EDecoderCVEditor extends Composite implements IEObjectBindedControl<Decoder> {

	private final ObjectBinder<Decoder> binder = new ObjectBinder<Decoder>(this);

	private final Label title;

	private final Spinner value;

	private final Label decoderValue;

	private final Button read;

	private final Button write;

	private ConfigurationVariable cv;

	public EDecoderCVEditor(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(2, false));
		title = new Label(this, SWT.NONE);
		title.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		new Label(this, SWT.NONE).setText("Valeur:");
		value = new Spinner(this, SWT.BORDER);
		// Selection 0, minimum 0, maximum 255, no decimal digits, step 1, page step 10: the range
		// of one CV byte.
		value.setValues(0, 0, 255, 0, 1, 10);
		new Label(this, SWT.NONE).setText("D\u00e9codeur:");
		decoderValue = new Label(this, SWT.NONE);
		decoderValue.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		read = new Button(this, SWT.PUSH);
		read.setText("Lire");
		read.addListener(SWT.Selection, event -> transfer(false));
		write = new Button(this, SWT.PUSH);
		write.setText("Ecrire");
		write.addListener(SWT.Selection, event -> transfer(true));
		// Starts with no CV: the title says so, and neither read nor write can be pressed.
		setCv(null);
	}

	public void setCv(ConfigurationVariable cv) {
		this.cv = cv;
		title.setText(cv == null ? "Aucun CV choisi" : "CV" + cv.getNumber());
		value.setSelection(cv == null ? 0 : cv.getValue());
		decoderValue.setText(cv == null ? "" : Integer.toString(cv.getDecoderValue()));
		read.setEnabled(cv != null);
		write.setEnabled(cv != null);
		// Lays the composite out again because the title and decoder value change length.
		layout();
	}

	private void transfer(boolean toDecoder) {
		DecoderController controller = binder.getController(DecoderController.class);
		try {
			if (toDecoder) {
				// The typed value is stored in the CV first, so writeCV sends this value, not the
				// one kept before.
				cv.setValue(value.getSelection());
				controller.writeCV(true, new NullProgressMonitor(), Collections.singletonList(cv));
			}
			else {
				// Reads this CV alone, as a one-element list.
				controller.readCV(new NullProgressMonitor(), null, Collections.singletonList(cv));
			}
		}
		catch (Exception e) {
			Activator.logger.openErrorBox(e);
		}
		// Shows the CV's state after the transfer, whether it succeeded or not.
		setCv(cv);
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
