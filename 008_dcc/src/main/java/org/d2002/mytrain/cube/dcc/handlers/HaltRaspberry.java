/*
 * Asks the user to confirm shutdown, then saves the model resources, calls the halt command and
 * shows a warning.
 */
package org.d2002.mytrain.cube.dcc.handlers;

import org.d2002.mytrain.core.modelmanager.ModelManager;
import org.d2002.raspberry.Commands;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class HaltRaspberry extends AbstractHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
	IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
	// Cancelling skips saving and halting; the handler returns null either way.
	if (MessageDialog.openQuestion(window.getShell(), "Eteindre MyCube", "Eteindre MyCube")) {
	    // Saving runs before the halt so model changes are written out before the machine stops.
	    ModelManager.getInstance().getResourceManager().save(new NullProgressMonitor(), false, true);
	    Commands.halt();
	    MessageDialog.openWarning(window.getShell(), "Eteindre MyCube", "Shuting down ...");
	}
	
	return null;
    }
}
