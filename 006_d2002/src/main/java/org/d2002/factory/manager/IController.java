/*
 * Declares a controller that exposes its model object and can be destroyed.
 */
package org.d2002.factory.manager;

import org.eclipse.emf.ecore.EObject;

public interface IController<M extends EObject> {
	M getModel();	
	void destroy();
}
