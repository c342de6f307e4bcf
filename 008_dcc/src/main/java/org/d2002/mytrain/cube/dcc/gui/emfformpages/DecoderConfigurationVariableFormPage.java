/*
 * Builds the decoder tab for configuration variables. The header has a decoder summary and an
 * on/off switch for programming on the programming track. A collapsible section below holds a CV
 * table, a CV editor and an NMRA variables panel. The switch works in two directions: a
 * FeatureBinder watches the decoder's programming command station and turns the switch on when one
 * is set, while user clicks run the enter or exit programming mode action of the DecoderController
 * reached through the page binder. Selecting a row in the CV table hands that variable to the
 * editor.
 */
package org.d2002.mytrain.cube.dcc.gui.emfformpages;

import org.d2002.crossplatform.eclipse.ui.forms.widgets.FormToolkitHelper;
import org.d2002.emf.ewidget.binder.EObjectBindedFormPage;
import org.d2002.emf.ewidget.binder.FeatureBinder;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.gui.ewidget.EDecoderCVEditor;
import org.d2002.mytrain.cube.dcc.gui.ewidget.EDecoderCVTable;
import org.d2002.mytrain.cube.dcc.gui.ewidget.EDecoderNmraVariables;
import org.d2002.mytrain.cube.dcc.gui.ewidget.EDecoderSummary;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.CommandStation;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.d2002.swt.widget.onoff.OnOffButton;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Onglet d'edition des variables de configuration du decodeur
 *  
 */
public class DecoderConfigurationVariableFormPage extends EObjectBindedFormPage<Decoder> {
	
	private Label lblServiceModeActivation;
	/**
	 * Read and written by the binder callback and the click listener after createFormContent
	 * returns.
	 */
	private OnOffButton onOffButton;
	/**
	 * Target of the CV table selection listener, which feeds it the chosen variable.
	 */
	private EDecoderCVEditor decoderCVEditor;
	private Section sctCVEdition;
	private Composite cmpCVEdition;
	private EDecoderSummary decoderSummary;
	private EDecoderNmraVariables decoderNmraVariables;
	private Composite composite;
	private Label label;
	
	/**
	 * Constructeur
	 * @param id
	 * @param title
	 */
	public DecoderConfigurationVariableFormPage(String id, String title) {
		super(id, title);
	}

	/**
	 * Constructeur
	 * @param editor
	 * @param id
	 * @param title
	 */
	public DecoderConfigurationVariableFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/**
	 * Initialise le formulaire graphique 
	 */
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		FormToolkit toolkit = managedForm.getToolkit();
		ScrolledForm form = managedForm.getForm();
		form.setText("CV Variables de configuration");
	    Composite body = form.getBody();
	    toolkit.decorateFormHeading(form.getForm());
	    
	    /*
	     * Dessine les bordures cote a cote
	     */
	    FormToolkitHelper.paintBordersFor(toolkit, body);
		
	    
		// A single column stacks the header composite above the CV section.
		managedForm.getForm().getBody().setLayout(new GridLayout(1, false));
		
		composite = new Composite(managedForm.getForm().getBody(), SWT.NONE);
		// In these four columns the summary and a vertical separator each span two rows. The first
		// row therefore holds them plus the label and the switch, and the second row has only
		// columns three and four free.
		composite.setLayout(new GridLayout(4, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		managedForm.getToolkit().adapt(composite);
		
		decoderSummary = new EDecoderSummary(composite, SWT.NONE);
		decoderSummary.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 2));
		managedForm.getToolkit().adapt(decoderSummary);
		
