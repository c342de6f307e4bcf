package org.d2002.swt.action;

import org.eclipse.jface.action.IAction;

/**
 * Gives its actions by id.
 */
public interface IActionProvider {

	IAction getAction(String id);
}
