package org.d2002.emf.ewidget.binder;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Widget;

/**
 * A control bound to a whole model object. Its binder hands the model on to the bound controls
 * inside it. The control may declare a method notifyChangeOfModel(), which its binder calls after
 * each change of model.
 */
public interface IEObjectBindedControl<M extends EObject> {

	ObjectBinder<M> getBinder();

	/** The widget holding the bound children. */
	Widget getWidget();
}
