// Stand-in for the host program's object container (org.d2002.mytrain.core), not rebuilt: a node of
// the host's model tree that holds the model's objects of one kind; plug-ins fill its context menu.
package org.d2002.mytrain.core.modelmanager.objectcontainer;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public abstract class AbstractObjectContainer {

	public abstract String getName();

	/** The objects it holds. */
	public abstract List<EObject> getContents();

	/** Puts a new object in the container, and so in the model. */
	public abstract void add(EObject object);
}
