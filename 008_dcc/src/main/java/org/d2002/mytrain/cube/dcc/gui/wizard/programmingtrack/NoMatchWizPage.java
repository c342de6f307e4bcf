/*
 * Shown when no stored decoder matches what was read. It offers two radio choices, linking to an
 * existing decoder or creating a new one. Neither choice is preselected and the constructor marks
 * the page incomplete, so the user must pick one before going on. Each choice writes nextPageID,
 * which AbstractWizPage.getNextPage resolves to AttachWizPage or NewWizPage, and completes the
 * page.
 */
package org.d2002.mytrain.cube.dcc.gui.wizard.programmingtrack;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class NoMatchWizPage extends AbstractWizPage<ProgrammingTrackWizard> {
	public static final String ID = NoMatchWizPage.class.getName();

	private Button btnNewDecoder;
	private Button btnAttachDecoder;
	private Label lblNewLabel;

	public NoMatchWizPage() {
		super(ID);
		setTitle("Decodeur inconnu dans la base de donnée");
		setDescription("La lecture des CV du decodeur actuellement sur la voie de programmation\r\nne permet pas l'identification d'un des décodeur enregisté dans la base de donnée.");

		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		
		// The constructor title gains the address and user ID of getDecoderOnPT(), which must be
		// available when the controls are built.
		setTitle(String.format("%s (Adresse: %s, Identification: %d)", 
				getTitle(),
				getWizard().getDecoderOnPT().getAddress(),
				getWizard().getDecoderOnPT().getUserID()));

		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		// A single column stacks the prompt label and the two radios vertically.
		container.setLayout(new GridLayout(1, false));

		lblNewLabel = new Label(container, SWT.NONE);
		GridData gd_lblNewLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_lblNewLabel.horizontalIndent = 20;
		lblNewLabel.setLayoutData(gd_lblNewLabel);
		lblNewLabel.setText("Decodeur inconnu, que désirez vous faire ?");

		btnAttachDecoder = new Button(container, SWT.RADIO);
		GridData gd_btnLassocierAvecUn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnLassocierAvecUn.horizontalIndent = 30;
		btnAttachDecoder.setLayoutData(gd_btnLassocierAvecUn);
		btnAttachDecoder.setText("L'associer avec un decodeur déjà enregistré dans la base de donnée.");
		btnAttachDecoder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Routes to the page that lists stored decoders for manual association.
				nextPageID = AttachWizPage.ID;
				setPageComplete(true);
			}
		});

		btnNewDecoder = new Button(container, SWT.RADIO);
		GridData gd_btnCreerUnNouveau = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gd_btnCreerUnNouveau.horizontalIndent = 30;
		btnNewDecoder.setLayoutData(gd_btnCreerUnNouveau);
		btnNewDecoder.setText("Creer un nouveau décodeur.");

		btnNewDecoder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
					// Routes to the form that creates a new decoder.
					nextPageID = NewWizPage.ID;
					setPageComplete(true);
			}
		});
	}






}
