/*
 * The last page of the programming track wizard compares the preferred decoder chosen from the
 * command station with the decoder read on the programming track, and asks which operations to
 * run. createControl builds every section once, and showPage disposes the optional ones and
 * recreates only those whose condition holds. From then on, isDisposed() on cmpIA, cmpMA and cmpCV
 * tells whether a case applies. performSynchro and requiresCVwrite, both called from the wizard's
 * performFinish, read those states and the on/off buttons, so they depend on showPage having run
 * first.
 */
package org.d2002.mytrain.cube.dcc.gui.wizard.programmingtrack;

import org.d2002.mytrain.cube.dcc.Strings;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.controller.util.DccHelper;
import org.d2002.mytrain.cube.dcc.gui.ewidget.EDecoderSummary;
import org.d2002.swt.widget.onoff.OnOffButton;
import org.d2002.util.misc.FontHelper;
import org.d2002.util.misc.Misc;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.wb.swt.SWTResourceManager;

public class SynchroWizPage extends AbstractWizPage<ProgrammingTrackWizard> {

	// interface ------------------------------
	public static final String ID=SynchroWizPage.class.getName();

	/**
	 * These three composites are both the sections on screen and the flags for the synchronisation
	 * logic: a disposed composite means its case does not apply to the current decoder pair.
	 */
	private Composite cmpMA;
	private Label lblMA1;
	private Label lblMA6;
	private OnOffButton onOffButtonMA;
	private Composite cmpIA;
	private Label lblIA1;
	private Label lblIA6;
	private OnOffButton onOffButtonIA;
	private Composite cmpCV;
	private Label lblCV1;
	private Label lblCV2;
	private OnOffButton onOffButtonCV;
	private Label sep2;
	private Label lblNOP;
	private Label lblMA2;
	private Label lblMA5;
	private Label lblMA4;
	private Label lblMA3;
	private Label lblIA2;
	private Label lblIA3;
	private Label lblIA4;
	private Label lblIA5;
	private Composite container;
	private EDecoderSummary decoderSummaryComposite;
	private Label label;

	/**
	 * Create the wizard page.
	 */
	public SynchroWizPage() {
		super(ID);
		setTitle("Synchronisation du décodeur avec la centrale MyCube");
		setDescription("Merci de confirmer les opérations de synchronisation à effectuer.");
		// The page needs no input to be complete; whether Finish is enabled is decided by the
		// wizard's canFinish flag, which showPage sets.
		setPageComplete(true);
	}

	/**
	 * Create contents of the wizard page.
	 */
	public void createControl(Composite parent) {
		container = new Composite(parent, SWT.NONE);
		setControl(container);
		GridLayout gd=new GridLayout(1,false);
		container.setLayout(gd);

		// Creation order sets the vertical order in the one-column grid. showPage keeps the header
		// and appends the recreated sections in the same order, so the layout stays the same.
		createHeader();
		createMA(); // modified address
		createIA(); // inconsistent address
		createSep2();
		createCV(); // invalid cv
		createNOP(); // no operation
	}




	private void createHeader() {
		decoderSummaryComposite = new EDecoderSummary(container, SWT.NONE);
		decoderSummaryComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

		label = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	}

