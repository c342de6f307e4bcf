/*
 * Holds the model for a container control and pushes it down: setting it clears the cached
 * controller, passes it to each registered FeatureBinder, walks the parent control's child
 * widgets, then reflectively calls the parent's notifyChangeOfModel. Once setModel has been
 * called, models offered by an enclosing binder through setParentModel are ignored, the same rule
 * FeatureBinder keeps.
 */
package org.d2002.emf.ewidget.binder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.d2002.factory.manager.FactoryManager;
import org.d2002.factory.manager.IController;
import org.d2002.util.Activator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;

public class ObjectBinder<M extends EObject> implements IBinder<M>   {

	private M model;
	boolean hasModel = false;
	private IController<M> controller;
	/**
	 * Filled by FeatureBinder's constructor when a feature binder is built with this binder's
	 * control as parent.
	 */
	private List<FeatureBinder<?>> featureBinderList = new ArrayList<FeatureBinder<?>>();
	private WeakReference<Composite> compositeWR;
	private WeakReference<IEObjectBindedControl<?>> parentWR;

	public ObjectBinder(IEObjectBindedControl<?> parent) {
		parentWR = new WeakReference<IEObjectBindedControl<?>>(parent);
	}

	@Override
	public Widget getWidget() {
		return parentWR.get().getWidget();
	}

	@Override
	public void resetBinding() {
		setModelInternal(getModel());
	}

	@Override
	public M getModel() {
		return model;
	}

	@Override
	public void setModel(M model) {
		hasModel  = true;
		setModelInternal(model);
	}

	/**
	 * Called only by the parent
	 * @param model
	 */
	void setParentModel(M model) {
		if (!hasModel)
			setModelInternal(model);
	}

	
	private void notifyChangeOfModel(){
		try {
			IEObjectBindedControl<?> parent = parentWR.get();
			@SuppressWarnings("rawtypes")
			Class parentClass = parent.getClass();			
			// getDeclaredMethod sees only methods declared on the parent's exact runtime class, so
			// a notifyChangeOfModel inherited from a superclass is skipped just like a missing
			// one.
			Method method = parentClass.getDeclaredMethod("notifyChangeOfModel");
			method.setAccessible(true);
			method.invoke(parent);
		} catch (NoSuchMethodException e) {
			//That's fine we can assume the parent do not implement method notifyChangeOfModel
		} catch (Throwable e) {
			Activator.logger.error("Unable to notify Change of Model", e);
		}
	}
	
	private void setModelInternal(M model) {		
		this.model = model;
		// Cleared so that the next getController call fetches a controller for the new model
		// instead of returning one tied to the old model.
		controller = null;
		for(FeatureBinder<?> binder: featureBinderList) {
			binder.setParentModel(model);
		}	
		
		if (getWidget()!=null) {
			setModelInternal(getWidget());
		}
		
		notifyChangeOfModel();
	}

	private void setModelInternal(Widget widget) {
		if (widget instanceof Composite) {
			Composite composite = (Composite) widget;
			for (Control child: composite.getChildren()) {
				if (child instanceof IEFeatureBindedControl) {
					@SuppressWarnings("unchecked")
					IEFeatureBindedControl<M> bc = (IEFeatureBindedControl<M>) child;
					// The walk stops at binded children; each one gets the model through its own
					// binder, whose setParentModel decides whether to keep it.
					bc.getBinder().setParentModel(model);
				} else  if (child instanceof IEObjectBindedControl) {
					@SuppressWarnings("unchecked")
					IEObjectBindedControl<M> bc = (IEObjectBindedControl<M>) child;								
					bc.getBinder().setParentModel(model);			
				} else if (child instanceof Composite) {				
					// The cast selects the Widget overload rather than the model one, so plain
					// composites are searched for binded controls further down.
					setModelInternal((Composite)child);
				}
			}

		}

	}


	@SuppressWarnings("unchecked")
	public <C extends IController<M>> C getController(Class<C> clazz) {		
		// Created once per model and then reused; clazz only fixes the generic return type, and no
		// runtime check is made against it.
		if (controller==null) {
			controller = (IController<M>) FactoryManager.getInstance().getController(model, true);
		}
		return (C) controller;
	}

	
	void addFeatureBinder(FeatureBinder<?> binder) {
		featureBinderList.add(binder);		
	}
	
	void removeFeatureBinder(FeatureBinder<?> binder) {
		featureBinderList.remove(binder);		
	}

}
