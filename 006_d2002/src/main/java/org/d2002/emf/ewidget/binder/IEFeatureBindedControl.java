package org.d2002.emf.ewidget.binder;

/**
 * A control bound to one feature of a model object. It is a Control, and takes its model from the
 * bound parent it lies in unless one is set on its binder.
 */
public interface IEFeatureBindedControl<T> {

	FeatureBinder<T> getBinder();
}
