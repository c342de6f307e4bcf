package org.d2002.factory.manager;

import org.eclipse.emf.ecore.EObject;

/**
 * Creates new models of type M.
 */
public interface IModelFactory<M extends EObject> {

	boolean isClassSupported(Class<M> clazz, boolean direct);

	M createModel() throws Exception;
}
