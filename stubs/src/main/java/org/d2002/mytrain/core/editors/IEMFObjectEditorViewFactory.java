// Stand-in for the host program's (org.d2002.mytrain.core) editor view factory, not rebuilt: a
// plug-in factory that adds the pages of a model of type M to the host's object editor.
package org.d2002.mytrain.core.editors;

import org.eclipse.emf.ecore.EObject;

public interface IEMFObjectEditorViewFactory<M extends EObject> {

	boolean isClassSupported(Class<M> clazz, boolean direct);

	void contributeToEMFObjectEditor(M model, EMFObjectEditor parent) throws Exception;
}
