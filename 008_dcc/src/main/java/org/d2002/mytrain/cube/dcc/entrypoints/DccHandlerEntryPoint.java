package org.d2002.mytrain.cube.dcc.entrypoints;

import org.d2002.crossplatform.eclipse.swt.widgets.DisplayHelper;
import org.d2002.mytrain.cube.dcc.gui.widget.StandAloneThrottle;
import org.d2002.swt.widget.onoff.OnOffButton;
import org.eclipse.rap.rwt.application.EntryPoint;
import org.eclipse.rap.rwt.internal.lifecycle.LifeCycle;
import org.eclipse.rap.rwt.internal.lifecycle.RWTLifeCycle;
import org.eclipse.rap.rwt.internal.service.ContextProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * RAP entry point that shows one borderless full-screen shell whose only content is the standalone
 * throttle. createUI runs the event loop itself only when the lifecycle is an RWTLifeCycle.
 */
public class DccHandlerEntryPoint implements EntryPoint{
	
	private Shell shell;
	private Display display;

	public DccHandlerEntryPoint()
	{
		super();
	}

	
	@Override
	public int createUI() {
		try
		{
			System.out.println("--------------------------------------------------");
			System.out.println("-       DCC HANDLER ENTRY POINT                  -");
			System.out.println("--------------------------------------------------");
			//On instancie le display general
			display = new Display();
			//Appele apres la creation du display car a besoin du display pour faire
			//ses services
			DisplayHelper.runPostCreationJob();
			//On cree le shell principal
		    shell = createShell(display);
		    //Creation du contenu de la fenetre principale
		    createContents(shell);
		    // The shell is packed to its preferred size first, then maximized and laid out before
		    // it is opened.
		    shell.pack();
		    //On l'ouvre en maximisé
			shell.setMaximized(true);
			//On layout
			shell.layout();
			shell.open();
			//Controleur du cycle de vie par le framework RWT
			LifeCycle lifeCycle = ContextProvider.getApplicationContext().getLifeCycleFactory().getLifeCycle();
			//Boucle d'evenements uniquement avec le cycle de vie RWT
			if (lifeCycle instanceof RWTLifeCycle){
	            // Under any other lifecycle the loop is skipped, and createUI returns right after
	            // open with the shell still alive.
	            while (!shell.isDisposed()) {
	                // readAndDispatch returns false when no event is pending, so the thread sleeps
	                // until the next one instead of spinning.
	                if (!display.readAndDispatch()) {
	                    display.sleep();
	                }
	            }
	            // The display is disposed only after the shell has been disposed and the loop has
	            // ended.
	            display.dispose();
	            return 0;
	        }
		}catch(Exception ex){
			System.out.println("--------------------------------------------------");
			System.out.println("-       ERROR IN MAIN LOOP OF ENTRY POINT        -");
			System.out.println("--------------------------------------------------");
			System.out.println("Entry Point : DccHandlerEntry");
			System.out.println("Exception : DccHandlerEntry");
			System.out.println("--------------------------------------------------");
			ex.printStackTrace();
		}
		
	    // Reached after an exception or when the lifecycle is not an RWTLifeCycle. Every path
	    // returns 0.
	    return 0;
		
	}
	
	public Shell getShell(){
		return shell;
	}
	
	public Display getDisplay(){
		return display;
	}

	protected void createContents3(Composite parent) {
		getShell().setText("CkEditor Demo");
		parent.setLayout(new GridLayout(2, false));
		
		for (int i = 0;i<8;i++){
			Label lblNom = new Label(parent, SWT.NONE);
			GridData gd_lblNom = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);


			lblNom.setLayoutData(gd_lblNom);
			lblNom.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
			
			lblNom.setText("System activation: ");
		
		OnOffButton button1=new OnOffButton(parent, SWT.NONE);
		GridData gd = new GridData(SWT.FILL,SWT.FILL,false,false);
		gd.heightHint = 27;
		gd.widthHint = 180;
		
		button1.setLayoutData(gd);
		// The handle size grows by row: 0 for the first of the eight rows and 35 for the last.
		button1.setHandleSize(i*5);
		
		// Only the first row gets custom colours and labels.
		if (i == 0){
			button1.setCheckedColor(new Color(parent.getDisplay(),223,0,0));
			button1.setUncheckedColor(new Color(parent.getDisplay(),0,191,0));
			button1.setCheckedLabelColor(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
			button1.setUncheckedLabelColor(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
			button1.setCheckedLabel("Marche");
			button1.setUncheckedLabel("Arret");
		}
		}
		
	}
	
	
		
	/**
	   * Initialise la SWT Shell.
	   * 
	   * @param display
	   * @return shell
	   */
	protected Shell createShell(Display display) {
		// Cree un shell sans bordure ni barre de titre, maximisé
		Shell shell = new Shell(display,SWT.NO_TRIM);
		// The shell is also maximized again in createUI after pack.
		shell.setMaximized(true);
		return shell;
	}
	
	

	   /**
	    * Initialise le contenu graphique.
	    */
	protected void createContents(Composite parent) {
		//Page simple d'une colonne occupee par la manette
		parent.setLayout(new GridLayout(1,false));	
		// The throttle fills the single grid cell in both directions.
		StandAloneThrottle standAloneHandler = new StandAloneThrottle(parent,SWT.NONE);
		standAloneHandler.setLayoutData(new GridData(SWT.FILL,SWT.FILL, true,true,1,1));
	}

}
