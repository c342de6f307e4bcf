/*
 * Builds an editor tab for a command station with three controls: the name in a text field, a
 * start button, and the status in a combo. They sit in a two-column grid with the page's form
 * toolkit styles. The bound widgets receive only the model feature they show, and the factories
 * set the station itself on the page binder before adding the page. The form framework calls
 * createFormContent with the managed form that supplies the toolkit and the scrolled form.
 */
package org.d2002.mytrain.cube.dcc.gui.emfformpages;

import org.d2002.crossplatform.eclipse.ui.forms.widgets.FormToolkitHelper;
import org.d2002.emf.ewidget.ECombo;
import org.d2002.emf.ewidget.ETextString;
import org.d2002.emf.ewidget.binder.EObjectBindedFormPage;
import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.d2002.mytrain.cube.dcc.gui.ewidget.ECommandStationButton;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * Onglet d'édition du nom et du statut de la centrale
 *  
 */
public class CommandStationFormPage extends EObjectBindedFormPage<CommandStation> {
	
	/**
	 * Constructeur
	 * @param id
	 * @param title
	 */
	public CommandStationFormPage(String id, String title) {
		super(id, title);
	}

	/**
	 * Constructeur
	 * @param editor
	 * @param id
	 * @param title
	 */
	public CommandStationFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/**
	 * Initialise le formulaire graphique 
	 */
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		FormToolkit toolkit = managedForm.getToolkit();
		ScrolledForm form = managedForm.getForm();
		form.setText("Central NMRA");
	    Composite body = form.getBody();
	    toolkit.decorateFormHeading(form.getForm());
	    
	    /*
	     * Dessine les bordures cote a cote
	     */
	    FormToolkitHelper.paintBordersFor(toolkit, body);
		
	    
		// The two columns pair cells in creation order: the Nom label with the name field, the
		// start button with the status combo, then a spacer label with an empty label.
		managedForm.getForm().getBody().setLayout(new GridLayout(2, false));
		
		/*
		 * Libellé
		 */
		Label lblNom = new Label(managedForm.getForm().getBody(), SWT.NONE);
		GridData gd_lblNom = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		// A fixed width hint of 75 pixels keeps the label column narrow while the name field grabs
		// the remaining width.
		gd_lblNom.widthHint = 75;
		lblNom.setLayoutData(gd_lblNom);
		lblNom.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		// The two flags ask the toolkit to track focus and keyboard on the label, as
		// FormToolkit.adapt defines them.
		managedForm.getToolkit().adapt(lblNom, true, true);
		lblNom.setText("Nom: ");

		/*
		 * Valeur
		 */
		ETextString eTxtName = new ETextString(managedForm.getForm().getBody(), SWT.BORDER,
				Cube_dccPackage.Literals.COMMAND_STATION__NAME);
		eTxtName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		managedForm.getToolkit().adapt(eTxtName, true, true);
		
		/*
		 * Bouton de Demarage
		 */
		ECommandStationButton dccCommandStationButton = new ECommandStationButton(managedForm.getForm().getBody(),
				SWT.NONE);
		dccCommandStationButton.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		managedForm.getToolkit().adapt(dccCommandStationButton);
		
		/*
		 * Status
		 */
		ECombo comboStatus = new ECombo(managedForm.getForm().getBody(), SWT.NONE, Cube_dccPackage.Literals.COMMAND_STATION__STATUS,
				ModelManager.getInstance().getLabelProvider());
		// The combo shows the status feature, with item texts from the ModelManager label
		// provider. It fills the second column of the row that begins with the start button.
		comboStatus.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		managedForm.getToolkit().adapt(comboStatus);
		Label lblNewLabel = new Label(managedForm.getForm().getBody(), SWT.NONE);
		// This label grabs the leftover vertical space, which keeps the rows above it at the top
		// of the form.
		lblNewLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 1));
		managedForm.getToolkit().adapt(lblNewLabel, true, true);
		
		// An unadapted empty filler completes the last row so that each row keeps two cells.
		new Label(managedForm.getForm().getBody(), SWT.NONE);
			
	}


}
