package org.d2002.mytrain.cube.dcc.controller.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * A feature of a model object whose value lives in the objects it contains, such as a decoder's
 * address in its CVs. The value is read and written through two functions. Whenever a contained
 * object changes, the owner notifies its listeners of the feature's new value under the feature's
 * ID, as for a stored feature; a write sends one notification once all its changes are made.
 */
public class DerivedFeature<O extends EObject, T> {

	private final O owner;

	private final int featureID;

	private final Function<O, T> getter;

	private final BiConsumer<O, T> setter;

	private T lastValue;

	/**
	 * @param setter null for a read-only feature
	 */
	public DerivedFeature(O owner, int featureID, Function<O, T> getter, BiConsumer<O, T> setter) {
		this.owner = owner;
		this.featureID = featureID;
		this.getter = getter;
		this.setter = setter;
		lastValue = getter.apply(owner);
		Watcher.of(owner).features.add(this);
	}

	public T getValue() {
		return getter.apply(owner);
	}

	public void setValue(T value) {
		Watcher watcher = Watcher.of(owner);
		watcher.writing++;
		try {
			setter.accept(owner, value);
		}
		finally {
			watcher.writing--;
		}
		watcher.refresh();
	}

	private void refresh() {
		T value = getValue();
		if (!Objects.equals(value, lastValue)) {
			T oldValue = lastValue;
			lastValue = value;
			owner.eNotify(new ENotificationImpl((InternalEObject)owner, Notification.SET, featureID, oldValue, value));
		}
	}

	/**
	 * One per owner: listens to the owner's containment lists and to everything it contains.
	 */
	private static class Watcher extends EContentAdapter {

		private EObject owner;

		private final List<DerivedFeature<?, ?>> features = new ArrayList<DerivedFeature<?, ?>>();

		private int writing;

		static Watcher of(EObject owner) {
			Watcher watcher = (Watcher)EcoreUtil.getExistingAdapter(owner, Watcher.class);
			if (watcher == null) {
				watcher = new Watcher();
				watcher.owner = owner;
				owner.eAdapters().add(watcher);
			}
			return watcher;
		}

		@Override
		public boolean isAdapterForType(Object type) {
			return type == Watcher.class;
		}

		@Override
		public void notifyChanged(Notification notification) {
			super.notifyChanged(notification);
			if (writing == 0 && (notification.getNotifier() != owner
					|| notification.getFeature() instanceof EReference && ((EReference)notification.getFeature()).isContainment()))
				refresh();
		}

		void refresh() {
			for (DerivedFeature<?, ?> feature : features)
				feature.refresh();
		}
	}
}
