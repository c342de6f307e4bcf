package org.d2002.emf.ewidget.binder;

import org.eclipse.swt.widgets.Widget;

/**
 * Keeps a widget in step with a model.
 */
public interface IBinder<M> {

	Widget getWidget();

	/** Binds the current model again, which pushes its values to the widget. */
	void resetBinding();

	M getModel();

	void setModel(M model);
}