	private void createMA() {
		cmpMA = new Composite(container, SWT.NONE);
		cmpMA.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Five columns: the title spans all five, then a label/value/label/value row, then the
		// question spanning four cells plus its button.
		cmpMA.setLayout(new GridLayout(5, false));

		lblMA1 = new Label(cmpMA, SWT.NONE);
		lblMA1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 5, 1));
		lblMA1.setText("L'adresse du décodeur a été modifiée dans la centrale mais pas dans les CV du decodeur.");
		FontHelper.modifyFont(lblMA1,SWT.BOLD);

		lblMA2 = new Label(cmpMA, SWT.NONE);
		lblMA2.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		lblMA2.setText("Adresse centrale:");

		lblMA3 = new Label(cmpMA, SWT.NONE);
		GridData gd_lblMA3 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_lblMA3.widthHint = 64;
		lblMA3.setLayoutData(gd_lblMA3);
		lblMA3.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.ITALIC));
		lblMA3.setText("New Label");

		lblMA4 = new Label(cmpMA, SWT.NONE);
		lblMA4.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		lblMA4.setText("Adresse decodeur:");

		lblMA5 = new Label(cmpMA, SWT.NONE);
		lblMA5.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		lblMA5.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.ITALIC));
		lblMA5.setText("New Label");

		// Empty filler takes the fifth cell of the address row so that the question and its button
		// start a new row.
		new Label(cmpMA, SWT.NONE);

		lblMA6 = new Label(cmpMA, SWT.NONE);
		lblMA6.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 4, 1));
		lblMA6.setText("Mettre à jour le decodeur avec l'adresse enregistré dans la centrale");

		onOffButtonMA = new OnOffButton(cmpMA, SWT.NONE);
		// Checked ("OUI") makes performSynchro force the address CVs to be written; unchecked
		// cancels the pending address write.
		onOffButtonMA.setCheckedLabel("OUI");
		onOffButtonMA.setUncheckedLabel("NON");
		GridData gd_onOffButtonModifiedAddress = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_onOffButtonModifiedAddress.heightHint = 22;
		gd_onOffButtonModifiedAddress.widthHint = 100;
		onOffButtonMA.setLayoutData(gd_onOffButtonModifiedAddress);
	}

	/** manage inconsistent address
	 *  the current address on the programming track differs from the address stored in the command station
	 */
	private void createIA() {
		cmpIA = new Composite(container, SWT.NONE);
		cmpIA.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		cmpIA.setLayout(new GridLayout(5, false));

		lblIA1 = new Label(cmpIA, SWT.NONE);
		lblIA1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 5, 1));
		lblIA1.setBounds(0, 0, 55, 15);
		lblIA1.setText("L'adresse actuelle du décodeur ne correspond pas à l'adresse enregistré dans la centrale");
		FontHelper.modifyFont(lblIA1,SWT.BOLD);

		lblIA2 = new Label(cmpIA, SWT.NONE);
		lblIA2.setText("Adresse centrale:");
		lblIA2.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));

		lblIA3 = new Label(cmpIA, SWT.NONE);
		GridData gd_lblIA3 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_lblIA3.widthHint = 64;
		lblIA3.setLayoutData(gd_lblIA3);
		lblIA3.setText("New Label");
		lblIA3.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.ITALIC));

		lblIA4 = new Label(cmpIA, SWT.NONE);
		lblIA4.setText("Adresse decodeur:");
		lblIA4.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));

		lblIA5 = new Label(cmpIA, SWT.NONE);
		lblIA5.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		lblIA5.setText("New Label");
		lblIA5.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.ITALIC));

		new Label(cmpIA, SWT.NONE);

		lblIA6 = new Label(cmpIA, SWT.NONE);
		lblIA6.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 4, 1));
		lblIA6.setBounds(0, 0, 55, 15);
		lblIA6.setText("Quelle adresse souhaitez vous utiliser pour ce décodeur");

		onOffButtonIA = new OnOffButton(cmpIA, SWT.NONE);
		onOffButtonIA.setUncheckedLabel("Decodeur");
		// Checked ("Centrale") keeps the command station's address and forces it into the decoder;
		// unchecked ("Decodeur") adopts the address found on the track instead.
		onOffButtonIA.setCheckedLabel("Centrale");
		GridData gd_onOffButtonAddressInconsistent = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_onOffButtonAddressInconsistent.heightHint = 22;
		gd_onOffButtonAddressInconsistent.widthHint = 100;
		onOffButtonIA.setLayoutData(gd_onOffButtonAddressInconsistent);
		onOffButtonIA.setSize(32, 25);
		onOffButtonIA.setHandleSize(30);

	}

	private void createSep2() {
		sep2 = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		sep2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
	}

	private void createCV() {
		cmpCV = new Composite(container, SWT.NONE);
		cmpCV.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Two columns: the title spans both, then the question sits beside its button.
		cmpCV.setLayout(new GridLayout(2, false));

		lblCV1 = new Label(cmpCV, SWT.NONE);
		lblCV1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));
		lblCV1.setBounds(0, 0, 55, 15);
		lblCV1.setText("Certains CV de ce decodeur ont été modifiés dans la centrale mais pas dans le decodeur.");
		FontHelper.modifyFont(lblCV1,SWT.BOLD);

		lblCV2 = new Label(cmpCV, SWT.NONE);
		lblCV2.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		lblCV2.setBounds(0, 0, 55, 15);
		lblCV2.setText("Mettre à jour les CV du decodeur");

		onOffButtonCV = new OnOffButton(cmpCV, SWT.NONE);
		GridData gd_onOffButton = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_onOffButton.heightHint = 22;
		gd_onOffButton.widthHint = 100;
		onOffButtonCV.setLayoutData(gd_onOffButton);
		onOffButtonCV.setUncheckedLabel("NON");
		onOffButtonCV.setCheckedLabel("OUI");
		onOffButtonCV.setBounds(0, 0, 32, 25);
	}

	private void createNOP() {
		lblNOP = new Label(container, SWT.NONE);
		lblNOP.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		lblNOP.setText("Decodeur près a être configuré via la centrale MyCube");
	}

	@Override
	protected void showPage() {
		// Every optional section is removed before the checks below, so on each showing the page
		// reflects the current preferred decoder and no section is left over from an earlier pass.
		// The header stays and is rebound to the new model below.
		lblNOP.dispose();
		sep2.dispose();
		cmpMA.dispose();
		cmpIA.dispose();
		cmpCV.dispose();

		DecoderController decoder=getWizard().getPreferredDecoder(); // from cs
		// A user ID of 0 is treated as "no ID yet"; the decoder gets a fresh one here, before
		// performSynchro compares user IDs.
		if (decoder.getUserID()==0) {
			// in case cs decoder hasn't an id yet
			decoder.setUserID(CommandStationManager.getInstance().getNewUserID());
		}

		decoderSummaryComposite.getBinder().setModel(decoder.getModel());

		DecoderController decoderOnPT=getWizard().getDecoderOnPT();

		System.out.println(">>>>>> SYNCHRO SUMMARY");
		System.out.println("Decoder name: "+decoder);
		System.out.println("Decoder address: "+decoder.getAddress());
		System.out.println("Decoder ID: "+decoder.getUserID());
		System.out.println("Decoder programmed address: "+decoder.getProgrammedAddress());
		System.out.println("On track address: "+decoderOnPT.getAddress());
		System.out.println("On track programmed address: "+decoderOnPT.getProgrammedAddress());
		System.out.println("On track ID: "+decoderOnPT.getUserID());


		// Inconsistent when the track address matches neither the command station address nor its
		// programmed address. Example: station address "3", programmed "3", track "5" gives this
		// branch. With station "3", programmed "5", track "5" the test fails and the else branch
		// shows the modified-address case, since "3" differs from "5".
		if ((!decoderOnPT.getAddress().equals(decoder.getAddress())) && (!Misc.equalsNullObject(decoderOnPT.getAddress(),decoder.getProgrammedAddress()))) {
			// managed inconsistency between the decoder on the pt and the one from CS
			createIA();
			createSep2();
			lblIA3.setText(decoder.getAddress());
			lblIA5.setText(decoderOnPT.getAddress()+" ("+Misc.Nz(decoderOnPT.getProgrammedAddress(),Strings.neverProgrammed)+")");
		} else {
			// The address was changed in the command station but never programmed into the
			// decoder; when the programmed address is null, Strings.neverProgrammed is shown in
			// its place.
			if (!Misc.equalsNullObject(decoder.getAddress(),decoder.getProgrammedAddress())) {
				createMA();
				createSep2();
				lblMA3.setText(decoder.getAddress());
				lblMA5.setText(Misc.Nz(decoder.getProgrammedAddress(),Strings.neverProgrammed));
			}
		}

		// CV modified
		if (decoder.isWriteCVRequired(decoder.getModel().getCV())) {
			// Shown only when the decoder reports CV writes still pending for its model's CVs;
			// this is the only section requiresCVwrite looks at.
			createCV();
		}

		// nothing to synchronise
		if (cmpIA.isDisposed() && cmpMA.isDisposed() && cmpCV.isDisposed()) {
			// The "ready" message appears only if none of the three sections survived the checks
			// above.
			createNOP();
		}

		// Children were disposed and recreated, so the container must lay out again before the new
		// sections appear at the right size.
		container.layout(true);
		container.layout();
		container.redraw();
		// The wizard's canFinish starts false, so Finish becomes available only once this page has
		// been prepared.
		getWizard().setCanFinish(true);
	}

	public void performSynchro() {
		// showPage creates at most one of the IA and MA sections, so at most one of these two
		// address branches runs.
		if (cmpIA.isDisposed()==false) {
			// On a recreated button the selection starts unchecked, so the "Decodeur" choice
			// applies unless the user switches it.
			if (this.onOffButtonIA.getSelection()==true) {
				// force programmed address in decoder in replacement for the pt decoder
				getWizard().getPreferredDecoder().forcePeformingWriteCV(getWizard().getPreferredDecoder().getCVs(DccHelper.addressRelatedCVList));
			} else {
				// force address in cs decoder as an new address, but don't force update the decoder
				getWizard().getPreferredDecoder().setAddress(getWizard().getDecoderOnPT().getAddress(),true);
				// The new address is recorded with dummyWriteCV on the address CVs rather than
				// forcePeformingWriteCV, so the command station takes the track address without
				// reprogramming the decoder.
				getWizard().getPreferredDecoder().dummyWriteCV(getWizard().getPreferredDecoder().getCVs(DccHelper.addressRelatedCVList));
			}
		}
		if (cmpMA.isDisposed()==false) {
			// "OUI" forces the address CVs out to the decoder; "NON" cancels the pending address
			// change on the command station side.
			if (this.onOffButtonMA.getSelection()==true) {
				// force programmed address in decoder in replacement for what the cs as in DB
				getWizard().getPreferredDecoder().forcePeformingWriteCV(getWizard().getPreferredDecoder().getCVs(DccHelper.addressRelatedCVList));
			} else {
				// cancel address shift
				getWizard().getPreferredDecoder().cancelWriteCV(getWizard().getPreferredDecoder().getCVs(DccHelper.addressRelatedCVList));
			}
		}

		// Runs whatever was chosen above. Example: showPage gave the station decoder the new ID 12
		// while the track decoder reports 7, so the user ID CVs are forced so that the decoder
		// carries ID 12.
		if (getWizard().getPreferredDecoder().getUserID()!=getWizard().getDecoderOnPT().getUserID()) {
			System.out.println(getWizard().getPreferredDecoder().getUserID());
			System.out.println(getWizard().getDecoderOnPT().getUserID());
			getWizard().getPreferredDecoder().forcePeformingWriteCV(getWizard().getPreferredDecoder().getCVs(DccHelper.userIDRelatedCVList));
		}

	}

	public boolean requiresCVwrite() {
		// the CV section only exists when a CV write is pending
		if (cmpCV.isDisposed()) return false;
		// True only when the CV section exists and its button is set to "OUI".
		return onOffButtonCV.getSelection();
	}



}