		label = new Label(composite, SWT.SEPARATOR | SWT.VERTICAL);
		label.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false, 1, 2));
		managedForm.getToolkit().adapt(label, true, true);
	    
		
		lblServiceModeActivation = new Label(composite, SWT.NONE);
		lblServiceModeActivation.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		managedForm.getToolkit().adapt(lblServiceModeActivation, true, true);
		lblServiceModeActivation.setText("Activation de la programmation sur la voie de programmation");
		
		onOffButton = new OnOffButton(composite, SWT.NONE);
		GridData gd_onOffButton = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		// Fixed 80 by 22 pixel size for the switch, aligned right in its cell.
		gd_onOffButton.heightHint = 22;
		gd_onOffButton.widthHint = 80;
		onOffButton.setLayoutData(gd_onOffButton);
		managedForm.getToolkit().adapt(onOffButton);
		
		
	    // Created after onOffButton because setWValue writes to it. The override turns the command
	    // station value into the switch state, on for any station and off for null, and logs the
	    // decoder name with the value.
	    FeatureBinder<CommandStation> binder = new FeatureBinder<CommandStation>(this){
	    	 @Override
	    	 protected void setWValue(CommandStation value){
	    		 System.out.println(DecoderConfigurationVariableFormPage.this.getBinder().getModel().getName() + " on track : "+value);
	    		 onOffButton.setSelection(value != null);
	    	 }
	    };		 
	    // Selects which decoder feature this binder follows: the command station used for
	    // programming.
	    binder.setEStructuralFeature(Cube_dccPackage.Literals.DECODER__PROGRAMMING_COMMAND_STATION);
		onOffButton.addSelectionListener(new SelectionAdapter(){
			private boolean wasOn;

			public void widgetSelected(SelectionEvent e) {
				
				// The switch state picks the action: on enters programming mode and off exits it,
				// both through the DecoderController attached to the page binder.
				if (onOffButton.getSelection()) {
					getBinder().getController(DecoderController.class).getAction(DecoderController.ACTION_ENTERPROGRAMMINGMODE).run();
				} else {
					getBinder().getController(DecoderController.class).getAction(DecoderController.ACTION_EXITPROGRAMMINGMODE).run();					
				}
			}
			
		});

		// Fillers for the two cells of the second header row left free by the two-row spans.
		new Label(composite, SWT.NONE);
		
		new Label(composite, SWT.NONE);
		
		// TWISTIE together with EXPANDED gives a collapsible section that starts open.
		sctCVEdition = managedForm.getToolkit().createSection(managedForm.getForm().getBody(),
				  Section.TWISTIE|Section.EXPANDED);
		
				sctCVEdition.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true, 1, 1));
				sctCVEdition.setText("Edition des CVs");
				sctCVEdition.setExpanded(true);
				cmpCVEdition = new Composite(sctCVEdition, SWT.NONE);
				managedForm.getToolkit().adapt(cmpCVEdition);
				sctCVEdition.setClient(cmpCVEdition);
				// Five columns: the table spans three, then the editor and the NMRA variables
				// panel take one each, so all three share one row.
				cmpCVEdition.setLayout(new GridLayout(5, false));
				
				EDecoderCVTable decoderCVTable = new EDecoderCVTable(cmpCVEdition, SWT.NONE);
				GridData gd_decoderCVTable = new GridData(SWT.FILL, SWT.FILL, false, true, 3, 1);
				// A height hint of 280 pixels bounds the table's preferred height while it still
				// grabs vertical space.
				gd_decoderCVTable.heightHint = 280;
				decoderCVTable.setLayoutData(gd_decoderCVTable);
				managedForm.getToolkit().adapt(decoderCVTable);
				
				decoderCVEditor = new EDecoderCVEditor(cmpCVEdition, SWT.NONE);
				decoderCVEditor.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true, 1, 1));
				managedForm.getToolkit().adapt(decoderCVEditor);
				
				decoderNmraVariables = new EDecoderNmraVariables(cmpCVEdition, SWT.NONE);
				decoderNmraVariables.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
				managedForm.getToolkit().adapt(decoderNmraVariables);
				
				decoderCVTable.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
				try {

				IStructuredSelection selection = (IStructuredSelection) event.getSelection();

				// Only a ConfigurationVariable as first element reaches the editor. An empty
				// selection gives null and, like any other type, leaves the editor as it was.
				if (selection.getFirstElement() instanceof ConfigurationVariable) {

				decoderCVEditor.setCv((ConfigurationVariable) selection.getFirstElement());

				}

				} catch (Exception e) {

				// A failed cast or editor update is printed here and not rethrown to the table.
				e.printStackTrace();

				}

				}

				});

	}


}
