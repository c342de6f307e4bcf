/*
 * Builds a two-column form with bound name and description rows for a folder.
 */
package org.d2002.mytrain.cube.dcc.gui.emfformpages;

import org.d2002.emf.ewidget.binder.EObjectBindedFormPage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Folder;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Onglet d'edition du nom et de la description d'un groupe
 */
public class FolderFormPage extends EObjectBindedFormPage<Folder> {

	public FolderFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		ScrolledForm form = managedForm.getForm();
		form.setText("Groupe");
		managedForm.getToolkit().decorateFormHeading(form.getForm());
		Composite body = form.getBody();
		body.setLayout(new GridLayout(2, false));
		// Both features are looked up on the FOLDER_ITEM class, not on FOLDER.
		FormPages.text(managedForm, body, "Nom: ", Cube_dccPackage.Literals.FOLDER_ITEM, "name");
		FormPages.text(managedForm, body, "Description: ", Cube_dccPackage.Literals.FOLDER_ITEM, "description");
	}
}
