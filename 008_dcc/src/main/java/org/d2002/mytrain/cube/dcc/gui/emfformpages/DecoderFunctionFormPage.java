/*
 * Builds a four-column form with one bound text row per function description of the decoder,
 * labelled "F" plus the description's number. Since each row takes two cells, a caption and a
 * field, two functions share each line.
 */
package org.d2002.mytrain.cube.dcc.gui.emfformpages;

import org.d2002.emf.ewidget.ETextString;
import org.d2002.emf.ewidget.binder.EObjectBindedFormPage;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DecoderFunctionDescription;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Onglet de nommage des fonctions F0 a F28 du decodeur
 */
public class DecoderFunctionFormPage extends EObjectBindedFormPage<Decoder> {

	public DecoderFunctionFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		ScrolledForm form = managedForm.getForm();
		form.setText("Fonctions");
		managedForm.getToolkit().decorateFormHeading(form.getForm());
		Composite body = form.getBody();
		body.setLayout(new GridLayout(4, false));
		// the controller gives the decoder one description per function
		getBinder().getController(DecoderController.class);
		// Rows follow the order of the decoder's description list, not the function numbers.
		for (DecoderFunctionDescription description : getBinder().getModel().getFunctionDescription()) {
			ETextString name = FormPages.text(managedForm, body, "F" + description.getNumber() + ": ",
					Cube_dccPackage.Literals.DECODER_FUNCTION_DESCRIPTION, "name");
			// The field is bound to the description, not to the page's decoder, so an edit changes
			// that function's name.
			name.getBinder().setModel(description);
		}
	}
}
