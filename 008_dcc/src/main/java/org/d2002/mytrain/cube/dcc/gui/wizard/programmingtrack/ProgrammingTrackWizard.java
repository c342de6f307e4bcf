package org.d2002.mytrain.cube.dcc.gui.wizard.programmingtrack;

import java.util.List;

import org.d2002.factory.manager.FactoryManager;
import org.d2002.mytrain.cube.dcc.controller.commandstation.CommandStationManager;
import org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController;
import org.d2002.mytrain.cube.dcc.controller.util.DccHelper;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Decoder;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Wizard shown when a decoder is read on the programming track: the user matches it to a command
 * station decoder or a new one, then confirms the synchronisation steps.
 */
public class ProgrammingTrackWizard extends Wizard {

	/** opens the wizard and fills the result with the user's choice
	 */
	public static boolean open(
			DecoderController decoderOnPT,
			List<Decoder> bestChoiceList, // list of 1 decoder, or empty
			List<Decoder> preferredList,  // one or more decoder, other choices from non-relevant CV
			ProgrammingTrackWizardResult result) {

		ProgrammingTrackWizard wizard=new ProgrammingTrackWizard(decoderOnPT,bestChoiceList,preferredList);
		WizardDialog wizardDialog= new WizardDialog(Display.getCurrent().getActiveShell(),wizard);
		wizardDialog.create();

		// Any return code other than CANCEL counts as finish, so the result is filled only from a
		// completed wizard.
		if (wizardDialog.open()!=Window.CANCEL) {
			result.selectedDecoder=wizard.getPreferredDecoder();
			result.requiresCVwrite=wizard.cvWriteRequested;
			// True only when the chosen controller is the one built by getNewDecoder.
			result.newDecoder=wizard.getPreferredDecoder().equals(wizard.getNewDecoder());
			result.cancel=false;
			return true;

		} else {
			result.cancel=true;
			return false;
		}
	}

	private DecoderController decoderOnPT=null;		// current decoder on programming track
	private DecoderController bestChoice=null;		// best match option, null if no best match
	private List<Decoder> preferredList=null;		// list of one ore more preferred matching decoder
	private DecoderController preferredDecoder=null;	// default selection of the preferred decoder
	private DecoderController newDecoder=null;		// decoder represending the pt decoded base on matching CV with a new model instance
	int mode=0;  // 0 - no best choice, no preferred choice
				 // 1 - best choice
				 // 2 - no best choice, one or more preferred choices

	public ProgrammingTrackWizard(DecoderController decoderOnPT,List<Decoder> bestChoiceList,List<Decoder> preferredList) {
		this.setWindowTitle("Activation de la voie de programmation");
		this.decoderOnPT=decoderOnPT;
		this.preferredList=preferredList;

		// Both lists must be non-null; only the first entry of bestChoiceList is used. Mode 2 adds
		// no intro page, so the wizard opens on AttachWizPage.
		if (bestChoiceList.size()>0) {
			this.bestChoice=(DecoderController)FactoryManager.getInstance().getController(bestChoiceList.get(0), true);
			mode=1;
		} else if (preferredList.size()>0) {
			mode=2;
		} else {
			mode=0;
		}

		// copy all CV read from the pt, so we see them in the add wizard page
		int[] cvList=DccHelper.relevantReadableCVList;
		// Forces the lazy creation so the loop below can use the newDecoder field directly.
		this.getNewDecoder();
		for (int c:cvList) {
			newDecoder.setCVValue(c, decoderOnPT.getCVValue(c));
			// Each copied CV also goes through dummyWriteCV, the same call SynchroWizPage uses
			// when the command station adopts a value without writing the decoder.
			newDecoder.dummyWriteCV(newDecoder.getCVs(c));
		}

		// force programmed address equals current address
		getNewDecoder().setAddress(decoderOnPT.getAddress(), false);

		// User IDs must stay unique in the command station, so a clash gives the new decoder a
		// fresh ID.
		if (CommandStationManager.getInstance().getDecoderByUserID(decoderOnPT.getUserID()).size()>0) {
			// if the pt decoder as the same id as an existing decoder in the same command station, force a new one
			getNewDecoder().setUserID(CommandStationManager.getInstance().getNewUserID());
		} else {
			getNewDecoder().setUserID(decoderOnPT.getUserID());
		}
	}

	public DecoderController getPreferredDecoder() {
		return preferredDecoder;
	}

	public void setPreferredDecoder(Decoder preferredDecoder) {
		// late init of controller
		this.setPreferredDecoder(CommandStationManager.getInstance().getController(preferredDecoder));
	}

	public void setPreferredDecoder(DecoderController preferredDecoder) {
		System.out.println("Prefered controller "+preferredDecoder);
		this.preferredDecoder = preferredDecoder;
	}

	public DecoderController getDecoderOnPT() {
		return decoderOnPT;
	}

	public DecoderController getNewDecoder() {
		if (newDecoder==null) {
			newDecoder=CommandStationManager.getInstance().getController(Cube_dccFactory.eINSTANCE.createDecoder());
		}
		return newDecoder;
	}

	public DecoderController getBestChoiceDecoder() {
		return bestChoice;
	}

	public List<Decoder> getPreferredList() {
		return preferredList;
	}

	public void addPages() {
		if (mode==0) {
			addPage(new NoMatchWizPage());
		}
		if (mode==1) {
			addPage(new OneMatchWizPage());
		}

		addPage(new AttachWizPage());
		addPage(new NewWizPage());
		addPage(new SynchroWizPage());
	}

	private boolean cvWriteRequested=false;	// CV write option as set when the wizard finished

	public boolean performFinish() {
		// apply the synchronisation options chosen on the last page
		SynchroWizPage swp=(SynchroWizPage) this.getPage(SynchroWizPage.ID);
		cvWriteRequested=swp.requiresCVwrite();
		swp.performSynchro();
		return true;
	}

	public boolean performCancel() {
		// Cancel leaves no selection behind.
		preferredDecoder=null;
		return true;
	}

	private boolean canFinish=false;

	public void setCanFinish(boolean canFinish) {
		this.canFinish = canFinish;
	}

	/**
	 * Stays false until SynchroWizPage.showPage sets it, so Finish is only offered once the last
	 * page has been shown.
	 */
	public boolean canFinish() {
		return canFinish;
	}


	public boolean requiresCVwrite() {
		SynchroWizPage swp=(SynchroWizPage) this.getPage(SynchroWizPage.ID);
		return swp.requiresCVwrite();
	}


	/** class to hold output parameter
	 *
	 */
	public static class ProgrammingTrackWizardResult {

		boolean cancel=false;
		boolean requiresCVwrite=false;
		DecoderController selectedDecoder=null;
		boolean newDecoder=false;

		public boolean isRequiresCVwrite() {
			return requiresCVwrite;
		}

		public DecoderController getSelectedDecoder() {
			return selectedDecoder;
		}

		public boolean isNewDecoder() {
			return newDecoder;
		}

		public boolean isCancel() {
			return cancel;
		}
	}

}
