/*
 * A form that creates a decoder: each edit of the name or address field writes straight into the
 * wizard's getNewDecoder() controller. showPage makes that new decoder the wizard's preferred one.
 * Completion follows the address: if setAddress succeeds, the page is complete; if it throws, the
 * page is incomplete and an error dialog shows the exception.
 */
package org.d2002.mytrain.cube.dcc.gui.wizard.programmingtrack;

import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

public class NewWizPage extends AbstractWizPage<ProgrammingTrackWizard>   {
	
	public static final String ID = NewWizPage.class.getName();
		
	private Label lblNamelabel;
	private Text txtName;
	private Label lblIdentification;
	private Text txtAddress;
	
public NewWizPage() {
	super(ID);
	setTitle("Saisie d'un nouveau decodeur");
	setDescription("Le formulaire ci-dessous vous permettra de creer un nouvel decodeur dans la base de donnée");
	

	setPageComplete(false);
}

@Override
public void createControl(Composite parent) {
	
	// After creation the wizard always goes on to SynchroWizPage.
	nextPageID = SynchroWizPage.ID ;
	
	Composite container = new Composite(parent, SWT.NULL);
	setControl(container);
	container.setLayout(new GridLayout(2, false));
	
	lblNamelabel = new Label(container, SWT.NONE);
	GridData gd_lblNamelabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
	gd_lblNamelabel.widthHint = 64;
	lblNamelabel.setLayoutData(gd_lblNamelabel);
	lblNamelabel.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
	lblNamelabel.setText("Nom:");
	
	txtName = new Text(container, SWT.BORDER);
	txtName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
	txtName.addListener(SWT.Modify, new Listener() {
		@Override
		public void handleEvent(Event event) {
			getWizard().getNewDecoder().getModel().setName(txtName.getText());
			
		}
	});
	
	
	
	lblIdentification = new Label(container, SWT.NONE);
	lblIdentification.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
	lblIdentification.setText("Adresse:");
	
	txtAddress = new Text(container, SWT.BORDER);
	// The field is prefilled with the address that was read. The Modify listener is added
	// afterwards, so this prefill does not go through setAddress.
	txtAddress.setText(
			getWizard().getDecoderOnPT().getAddress()
			);
	
	txtAddress.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));
	// setAddress is called with true on each keystroke. A Throwable marks the page incomplete and
	// reports e.toString() in a dialog.
	txtAddress.addListener(SWT.Modify, new Listener() {
		@Override
		public void handleEvent(Event event) {
			
				
				try {
					getWizard().getNewDecoder().setAddress(txtAddress.getText(), true);
					setPageComplete(true);	
				} catch (Throwable e) {
					setPageComplete(false);	
					MessageDialog.openError(getShell(), "Entrée non valide", e.toString());
				}
				
			
		}
	});

	// Initial completion: the page is complete only when no stored decoder already has the
	// prefilled address. For example, one existing match gives size 1, so the page stays
	// incomplete until the address is edited.
	setPageComplete(CommandStationManager.getInstance().getDecoderByAddress(txtAddress.getText()).size() ==0) ;
}




@Override
protected void showPage() {
	// Reasserted on every show, because AttachWizPage or OneMatchWizPage may have set another
	// preferred decoder.
	getWizard().setPreferredDecoder( getWizard().getNewDecoder());
	
}
}
