// Stand-in for the host program's object container helper (org.d2002.mytrain.core), not rebuilt:
// menu actions that put a new model object in a container.
package org.d2002.mytrain.core.modelmanager.objectcontainer;

import org.d2002.factory.manager.FactoryManager;
import org.d2002.factory.manager.IModelFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;

public class ObjectContainerHelper {

	/** One action before "edit" for each registered model factory of that type. */
	public static void contributeToMenu(Class<?> factoryType, IMenuManager manager, AbstractObjectContainer oc) {
		for (Object factory : FactoryManager.getInstance().getFactories(factoryType)) {
			try {
				EObject model = (EObject) ((IModelFactory<?>) factory).createModel();
				manager.insertBefore("edit", newAction(oc, model, "Ajouter " + model.eClass().getName()));
			}
			catch (Exception e) {
				throw new IllegalStateException(factory.getClass().getName(), e);
			}
		}
	}

	/** An action, named after the object's class, that puts that object in the container. */
	public static void addNewAction(IMenuManager manager, AbstractObjectContainer oc, EObject newObject) {
		manager.add(newAction(oc, newObject, newObject.eClass().getName()));
	}

	private static Action newAction(AbstractObjectContainer oc, EObject newObject, String text) {
		return new Action(text) {
			@Override
			public void run() {
				oc.add(newObject);
			}
		};
	}
}
