/*
 * Base for wizard pages that choose their successor at run time. Subclasses set nextPageID, and
 * getNextPage looks that ID up in the owning wizard. setVisible runs the showPage or hidePage
 * hook.
 */
package org.d2002.mytrain.cube.dcc.gui.wizard.programmingtrack;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;

public abstract class AbstractWizPage <T extends Wizard> extends WizardPage {

	

	
	
	protected String nextPageID ;
	
	public AbstractWizPage(String ID) {
		super(ID);
	}
	

	public T getWizard (){
		return (T) super.getWizard();
	}
	
	public IWizardPage getNextPage() {
		
		return getWizard().getPage(nextPageID );
	}
	
	@Override
	public void setVisible(boolean visible) {
		if (visible){
			showPage();
		}
		else{
			hidePage();
		}
		
		// The hooks run before the superclass shows the page, so showPage can refresh widgets and
		// completion before the page appears.
		super.setVisible(visible); //call all the display stuff of swt
	}
	
	protected void showPage (){}
	protected void hidePage  () { }
	

}
