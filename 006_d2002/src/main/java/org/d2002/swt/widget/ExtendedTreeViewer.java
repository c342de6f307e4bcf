package org.d2002.swt.widget;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.WorkbenchPart;

/**
 * A tree of model objects, shown through the item providers of an editing domain.
 */
public class ExtendedTreeViewer extends TreeViewer {

	public ExtendedTreeViewer(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Takes the contents and labels from the domain's item providers. With a part, the viewer
	 * becomes the selection provider of its site; with expand, each new input is shown fully
	 * expanded; a non-null input is shown at once.
	 */
	public void initializeTreeViewer(WorkbenchPart part, EditingDomain editingDomain, boolean expand, Object input) {
		AdapterFactoryEditingDomain domain = (AdapterFactoryEditingDomain) editingDomain;
		setContentProvider(new AdapterFactoryContentProvider(domain.getAdapterFactory()));
		setLabelProvider(new AdapterFactoryLabelProvider(domain.getAdapterFactory()));
		if (expand)
			setAutoExpandLevel(ALL_LEVELS);
		if (part != null)
			part.getSite().setSelectionProvider(this);
		if (input != null)
			setInput(input);
	}
}
