/*
 * Builds the decoder tab as a two-column form: name and description rows come from FormPages.text,
 * then an address field with a check label beneath it, a video row and a decoder summary across
 * both columns. Unlike the other rows, the address field is a plain Text rather than a bound
 * ETextString. It is filled once from the model when the form is built. Each edit goes to the
 * decoder's controller, and the label shows the message of any runtime exception the controller
 * throws.
 */
package org.d2002.mytrain.cube.dcc.gui.emfformpages;

import org.d2002.emf.ewidget.binder.EObjectBindedFormPage;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.gui.ewidget.EDecoderSummary;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * Onglet d'edition du decodeur: nom, description, adresse (verifiee et unique) et video
 */
public class DecoderFormPage extends EObjectBindedFormPage<Decoder> {

	public DecoderFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		ScrolledForm form = managedForm.getForm();
		form.setText("D\u00e9codeur");
		managedForm.getToolkit().decorateFormHeading(form.getForm());
		Composite body = form.getBody();
		body.setLayout(new GridLayout(2, false));
		FormPages.text(managedForm, body, "Nom: ", Cube_dccPackage.Literals.DECODER, "name");
		FormPages.text(managedForm, body, "Description: ", Cube_dccPackage.Literals.DECODER, "description");

		Label lblAddress = new Label(body, SWT.NONE);
		lblAddress.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		lblAddress.setText("Adresse: ");
		Text txtAddress = new Text(body, SWT.BORDER);
		txtAddress.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The model may be null when the form is built; a null decoder or a null address leaves
		// the field empty.
		Decoder decoder = getBinder().getModel();
		txtAddress.setText(decoder == null || decoder.getAddress() == null ? "" : decoder.getAddress());
		// This empty label fills the first column, so the check label sits in the second column,
		// under the address field.
		new Label(body, SWT.NONE);
		Label lblAddressCheck = new Label(body, SWT.NONE);
		lblAddressCheck.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// the address is taken only when it is valid and no other decoder uses it
		txtAddress.addListener(SWT.Modify, event -> {
			try {
				// Text equal to the model's address is not sent to the controller again, but the
				// check label is still cleared.
				if (!txtAddress.getText().equals(getBinder().getModel().getAddress()))
					getBinder().getController(DecoderController.class).setAddress(txtAddress.getText(), true);
				lblAddressCheck.setText("");
			}
			catch (RuntimeException e) {
				// The typed text stays in the field while the label shows why the controller
				// refused it.
				lblAddressCheck.setText(e.getMessage());
			}
		});

		FormPages.text(managedForm, body, "Vid\u00e9o: ", Cube_dccPackage.Literals.DECODER, "video");
		// The summary spans both columns below the rows; adapt gives it the form toolkit's look.
		EDecoderSummary summary = new EDecoderSummary(body, SWT.NONE);
		summary.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
		managedForm.getToolkit().adapt(summary);
	}
}
