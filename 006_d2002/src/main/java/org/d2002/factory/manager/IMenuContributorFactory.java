package org.d2002.factory.manager;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.IMenuManager;

/**
 * Adds the actions of a model of type M to a context menu.
 */
public interface IMenuContributorFactory<M extends EObject> {

	boolean isClassSupported(Class<M> clazz, boolean direct);

	void contributeToMenu(IMenuManager manager, M model);
}
