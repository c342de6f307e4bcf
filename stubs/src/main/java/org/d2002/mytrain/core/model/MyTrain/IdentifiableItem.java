// Stand-in for the host program's model (org.d2002.mytrain.core), which loads the DCC plug-in and is
// not rebuilt: only what the plug-in uses.
package org.d2002.mytrain.core.model.MyTrain;

import org.eclipse.emf.ecore.EObject;

/**
 * An object of the host model with a unique id (feature 0).
 */
public interface IdentifiableItem extends EObject {

	String getId();

	void setId(String value);
}
