/*
 * Lets the user bind the decoder read by the wizard to a stored decoder picked from a combo, or
 * choose to create a new decoder instead. createControl builds the widgets and sets SynchroWizPage
 * as the default next page. Each time the page is shown, showPage reapplies the remembered
 * controller and refills the combo. Picking a combo entry turns its Decoder into a
 * DecoderController through FactoryManager, makes it the wizard's preferred decoder, shows it in
 * the summary widget and completes the page. The two radio buttons switch nextPageID between
 * SynchroWizPage and NewWizPage.
 */
package org.d2002.mytrain.cube.dcc.gui.wizard.programmingtrack;

import java.util.ArrayList;
import java.util.List;

import org.d2002.factory.manager.FactoryManager;
import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.d2002.mytrain.cube.dcc.Activator;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.gui.ewidget.EDecoderSummary;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.emf.common.ui.celleditor.ExtendedComboBoxCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class AttachWizPage  extends AbstractWizPage<ProgrammingTrackWizard>{
	public static final  String ID=  AttachWizPage.class.getName();
	
	private Combo combo;
	private Button btnFilter ;
	private Button btnNewDecoder;
	/**
	 * Backs the combo: combo item i stands for decoderList.get(i), and updateComboList rebuilds
	 * both together.
	 */
	private List<Decoder> decoderList;
	private Button btnAttach;
	private EDecoderSummary decoderSummaryComposite;
	/**
	 * The last chosen controller, kept across hide and show so the choice survives leaving the
	 * page and coming back.
	 */
	private DecoderController currentSelection ;
	public AttachWizPage (){
		super(ID);
		setTitle("Assotiation du décodeur sur la voie de  programmation");
		setDescription("La lecture des CV du decodeur actuellement sur la voie de programmation\r\na permis la selection de plusieurs decodeur enregistés dans la base de donnée.");
		
		
		setPageComplete(false);
	}
	

	
	@Override
	public void createControl(Composite parent) {
		
		// The default route matches the attach radio, which starts selected.
		nextPageID = SynchroWizPage.ID ;
		// The title gains the address and user ID of getDecoderOnPT(), so the wizard must have
		// that decoder before the controls are built.
		setTitle(String.format("%s (Adresse: %s, Identification: %d)", 
				getTitle(),
				getWizard().getDecoderOnPT().getAddress(),
				getWizard().getDecoderOnPT().getUserID()));
		
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		container.setLayout(new GridLayout(2, false));
		
		btnAttach = new Button(container, SWT.RADIO);
		GridData gd_btnAttach = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_btnAttach.horizontalIndent = 20;
		btnAttach.setLayoutData(gd_btnAttach);
		btnAttach.setText("La machine sur la voie de programmation correspond au decodeur suivant:");
		btnAttach.setSelection(true);
		btnAttach.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// SWT also sends this event to a radio being deselected, so the enabled state
				// follows getSelection(). Reselecting attach restores the SynchroWizPage route and
				// recomputes completion from the remembered choice.
				combo.setEnabled(btnAttach.getSelection());
				btnFilter.setEnabled(btnAttach.getSelection());
			if(btnAttach.getSelection()) {
				nextPageID = SynchroWizPage.ID;
				selectDecoder(currentSelection);
			}
			}
		});
		
		combo = new Combo(container, SWT.NONE);
		GridData gd_combo = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_combo.horizontalIndent = 40;
		combo.setLayoutData(gd_combo);
		
		decoderSummaryComposite = new EDecoderSummary(container, SWT.NONE);
		decoderSummaryComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 2));
		
	    btnFilter = new Button(container, SWT.CHECK);
	    GridData gd_btnFilter = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
	    gd_btnFilter.horizontalIndent = 40;
	    btnFilter.setLayoutData(gd_btnFilter);
		btnFilter.setText("Reduire la liste aux decodeurs probables");
		
		// The filter starts checked only when the preferred list holds two or more decoders. With
		// one candidate, the full list is shown.
		btnFilter.setSelection(getWizard().getPreferredList().size()>1);
		btnFilter.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateComboList();
			}
		});
		
		

		
		btnNewDecoder = new Button(container, SWT.RADIO);
		GridData gd_btnJePrfereCreer = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnJePrfereCreer.verticalIndent = 10;
		gd_btnJePrfereCreer.horizontalIndent = 20;
		btnNewDecoder.setLayoutData(gd_btnJePrfereCreer);
		btnNewDecoder.setText("Je préfere creer un nouveau decodeur");
		new Label(container, SWT.NONE);
		btnNewDecoder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The page is complete at once, because creating a new decoder needs no combo
				// choice.
				if(btnNewDecoder.getSelection()) {
					nextPageID = NewWizPage.ID;
					setPageComplete(true);
				}
			}
		});
		
		combo.addListener(SWT.Modify, new Listener() {
			@Override
			public void handleEvent(Event event)  {
				try {
					// A negative index means no item is selected, and the page becomes incomplete.
					// Any exception from the controller lookup is shown in an error box rather
					// than propagated.
					if(combo.getSelectionIndex()>=0){
					DecoderController selection = (DecoderController) FactoryManager.getInstance().getController(decoderList.get(combo.getSelectionIndex()), true);
					selectDecoder(selection);
					}
					else{
						selectDecoder(null);
					}
				} catch (Exception e) {
					Activator.logger.openErrorBox(e);
				}
			}
		});

			}
	
	/**
	 * A non-null decoder goes to the wizard and the summary and completes the page. Null clears
	 * the summary, marks the page incomplete and clears the combo selection.
	 */
	private void selectDecoder(DecoderController decoder){	
		currentSelection = decoder;
		if (decoder != null) {
			getWizard().setPreferredDecoder(decoder);
			decoderSummaryComposite.getBinder().setModel(decoder.getModel());
			setPageComplete(true);
		}
		else{
			decoderSummaryComposite.getBinder().setModel(null);
			setPageComplete(false);
			combo.clearSelection();
		}
	}
	
	

/**
 * Fills decoderList from the preferred list when the filter is checked, or from every decoder
 * known to CommandStationManager otherwise. It then reselects the entry equal to
 * currentSelection's model, so a filter toggle keeps the previous choice when it is still listed.
 */
private void updateComboList(){
		
		decoderList = new ArrayList<Decoder>() ;
		if(btnFilter.getSelection()) {
			decoderList.addAll(getWizard().getPreferredList());
		}
		else {
			decoderList.addAll(CommandStationManager.getInstance().getDecoderList());
		}
		
		// The labels come from the model label provider and are built from the same decoderList,
		// so the loop below can match items to list entries by index.
		String items[] = ExtendedComboBoxCellEditor.createItems(decoderList,
				ModelManager.getInstance().getLabelProvider(), true);
		
		combo.setItems(items);
		for (int i =0; i < items.length ; i++){
			if(currentSelection != null && decoderList.get(i).equals(currentSelection.getModel())) {
				combo.select(i);
				getWizard().setPreferredDecoder(getWizard().getPreferredDecoder());
				decoderSummaryComposite.getBinder().setModel(getWizard().getPreferredDecoder().getModel());
			}
		}
	}



@Override
protected void showPage() {
// selectDecoder runs first to restore completion and the summary, then the combo is refilled and
// the remembered entry reselected.
selectDecoder(currentSelection);
updateComboList();
}

}
