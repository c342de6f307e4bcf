/*
 * Asks the user to confirm the single best-matching stored decoder. The summary widget shows the
 * model of getBestChoiceDecoder(). Three radios route to SynchroWizPage to confirm, AttachWizPage
 * to pick another decoder, or NewWizPage to create one, and each of them completes the page. No
 * radio is preselected, so the page stays incomplete until one is chosen. showPage sets the best
 * choice as the wizard's preferred decoder every time the page is shown.
 */
package org.d2002.mytrain.cube.dcc.gui.wizard.programmingtrack;

import org.d2002.mytrain.cube.dcc.gui.ewidget.EDecoderSummary;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class OneMatchWizPage extends AbstractWizPage<ProgrammingTrackWizard> {
	public static final  String ID=  OneMatchWizPage.class.getName();
	private Label lblNewLabel;
	private EDecoderSummary decoderSummaryComposite;
	private Button btnOK;
	private Button btnAttachDecoder;
	private Button btnNewDecoder;
	private Label lblFicheDescriptiveDu;
	
		public OneMatchWizPage (){
			super(ID);
			setTitle("Confirmation de l'identité du decodeur");
			setDescription("La lecture des CV du decodeur actuellement sur la voie de programmation\r\na permis d'indentifer comme correspondant au produit suivant dans la base de donnée.");
			setPageComplete(false);
		}
	

	
	@Override
	public void createControl(Composite parent) {
		
		// The title gains the address and user ID of getDecoderOnPT(), which must be set before
		// the controls are built.
		setTitle(String.format("%s (Adresse: %s, Identification: %d)", 
				getTitle(),
				getWizard().getDecoderOnPT().getAddress(),
				getWizard().getDecoderOnPT().getUserID()));
		
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		container.setLayout(new GridLayout(1, false));
		
		lblFicheDescriptiveDu = new Label(container, SWT.NONE);
		GridData gd_lblFicheDescriptiveDu = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_lblFicheDescriptiveDu.horizontalIndent = 20;
		lblFicheDescriptiveDu.setLayoutData(gd_lblFicheDescriptiveDu);
		lblFicheDescriptiveDu.setText("Fiche descriptive du decodeur sur la voie de programmation:");
		
		decoderSummaryComposite = new EDecoderSummary(container, SWT.NONE);
		GridData gd_decoderSummaryComposite = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		gd_decoderSummaryComposite.horizontalIndent = 20;
		decoderSummaryComposite.setLayoutData(gd_decoderSummaryComposite);
		// The summary is bound once, at creation, to the best candidate. getBestChoiceDecoder()
		// must return a controller here, because getModel() is called on it directly.
		decoderSummaryComposite.getBinder().setModel(getWizard().getBestChoiceDecoder().getModel());
		
		btnOK = new Button(container, SWT.RADIO);
		GridData gd_btnRadioButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnRadioButton.verticalIndent = 10;
		gd_btnRadioButton.horizontalIndent = 20;
		btnOK.setLayoutData(gd_btnRadioButton);
		btnOK.setText("OUI, il s'agit bien du decodeur actuellement sur la voie de programation");
		btnOK.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Confirming keeps the preferred decoder set by showPage and goes straight to
				// synchronisation.
				nextPageID = SynchroWizPage.ID;
				setPageComplete(true);
			}
		});
		
		btnAttachDecoder = new Button(container, SWT.RADIO);
		GridData gd_btnRadioButton_1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnRadioButton_1.horizontalIndent = 20;
		btnAttachDecoder.setLayoutData(gd_btnRadioButton_1);
		btnAttachDecoder.setText("NON, il ne s'agit pas du bon decodeur, veuillez me donner la liste des décodeurs enregistrés.");
		btnAttachDecoder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Leads to the full list, where AttachWizPage replaces the preferred decoder with
				// the user's pick.
				nextPageID = AttachWizPage.ID;
				setPageComplete(true);
			}
		});
		
		btnNewDecoder = new Button(container, SWT.RADIO);
		GridData gd_btnRadioButton_2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnRadioButton_2.horizontalIndent = 20;
		btnNewDecoder.setLayoutData(gd_btnRadioButton_2);
		btnNewDecoder.setText("Je souhaite creer un nouveau décodeur.");
		btnNewDecoder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Leads to the creation form, whose showPage makes the new decoder the preferred
				// one.
				nextPageID = NewWizPage.ID;
				setPageComplete(true);
			}
		});

			}




	@Override
	protected void showPage() {
		// Runs on every show, so coming back from AttachWizPage or NewWizPage makes the best
		// choice the preferred decoder again, replacing whatever those pages set.
		getWizard().setPreferredDecoder( getWizard().getBestChoiceDecoder());

	}
}
