package org.d2002.factory.manager;

import org.eclipse.emf.ecore.EObject;

/**
 * Creates the controller of a model of type M. FactoryManager asks it once per model and keeps
 * the controller.
 */
public interface IControllerFactory<M extends EObject, C extends IController<?>> {

	boolean isClassSupported(Class<M> clazz, boolean direct);

	C createController(M model) throws Exception;
}
