package org.d2002.emf.ewidget.binder;

import java.lang.ref.WeakReference;

import org.d2002.swt.thread.NoGUIThreadContext;
import org.d2002.swt.thread.ThreadHelper;
import org.d2002.util.Activator;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Widget;

/*
 * Handles EAttribute update and notifications. The owner of this class (typically IBindedControl)
 * should register the instance in order to make it able to bind
 * This class handles binding of the widget to a model. Subclasses implement the setWValue method
 */
public abstract class FeatureBinder<T> implements IBinder<EObject>{

	// Prevent infinite loop by setting already it has been modified on the opposite source
	private boolean isCopyingWidget;
	private boolean isCopyingEAttribute;
	private EObject model;
	private boolean hasModel = false;
	private EStructuralFeature eStructuralFeature;
	private Adapter listener;
	private WeakReference<Widget> widgetWR;
	private NoGUIThreadContext ctx;

	/*
	 * This constructor will also register itself into the parent
	 */
	public FeatureBinder(IEObjectBindedControl<?> parent) {
		// Runs the widget constructor first, so the listener exists before setModelInternal
		// registers it on the model.
		this(parent.getBinder().getWidget());
		// Registering with the parent means later parent model changes reach this binder through
		// setParentModel.
		parent.getBinder().addFeatureBinder(this);
		// hasModel stays false, so a later model from the parent still replaces this one.
		setModelInternal(parent.getBinder().getModel());
	}

	public FeatureBinder(IEFeatureBindedControl<?> parent) {
		this((Widget) parent);
	}


	private FeatureBinder(Widget widget) {
		try {
			// If no context can be obtained, the constructor returns here with only a widget
			// reference and an inert model adapter, and sets up no dispose listener.
			ctx = ThreadHelper.getWidgetContext(widget);
		} catch (Exception e1) {
			// do not crash if there is no context
			widgetWR = new WeakReference<Widget>(widget);
			listener = new AdapterImpl();
			return;
		}
		// On dispose, the adapter is removed from the current model so model changes stop calling
		// into the disposed widget.
		widget.addDisposeListener(new DisposeListener() {			
			public void widgetDisposed(DisposeEvent event) {
				if (model!=null) {
					model.eAdapters().remove(listener);
				}
			}
		});
		// Weak reference, so this binder does not by itself keep the widget reachable.
		widgetWR = new WeakReference<Widget>(widget);
		

		listener = new AdapterImpl() {	
			@Override
			public synchronized void notifyChanged(final Notification notification) {

				// A null notification means "refresh from the model". A real one is applied only
				// when it concerns the bound feature. isCopiable drops the echo while setEValue is
				// writing to the model.
				if (isCopiable() &&
						((notification == null) || (notification.getFeature()!=null && notification.getFeature().equals(eStructuralFeature)))) {
					// Set before syncExec and cleared on both paths inside it, so a model change
					// caused by setWValue is not copied back.
					isCopyingWidget = true;
					Widget widget = widgetWR.get();
					// syncExec blocks the notifying thread until the widget has been updated on
					// its display thread.
					widget.getDisplay().syncExec(new Runnable() {
						public void run() {
							try {
								// For a refresh, the current model value is read; otherwise the
								// notification's new value is used.
								Object value = (notification==null) ? getEValue() : notification.getNewValue();
								setWValue((T)value);
								isCopyingWidget = false;
							} catch (Exception e) {	
								Activator.logger.error(e);
								isCopyingWidget = false;
							}
						}
					});
				}
			}
		};

	}

	@Override
	public Widget getWidget() {
		return widgetWR.get();
	}

	@Override
	public void resetBinding() {
		// Re-setting the same model re-adds the adapter and pushes the current value to the
		// widget.
		setModelInternal(getModel());
	}

	@Override
	public EObject getModel() {
		return model;
	}

	@Override
	public void setModel(EObject eObject) {
		// An explicit model pins this binder, so setParentModel no longer replaces it.
		this.hasModel  = true;
		setModelInternal(eObject);
	}

	/**
	 * Called only by the parent
	 * @param model
	 */
	void setParentModel(EObject model) {
		if (!hasModel)
			setModelInternal(model);
	}

	/*
	 * This method does not use parent model
	 * @see org.d2002.emf.ewidget.binder.FeatureBinder#setModel(org.eclipse.emf.ecore.EObject)
	 */
	public void setModelInternal(EObject eObject) {
		// Detaching first keeps one binder from listening to two models at once.
		if (model!=null) {
			model.eAdapters().remove(listener);
		}
		model=eObject;
		if (model!=null) {
			model.eAdapters().add(listener);		
			// Pushes the new model's value to the widget right away.
			listener.notifyChanged(null);
		}
	}

	public EStructuralFeature getEStructuralFeature() {
		return eStructuralFeature;
	}

	public void setEStructuralFeature(EStructuralFeature eStructuralFeature) {
		this.eStructuralFeature = eStructuralFeature;
		if (model!=null) {
			// the binding may have changed because this one has just been defined
			listener.notifyChanged(null);
		}

	}


	public void notifyChanged() {
		listener.notifyChanged(null);
	}


	@SuppressWarnings("unchecked")
	public T getEValue() {
		// Returns null when the binder is unbound, or when eGet throws (the error is logged).
		if (isEBinded()) {
			try {
				if (model== null) {
					return null;			
				} else {					
					return (T) model.eGet(eStructuralFeature);
				}
			} catch (Exception e) {
				Activator.logger.error(e);
				return null;
			}
		} else {
			return null;
		}
	}

	public void setEValue(final T value, boolean notifyWidget) {
		if (isCopiable()) {
			// Blocks the adapter from copying the new value straight back to the widget. The
			// finally block clears it even if eSet throws.
			isCopyingEAttribute = true;
			try {
				model.eSet(eStructuralFeature, value);			

				if (notifyWidget) {
					// The widget is updated only on request, on the GUI thread taken from ctx.
					ThreadHelper.execInsideGuiThread(ctx, Activator.logger, new Runnable() {
						public void run() {
							try {
								setWValue(value);
							} catch (Exception e) {	
								Activator.logger.error(e);
							}
						}
					});
				}
			} finally {
				isCopyingEAttribute = false;
			}
		}
	}

	public boolean isEBinded() {
		return ( (model!=null) && (eStructuralFeature!=null) );
	}

	/**
	 * A value is copiable when it is binded and not being synchronized
	 * @return
	 */
	public boolean isCopiable() {
		return isEBinded() && !isCopyingEAttribute && !isCopyingWidget;
	}


	//-----------------------
	// Widget handling methods
	
	protected abstract void setWValue(T value);
	
}
