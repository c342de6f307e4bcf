package org.d2002.mytrain.cube.dcc.gui.widget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class StandAloneThrottleShell extends Shell {

	/**
	 * Create the shell.
	 * 
	 * @param display
	 */
	public StandAloneThrottleShell(Display display) {
		// NO_TRIM leaves the shell without title bar or border.
		super(display, SWT.NO_TRIM);
		setLayout(new GridLayout(1, false));
		createContents();
	}

	/**
	 * Create contents of the shell.
	 */
	protected void createContents() {
		StandAloneThrottle standAloneHandler = new StandAloneThrottle(this,
				SWT.NONE);
		standAloneHandler.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true, 1, 1));

	}

	/**
	 * An empty body allows this Shell subclass. Otherwise SWT rejects it with an invalid-subclass
	 * error.
	 */
	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

}
