// Stand-in for EMF's edit UI content provider, which no registry serves: a viewer's elements and
// children from the item providers of an adapter factory; the viewer is refreshed when they tell of
// a change.
package org.eclipse.emf.edit.ui.provider;

import java.util.Collection;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Gives a viewer its elements and tree from the item providers the adapter factory adapts each
 * object to, empty or null where none adapts; any change it reports refreshes the whole viewer on
 * the display thread, where EMF's provider refreshes just the notified elements.
 */
public class AdapterFactoryContentProvider implements ITreeContentProvider, INotifyChangedListener {

	protected AdapterFactory adapterFactory;

	protected Viewer viewer;

	public AdapterFactoryContentProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
		if (adapterFactory instanceof IChangeNotifier)
			((IChangeNotifier) adapterFactory).addListener(this);
	}

	@Override
	public Object[] getElements(Object object) {
		IStructuredItemContentProvider provider = (IStructuredItemContentProvider) adapterFactory.adapt(object,
				IStructuredItemContentProvider.class);
		return provider == null ? new Object[0] : provider.getElements(object).toArray();
	}

	@Override
	public Object[] getChildren(Object object) {
		ITreeItemContentProvider provider = (ITreeItemContentProvider) adapterFactory.adapt(object,
				ITreeItemContentProvider.class);
		Collection<?> children = provider == null ? null : provider.getChildren(object);
		return children == null ? new Object[0] : children.toArray();
	}

	@Override
	public boolean hasChildren(Object object) {
		ITreeItemContentProvider provider = (ITreeItemContentProvider) adapterFactory.adapt(object,
				ITreeItemContentProvider.class);
		return provider != null && provider.hasChildren(object);
	}

	@Override
	public Object getParent(Object object) {
		ITreeItemContentProvider provider = (ITreeItemContentProvider) adapterFactory.adapt(object,
				ITreeItemContentProvider.class);
		return provider == null ? null : provider.getParent(object);
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		this.viewer = viewer;
	}

	/** Refreshes the viewer in its UI thread, from whatever thread the change came. */
	@Override
	public void notifyChanged(Notification notification) {
		Viewer target = viewer;
		if (target != null && !target.getControl().isDisposed())
			target.getControl().getDisplay().asyncExec(() -> {
				if (!target.getControl().isDisposed())
					target.refresh();
			});
	}

	@Override
	public void dispose() {
		if (adapterFactory instanceof IChangeNotifier)
			((IChangeNotifier) adapterFactory).removeListener(this);
	}
}
